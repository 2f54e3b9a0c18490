package id.go.weldetec.safetravel.mainmenu.places;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Supplies the place tabs. Position 0 is the detail fragment, and every other position is a
 * comment fragment sharing the given view model. The page count is the number of titles.
 */
public class TabPlacesFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> tabTitle;
    int placesId;
    LatLng myLocation;
    PlacesViewModel viewModel;

    public TabPlacesFragmentAdapter(FragmentManager fm, List<String> tabTitle, int id, LatLng location, PlacesViewModel vm) {
        super(fm);
        this.tabTitle = tabTitle;
        placesId = id;
        myLocation = location;
        viewModel = vm;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // The location may be null; it is passed through unchanged to the detail fragment.
                fragment = PlacesDetailFragment.newInstance(placesId, myLocation);
                break;
            default:
                // Every position after 0 gets its own comment fragment, all built with the same id
                // and view model.
                fragment = PlacesCommentFragment.newInstance(placesId,viewModel);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list. The title is upper-cased using the
        // device's default locale.
        return tabTitle.get(position % tabTitle.size()).toUpperCase();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }
}
