/*
 * Contract between the stay-detail screen and its presenter: the presenter deletes by id and
 * reports loading and completion through View.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

public interface HistoryMenetapInterface {
    interface View{
        void onDeletePerjalanan();

        void onFailedProcess();

        void onHideLoading(Boolean hide);

        void onShowLoading(Boolean show);
    }

    interface Presenter{
        void deletePerjalanan(String travelId);
    }
}
