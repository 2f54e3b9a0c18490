/*
 * Shows a weather forecast passed in through the launching Intent. onCreate reads the "city_name"
 * and "forecasts" extras, shows entry 0 as today's icon, temperature and condition, and passes the
 * remaining entries with the day labels from ForecastHelper.getDayAfter to ForecastAdapter in a
 * vertical list. It then builds a title, content and url map and hands it with the RayMenu to
 * SafeTravelFunction.shareContentPlainText. On every resume, SafeTravelFunction.checkLoginStatus
 * runs, and for a logged-in user with the "safetravel.statusshare" preference set, setPointShare
 * is called.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.navbottom.dashboard.adapter.ForecastAdapter;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForecastActivity extends BaseToolbarActivity {
    private Toolbar toolbar;
    ImageView img_cuaca;
    TextView temp_today, temp_today_info;
    String country_name = "";
    RecyclerView recyclerView;
    List<DetailNegaraCuacaModel> cuacaModels;
    ForecastAdapter adapter;
    RayMenu rayMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_forecast);
        toolbar = findViewById(R.id.toolbar);
        img_cuaca = findViewById(R.id.ivCuaca);
        temp_today = findViewById(R.id.forecast_txt);
        temp_today_info = findViewById(R.id.forecast_info);
        recyclerView = findViewById(R.id.recyclerView);
        // This installs the toolbar, which the getSupportActionBar calls on the next two lines
        // rely on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        // Placeholder title. It stays only if the Intent has no "city_name" extra, since the title
        // is replaced right after that extra is read.
        getSupportActionBar().setTitle("Memuat...");
        if (getIntent().hasExtra("city_name")) {
            country_name = getIntent().getStringExtra("city_name");
            // An unchecked cast of the Serializable extra. The sender must put a List of
            // DetailNegaraCuacaModel with at least one entry, because entry 0 is read below and
            // again for the share text.
            cuacaModels = (List<DetailNegaraCuacaModel>) getIntent().getSerializableExtra("forecasts");
            Log.d(".forecast", "onCreate: " + cuacaModels.size());
            getSupportActionBar().setTitle(country_name);
            // Builds a Picasso instance from the app's builder and loads today's weather icon into
            // the header image.
            Picasso.Builder builder = SafeTravelFunction.PicassoBuilder(this);
            Picasso picasso = builder.build();
            picasso.load(cuacaModels.get(0).getWeatherIcon()).into(img_cuaca);

            temp_today.setText(cuacaModels.get(0).getSweatherTemperature());
            temp_today_info.setText(cuacaModels.get(0).getWeatherName());
        }
        // the first entry is today, the list shows the following days
        List<DetailNegaraCuacaModel> cuaca = new ArrayList<>();
        // With five forecasts, cuaca receives entries 1 to 4: four items, the same count as the
        // four labels getDayAfter returns.
        for (int i = 0; i < cuacaModels.size(); i++) {
            if (i != 0) {
                cuaca.add(cuacaModels.get(i));
            }
        }
        // The adapter gets the shortened list together with the labels, computed from the device's
        // current day at this moment.
        adapter = new ForecastAdapter(this, cuaca, ForecastHelper.getDayAfter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        rayMenu = (RayMenu) findViewById(R.id.ray_menu);
        // A raw Map whose keys title, content and url are what shareContentPlainText reads.
        Map mapShare = new HashMap<>();
        mapShare.put("title", "SafeTravel");
        // The text uses country_name, which stays "" when the "city_name" extra is absent, and
        // today's entry 0.
        mapShare.put("content", "Cuaca Hari ini di kota " + country_name + " " + cuacaModels.get(0).getWeatherName() + " dengan temperatur udara " + cuacaModels.get(0).getSweatherTemperature() + ". ");
        mapShare.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));
        // Attaches the share action to the RayMenu, using this activity as context.
        SafeTravelFunction.shareContentPlainText(ForecastActivity.this, mapShare, rayMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, for example after leaving it
        // through the share menu, so the preference is checked again on every return.
        SafeTravelFunction.checkLoginStatus(ForecastActivity.this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // Reads a stored boolean under this key. Points are awarded only when it is true
                // and the login check reports a logged-in user.
                if (Functions.getDataBooleanFromSP(ForecastActivity.this, "safetravel.statusshare")) {
                    SafeTravelFunction.setPointShare(ForecastActivity.this);
                }
            }

            @Override
            public void onEventFalse() {
            }
        });
    }

}
