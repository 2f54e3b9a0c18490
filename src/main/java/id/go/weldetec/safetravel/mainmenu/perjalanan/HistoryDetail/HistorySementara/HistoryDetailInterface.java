/*
 * Contract between the trip-detail screen and its presenter: the presenter deletes a trip and
 * reports loading and outcome through View.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

public interface HistoryDetailInterface {

    interface View{
        void onDeletePerjalanan();
        void onFailedProcess();
        void onShowLoading(Boolean loading);
        void onHideLoading(Boolean loading);
    }
    interface Presenter{
        void deletePerjalanan(String data);
    }
}
