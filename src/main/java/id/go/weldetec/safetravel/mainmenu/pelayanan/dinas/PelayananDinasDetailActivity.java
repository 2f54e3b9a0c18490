/*
 * Shows one service item's HTML description in a WebView, with the item title as the action bar
 * title. onCreate reads the "item_title" and "item_detail" extras and sets the title.
 * generateDetail then wraps the detail text in a styled HTML page and loads it. Nothing is
 * fetched, so the page is built once for each creation of the activity.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.dinas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class PelayananDinasDetailActivity extends BaseToolbarActivity {
    private LayoutInflater inflater;

    Bundle data;
    String itemDetail, item_title;
    WebView mWebview;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout emptyLayout, preloadLayout, networkErrorLayout, dataErrorLayout;
    private boolean isFromRefreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same layout as the intro screen, so the loading, empty and error views exist
        // here too but are only looked up and never shown.
        setContentView(R.layout.activity_intro_asuransi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // Set content layout
        mWebview = findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Webview transparent
        mWebview.setBackgroundColor(0x00000000);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off because the content comes only from the intent extras and
        // there is nothing to reload.
        mSwipeRefreshLayout.setEnabled(false);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);

        data = new Bundle();
        data = getIntent().getExtras();
        // Without extras both strings stay null, so the title is cleared and String.format writes
        // the text "null" into the page body.
        if (data != null){
            itemDetail = data.getString("item_detail");
            item_title = data.getString("item_title");
        }

        getSupportActionBar().setTitle(item_title);
        generateDetail();
    }

    private void generateDetail(){
        // The detail text goes into the body as raw HTML, so any markup it carries is rendered
        // rather than shown as text.
        String summary = String.format("<html> <link " +
                "href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                "<body  style=\"text-align:left;" +
                "background-color: transparent;" +
                "font-size:15px;color:#616161;" +
                "padding:8px;" +
                "font-family:'Roboto'\"> " +
                "%s " +
                "</body></html>", itemDetail);
        // With a null base URL, relative links in the detail have nothing to resolve against,
        // while the absolute font stylesheet can still load when online.
        mWebview.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
    }
}
