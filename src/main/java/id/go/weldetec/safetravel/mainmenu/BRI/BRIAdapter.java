/*
 * Feeds a sticky-header list in which each header entry becomes one section. The header shows the
 * entry's name. Its items render HTML, found in the content map under the entry's id, inside a
 * WebView. Every header id must be a key in the map, because both counting and binding use the
 * lookup result without a null check.
 */
package id.go.weldetec.safetravel.mainmenu.BRI;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gamatechno.ggfw_ui.stickyheaders.SectioningAdapter;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.HashMap;
import java.util.List;

public class BRIAdapter extends SectioningAdapter {

    Context context;
    HashMap<String, String[]> contents;
    List<CommonModel> headers;

    public BRIAdapter(Context context, HashMap<String, String[]> content, List<CommonModel> headers) {
        this.context = context;
        this.contents = content;
        this.headers = headers;
    }

    @Override
    public int getNumberOfSections() {
        return headers.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The item count is the length of the array under the header's id. With the one-element
        // arrays from BRIContentData, id "2" gives one item in its section.
        return contents.get(headers.get(sectionIndex).getId()).length;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_webview, parent, false);
        Log.d("lag", "onCreateItemViewHolder: ");
        return new ItemViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_webview, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        String key = headers.get(sectionIndex).getId();

        // Every item in a section binds the array's first element whatever itemIndex is, so a
        // longer array would repeat the same HTML. The text is wrapped in a page with a
        // transparent background, grey 15px text and a Roboto stylesheet link. It goes in as a
        // format argument, so a percent sign inside it is not read as a specifier.
        String data = contents.get(key)[0];

        ((ItemViewHolder) viewHolder).webView.loadDataWithBaseURL(
                null,
                String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                        "<body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>",data),
                "text/html", "utf-8", null);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        ((HeaderViewHolder) viewHolder).textView.setText(headers.get(sectionIndex).getName());
    }

    @Override
    public int getItemViewType(int sectionIndex) {
        return super.getItemViewType(sectionIndex);
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        WebView webView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.webView);
        }
    }
}
