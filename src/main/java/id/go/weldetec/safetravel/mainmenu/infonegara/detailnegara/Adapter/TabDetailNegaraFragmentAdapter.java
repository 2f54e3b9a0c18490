/*
 * Pager adapter that supplies the fragment for each tab of a country detail screen. The title list
 * sets the tab count and labels. getItem chooses the fragment by position: position 0 gets the
 * general info fragment, positions 8 to 11 get a places list for the country with a fixed type
 * string, and every other position gets a default info fragment. Because this is a
 * FragmentStatePagerAdapter, pages can be destroyed and later rebuilt through getItem.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DefaultInfoFragment;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.InfoUmumFragment;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.places.PlacesListFragment;

import java.util.List;

public class TabDetailNegaraFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> tabTitle;
    List<DetailNegaraModel> listDetailNegara;
    DetailNegaraModel country;
    private LatLng mylocation;
    int countryId;

    public TabDetailNegaraFragmentAdapter(FragmentManager fm, List<String> tabTitle, List<DetailNegaraModel> listDetailNegara, int countryId, LatLng mylocation, DetailNegaraModel country) {
        super(fm);
        this.tabTitle = tabTitle;
        this.listDetailNegara = listDetailNegara;
        this.countryId = countryId;
        this.mylocation = mylocation;
        this.country = country;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0){
            return InfoUmumFragment.newInstance(listDetailNegara,position,mylocation, country);
        }else if(position == 8){
            return PlacesListFragment.newInstance(countryId,"3",mylocation,true);
        }else if(position == 9){
            return PlacesListFragment.newInstance(countryId,"4",mylocation,true);

        }else if(position == 10){
            return PlacesListFragment.newInstance(countryId,"2",mylocation,true);
        }else if(position == 11){
            return PlacesListFragment.newInstance(countryId,"1",mylocation,true);
        }else {
            // Positions 1 to 7, and any position above 11, end up here, and the fragment also
            // receives the position.
            return DefaultInfoFragment.newInstance(countryId, listDetailNegara, country, position);
        }
    }

    @Override
    public int getCount() {
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list; with 12 titles, position 13 would read
        // title 1. An empty list would make the modulo throw.
        return tabTitle.get(position % tabTitle.size());
    }
}
