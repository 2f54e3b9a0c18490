/*
 * Contract between the country-list screen and its presenter: the presenter drives loading,
 * search, refresh and the last-update label, and reports back through View with grouped sections,
 * empty or failed states and loading changes.
 */
package id.go.weldetec.safetravel.utils.Dialogs.daftarNegara;

import android.content.Context;

import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;

import java.util.ArrayList;

public interface DaftarNegaraView {
    interface View {

        void onLoading();

        void onEmptyData();

        void onFailure();

        void onHideLoading(Boolean hide);

        void onLoadCountry(ArrayList<DaftarNegaraSectionModel> arrayList);

        void initStatusUpdate(String date, boolean status);
    }

    interface Presenter {

        void loadCountry();

        void searchCountry(String query);

        void doRefresh();

        void checkStatusUpdate();

        void setContext(Context context);

        void getContext(Context context);
    }
}
