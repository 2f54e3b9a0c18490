/*
 * Shows one tab of travel tips by rendering a tip's HTML in a WebView and, depending on the tab
 * index, adding a card that opens an infographic detail screen or the BRI screen. newInstance
 * stores the tips list and tab index. onCreateView then binds the views, parses the bundled
 * infographic JSON into listInfoGrafis, picks the HTML for the tab and wraps it in a styled page.
 * The card click handlers read listInfoGrafis later, so it must be parsed before a card can open
 * its detail. An empty tips list shows the empty-data layout instead of any content.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.BRI.BRIActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsInfoFragment extends Fragment {
    WebView mWebview;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;

    CardView lay_infografis, cardBRI;
    TextView tvInfografis;

    /**
     * Starts as an empty list, so a failed asset parse leaves it empty rather than null;
     * parsingData replaces it.
     */
    private List<InfoGrafisModel> listInfoGrafis = new ArrayList<>();

    /**
     * Set in the constructor and replaced by the list passed to newInstance; tabs 0 to 2 read
     * entries 0 to 2.
     */
    private List<TipsModel> listTips;

    /**
     * Selects the branch in onCreateView: values 0 to 3 are handled, and any other value loads an
     * empty body.
     */
    int tabPosition = 0;


    public TipsInfoFragment() {
        // Required empty public constructor
        listTips = new ArrayList<>();
    }

    /**
     * Assigns the list and the index directly to the new fragment's fields; the list reference is
     * stored as given.
     */
    public static TipsInfoFragment newInstance(List<TipsModel> tipsModels, int tabPosition) {
        TipsInfoFragment fragment = new TipsInfoFragment();
        fragment.listTips = tipsModels;
        fragment.tabPosition = tabPosition;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_info_default, container, false);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) view.findViewById(R.id.data_error);
        comingSoonLayout = (RelativeLayout) view.findViewById(R.id.coming_soon);
        lay_infografis = (CardView) view.findViewById(R.id.lay_infografis);
        tvInfografis = (TextView) view.findViewById(R.id.tvInfografis);

        cardBRI = (CardView) view.findViewById(R.id.cardBRI);

        // The infografis_tips asset is read through Functions.loadJSONFromAsset; a malformed
        // document is only logged, and listInfoGrafis stays empty.
        try {
            JSONObject data = new JSONObject(Functions.loadJSONFromAsset(getActivity(), "infografis_tips"));
            parsingData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mWebview = (WebView) view.findViewById(R.id.webview);
        // The background is made transparent so the styled HTML page shows over the fragment's own
        // layout.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        if (listTips.size() != 0) {
            String tipsDescription = "";
            // Tab 0 hides the infographic card. Tab 1 links the card to listInfoGrafis entry 1,
            // and tab 2 links it to entry 0. Tab 3 shows the BRI card and uses fixed HTML instead
            // of a tips entry.
            switch (tabPosition) {
                case 0:
                    TipsModel tipsModel = listTips.get(0);
                    tipsDescription = tipsModel.getTipsValue();
                    lay_infografis.setVisibility(View.GONE);
                    break;
                case 1:
                    tipsModel = listTips.get(1);
                    tipsDescription = tipsModel.getTipsValue();
                    lay_infografis.setVisibility(View.VISIBLE);
                    tvInfografis.setText("Lihat fakta unik TKI");
                    // The listInfoGrafis entry is looked up when the card is clicked, not when the
                    // listener is set, so it uses whatever parsingData stored.
                    lay_infografis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redirectInfografis(listInfoGrafis.get(1));
                        }
                    });
                    break;
                case 2:
                    tipsModel = listTips.get(2);
                    tipsDescription = tipsModel.getTipsValue();
                    lay_infografis.setVisibility(View.VISIBLE);
                    tvInfografis.setText("Lihat fakta unik Wisatawan");
                    lay_infografis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redirectInfografis(listInfoGrafis.get(0));
                        }
                    });
                    break;
                case 3:
                    lay_infografis.setVisibility(View.GONE);
                    cardBRI.setVisibility(View.VISIBLE);
                    cardBRI.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), BRIActivity.class));
                        }
                    });
                    // Tab 3 does not read listTips; its HTML is this fixed ordered list.
                    tipsDescription = "<ol><li><p lang=\"en-US\">Selektif dalam memilih Merchant Online/ Offline yang terpercaya.</p></li><li><p lang=\"en-US\">Cek testimony dari pelanggan/ nasabah lain.</p></li><li><p lang=\"en-US\">Pastikan No. HP yang terdaftar adalah No. HP yang benar dan dapat dihubungi.</p></li><li><p lang=\"en-US\">Jaga kerahasiaan PIN, 3 digit belakang kartu (CVV) dank ode OTP.</p></li><li><p lang=\"en-US\">Bertransaksi di computer/ gadget milik sendiri.</p></li><li><p lang=\"en-US\">Menyimpan bukti transaksi.</p></li><li><p lang=\"en-US\">Jangan ragu untuk menghubungi contact BRI 14017.</p></li></ol>";
                    break;
            }


            // The tab's HTML replaces %s in a page whose body sets left alignment, a transparent
            // background, 15px grey text, 8px padding and the Roboto font linked from Google
            // Fonts. The page is loaded with a null base URL as utf-8 text/html.
            mWebview.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>", tipsDescription), "text/html", "utf-8", null);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the results array and passes it to InfoGrafisJSONHelper. If results is missing or is
     * not an array, the data-error layout is shown; this works because onCreateView binds that
     * view before calling here.
     */
    private void parsingData(JSONObject object) {
        try {
            JSONArray datas = object.getJSONArray("results");
            listInfoGrafis = InfoGrafisJSONHelper.getAllInfoGrafis(datas);
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initInfoGrafis() {
    }

    /**
     * Packs the infographic's name, image and id into extras for InfoGrafisDetailActivity, then
     * sets isCountry and tag from the name. Wisatawan and TKI get false with their own tag, and
     * any other name gets true with infografisNegara. The name must be non-null, since a switch on
     * a null String throws NullPointerException.
     */
    private void redirectInfografis(InfoGrafisModel model){
        Intent intent = new Intent(getContext(), InfoGrafisDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ig_title", model.getInfografisName());
        bundle.putString("ig_image", model.getInfografisImage());
        bundle.putString("ig_id", model.getInfografisId());
        bundle.putBoolean("isCountry", true);
        switch (model.getInfografisName()){
            case "Wisatawan":
                bundle.putBoolean("isCountry", false);
                bundle.putString("tag", "infografisWisatawan");
                break;
            case "TKI":
                bundle.putBoolean("isCountry", false);
                bundle.putString("tag", "infografisTki");
                break;
            default:
                bundle.putBoolean("isCountry", true);
                bundle.putString("tag", "infografisNegara");
                break;
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }
}
