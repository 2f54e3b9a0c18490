/*
 * Shows one infographic image full screen and lets the user share it. The data comes from one of
 * two sources. An app-link URI supplies a country code, which getInfoGrafis POSTs;
 * setParamFromResult then fills the title, image URL and caption from the first result. Intent
 * extras supply those values directly instead. Both paths end in initComponent, which loads the
 * image and sets isReadyToShare when loading succeeds. The share menu item checks that flag, asks
 * for storage permission, passes the displayed bitmap to SafeTravelFunction.addWatermark and sends
 * the returned Uri with ACTION_SEND.
 */
package id.go.weldetec.safetravel.mainmenu.infografis;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.ui.TouchImageView;
import com.squareup.picasso.Callback;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoGrafisDetailActivity extends ActivityWithPermit {
    /**
     * Assigned only inside the permission callback of sharedIntentImage; it stays null until a
     * share has been granted.
     */
    Intent intent;
    Bundle data = new Bundle();
    TouchImageView imageView;
    LottieAnimationView loadingAnim;

    String infoGrafisTitile = "";
    String imgHD = "";
    /**
     * Set just before sharing: 0.15 for country infographics, 0.05 for others.
     */
    float scaleWatermark;
    /**
     * Drives the image scale type, the watermark scale and the flag passed to addWatermark.
     */
    boolean isCountry = true;
    /**
     * Becomes true only in the Picasso success callback and never goes back to false.
     */
    boolean isReadyToShare = false;
    String tag = "";
    /**
     * Caption sent as EXTRA_TEXT; it is chosen from the tag, or rebuilt from the server result on
     * the app-link path.
     */
    String konten = "";
    /**
     * Sent as country_code in the POST and appended after "funfacts#" in the fun-fact caption.
     */
    String codeCountry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These Window transition methods need API 21, so they are skipped when
        // Functions.isPreLolipop() is true.
        if (!Functions.isPreLolipop()) {
            getWindow().setEnterTransition(null);
            getWindow().setAllowEnterTransitionOverlap(false);
            getWindow().setAllowReturnTransitionOverlap(false);
        }
        setContentView(R.layout.activity_detail_info_grafis);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);

        imageView = findViewById(R.id.image);
        loadingAnim = findViewById(R.id.loading_bar);
        // The extras may be null, so the app-link data is checked first and the extras are read
        // only as the fallback.
        data = getIntent().getExtras();

        // Opened from an app link: the country code follows '#' in the URI
        final Intent appLinkIntent = getIntent();
        final String appLinkAction = appLinkIntent.getAction();
        final Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            Log.d("applink1", "onCreate: " + appLinkData);
            try {
                // For example, "x#JP".split("#") gives ["x", "JP"], so codeCountry becomes "JP".
                // With several '#' marks, only the text between the first and second one is used.
                codeCountry = appLinkData.toString().split("#")[1];
                Log.d("applink", "onCreate: " + codeCountry);
                // Nothing is drawn yet; the title and image appear only after the response reaches
                // setParamFromResult.
                getInfoGrafis(SafeTravel.stringGetCountryInfographic());
            } catch (IndexOutOfBoundsException e) {
                // With no '#' the fallback code is requested instead.
                codeCountry = "ID";
                getInfoGrafis(SafeTravel.stringGetCountryInfographic());
            }

        } else if (data != null) {
            // getBoolean yields false when the key is absent, which makes the screen a non-country
            // one.
            isCountry = data.getBoolean("isCountry");
            tag = data.getString("tag");
            // The extra must be present. Removing "thumb/" turns "a/thumb/b.jpg" into "a/b.jpg".
            imgHD = data.getString("ig_image").replace("thumb/", "");

            Log.d("asdShare.", "onClick: "+ tag);
            if (isCountry) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                // On the non-country branch codeCountry stays "", so the fallback caption ends
                // with "funfacts#".
                codeCountry = data.getString("ig_id");
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            infoGrafisTitile = data.getString("ig_title");


            // The image load starts before konten is chosen; konten is read only when the user
            // shares.
            initComponent();

            // The tag is compared without regard to case, and any unmatched tag falls through to
            // the fun-fact caption.
            if (tag.equalsIgnoreCase("infografisAsuransi")) {
                konten = "Tips memilih travel insurance. Temukan segala informasi yang Anda butuhkan di luar negeri di Safe Travel Kementrian Luar Negeri. \nUnduh di " + "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", "");
            } else if (tag.equalsIgnoreCase("infografisTki")) {
                konten = "Tips bagi Anda yang berprofesi sebagai TKI. Dapatkan informasi penting lainnya di Safe Travel: \nUnduh di " + "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", "");
            } else if (tag.equalsIgnoreCase("infografisWisatawan")) {
                konten = "Tips Aman Berwisata di Luar Negeri. Dapatkan informasi penting lainnya di Safe Travel: \nUnduh di " + "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", "");
            } else
                konten = "Fakta Unik " + data.getString("ig_title") + ". Temukan fakta unik negara-negara lainnya di Safe Travel Kementerian Luar Negeri. \n" + SafeTravel.stringMainBaseURL() + "funfacts#" + codeCountry;
        }

    }

    private void initComponent() {
        // Every path gets the same "Fakta Unik " title prefix, whatever the tag.
        getSupportActionBar().setTitle("Fakta Unik "+ infoGrafisTitile);
        SafeTravelFunction.PicassoBuilder(this).build().load(imgHD)
                .placeholder(R.drawable.img_preload_infografis)
                .error(R.drawable.img_no_image).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadingAnim.setVisibility(View.GONE);
                // Resets the TouchImageView pan to the top-left of the newly loaded picture.
                imageView.setScrollPosition(0, 0);
                isReadyToShare = true;
            }

            @Override
            public void onError() {
                // Only the animation is hidden on failure, so sharing stays blocked.
                loadingAnim.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_share, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Waiting for the load means the drawable that sharedIntentImage casts to
                // BitmapDrawable is the loaded picture, not the placeholder.
                if (isReadyToShare) {
                    sharedIntentImage();
                } else
                    Functions.ToastShort(getApplicationContext(), "Menunggu gambar selesai dimuat");
                // Returning true marks the share item as handled, whether it shared or only showed
                // the toast.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The share is built only inside permissionGranted; a denied request does nothing. The caller
     * ignores the returned value.
     */
    private Intent sharedIntentImage() {
        askCompactPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {

                intent = new Intent(Intent.ACTION_SEND);

                if (isCountry)
                    scaleWatermark = 0.15f;
                else
                    scaleWatermark = 0.05f;

                // Uses the bitmap that is currently shown rather than downloading imgHD again.
                Uri path = SafeTravelFunction.addWatermark(InfoGrafisDetailActivity.this, getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), isCountry, scaleWatermark);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, path);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Infografis");
                intent.putExtra(Intent.EXTRA_TEXT, konten);
                startActivity(intent);
            }

            @Override
            public void permissionDenied() {

            }
        });
        return intent;

    }
    /**
     * With status 1, the "result" array goes to setParamFromResult. With code 401, the stored
     * credentials are removed, LoginActivity opens and the server message is shown. Other codes,
     * JSON errors and failures leave the screen as it is.
     */
    private void getInfoGrafis(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray data = response.getJSONArray("result");
                        setParamFromResult(data);
                    } else {
                        if (response.getInt("code") == 401) {
                            SafeTravelFunction.removeCredential(InfoGrafisDetailActivity.this);
                            startActivity(new Intent(InfoGrafisDetailActivity.this, LoginActivity.class));
                            Functions.ToastShort(InfoGrafisDetailActivity.this, response.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // Prefixing "" turns the value into a String for the map.
                param.put("country_code", "" + codeCountry);
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // The request carries no custom headers.
                Map<String, String> header = new HashMap<>();

                return header;
            }
        });
    }
    private void setParamFromResult(JSONArray grafis){
        try {
            // Only the first element is used. An empty array throws JSONException, which is caught
            // here, so the image is never loaded.
            JSONObject jsonData = grafis.getJSONObject(0);

            infoGrafisTitile = jsonData.getString("infographic_name");
            imgHD = jsonData.getString("infographic_image");
            // Built the same way as the fun-fact caption in onCreate, but with the title from the
            // server.
            konten = "Fakta Unik " + infoGrafisTitile + ". Temukan fakta unik negara-negara lainnya di Safe Travel Kementerian Luar Negeri. \n" + SafeTravel.stringMainBaseURL() + "funfacts#" + codeCountry;

            initComponent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
