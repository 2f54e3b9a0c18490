/*
 * Supplies the two nearby tabs to a ViewPager: position 0 creates a new NearbyEmbassyFragment and
 * position 1 a new NearbyChatFragment, while the tab count and titles come from the tabTitle list.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import id.go.weldetec.safetravel.navbottom.nearby.NearbyChat.NearbyChatFragment;

import java.util.List;

public class TabNearbyAdapter extends FragmentStatePagerAdapter {

    private final List<String> tabTitle;
    Context context;
    ViewPager viewPager;

    public TabNearbyAdapter(FragmentManager fm, List<String> tabTitle, Context context, ViewPager viewPager) {
        super(fm);
        this.tabTitle = tabTitle;
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, so tabTitle must hold at most two titles.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = NearbyEmbassyFragment.newInstance();
                break;
            case 1:
                fragment = NearbyChatFragment.newInstance();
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
        // The modulo keeps the index in range; with two titles, position 3 gives index 1.
        return tabTitle.get(position % tabTitle.size());
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so the fragments are
        // created again and reload their data.
        return POSITION_NONE;
    }
}
