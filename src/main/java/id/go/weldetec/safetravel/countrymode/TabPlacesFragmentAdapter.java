/*
 * Supplies the four category pages of the places pager, each a PlacesListFragment for the same
 * country and location with a different category code. The page count and labels follow the
 * tabTitle list the caller owns.
 */
package id.go.weldetec.safetravel.countrymode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.mainmenu.places.PlacesListFragment;

import java.util.List;

public class TabPlacesFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<String> tabTitle;
    int countryId;
    private LatLng mylocation;

    public TabPlacesFragmentAdapter(FragmentManager fm, List<String> tabTitle, int countryId,
                                                LatLng mylocation) {
        super(fm);
        this.tabTitle           = tabTitle;
        this.countryId          = countryId;
        this.mylocation         = mylocation;
    }


    @Override
    public Fragment getItem(int position) {
        // Every page is created with this flag set to true.
        Boolean is_show_pick = true;

        // Maps positions to codes: 0 to "3", 1 to "4", 2 to "2", and any other position to "1".
        // These match the place_id values that PlacesActivity sets for the same tabs.
        return position == 0 ? PlacesListFragment.newInstance(countryId, "3", mylocation, is_show_pick) :
                position == 1 ? PlacesListFragment.newInstance(countryId, "4", mylocation, is_show_pick) :
                        position == 2 ? PlacesListFragment.newInstance(countryId, "2", mylocation, is_show_pick) :
                                PlacesListFragment.newInstance(countryId, "1", mylocation, is_show_pick);

    }

    @Override
    public int getCount() {
        // The page count follows the shared title list, so it drops to 0 as soon as the caller
        // clears that list.
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index within the list. With four titles, position 5 would give the
        // title at index 1.
        return tabTitle.get(position % tabTitle.size());
    }
}
