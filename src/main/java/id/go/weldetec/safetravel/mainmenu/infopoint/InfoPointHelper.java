/*
 * Defines the callback used to pass an InfoPointModel to a listener, and checks whether every
 * country in a list is unlocked.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;

import java.util.List;

public class InfoPointHelper {

    public interface OnEventChange {
        void onEvent(InfoPointModel infoPointModel);
    }

    public static boolean isBadgesUnlocked(List<Countries> countries) {
        int j = 0;
        for(Countries c : countries){
            if (c.isUnlocked()) {
                j++;
            }
        }
        // An empty list gives true, because the count 0 equals the size 0.
        return j == countries.size();
    }
}
