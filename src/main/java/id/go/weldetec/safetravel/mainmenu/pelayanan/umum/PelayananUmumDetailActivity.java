/*
 * Shows one public-service detail text in a WebView inside a screen with a toolbar. onCreate reads
 * the HTML or text from the "item_detail" intent extra, then generateDetail wraps it in a styled
 * HTML page and loads it. The toolbar shows the up arrow and a fixed title.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class PelayananUmumDetailActivity extends BaseToolbarActivity {
    RelativeLayout emptyLayout;
    RelativeLayout dataErrorLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout preloadLayout;
    private boolean isFromRefreshed = false;
    Bundle data;
    String itemDetail;
    WebView mWebview;
    private LayoutInflater inflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_asuransi);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces all display flags with these two, so only the up arrow and
        // the title are shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail Pelayanan Umum");

        mWebview =(WebView)findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // A fully transparent WebView background, together with the transparent body style, lets
        // the layout's own background show through.
        mWebview.setBackgroundColor(0x00000000);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        data = new Bundle();

        data = getIntent().getExtras();
        // When the intent has no extras, itemDetail stays null.
        if(data != null){
            itemDetail = data.getString("item_detail");
        }
        // Runs after the extra is read, because the page is built from itemDetail.
        generateDetail();

    }

    private void generateDetail(){
        // The detail goes in as a format argument, so any % signs in it are not treated as format
        // codes. A null itemDetail is formatted as the text "null". The null base URL loads the
        // markup with no origin, and the font stylesheet comes over the network, so without it the
        // page uses a default font.
        mWebview.loadDataWithBaseURL(null, String.format(
                "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>",
                itemDetail), "text/html", "utf-8", null);
    }

}
