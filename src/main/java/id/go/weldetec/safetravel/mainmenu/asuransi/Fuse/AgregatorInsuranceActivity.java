/*
 * Shows a web page in a WebView, with a row that mirrors the current URL and title, a horizontal
 * progress bar, a close button and a refresh button. The start address comes from a string
 * resource. When the login check reports true, the stored full name and email are added as query
 * parameters. The field url_string is shared state: the login callbacks set the first address, the
 * page callbacks overwrite it with each page the WebView reports, and refresh reloads whatever it
 * holds. Back steps through WebView history before the screen closes.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi.Fuse;

import android.graphics.Bitmap;
import android.net.Uri;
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

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class AgregatorInsuranceActivity extends BaseToolbarActivity {

    WebView wv;
    /**
     * Starts empty and is set by a login-status callback before the first load. After that,
     * onPageStarted and onPageFinished set it to the WebView's current URL, so refresh reloads the
     * last page reached rather than the start address.
     */
    String url_string = "";
    RelativeLayout networkErrorLayout, dataErrorLayout, preloadLayout;
    ImageView img_close, img_refresh;
    TextView tv_url, tv_title;
    ProgressBar pb_horizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insurance_webpage);

        wv = (WebView) findViewById(R.id.webView);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        tv_url = (TextView) findViewById(R.id.tv_url);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_horizontal = (ProgressBar) findViewById(R.id.pb_horizontal);

        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                // Runs for each failed resource load; this overload needs API 23 or later. The
                // isForMainFrame test stops a failed image or script from replacing a page that
                // otherwise loaded.
                super.onReceivedError(view, request, error);
                // The WebView is hidden and the network error layout shown in its place; refresh
                // switches them back.
                if (request.isForMainFrame()) {
                    wv.setVisibility(View.INVISIBLE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps url_string in step with the WebView so a later refresh targets this page.
                url_string = view.getUrl();
                tv_url.setText(view.getUrl());
                tv_title.setText(view.getTitle());
                // A null or empty title collapses tv_title with GONE, so it takes no space; any
                // other title makes it visible again.
                if (view.getTitle() == null || view.getTitle().equalsIgnoreCase("")){
                    tv_title.setVisibility(View.GONE);
                }else {tv_title.setVisibility(View.VISIBLE);}
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Repeats the onPageStarted update once loading completes, so the URL and title
                // shown are those the WebView reports for the finished page.
                url_string = view.getUrl();
                tv_url.setText(view.getUrl());
                tv_title.setText(view.getTitle());
                if (view.getTitle() == null || view.getTitle().equalsIgnoreCase("")){
                    tv_title.setVisibility(View.GONE);
                }else {tv_title.setVisibility(View.VISIBLE);}
            }
        });
        // Pages run JavaScript, and script may open windows without a user gesture.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100. At 45 the bar is shown filled to 45, and at 100
                // it is hidden until a later load reports less.
                if (newProgress >= 100){
                    pb_horizontal.setVisibility(View.GONE);
                }else {
                    pb_horizontal.setVisibility(View.VISIBLE);
                    pb_horizontal.setProgress(newProgress);
                }
            }
        });

        SafeTravelFunction.checkLoginStatus(AgregatorInsuranceActivity.this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                url_string = getString(R.string.fuse_agregator_url) + "?username=" + Uri.encode(Functions.getDataStringFromSP(AgregatorInsuranceActivity.this, "def_full_name"))
                        + "&email=" + Functions.getDataStringFromSP(AgregatorInsuranceActivity.this, "def_user_mail").replaceAll(" ","%20");
            }

            @Override
            public void onEventFalse() {
                // Without a login the bare resource URL is used, with no query string.
                url_string = getString(R.string.fuse_agregator_url);
            }
        });
        // Loads whatever url_string holds at this point, so the login check above must have
        // assigned it first.
        wv.loadUrl(url_string);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen at once, unlike back, which first walks the page history.
                finish();
            }
        });

        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the error swap and reloads url_string, which is the last page reported by
                // the page callbacks or, if none was reported, the start address.
                wv.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                wv.loadUrl(url_string);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back pops WebView history first, and finishes the activity only when there is no earlier
        // page.
        if (wv.canGoBack()){
            wv.goBack();
        }else{
            finish();
        }
    }
}
