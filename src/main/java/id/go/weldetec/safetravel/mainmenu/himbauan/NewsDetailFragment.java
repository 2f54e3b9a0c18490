/*
 * Shows a news item's body in a WebView. newInstance stores the model. onCreateView then hides the
 * map wrapper, makes the WebView background transparent and calls generateDetailNews. That method
 * wraps the model's content in a fixed HTML page with Roboto text styling and loads it.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;

public class NewsDetailFragment extends Fragment {
    LinearLayout wrapperMap;
    WebView webContent;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    int newsId;
    NewsModel detailNewsModel = new NewsModel();

    public NewsDetailFragment() {

    }

    public static NewsDetailFragment newInstance(int newsId, NewsModel detailNewsModel) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        newsDetailFragment.newsId = newsId;
        newsDetailFragment.detailNewsModel = detailNewsModel;
        return newsDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_detail, container, false);

        webContent = rootView.findViewById(R.id.webContent);
        emptyLayout = rootView.findViewById(R.id.empty_data);
        networkErrorLayout = rootView.findViewById(R.id.network_error);
        dataErrorLayout = rootView.findViewById(R.id.data_error);
        preloadLayout = rootView.findViewById(R.id.loading_view_no_bg);
        wrapperMap = rootView.findViewById(R.id.wrapperMap);
        wrapperMap.setVisibility(View.GONE);
        // Made transparent so that the page's transparent body lets the fragment's own background
        // show through.
        webContent.setBackgroundColor(Color.TRANSPARENT);
        generateDetailNews(detailNewsModel);

        return rootView;
    }

    private void generateDetailNews(NewsModel detailNewsModel) {
        Log.d("DetailNews", "generateDetailNews: " +detailNewsModel.getNewsContent());
        // The single %s takes the news content. Because it is a format argument, percent signs
        // inside the content are not read as format codes.
        String data = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";
        Log.d("DetailNews", "generateDetailNews: " + String.format(data, detailNewsModel.getNewsContent()));
        // A null base URL makes the WebView use about:blank, so relative links or images in the
        // content have nothing to resolve against. The absolute stylesheet link is unaffected.
        webContent.loadDataWithBaseURL(null, String.format(data, detailNewsModel.getNewsContent()), "text/html", "utf-8", null);
    }
}
