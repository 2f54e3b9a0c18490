/*
 * Shows the general-information text of a country as HTML in a transparent WebView, or an
 * empty-data layout when no country detail was supplied. The caller creates the fragment through
 * newInstance, which stores the detail list and tab index in fields. onCreateView then binds the
 * status layouts and the WebView, hides the representative wrapper, and loads the first model's
 * text into the html template.
 */
package id.go.weldetec.safetravel.countrymode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PerwakilanDetailModel;

import java.util.ArrayList;
import java.util.List;

public class InfoUmumSimpleFragment extends FragmentManagePermission {
    private static final String TAG = InfoUmumSimpleFragment.class.getSimpleName();
    RelativeLayout emptyLayout,networkErrorLayout, dataErrorLayout, comingSoonLayout;

    private GoogleMap map;
    private LatLng mylocation;
    private LatLng desLocation;

    private LayoutInflater inflater;
    SupportMapFragment mapFragment;
    LinearLayout mContainerPerwakilan;
    LinearLayout mwraperPerwakilan;
    WebView mWebview;

    private List<DetailNegaraModel> listDetail = new ArrayList<>();
    private List<DetailNegaraPerwakilanModel> listPerwakilan = new ArrayList<>();
    private PerwakilanDetailModel perwakilanDetailModel = new PerwakilanDetailModel();
    /**
     * The single %s receives the country's general-info text in onCreateView. The body's
     * transparent background matches the WebView background set to Color.TRANSPARENT, so the
     * fragment's own background shows through.
     */
    String html = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";

    String mime = "text/html";
    String encoding = "utf-8";

    int tabPosition =  0;

    List<String> listTelp = new ArrayList<>();


    /**
     * Assigns the caller's list reference and tab index straight into the fields, with no
     * arguments Bundle. onCreateView reads only element 0 of that list.
     */
    public static InfoUmumSimpleFragment newInstance(List<DetailNegaraModel> listDetail, int tabPosition)
    {
        InfoUmumSimpleFragment fragment = new InfoUmumSimpleFragment();
        fragment.listDetail  = listDetail;
        fragment.tabPosition = tabPosition;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_negara, container, false);
        // Looked up through the child fragment manager, not the activity's, because R.id.map is
        // searched for among this fragment's own children.
        mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) view.findViewById(R.id.data_error);
        comingSoonLayout = (RelativeLayout) view.findViewById(R.id.coming_soon);
        mContainerPerwakilan = (LinearLayout) view.findViewById(R.id.container_perwakilan);
        mwraperPerwakilan = (LinearLayout) view.findViewById(R.id.perwakilanWrapper);
        // Starts hidden, and no code in this fragment makes it visible again.
        mwraperPerwakilan.setVisibility(View.GONE);
        mWebview = (WebView) view.findViewById(R.id.webview);
        // Enables scripts, so any script inside the loaded text runs as well.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        // Only the first model is shown. With three models, the text of model 0 is loaded and the
        // other two are ignored. With an empty list, the WebView is left blank and the empty-data
        // layout is shown.
        if(listDetail.size() != 0) {
            String infoUmum;
            infoUmum = listDetail.get(0).getCountryInfoUmum();
            // The base URL and history URL are null, and the text is inserted through
            // String.format. A null info text therefore appears as the word "null", while a '%'
            // inside the text is copied unchanged because it is an argument, not part of the
            // format.
            mWebview.loadDataWithBaseURL(null, String.format(html, infoUmum), mime, encoding, null);
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
