/*
 * Full-screen in-app browser for one URL passed in the "briModel" extra, with close, refresh and
 * back handling. The WebViewClient keeps url_string, the title and the URL bar in step with the
 * page being loaded, and shows the network-error layout when the main page fails. The
 * WebChromeClient drives a horizontal progress bar. The refresh button reloads url_string, so it
 * reloads the last page reached, which is not always the first.
 */
package id.go.weldetec.safetravel.mainmenu.BRI;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class BriWebPage extends BaseToolbarActivity {
    WebView wv;
    ImageView img_close,img_refresh;
    RelativeLayout networkErrorLayout, dataErrorLayout,preloadLayout;
    TextView tv_title, tv_url;
    ProgressBar pb_horizontal;
    BRIModel briModel;
    /**
     * Holds the URL to reload. It starts as the intent extra or the fallback, then every page
     * start and finish overwrites it, so it follows in-page navigation.
     */
    String url_string = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insurance_webpage);
        wv = findViewById(R.id.webView);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);
        img_close = findViewById(R.id.img_close);
        img_refresh = findViewById(R.id.img_refresh);
        tv_url = findViewById(R.id.tv_url);
        tv_title = findViewById(R.id.tv_title);
        pb_horizontal = findViewById(R.id.pb_horizontal);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the top-level document hide the page; errors from images,
                // scripts or other sub-resources leave it visible. The next onPageStarted, for
                // example after a refresh, undoes this.
                if (request.isForMainFrame()) {
                    wv.setVisibility(View.INVISIBLE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                wv.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                url_string = view.getUrl();
                tv_title.setText(view.getTitle());
                tv_url.setText(view.getUrl());
                // A null or empty title hides the title view, so the bar shows only the URL
                // instead of a blank line. onPageFinished repeats this check because the title may
                // only be available once loading ends.
                if (view.getTitle() == null || view.getTitle().equalsIgnoreCase("")){
                    tv_title.setVisibility(View.GONE);
                }else {
                    tv_title.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                url_string = view.getUrl();
                tv_url.setText(view.getUrl());
                tv_title.setText(view.getTitle());
                if (view.getTitle() == null || view.getTitle().equalsIgnoreCase("")){
                    tv_title.setVisibility(View.GONE);
                }else {
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        });

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows it again, so a new load after a
                // finished one makes the bar reappear.
                if (newProgress >= 100) {
                    pb_horizontal.setVisibility(View.GONE);
                }else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(newProgress);
                }
            }
        });

        // Only the adapter's in-app path sets this extra; without it, a fixed default site is
        // opened.
        if (getIntent().hasExtra("briModel")){
            url_string = getIntent().getStringExtra("briModel");
        }else{
            url_string = "https://www.kartukreditbri.co.id";
        }
        wv.loadUrl(url_string);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv.loadUrl(url_string);
            }
        });


    }
    @Override
    public void onBackPressed(){
        // Back first walks the WebView's own history and leaves the screen only once there is no
        // earlier page.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }
}
