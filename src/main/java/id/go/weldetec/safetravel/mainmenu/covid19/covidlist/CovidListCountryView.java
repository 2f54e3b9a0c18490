/*
 * Contract between the COVID country list screen and its presenter: requests and filtering go
 * through Presenter, and the results, already grouped into letter sections, come back through the
 * View callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.covidlist;

import com.gamatechno.ggfw.core.BaseMVPView;

import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;

import java.util.List;

public interface CovidListCountryView {

  interface View extends BaseMVPView {
    void onRequestCountry(List<DaftarNegaraSectionModel> daftarNegaraModels, boolean isFromRefreshed);
    void onRequestCovidPhoto(String url);
    void onLoadingPhotoCovid();
    void onHideLoadingPhotoCovid();
  }

  interface Presenter {
    void requestCountry(boolean isFromRefreshed);
    void requestCovidPhoto();
    void filterCountry(String key);
  }
}
