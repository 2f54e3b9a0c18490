/*
 * Shows news items as cards with an image, title and date, and passes a tapped card's model to the
 * listener set through setOnClickListener. When the list holds more than one item, each bound
 * card's wrapper is sized from the screen width of the hosting Activity. Images load through one
 * Picasso instance. The adapter builds it on the first bind and shuts it down when detached from
 * its RecyclerView, so a later reattach builds a fresh one.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Adapter;

import android.annotation.SuppressLint;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HimbauanPopulerAdapter extends RecyclerView.Adapter<HimbauanPopulerAdapter.Holder> {
    Context context;
    List<NewsModel> newsModels;
    OnClickListener itemClickListener;
    /**
     * Null until the first bind and again after a detach; only onBindViewHolder and
     * onDetachedFromRecyclerView change it.
     */
    private Picasso picasso;

    public HimbauanPopulerAdapter(Context context, List<NewsModel> newsModels) {
        this.context = context;
        this.newsModels = newsModels;
    }

    /**
     * Leaves context and newsModels null; getItemCount and onBindViewHolder both read the list, so
     * it must be set before the adapter is used.
     */
    public HimbauanPopulerAdapter() {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_himbauan_populer_adapter, parent, false);
        return new Holder(rootView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NewsModel newsModel = newsModels.get(position);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int widths, heights;
        // With a single item the card keeps the size from its layout. The cast requires the
        // adapter's context to be an Activity, since the screen metrics come from its window
        // manager.
        if (newsModels.size() > 1) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            heights = displayMetrics.heightPixels;
            widths = displayMetrics.widthPixels * 25 / 100;
            Log.d(".widthP", "onBindViewHolder: "+displayMetrics.widthPixels);
            Log.d(".widthP", "onBindViewHolder: "+displayMetrics.widthPixels * 25 / 100);
            // Card takes 80% of the screen width when several items are shown
            holder.wrapper_himbauan.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels - (displayMetrics.widthPixels * 20 / 100),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("title", "Imbauan");
        stringMap.put("content", newsModel.getNewsTitle() + ". Info Selengkapnya di: \n");
        stringMap.put("url", SafeTravel.stringMainBaseURL() + "himbauan/" + newsModel.getNewsId());

        // Created on the first bind and reused for every later row; once a detach has cleared it,
        // the next bind creates a new one.
        if (picasso == null) {
            picasso = SafeTravelFunction.PicassoBuilder(context).build();
        }
        // The default background shows while the image loads and stays if loading fails, so a
        // recycled holder does not keep the previous row's picture.
        picasso
                .load(newsModel.getNewsImagePath())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(holder.ivNews);
        holder.tvTitleNews.setText(newsModel.getNewsTitle());
        holder.tvTimeNews.setText(newsModel.getNewsDate());

        // The listener captures this row's model, and itemClickListener is read only when the card
        // is tapped, so it must be set before a tap but may be set after binding.
        holder.lay_himbauan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, newsModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsModels.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check lets repeated detaches pass; clearing the field makes the next bind build
        // a new instance instead of reusing one that has been shut down.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    public void setOnClickListener(OnClickListener OnClickListener) {
        this.itemClickListener = OnClickListener;
    }

    public interface OnClickListener {
        void onClick(View view, NewsModel obj);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivNews;
        LinearLayout wrapper_himbauan;
        CardView lay_himbauan;
        TextView tvTitleNews, tvTimeNews;

        public Holder(View itemView) {
            super(itemView);
            ivNews = itemView.findViewById(R.id.ivNews);
            tvTitleNews = itemView.findViewById(R.id.tvTitleNews);
            tvTimeNews = itemView.findViewById(R.id.tvTimeNews);
            lay_himbauan = itemView.findViewById(R.id.lay_himbauan);
            wrapper_himbauan = itemView.findViewById(R.id.wrapper_himbauan);
        }
    }
}
