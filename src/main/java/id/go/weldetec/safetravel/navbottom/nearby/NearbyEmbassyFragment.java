/*
 * Shows the embassy entries for the user's saved country. getMySavedLocation reads the country id,
 * country name and last coordinates from shared preferences. checkLocal then uses the cached JSON
 * row for that country if one exists; otherwise it posts to the server and stores the response.
 * The first parsed country entry supplies the list for a NearbyEmbassyAdapter built with the saved
 * location. Tapping a row fetches that entry's detail and opens a dialog with copy buttons and an
 * HTML transport summary, while the loading, empty, network-error and data-error overlays are
 * toggled along the way.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PerwakilanDetailModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NearbyEmbassyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NearbyEmbassyFragment extends Fragment {
    /**
     * Replaced by a new adapter on every successful parse, so click listeners are attached again
     * each time.
     */
    NearbyEmbassyAdapter adapter;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;
    RelativeLayout homeLocationLayout;
    LinearLayoutManager mLayoutManager;
    TableHelper tableHelper;
    /**
     * Set only when both saved coordinates are present; otherwise they keep their previous values,
     * which are null on the first run.
     */
    Double lat, lng;
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    List<DetailNegaraPerwakilanModel> listDaftarPerwakilan;
    List<DetailNegaraModel> listDetailNegara;
    /**
     * Fallback country id, used when no my_country_id preference exists; it goes through
     * Integer.valueOf before any lookup, so it must stay a decimal integer string.
     */
    String myCountryID = "5";
    String myCountryName;
    RelativeLayout mLoading;
    Button mBtnReload;
    LatLng myLocation;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Overwritten by each successful detail response before the dialog is built from it.
     */
    private PerwakilanDetailModel perwakilanDetailModel = new PerwakilanDetailModel();
    private boolean isFromRefreshed = false;
    /**
     * Filled by String.format with a single argument, so the template must contain no percent sign
     * other than the one %s; a percent sign inside the inserted summary is harmless because it is
     * an argument.
     */
    String html = "<html>"
            + " <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'>"
            + " <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;" +
            "font-family:'Roboto'\"> %s </body></html>";
    /**
     * Passed with encoding to loadDataWithBaseURL when the summary is rendered.
     */
    String mime = "text/html";
    String encoding = "utf-8";
    private boolean loading = true;
    RecyclerView recyclerView;
    int page = 1;

    public NearbyEmbassyFragment() {
        // Required empty public constructor
    }

    /**
     * No Bundle is attached; every input comes from shared preferences when the view is created.
     */
    public static NearbyEmbassyFragment newInstance() {
        NearbyEmbassyFragment fragment = new NearbyEmbassyFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view is bound before the getMySavedLocation call at the end, because that method
        // touches the home layout, the list and the refresh spinner.
        View layout = inflater.inflate(R.layout.fragment_nearby, container, false);
        // Local cache that checkLocal reads and the network success path writes, keyed by a name
        // and a country id.
        tableHelper = new TableHelper(getContext());
        emptyLayout = (RelativeLayout) layout.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) layout.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) layout.findViewById(R.id.data_error);
        comingSoonLayout = (RelativeLayout) layout.findViewById(R.id.coming_soon);
        homeLocationLayout = (RelativeLayout) layout.findViewById(R.id.home_location);
        mLoading = (RelativeLayout) layout.findViewById(R.id.loading_view_no_bg);
        mBtnReload = (Button) layout.findViewById(R.id.btnReload);
        listDetailNegara = new ArrayList<>();

        mSwipeRefreshLayout = layout.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
        // The layout manager is set before any adapter, and it stays the same across reloads.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // A pull reruns the whole preference-to-list path, so a changed saved country takes effect
        // without recreating the fragment.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMySavedLocation();
            }
        });

        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden before the retry; getMySavedLocation shows it again if the saved country
                // is still "id".
                homeLocationLayout.setVisibility(View.GONE);
                getMySavedLocation();
            }
        });
        getMySavedLocation();
        return layout;
    }

    /**
     * Used both to choose cache or network in checkLocal and to choose update or insert after a
     * download, so each key and id keep one row.
     */
    private boolean checkIsDataAvailable(String key, int id) {
        return tableHelper.countDetailService(key, id) > 0;
    }

    /**
     * Uses the cache first: a stored row is used whatever its age, and the API is called only when
     * no row exists for this key and id.
     */
    private void checkLocal(String DetailNegara, int integer) {
        if (checkIsDataAvailable(DetailNegara, integer)) {
            getJsonData(tableHelper.getDetailServiceByNameAndID(DetailNegara, integer));
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            // Offline with no cached row, only the network-error overlay is shown and no request
            // is made.
            if (Functions.isConnectedToInternet(getContext())) {
                networkErrorLayout.setVisibility(View.GONE);
                // The request goes to the new detail endpoint, but the response is cached under
                // the stringDetailNegara key, the same key checkLocal looked up.
                getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), integer);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Column 2 of each row holds the raw response text written by insert or update. Each row is
     * parsed in turn, so with several rows the adapter from the last one stays on screen. A row
     * that is not valid JSON is logged and skipped.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> detailServiceByNameAndID) {
        for (int i = 0; i < detailServiceByNameAndID.size(); i++) {
            ArrayList<Object> objects = detailServiceByNameAndID.get(i);
            try {
                JSONObject jsonObject = new JSONObject(objects.get(2).toString());
                parsingDataNegara(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void getMySavedLocation() {
        // An empty or missing preference keeps the current myCountryID, which is the default on
        // the first run.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "my_country_id"))) {
            myCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
        }

        // Both coordinates must be non-empty; if either is missing, myLocation keeps its earlier
        // value.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "my_last_lat"))
                && !TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "my_last_lng"))) {
            lat = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lat"));
            lng = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lng"));
            myLocation = new LatLng(lat, lng);
        }

        // With no saved country name nothing is loaded and only the refresh spinner is stopped.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "my_country"))) {
            myCountryName = Functions.getDataStringFromSP(getActivity(), "my_country");

            // A saved country of "id", in any letter case, shows the home-location layout and
            // removes the adapter instead of loading entries.
            if (myCountryName.equalsIgnoreCase("id")) {
                homeLocationLayout.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(null);
            } else {
                homeLocationLayout.setVisibility(View.GONE);
                // myCountryID is parsed here, so a value like "5" becomes the int 5 used as the
                // cache id and as country_id in the request.
                checkLocal(SafeTravel.stringDetailNegara(), Integer.valueOf(myCountryID));
            }
        }

        // Runs right after the load is started, so the swipe spinner stops at once; a network load
        // is shown by mLoading instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Posts the access token and country id; on status 1 it stamps the date, saves the response to
     * the cache and parses it, so the network and cache paths end in the same parsingDataNegara
     * call.
     */
    public void getDetailNegara(final String param, final int id) {
        HttpRequest.POST(param, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Clears any overlay left from an earlier attempt before showing the loading view.
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                try {
                    // Any status other than 1 shows the empty overlay, and nothing is cached or
                    // stamped.
                    if (response.getInt("status") == 1) {
                        // Stored under a key that includes the id, e.g. "def_info_date.5" for
                        // country 5, as year-month-day built from unpadded Calendar fields.
                        Functions.setDataStringToSP(getContext(), "def_info_date." + id, Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DAY_OF_MONTH));

                        if (checkIsDataAvailable(SafeTravel.stringDetailNegara(), id)) {
                            // The whole response text is stored, so a later cache read goes
                            // through getJsonData and parses it exactly as this path does.
                            tableHelper.updateDetailService(SafeTravel.stringDetailNegara(), id, response.toString(), Functions.DateInMilis());
                        } else {
                            tableHelper.insertDetailService(SafeTravel.stringDetailNegara(), id, response.toString(), Functions.DateInMilis());
                        }

                        parsingDataNegara(response);

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A request failure shows the data-error overlay; the network-error overlay is
                // used only for the offline check in checkLocal.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                // The int id is sent as its decimal string.
                params.put("country_id", "" + id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        });
    }

    /**
     * A null list shows the empty overlay. A non-null empty list still installs an adapter with no
     * rows, and the empty overlay stays hidden.
     */
    private void parsingDataPerwakilan(List<DetailNegaraPerwakilanModel> daftarPerwakilan) {
        if (daftarPerwakilan != null) {
            // myLocation is passed in, so the adapter works from the coordinates read in the last
            // getMySavedLocation run.
            adapter = new NearbyEmbassyAdapter(getActivity(), daftarPerwakilan, myLocation);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            adapter.setOnClickListener(new NearbyEmbassyAdapter.OnClickListener() {
                @Override
                public void onClick(View v, DetailNegaraPerwakilanModel model) {
                    // Offline, a tap does nothing and shows no message.
                    if (Functions.isConnectedToInternet(getActivity())) {
                        getDetailPerwakilan(SafeTravel.stringGetDetailPerwakilanNew(), model.getEmbassyId());
                    }
                }
            });
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the "result" array, with the saved location, into country entries and uses only the
     * first. A null result shows the empty overlay. An empty list makes get(0) throw
     * IndexOutOfBoundsException, which also shows the empty overlay. A missing "result" key throws
     * JSONException, which shows the data-error overlay.
     */
    private void parsingDataNegara(JSONObject res) {
        try {
            listDetailNegara = InfoNegaraJSONHelper.getDetailNegara(res.getJSONArray("result"), myLocation);
            if (listDetailNegara == null) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                parsingDataPerwakilan(listDetailNegara.get(0).getCountryInfoPerwakilan());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens a loading dialog before the request and closes it on both success and failure. A JSON
     * error after success is only logged, so no detail dialog opens.
     */
    public void getDetailPerwakilan(final String param, final int id) {
        HttpRequest.POST(param, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getActivity());
                try {
                    // The parsed model replaces the field and is passed straight to the dialog
                    // builder.
                    perwakilanDetailModel = InfoNegaraJSONHelper.getDetailPerwakilan(response.getJSONObject("result"));
                    showDialogDetailEmbassy(perwakilanDetailModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(getActivity());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                params.put("embassy_id", "" + id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        });
    }


    /**
     * Builds a new dialog on every call from the given model. Four copy buttons share one
     * clipboard, and the transport text is rendered as HTML in a WebView.
     */
    private void showDialogDetailEmbassy(final PerwakilanDetailModel perwakilanDetailModel) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail_embassy);

        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvAlamat = (TextView) dialog.findViewById(R.id.tvAlamat);
        TextView tvAlamatTitle = (TextView) dialog.findViewById(R.id.tvAlamatTitle);
        TextView tvHotline = (TextView) dialog.findViewById(R.id.tvHotline);
        TextView tvWeb = (TextView) dialog.findViewById(R.id.tvWeb);
        ImageView imgClose = dialog.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Fetched once and captured by all four copy listeners.
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ImageView imgCopyHotline = dialog.findViewById(R.id.img_copy_hotline);
        ImageView imgCopyAlamat = dialog.findViewById(R.id.img_copy_alamat);
        ImageView imgCopyTransportasi = dialog.findViewById(R.id.img_copy_transportasi);
        ImageView imgCopyWeb = dialog.findViewById(R.id.img_copy_web);

        // A one-element array lets the anonymous listeners assign the clip, since captured locals
        // must be effectively final.
        final ClipData[] clip = {null};

        imgCopyHotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip label and the toast both include the entry name, and the hotline text
                // is copied unchanged.
                clip[0] = ClipData.newPlainText("Nomor Telepon " + perwakilanDetailModel.getEmbassyNama(), perwakilanDetailModel.getEmbassyHotline());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Nomor Telepon "+perwakilanDetailModel.getEmbassyNama()+" telah disalin ke clipboard");
            }
        });

        imgCopyTransportasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the HTML into plain text before copying. For example, "<ul><li>Bus
                // 10</li></ul>" becomes "- Bus 10\n". Tags not listed here stay in the copied
                // text.
                clip[0] = ClipData.newPlainText("Informasi Transportasi menuju Perwakilan " + perwakilanDetailModel.getEmbassyNama(), perwakilanDetailModel.getEmbassyTransportMenujuPerwakilan()
                        .replaceAll("<ul>", "")
                        .replaceAll("</ul>", "")
                        .replaceAll("</strong>", "")
                        .replaceAll("<strong>", "")
                        .replaceAll("<p>", "")
                        .replaceAll("</p>", "")
                        .replaceAll("<li>", "- ")
                        .replaceAll("</li>", "\n")
                        .replaceAll("<br/>", "\n")
                        .replaceAll("<br>", "\n")
                        .replaceAll("</br>", "\n")
                        .replaceAll("<br />", "\n"));
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Informasi Transportasi menuju Perwakilan "+perwakilanDetailModel.getEmbassyNama()+" telah disalin ke clipboard");
            }
        });

        imgCopyAlamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clip[0] = ClipData.newPlainText("Alamat " + perwakilanDetailModel.getEmbassyNama(), perwakilanDetailModel.getEmbassyAlamat());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Alamat "+perwakilanDetailModel.getEmbassyNama()+" telah disalin ke clipboard");
            }
        });

        imgCopyWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clip[0] = ClipData.newPlainText("Alamat Web " + perwakilanDetailModel.getEmbassyNama(), perwakilanDetailModel.getEmbassyWebsite());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Alamat Web "+perwakilanDetailModel.getEmbassyNama()+" telah disalin ke clipboard");
            }
        });

        // This shows getEmbassyHotline, the same number the copy button copies.
        tvHotline.setText(perwakilanDetailModel.getEmbassyHotline());
        tvWeb.setText(perwakilanDetailModel.getEmbassyWebsite());
        WebView webView = dialog.findViewById(R.id.webView);

        // An empty address hides only the title; tvAlamat is still set below, to the empty text.
        if(TextUtils.isEmpty(perwakilanDetailModel.getEmbassyAlamat())) {
            tvAlamatTitle.setVisibility(View.GONE);
        }

        TextView tvTransport = dialog.findViewById(R.id.tvTransport);
        // An empty transport field hides this label, but the web view below still shows the
        // fallback message.
        if(TextUtils.isEmpty(perwakilanDetailModel.getEmbassyTransportMenujuPerwakilan())) {
            tvTransport.setVisibility(View.GONE);
        }

        tvAlamat.setText(perwakilanDetailModel.getEmbassyAlamat());
        tvName.setText(perwakilanDetailModel.getEmbassyNama());
        // transport info shown in the web view
        String summary = perwakilanDetailModel.getEmbassyTransportMenujuPerwakilan().equalsIgnoreCase("") ?
                "Mohon maaf, Informasi belum tersedia saat ini." : perwakilanDetailModel.getEmbassyTransportMenujuPerwakilan();
        // Summary falls back to a fixed message when the transport text is empty, and JavaScript
        // is turned on before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The summary is inserted into the template as raw HTML, with a null base URL and history
        // URL.
        webView.loadDataWithBaseURL(null, String.format(html, summary), mime, encoding, null);

        dialog.show();
    }


}
