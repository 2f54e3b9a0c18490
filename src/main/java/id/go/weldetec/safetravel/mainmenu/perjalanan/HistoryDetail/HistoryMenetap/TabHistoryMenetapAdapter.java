/*
 * Supplies the pages of a tabbed view for a stay-trip history. Page 0 shows the destination
 * details and page 1 the contacts, both built from the same destination model. Page 2 shows the
 * activity, and kegiatan_tag picks which activity model it is built from. The three constructors
 * differ only in which activity model they store. Tab count and titles come from the title list,
 * and every page gets the same event callback.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gamatechno.ggfw.permission.FragmentManagePermission;

import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelOtherModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelStudyModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelWorkModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class TabHistoryMenetapAdapter extends FragmentPagerAdapter {

    String type;
    /**
     * Selects the activity page: 0 builds it from the study model, 1 from the work model and 2
     * from the other model.
     */
    int kegiatan_tag = 0;
    TravelStudyModel travelStudyModel;
    TravelWorkModel travelWorkModel;
    TravelOtherModel travelOtherModel;

    TujuanPerjalananModel tujuanPerjalananModel;
    private final List<String> tabTitle;

    SafeTravelFunction.OnEventTab onEventChange;

    /**
     * The jumlahTab argument is stored in kegiatan_tag, so it picks the activity page and does not
     * set the tab count, which comes from tabTitle.size(). With this study constructor, pass 0 so
     * that page 2 uses travelStudyModel. The work and other models stay null.
     */
    public TabHistoryMenetapAdapter(FragmentManager fm, List<String> tabTitle, TujuanPerjalananModel tujuanPerjalananModel, TravelStudyModel travelStudyModel, int jumlahTab, SafeTravelFunction.OnEventTab onEventChange){
        super(fm);
        this.tabTitle = tabTitle;
        this.onEventChange = onEventChange;
        this.tujuanPerjalananModel = tujuanPerjalananModel;
        this.kegiatan_tag = jumlahTab;
        this.travelStudyModel = travelStudyModel;
    }

    /**
     * Pair this constructor with a kegiatan_tag of 1, since only that value reads travelWorkModel.
     * The study and other fields stay null.
     */
    public TabHistoryMenetapAdapter(FragmentManager fm, List<String> tabTitle, TujuanPerjalananModel tujuanPerjalananModel, TravelWorkModel travelWorkModel, int jumlahTab, SafeTravelFunction.OnEventTab onEventChange){
        super(fm);
        this.tabTitle = tabTitle;
        this.onEventChange = onEventChange;
        this.tujuanPerjalananModel = tujuanPerjalananModel;
        this.kegiatan_tag = jumlahTab;
        this.travelWorkModel = travelWorkModel;
    }

    /**
     * Pair this constructor with a kegiatan_tag of 2, since only that value reads
     * travelOtherModel.
     */
    public TabHistoryMenetapAdapter(FragmentManager fm, List<String> tabTitle, TujuanPerjalananModel tujuanPerjalananModel, TravelOtherModel travelOtherModel, int jumlahTab, SafeTravelFunction.OnEventTab onEventChange){
        super(fm);
        this.tabTitle = tabTitle;
        this.onEventChange = onEventChange;
        this.tujuanPerjalananModel = tujuanPerjalananModel;
        this.kegiatan_tag = jumlahTab;
        this.travelOtherModel = travelOtherModel;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FragmentManagePermission fragmentManagePermission = null;
        switch (position) {
            case 0:
                fragmentManagePermission = FragmentTujuanPerjalanan.newInstance(tujuanPerjalananModel, onEventChange);
                break;

            case 1:
                fragmentManagePermission = FragmentContactPerjalanan.newInstance(tujuanPerjalananModel, onEventChange);
                break;
            case 2:
                // Worked case: a kegiatan_tag of 1 takes the inner switch to case 1 and builds the
                // activity page from the work model. A kegiatan_tag of 0 skips the inner switch
                // and uses the study model.
                if (kegiatan_tag != 0) {
                    switch (kegiatan_tag){
                        case 1:
                            fragmentManagePermission = FragmentKegiatanPerjalanan.newInstance(tujuanPerjalananModel, travelWorkModel, kegiatan_tag, onEventChange);
                            break;
                        case 2:
                            fragmentManagePermission = FragmentKegiatanPerjalanan.newInstance(tujuanPerjalananModel, travelOtherModel, kegiatan_tag, onEventChange);
                            break;
                    }

                } else
                    fragmentManagePermission = FragmentKegiatanPerjalanan.newInstance(tujuanPerjalananModel, travelStudyModel, kegiatan_tag, onEventChange);

                break;
            default:
                fragmentManagePermission = FragmentTujuanPerjalanan.newInstance(tujuanPerjalananModel, onEventChange);
                break;
        }

        return fragmentManagePermission;
    }


    @Override
    public int getCount() {
        // The number of pages equals the number of titles, so the caller's list decides how many
        // tabs exist.
        return tabTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the list. With three titles, for example, position 4
        // maps to title 1.
        return tabTitle.get(position % tabTitle.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop its current fragments on
        // notifyDataSetChanged and rebuild them through getItem.
        return POSITION_NONE;
    }
}
