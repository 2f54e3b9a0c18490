/*
 * Turns each NewsModel into a card in the dialog's horizontal list. Binding a row loads the item's
 * image with a Picasso instance that is built lazily once per adapter. It also fills in the title,
 * content and date, and attaches a share menu carrying the item's link. Taps on the card body go
 * to the listener set through setOnClickListener. When the list has more than one item, each card
 * is narrowed to part of the screen width, so the next card stays partly visible.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauan;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogHimbauanAdapter extends RecyclerView.Adapter<DialogHimbauanAdapter.Holder> {
    Context context;
    List<NewsModel> newsModels;
    OnClickListener itemClickListener;
    /**
     * Built on the first bind and reused for every later row.
     */
    private Picasso picasso;

    public DialogHimbauanAdapter(Context context, List<NewsModel> newsModels) {
        this.context = context;
        this.newsModels = newsModels;
        // Logs the item count, so a null list fails here, when the adapter is constructed.
        Log.d("dialogHimbauan", "DialogHimbauanAdapter: "+newsModels.size());
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivNews;
        TextView tvTitleNews;
        TextView tvContentNews;
        TextView tvTimeNews;
        LinearLayout lay_himbauan;
        RayMenu rayMenu;
        LinearLayout wrapper_himbauan;

        public Holder(View view) {
            super(view);

            ivNews = (ImageView) view.findViewById(R.id.ivNews);
            tvTitleNews = (TextView) view.findViewById(R.id.tvTitleNews);
            tvContentNews = (TextView) view.findViewById(R.id.tvContentNews);
            tvTimeNews = (TextView) view.findViewById(R.id.tvTimeNews);
            lay_himbauan = (LinearLayout) view.findViewById(R.id.lay_himbauan);
            rayMenu = (RayMenu) view.findViewById(R.id.ray_menu_himbauan);
            wrapper_himbauan = (LinearLayout) view.findViewById(R.id.wrapper_himbauan);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_himbauan, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final NewsModel newsModel = newsModels.get(position);

        // A single item keeps the width given by its layout. Only lists of two or more items get
        // the narrowed cards.
        if ((newsModels.size()) > 1) {
            int height, width, margin;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The context must be an Activity, since the display metrics are read from its window
            // manager.
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            // The margin is a quarter of the screen width. For example, a 1080 px wide screen
            // gives a 270 px margin and an 810 px wide card.
            margin = (displayMetrics.widthPixels*25)/100;
            Log.d(".widthP", "onBindViewHolder: "+displayMetrics.widthPixels);
            Log.d(".widthP", "onBindViewHolder: "+(displayMetrics.widthPixels*25)/100);

            // With several items, each card takes 75% of the screen width
            holder.wrapper_himbauan.setLayoutParams(new FrameLayout.LayoutParams(width-margin, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The share parameters are a fixed title, the news title followed by a prompt line, and a
        // link made of the main base URL, himbauan/ and the news id.
        Map<String, String> params = new HashMap<>();
        params.put("title", "Imbauan");
        params.put("content", newsModel.getNewsTitle() + ". Info Selengkapnya di: \n");
        params.put("url", SafeTravel.stringMainBaseURL()+"himbauan/"+newsModel.getNewsId());
        // This is called on every bind, with the current item's parameters and this row's menu and
        // image view.
        SafeTravelFunction.shareContentWithImage(context, params, holder.rayMenu, holder.ivNews, false);

        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        // The placeholder and the error image are the same default background, so a slow load and
        // a failed load look alike.
        picasso.load(newsModel.getNewsImagePath()).placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(holder.ivNews);
        holder.tvTitleNews.setText(newsModel.getNewsTitle());
        // Literal &nbsp; entities from the content become spaces. getNewsContent must not be null.
        holder.tvContentNews.setText(newsModel.getNewsContent().replace("&nbsp;", " "));
        holder.tvTimeNews.setText(newsModel.getNewsDate());
        // The listener field is read when the tap happens, so setOnClickListener must be called
        // before the user taps a card.
        holder.lay_himbauan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, newsModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list that was passed in, so changes to that list appear once the
        // adapter is notified.
        return newsModels.size();
    }

    public interface OnClickListener {
        void onClick(View view, NewsModel newsModel);
    }

    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
