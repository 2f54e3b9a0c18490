/*
 * Loads the country list, preferring a cached JSON response from the local service table and
 * falling back to a POST request when nothing is cached. Each response is parsed into models,
 * sorted, grouped into sections by first letter and handed to the view. Refresh always goes to the
 * network, updates or inserts the cache row and saves the fetch date in shared preferences, which
 * checkStatusUpdate formats for the view. Search filters the most recently parsed list by
 * case-insensitive substring and regroups the matches.
 */
package id.go.weldetec.safetravel.utils.Dialogs.daftarNegara;

import android.content.Context;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaftarNegaraPresenter implements DaftarNegaraView.Presenter {
    DaftarNegaraView.View view;
    Context context;
    TableHelper tableHelper;
    /**
     * Last parsed country list; parsingData replaces it rather than appending, and every search
     * reads from it.
     */
    List<DaftarNegaraModel> listDaftarNegara;

    public DaftarNegaraPresenter(Context context, DaftarNegaraView.View view) {
        this.context = context;
        this.view = view;
        tableHelper = new TableHelper(context);
        listDaftarNegara = new ArrayList<>();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A query of "cina" in any case is matched as "china". The matches are regrouped and sent to
     * the view only when there is at least one, so a query with no match leaves the previous list
     * displayed.
     */
    @Override
    public void searchCountry(String characters) {
        if (characters.equalsIgnoreCase("cina"))
            characters = "china";
        List<DaftarNegaraModel> filterList = filter(listDaftarNegara, characters);
        secondFilter(listDaftarNegara, filterList, characters);
    }

    @Override
    public void getContext(Context context) {
    }

    /**
     * Clears the in-memory list, then serves the cached copy or fetches from the API.
     */
    @Override
    public void loadCountry() {
        listDaftarNegara.clear();
        checkLocal(SafeTravel.stringDaftarNegaraNew());
    }

    /**
     * With no connection the view gets onFailure and a toast; cached data is not reloaded in that
     * case.
     */
    @Override
    public void doRefresh() {
        if (Functions.isConnectedToInternet(context))
            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew(), true);
        else {
            view.onFailure();
            Functions.ToastShort(context, context.getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * When no fetch date is stored the view is told there is no status; otherwise it receives the
     * formatted label.
     */
    @Override
    public void checkStatusUpdate() {
        if (Functions.getDataStringFromSP(context, "def_info_list_country").equals(""))
            view.initStatusUpdate("", false);
        else {
            view.initStatusUpdate(date_now(), true);
        }
    }

    /**
     * Splits the stored year-month-day string on hyphens and reorders it as day, month name, year;
     * for example "Y-M-D" gives "D", then the full name of month M, then "Y". A stored value with
     * fewer than three parts throws.
     */
    String date_now() {
        String date = Functions.getDataStringFromSP(context, "def_info_list_country");
        String date_ = "Terakhir update : " + date.split("-")[2] + " "
                + StringUtils.getCompleteMonthName(Integer.valueOf(date.split("-")[1])) + " " + date.split("-")[0];
        return date_;
    }

    /**
     * A positive row count for this service name means the cached JSON is parsed instead of
     * calling the API; the initial fetch uses isFromRefreshed false, so its result is inserted as
     * a new row.
     */
    private void checkLocal(String serviceName) {
        int jml;
        ArrayList<ArrayList<Object>> rec;
        jml = tableHelper.countService(serviceName);
        rec = tableHelper.getServiceByName(serviceName);
        if (jml > 0) {
            getJsonData(rec);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew(), false);
        }
    }

    /**
     * Column index 2 of each row holds the saved JSON text. Every row is parsed in turn, so with
     * several rows the view is updated once per row and the last one stays on screen; a malformed
     * row is only printed.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> rec) {
        JSONObject jsonObject;
        for (int i = 0; i < rec.size(); i++) {
            ArrayList<Object> a;
            a = rec.get(i);
            try {
                jsonObject = new JSONObject(a.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * POSTs with the access token as the only parameter and no extra headers. isFromRefreshed
     * decides whether an existing cache row may be overwritten; the initial load always inserts.
     */
    public void getDaftarNegara(String detail, final boolean isFromRefreshed) {
        HttpRequest.POST(detail, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onLoading();
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.onHideLoading(false);
                // Refresh overwrites the cached row if there is one; otherwise one is inserted.
                if (isFromRefreshed && tableHelper.countService(SafeTravel.stringDaftarNegaraNew()) > 0)
                    tableHelper.updateService(SafeTravel.stringDaftarNegaraNew(), response.toString(), Functions.DateInMilis());
                else
                    tableHelper.insertService(SafeTravel.stringDaftarNegaraNew(), response.toString(), Functions.DateInMilis());
                // Saves the fetch date as year-month-day built from Calendar fields without zero
                // padding, which date_now later splits on hyphens.
                Functions.setDataStringToSP(context, "def_info_list_country", Functions.calendar_now().get(Calendar.YEAR)+ "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DAY_OF_MONTH));
                parsingData(response);
                checkStatusUpdate();
            }

            @Override
            public void onFailure(String message) {
                view.onFailure();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(context));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Expects the country array under "result"; a null list from the helper means there is no
     * data, while a missing or malformed array reports failure to the view.
     */
    private void parsingData(JSONObject response) {
        try {
            listDaftarNegara = InfoNegaraJSONHelper.getAlNegara(response.getJSONArray("result"));
            if (listDaftarNegara != null)
                generateDaftarNegaraWithSection(listDaftarNegara);
            else
                view.onEmptyData();
        } catch (JSONException e) {
            e.printStackTrace();
            view.onFailure();
        }

    }

    /**
     * Sorts the list in place, then walks it once, opening a new section whenever a country name's
     * first character differs from the previous one; for example, sorted names Albania, Angola,
     * Benin give section "A" with 2 items and "B" with 1. A section is only added when the next
     * one starts, so the last one is appended after the loop.
     */
    public void generateDaftarNegaraWithSection(List<DaftarNegaraModel> daftarNegaraModelList) {
        SafeTravelFunction.sortNegara(daftarNegaraModelList);
        ArrayList<DaftarNegaraSectionModel> sectionList = new ArrayList<DaftarNegaraSectionModel>();
        DaftarNegaraSectionModel section = null;
        char firstAlphabetOfCountry = 0;
        for (DaftarNegaraModel daftarNegaraModel : daftarNegaraModelList) {
            if (daftarNegaraModel.getCountryName().charAt(0) != firstAlphabetOfCountry) {
                if (section != null) {
                    sectionList.add(section);
                }
                section = new DaftarNegaraSectionModel();
                firstAlphabetOfCountry = daftarNegaraModel.getCountryName().charAt(0);
                section.setHeaderLaber(String.valueOf(firstAlphabetOfCountry));
            }
            if (section != null) {
                section.daftarNegaraModel.add(daftarNegaraModel);
            }
        }
        sectionList.add(section);
        view.onLoadCountry(sectionList);
    }

    /**
     * Case-insensitive substring match on the country name; an empty query copies the whole list.
     * Always returns a new list and leaves the input untouched.
     */
    private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> models, String query) {
        query = query.toLowerCase();
        final List<DaftarNegaraModel> filteredModelList = new ArrayList<>();
        if (!query.equals("")) {
            for (DaftarNegaraModel model : models) {
                final String text = model.getCountryName().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        } else {
            for (DaftarNegaraModel model : models) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Copies m and, when the copy is non-empty, regroups it into sections and sends it to the
     * view.
     */
    private List<DaftarNegaraModel> secondFilter(List<DaftarNegaraModel> models, List<DaftarNegaraModel> m, String query) {
        query = query.toLowerCase();
        List<DaftarNegaraModel> negaraModelList = new ArrayList<DaftarNegaraModel>();

        for (DaftarNegaraModel a : m)
            negaraModelList.add(a);
        if (negaraModelList.size() != 0) {
            generateDaftarNegaraWithSection(negaraModelList);
        }
        return negaraModelList;
    }

    /**
     * True when any element shares x's country id; the whole list is scanned without stopping
     * early.
     */
    private boolean isListExist(List<DaftarNegaraModel> models, DaftarNegaraModel x) {
        boolean y = false;
        for (DaftarNegaraModel a : models)
            if (a.getCountry_id() == x.getCountry_id())
                y = true;
        return y;
    }
}
