/*
 * Shows one privacy policy entry as HTML in a WebView. The title comes from the item_name extra
 * and the HTML body from item_value, both set by PrivacyPolicyAdapter. generateDetail wraps the
 * body in a page with fixed styling and a transparent background.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class PrivacyPolicyDetailActivity extends BaseToolbarActivity {
    private LayoutInflater inflater;
    WebView mWebview;
    RelativeLayout networkErrorLayout, emptyLayout, dataErrorLayout, preloadLayout;
    private boolean isFromRefreshed = false;
    Bundle data;
    String itemDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_asuransi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The transparent view background pairs with the transparent body style in generateDetail,
        // so the layout behind the WebView shows through.
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        data = new Bundle();
        // The new Bundle is replaced at once. When the activity starts without extras, data is
        // null, the title is left unset and itemDetail stays null.
        data = getIntent().getExtras();

        if (data != null) {
            itemDetail = data.getString("item_value");
            getSupportActionBar().setTitle(data.getString("item_name"));
        }

        generateDetail();
    }

    private void generateDetail() {
        // The body is inserted through %s without escaping, so its markup renders as HTML.
        // Relative links get no base because the base URL is null. The Roboto stylesheet is loaded
        // from Google Fonts, so without a network the page uses a default font.
        mWebview.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                "<body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>", itemDetail), "text/html", "utf-8", null);
    }
}
