/*
 * Supplies the pages of a tab pager from a list of tab titles. Positions 0, 1 and 2 each build a
 * new LeaderBoardFragment, PencapaianFragment and LevelTravelFragment, and any other position
 * falls back to LeaderBoardFragment. Only the third page receives the shared InfoPointModel and
 * change callback.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointHelper;
import id.go.weldetec.safetravel.mainmenu.infopoint.LeaderBoardFragment;
import id.go.weldetec.safetravel.mainmenu.infopoint.LevelTravelFragment;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianFragment;

import java.util.List;

public class TabIfoPointAdapter extends FragmentStatePagerAdapter {
    private  final List<String> tabTitle;
    InfoPointModel infoPointModel;
    InfoPointHelper.OnEventChange onEventChange;
    public TabIfoPointAdapter(FragmentManager fm, List<String> tabTitle, InfoPointModel infoPointModel, InfoPointHelper.OnEventChange onEventChange) {
        super(fm);
        this.tabTitle = tabTitle;
        this.infoPointModel = infoPointModel;
        this.onEventChange = onEventChange;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LeaderBoardFragment.newInstance();
            case 1:
                return PencapaianFragment.newInstance();
            case 2:
                return LevelTravelFragment.newInstance(infoPointModel, onEventChange);
            default:
                return LeaderBoardFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, not from the switch above, so a list of five
        // titles gives five pages, and positions 3 and 4 both show LeaderBoardFragment.
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the title list, e.g. position 4 with three titles
        // reads title 1. An empty list makes this throw ArithmeticException.
        position = position % tabTitle.size();
        return tabTitle.get(position);
    }
}
