/*
 * Feeds a tab pager for one trip's history. The first page lists destinations and the second lists
 * members, each built from the lists and callback given to the constructor, and every page also
 * receives the same event list. The number of pages follows the number of tab titles, not the
 * number of page kinds.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.FragmentHistoryDestination;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.FragmentHistoryMember;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class TabDetailHistoryAdapter extends FragmentPagerAdapter {

    private final List<String> tabTitle;
    List<TravelDestinationModel> destinations;
    List<TravelMemberModel> members;
    List<HistoryDetailModel> models;
    String type;
    SafeTravelFunction.OnEventTab onEventChange;

    public TabDetailHistoryAdapter(final FragmentManager fm, final List<String> tabTitle, List<TravelDestinationModel> destinations,
                                   List<TravelMemberModel> members,
                                   List<HistoryDetailModel> events,
                                   String type, SafeTravelFunction.OnEventTab onEventChange) {
        super(fm);
        this.tabTitle = tabTitle;
        this.destinations = destinations;
        this.members = members;
        models = events;
        this.type = type;
        this.onEventChange = onEventChange;
    }

    @Override
    public Fragment getItem(final int position) {
        // Position 0 gives the destination page and 1 the member page. Any other position falls
        // through to another destination page, so with three titles the third tab repeats the
        // destinations.
        switch (position) {
            case 0:
                return FragmentHistoryDestination.newInstance(destinations, models, onEventChange);
            case 1:
                return FragmentHistoryMember.newInstance(members, models, onEventChange);
        }
        return FragmentHistoryDestination.newInstance(destinations, models, onEventChange);
    }

    @Override
    public int getCount() {
        return this.tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The modulo keeps the index inside the title list. For the positions the pager asks for,
        // all below getCount, it returns the title at that same position.
        return this.tabTitle.get(position % this.tabTitle.size());
    }

    @Override
    public int getItemPosition(final Object object) {
        // Returning POSITION_NONE for every page makes the pager treat all pages as changed
        // whenever notifyDataSetChanged is called, and it instantiates each of them again.
        return POSITION_NONE;
    }
}
