/*
 * Groups timeline models under one header label; callers fill the list through the reference that
 * getTimelineModel returns.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import java.util.ArrayList;
import java.util.List;

public class TimelineSectionModel {
    String headerLaber;
    List<TimelineModel> timelineModel;

    public TimelineSectionModel() {
        // Initialised here so a new section returns an empty list rather than null.
        timelineModel = new ArrayList<>();
    }

    public String getHeaderLaber() {
        return headerLaber;
    }

    public void setHeaderLaber(String headerLaber) {
        this.headerLaber = headerLaber;
    }

    public List<TimelineModel> getTimelineModel() {
        return timelineModel;
    }

}
