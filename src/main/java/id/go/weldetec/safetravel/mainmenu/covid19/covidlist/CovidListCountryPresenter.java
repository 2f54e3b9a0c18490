/*
 * Fetches the country list and a COVID photo URL with HTTP POST requests, and sends the results to
 * a CovidListCountryView.View. Parsed countries are kept in daftarNegaraModels: parsingData
 * replaces them and filterCountry reads them. requestCountry must therefore succeed before
 * filterCountry has anything to filter. Both requests send the stored access token as a parameter
 * and report failures with view.onError(""). Every list given to the view is sorted and grouped
 * into sections by first letter.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.covidlist;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CovidListCountryPresenter extends BasePresenter implements CovidListCountryView.Presenter {
  /**
   * view receives every callback. daftarNegaraModels holds the last list parsed successfully and
   * starts empty, so filtering before the first successful load yields no sections.
   */
  CovidListCountryView.View view;
  List<DaftarNegaraModel> daftarNegaraModels;



  public CovidListCountryPresenter(Context context, CovidListCountryView.View view) {
    super(context);
    this.view = view;
    this.daftarNegaraModels = new ArrayList<>();
  }

  @Override
  public void requestCountry(final boolean isFromRefreshed) {
    HttpRequest.POST(SafeTravel.stringGetDaftarInfoNegaraNew(), getContext(), new HttpRequest.OnPostRequest() {
      @Override
      public void onPreExecuted() {
        view.onShowLoading(false);
      }

      @Override
      public void onSuccess(JSONObject response) {
        view.onHideLoading(false);
        parsingData(response,isFromRefreshed);
      }

      @Override
      public void onFailure(String response) {
        view.onHideLoading(false);
        view.onError("");
      }

      @Override
      public Map<String, String> requestParam() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
        return params;
      }

      @Override
      public Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        return headers;
      }
    });
  }

  @Override
  public void requestCovidPhoto() {
    // A fixed slide_id is appended to the URL. On success, result.slide_photo is passed to the
    // view. A reply without those keys is only printed, so the view gets neither a photo nor an
    // error.
    HttpRequest.POST(SafeTravel.stringGetPhotoCovid()+"?slide_id=7", getContext(), new HttpRequest.OnPostRequest() {
      @Override
      public void onPreExecuted() {
        view.onLoadingPhotoCovid();
      }

      @Override
      public void onSuccess(JSONObject response) {
        view.onHideLoadingPhotoCovid();
        try {
          JSONObject object = response.getJSONObject("result");
          view.onRequestCovidPhoto(object.getString("slide_photo"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(String response) {
        view.onHideLoadingPhotoCovid();
        view.onError("");
      }

      @Override
      public Map<String, String> requestParam() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
        return params;
      }

      @Override
      public Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        return headers;
      }
    });
  }

  @Override
  public void filterCountry(String key) {
    view.onRequestCountry(secondFilter(daftarNegaraModels, filter(daftarNegaraModels, key), key), false);
  }

  private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> daftarNegaraModels, String key) {
      List<DaftarNegaraModel> filteredModelList = new ArrayList<>();
    // Both the key and the country names are lowercased. An empty key copies the whole list.
    key = key.toLowerCase();
    if (!key.equals("")) {
        for (DaftarNegaraModel model : daftarNegaraModels) {
          final String text = model.getCountryName().toLowerCase();
          if (text.contains(key)) {
              filteredModelList.add(model);
          }
        }
    } else {
        for (DaftarNegaraModel model : daftarNegaraModels) {
            filteredModelList.add(model);
        }
    }
    return filteredModelList;
  }

  /**
   * Copies the first-filter matches into a new list and sections that copy. When nothing matched,
   * the view receives an empty list rather than null.
   */
  private List<DaftarNegaraSectionModel> secondFilter(List<DaftarNegaraModel> daftarNegaraModels, List<DaftarNegaraModel> listFirstFilter, String key) {
    List<DaftarNegaraSectionModel> result = new ArrayList<>();
    List<DaftarNegaraModel> list = new ArrayList<>();
    for (DaftarNegaraModel item : listFirstFilter){
      list.add(item);
    }
    if (list.size() != 0)
    result.addAll(generateDaftarNegaraWithSection(list));
    return result;
  }

  private void parsingData(JSONObject response, boolean isFromRefreshed) {
    try {
      // Parsed before clearing, so a reply without "result" keeps the previous list and the view
      // gets an error.
      JSONArray array = response.getJSONArray("result");
      List<DaftarNegaraModel> parsed = new ArrayList<>(InfoNegaraJSONHelper.getAllInfoNegara(array));
      daftarNegaraModels.clear();
      daftarNegaraModels.addAll(parsed);
      // The full stored list is sectioned here, and the caller's refresh flag is passed through
      // unchanged.
      view.onRequestCountry(generateDaftarNegaraWithSection(daftarNegaraModels), isFromRefreshed);
    } catch (JSONException e) {
      e.printStackTrace();
      view.onError("");
    }
  }

  /**
   * Starts a new section whenever the first character changes from the previous country's, so
   * grouping is only correct on a sorted list. The comparison is case-sensitive. Example: Albania,
   * Angola, Brazil gives "A" with two countries and "B" with one. A country with an empty name
   * throws StringIndexOutOfBoundsException.
   */
  public List<DaftarNegaraSectionModel> generateDaftarNegaraWithSection(List<DaftarNegaraModel> negaraModelList) {
    // sort by negara
    SafeTravelFunction.sortNegara(negaraModelList);
    ArrayList<DaftarNegaraSectionModel> sections = new ArrayList<>();
    // '\0' as the starting head lets the first country open a section.
    char head = '\0';
    // The loop walks the list returned by this call.
    List<DaftarNegaraModel> sortedNegara = SafeTravelFunction.sortNegara(negaraModelList);
    DaftarNegaraSectionModel section = null;
    // group countries into sections by their first letter
    for (DaftarNegaraModel negara : sortedNegara) {
      char temp = negara.getCountryName().charAt(0);
      if (temp != head) {
        if (section != null)
          sections.add(section);
        section = new DaftarNegaraSectionModel();
        head = negara.getCountryName().charAt(0);
        section.setHeaderLaber(String.valueOf(head));
      }
      if (section != null)
        section.daftarNegaraModel.add(negara);
    }
    // Sections are added only when the next letter begins, so the last open one is added here. For
    // an empty input, section stays null and an empty list is returned.
    if (section != null)
      sections.add(section);

    return sections;
  }
}
