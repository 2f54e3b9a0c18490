/*
 * Binds a list of infographic models to grid cards, each showing the name and an image loaded with
 * Picasso. Tapping a card opens InfoGrafisDetailActivity, passing the title, image, id, an
 * isCountry flag and a tag in the bundle. The names "TKI" and "Wisatawan" get their own tags with
 * isCountry false, and every other name is treated as a country. From Lollipop on, the thumbnail
 * becomes a shared element in the transition.
 */
package id.go.weldetec.safetravel.mainmenu.infografis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class InfoGrafisAdapter extends RecyclerView.Adapter<InfoGrafisAdapter.MyHolder> {

    /**
     * The list is held by reference; the activity passes either its full list or a freshly
     * filtered one.
     */
    private List<InfoGrafisModel> items;
    private Context ctx;
    private InfoGrafisModel item;
    private LatLng mylocation;
    private Picasso picasso;

    public InfoGrafisAdapter(Context ctx, List<InfoGrafisModel> items) {
        this.items = items;
        this.ctx = ctx;
        this.mylocation = mylocation;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_info_grafis, parent, false);

        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        item = items.get(position);
        // One Picasso instance is built lazily on the first bind and reused for every later card
        // in this adapter.
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(ctx).build();
        // Shows the placeholder drawable while loading and the no-image drawable if the load
        // fails.
        picasso.load(item.getInfografisImage()).placeholder(R.drawable.default_bg).error(R.drawable.img_no_image).into(holder.ivThumb);
        holder.tvTitle.setText(item.getInfografisName());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        CardView cardView;

        public MyHolder(View v) {
            super(v);
            ivThumb = (ImageView) v.findViewById(R.id.thumb_info_grafis);
            tvTitle = (TextView) v.findViewById(R.id.title_location);
            cardView = (CardView) v.findViewById(R.id.card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // During layout changes the holder can have no adapter position, and a click
                    // then is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    View sharedView = view.findViewById(R.id.thumb_info_grafis);

                    Intent intent = new Intent(ctx, InfoGrafisDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ig_title",items.get(position).getInfografisName());
                    bundle.putString("ig_image",items.get(position).getInfografisImage());
                    bundle.putString("ig_id",items.get(position).getInfografisId());
                    // Defaults to true; the switch below sets the final flag and tag. Matching is
                    // exact and case-sensitive, so "tki" falls into the country case.
                    bundle.putBoolean("isCountry",true);

                    switch (items.get(position).getInfografisName()) {
                        case "TKI":
                            bundle.putBoolean("isCountry",false);
                            bundle.putString("tag", "infografisTki");
                            break;

                        case "Wisatawan":
                            bundle.putBoolean("isCountry",false);
                            bundle.putString("tag", "infografisWisatawan");
                            break;
                        default:
                            bundle.putBoolean("isCountry",true);
                            bundle.putString("tag", "infografisNegara");
                            break;

                    }
                    intent.putExtras(bundle);
                    Log.d("asdShare.", "onClick: "+items.get(position).getInfografisName());

                    if (!Functions.isPreLolipop()) {
                        // The thumbnail's own transition name is used as the shared-element name.
                        Pair<View, String> p1 = Pair.create(sharedView, sharedView.getTransitionName());
                        // The cast needs ctx to be an Activity; the activity creates this adapter
                        // with itself as the context.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, p1);
                        ctx.startActivity(intent, options.toBundle());
                    }else{
                        // Pre-Lollipop starts the same screen with the same bundle but no
                        // transition options.
                        ctx.startActivity(new Intent(ctx,InfoGrafisDetailActivity.class).putExtras(bundle));
                    }
                }
            });
        }
    }
}
