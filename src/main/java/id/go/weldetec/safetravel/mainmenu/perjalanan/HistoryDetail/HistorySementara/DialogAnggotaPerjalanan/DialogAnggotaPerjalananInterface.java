/*
 * The contract between the trip-member dialog and its presenter. Presenter takes the user's
 * actions (load, open a date picker, send, delete), and View receives the results and the loading
 * state.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogAnggotaPerjalanan;

import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;

import java.util.Map;

public interface DialogAnggotaPerjalananInterface {
    interface Presenter{
        void setAnggotaPerjalanan(TravelMemberModel model);
        void prepareDateBorn(String date);
        void prepareDatePasporExpired(String date);
        void sendAnggotaPerjalanan(Map<String, String> map);
        void deleteAnggotaPerjalanan(TravelMemberModel model);
    }

    interface View{
        void onAnggotaSet(TravelMemberModel model);
        void onSendAnggotaPerjalanan();
        /**
         * The dialog passes these values straight to DatePickerDialog, which counts months from
         * zero.
         */
        void setPasporExpired(int y,int m,int d);
        void setBornDate(int y,int m,int d);
        void onShowLoading(Boolean isShow);
        void onHideLoading(Boolean isShow);
        void onDeleteAnggotaPerjalanan();
    }
}
