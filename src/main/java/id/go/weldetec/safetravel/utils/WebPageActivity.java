/*
 * Activity that shows a web page in a WebView, with a title and URL bar, a progress bar, refresh
 * and close buttons, and an error layout. The start URL comes from the intent extra url. The
 * WebViewClient keeps url_string set to the current page, so refresh reloads where the user is
 * rather than the first URL. The error and finish callbacks share mainPageError to choose between
 * the page and the error layout, and the chrome client drives the progress bar.
 */
package id.go.weldetec.safetravel.utils;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class WebPageActivity extends BaseToolbarActivity {
    @BindView(R.id.webView)
    WebView wv;
    @BindView(R.id.pb_horizontal)
    ProgressBar pb_horizontal;
    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.data_error)
    RelativeLayout networkErrorLayout;

    /**
     * Page to load on refresh. It is replaced by the intent extra at creation, and by the
     * WebView's URL at each page start and finish.
     */
    String url_string = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insurance_webpage);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("url")){
            url_string = getIntent().getStringExtra("url");
        }
        wv.setWebViewClient(new WebViewClient(){
            // Set only by a main frame error and cleared at each page start, so it describes the
            // current navigation alone.
            boolean mainPageError = false;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This runs for any failed request, not only the main page. onPageFinished shows
                // the WebView again unless the main page failed.
                if (request.isForMainFrame()) {
                    mainPageError = true;
                }
                wv.setVisibility(View.INVISIBLE);
                networkErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mainPageError = false;

                url_string = view.getUrl();
                tv_title.setText(view.getTitle());
                tv_url.setText(view.getUrl());
                // The title row is hidden when the WebView has no title, leaving only the URL in
                // the bar. The same check runs again at finish, once the page's own title is
                // known.
                if (view.getTitle() == null || view.getTitle().equalsIgnoreCase("")){
                    tv_title.setVisibility(View.GONE);
                }else{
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
                }else{
                    tv_title.setVisibility(View.VISIBLE);
                }
                // A finished load without a main page error hides the error layout, so a
                // successful refresh after a failure restores the page.
                if (!mainPageError) {
                    networkErrorLayout.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            }
        });
        // JavaScript is enabled and may open windows without a user gesture.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100. At 45 the bar shows 45; from 100 on, the bar is
                // hidden until a later load reports less.
                if(newProgress >= 100) {
                    pb_horizontal.setVisibility(View.GONE);
                } else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(newProgress);
                }
            }
        });
        // Loads only after both clients are set, so the first page already triggers their
        // callbacks.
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
                // Reloads url_string, which after any navigation is the current page and not
                // necessarily the starting one.
                wv.loadUrl(url_string);
            }
        });
    }

    /**
     * Back steps through the WebView history first and closes the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (wv.canGoBack()){
            wv.goBack();
        }else{
            finish();
        }
    }
}
