/*
 * Supplies one TipsInfoFragment per tab, each built from the shared tips list and its page index;
 * both the page count and the titles come from tabTitle.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class TabTipsFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> tabTitle;
    private LatLng mylocation;

    List<TipsModel> listTips;
    int countryId;

    public TabTipsFragmentAdapter(FragmentManager fm, List<String> tabTitle, List<TipsModel> listTips) {
        super(fm);
        this.tabTitle = tabTitle;
        this.listTips = listTips;
        this.countryId = countryId;
        this.mylocation = mylocation;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for one; every fragment gets the whole
        // list and only the index differs.
        return TipsInfoFragment.newInstance(listTips, position);
    }

    @Override
    public int getCount() {
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the index, so with 3 titles position 4 gives title 1; an empty title list makes
        // the modulo throw ArithmeticException.
        position = position % tabTitle.size();
        return tabTitle.get(position);
    }
}
