/*
 * Declares fetching the timeline with an access token and grouping timeline models into sections.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import java.util.List;

public interface TimelineInterface {
    public void getDaftarLiniMasa(String access_token);
    public void generateLinimasaWithSection(List<TimelineModel> timelineModels);
}
