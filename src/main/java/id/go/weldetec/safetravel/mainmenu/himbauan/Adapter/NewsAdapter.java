/*
 * Binds news items into cards that show an image, title, content, date, comment count and star
 * rating. A tap on a card passes the model at that position to the listener set by
 * setOnClickListener. The isHimbauan flag given at construction hides the comment count and icon
 * on every row. Images load through a Picasso instance created on the first bind and reused for
 * all later rows.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyHolder> {
    private List<NewsModel> items;
    private Context ctx;
    /**
     * Holds the model of the most recent bind; each bind overwrites it before use, and click
     * handling reads items directly instead.
     */
    private NewsModel item;
    private LatLng mylocation;
    OnClickListener itemClickListener;
    private Picasso picasso;

    public void setOnClickListener(OnClickListener OnClickListener) {
        this.itemClickListener = OnClickListener;
    }

    boolean isHimbauan;

    public NewsAdapter(Context context, List<NewsModel> items, boolean isHimbauan) {
        this.items = items;
        this.ctx = context;
        this.mylocation = mylocation;
        this.isHimbauan = isHimbauan;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_himbauan, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        item = items.get(position);

        // isHimbauan never changes after construction, so all rows hide these views alike and no
        // branch is needed to show them again.
        if (isHimbauan) {
            holder.tvComment.setVisibility(View.GONE);
            holder.ic_comment.setVisibility(View.GONE);
        }
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(ctx).build();
        picasso.load(item.getNewsImagePath())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(holder.ivNews);
        holder.tvTitleNews.setText(item.getNewsTitle());
        // Replaces literal &nbsp; entities left in the content text with plain spaces.
        holder.tvContentNews.setText(item.getNewsContent().replace("&nbsp;", " "));
        holder.tvTimeNews.setText(item.getNewsDate());
        // Concatenating with an empty string hands setText text whatever the count's type; a bare
        // int would be taken as a string resource id.
        holder.tvComment.setText("" + item.getNewsTotalComment());
        try {
            // Rate comes as "score/max"; scale it to a five-star rating
            String[] test = String.valueOf(item.getNewsTotalRate()).split("/");
            // Without a '/' the split gives one part and the rating bar is left as it was; a
            // non-numeric part makes parseFloat throw, which the catch below logs.
            if (test.length > 1) {
                Float fl1 = Float.parseFloat(test[0]);
                Float fl2 = Float.parseFloat(test[1]);
                // For example "3/4" gives 3 / 4 * 5 = 3.75 stars, and "5/5" gives the full 5.
                Float data = fl1 / fl2 * 5f;

                holder.ratingBar.setRating(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * The click listener is attached once per holder here, not on every bind, so it has to look up
     * the current item when tapped.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivNews, ic_comment;
        TextView tvTitleNews, tvTimeNews, tvContentNews, tvComment;
        CardView cardView;
        RatingBar ratingBar;

        public MyHolder(View itemView) {
            super(itemView);
            ivNews = itemView.findViewById(R.id.ivNews);
            ic_comment = itemView.findViewById(R.id.ic_comment);
            tvTimeNews = itemView.findViewById(R.id.tvTimeNews);
            tvContentNews = itemView.findViewById(R.id.tvContentNews);
            tvTitleNews = itemView.findViewById(R.id.tvTitleNews);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            tvComment = itemView.findViewById(R.id.tvComment);
            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so the model matches the row even after
                    // items have moved. NO_POSITION means the holder is no longer tied to an item,
                    // and the tap is ignored. itemClickListener must be set before any tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    itemClickListener.onClick(v, items.get(position));
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(View view, NewsModel obj);
    }
}
