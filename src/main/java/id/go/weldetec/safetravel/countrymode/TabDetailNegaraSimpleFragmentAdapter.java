/*
 * Supplies the pages of a country-detail pager: position 0 gets an InfoUmumFragment with the
 * detail list, location and country, and each other position gets a DefaultInfoFragment told its
 * position. The number of pages and their labels come from tabTitle. The lists are kept by
 * reference, so changes the caller makes are seen on the next getItem or getCount.
 */
package id.go.weldetec.safetravel.countrymode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DefaultInfoFragment;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.InfoUmumFragment;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;

import java.util.List;

public class TabDetailNegaraSimpleFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<String> tabTitle;
    int countryId;
    private LatLng mylocation;

    List<DetailNegaraModel> listDetailNegara;
    DetailNegaraModel country;

    public TabDetailNegaraSimpleFragmentAdapter(FragmentManager fm, List<String> tabTitle,
                                                List<DetailNegaraModel> listDetailNegara, int countryId,
                                                LatLng mylocation, DetailNegaraModel country) {
        super(fm);
        this.tabTitle           = tabTitle;
        this.listDetailNegara   = listDetailNegara;
        this.countryId          = countryId;
        this.mylocation         = mylocation;
        this.country            = country;
    }

    @Override
    public Fragment getItem(int position) {

        // The position is passed into both factories. For example, position 2 creates a
        // DefaultInfoFragment for index 2 with the same countryId, list and country as every other
        // page.
        return position == 0 ? InfoUmumFragment.newInstance(listDetailNegara, position, mylocation, country) :
                DefaultInfoFragment.newInstance(countryId,listDetailNegara, country, position);

    }

    @Override
    public int getCount() {
        // The page count equals the number of titles, so adding a title adds a DefaultInfoFragment
        // page.
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index within the list. With five titles, position 6 would map to 1.
        // Positions below getCount are returned unchanged.
        return tabTitle.get(position % tabTitle.size());
    }
}
