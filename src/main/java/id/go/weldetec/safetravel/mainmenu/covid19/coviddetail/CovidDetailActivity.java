/*
 * Shows the details of one country, passed in as a serialized DaftarNegaraModel under the extra
 * "data": its name, flag, a horizontal row of indicator icons, a subtitle and an HTML info block.
 * The activity finishes at once when that extra is absent. Tapping the advisory row passes the
 * country id and name on to NewsActivity.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.coviddetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.utils.OverlapDecoration;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.IndicatorAdapter;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class CovidDetailActivity extends BaseToolbarActivity {

    @BindView(R.id.rv_indicator)
    RecyclerView rv_indicator;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_lihathimbauan)
    TextView tv_lihathimbauan;
    @BindView(R.id.txt_subtitle)
    TextView txt_subtitle;
    @BindView(R.id.img_flag)
    ImageView img_flag;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lay_himbauan)
    LinearLayout lay_himbauan;


    IndicatorAdapter indicatorAdapter;
    /**
     * This list is owned here and given to IndicatorAdapter by reference. It is filled only after
     * the adapter is attached, so every change must be followed by notifyDataSetChanged.
     */
    List<Integer> getIndicators;

    DaftarNegaraModel daftarNegaraModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_detail);
        ButterKnife.bind(this);

        getIndicators = new ArrayList<>();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the extra there is no model to read, so the return stops onCreate before any use
        // of daftarNegaraModel.
        if (getIntent().hasExtra("data")) {
            daftarNegaraModel = (DaftarNegaraModel) getIntent().getSerializableExtra("data");
        } else {
            finish();
            return;
        }

        indicatorAdapter = new IndicatorAdapter(getContext(), getIndicators);
        txt_title.setText(daftarNegaraModel.getCountryName());
        rv_indicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_indicator.addItemDecoration(new OverlapDecoration());
        rv_indicator.setAdapter(indicatorAdapter);

        // Copies the model's indicators into the shared list, then notifies the adapter so the row
        // redraws with them.
        getIndicators.addAll(daftarNegaraModel.getIndicators());
        indicatorAdapter.notifyDataSetChanged();

        // JavaScript is enabled for the injected country_info markup. The background is made
        // transparent both on the view and in the template, so the activity background shows
        // through.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // String.format drops the model's HTML fragment into the %s slot of a template. The
        // template links the Roboto stylesheet and sets left alignment, 15px grey text and 8px
        // padding for the body.
        webview.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>", daftarNegaraModel.getCountry_info()), "text/html", "utf-8", null);

        lay_himbauan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes position_menu -1 together with the country id and name; NewsActivity
                // decides how these are read.
                startActivity(new Intent(getContext(), NewsActivity.class).putExtra("position_menu",-1).putExtra("country_id",daftarNegaraModel.getCountry_id()).putExtra("country_name",daftarNegaraModel.getCountryName()));
            }
        });

        SafeTravelFunction.PicassoBuilder(this).build().load(daftarNegaraModel.getCountryFlag())
                .into(img_flag);

        txt_title.setText(daftarNegaraModel.getCountryName());
        tv_lihathimbauan.setText("Lihat daftar imbauan Covid-19 di "+daftarNegaraModel.getCountryName());

        // Picks the subtitle by the number of indicators. For example, a list of 2 indicators
        // shows the fixed text "Tingkat Kewaspadaan Bervariasi", while a list of 1 shows
        // getCountryIndicatorName().
        if (daftarNegaraModel.getIndicators().size() > 1)
            txt_subtitle.setText("Tingkat Kewaspadaan Bervariasi");
        else
            txt_subtitle.setText(daftarNegaraModel.getCountryIndicatorName());


    }
}
