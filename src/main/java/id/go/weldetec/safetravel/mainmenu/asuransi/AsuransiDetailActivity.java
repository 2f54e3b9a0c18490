/*
 * Shows an HTML fragment, received in the item_detail extra, inside a WebView, wrapped in a page
 * with fixed font, colour, size and padding.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class AsuransiDetailActivity extends BaseToolbarActivity {

    WebView mWebview;
    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout;
    Bundle data;

    String  itemDetail;

    private boolean isFromRefreshed = false;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_asuransi);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Detail Tips Asuransi");

        mWebview  = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled, and the WebView background is transparent so that, together with
        // the body's transparent style, the activity layout shows through.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        // The new Bundle is replaced at once by the intent extras, which may be null. In that case
        // itemDetail stays null.
        data = new Bundle();
        data = getIntent().getExtras();
        if(data != null){
            itemDetail = data.getString("item_detail");
        }

        generateDetail();
    }

   /**
    * String.format puts itemDetail at %s, so a null value shows as the text "null". The page links
    * a web font stylesheet, which needs the network to load; the base URL is null.
    */
   private void generateDetail() {

       mWebview.loadDataWithBaseURL(null,
               String.format("<html>" +
                       " <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'>" +
                       " <body  " +
                       "style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;" +
                       "font-family:'Roboto'\">" +
                       " %s" +
                       " </body>" +
                       "</html>",itemDetail),
               "text/html", "utf-8", null);

    }

}
