/*
 * Binds a list of place records into cards that show an image, a name, an address and, when a
 * current location and a nonzero latitude both exist, the string returned by
 * Functions.hitungJarak. onBindViewHolder fills each card from the list at bind time. The click
 * listener is installed once per holder in MyHolder and reads the list again at click time, using
 * the holder's current adapter position. On a click it parses the coordinates the same way binding
 * does, packs the place fields, location, category and country into a Bundle, and starts
 * DetailPlaceActivity, with a shared image transition where the platform check allows it.
 */
package id.go.weldetec.safetravel.mainmenu.places.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.places.DetailPlaceActivity;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;

import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.MyHolder> {

    /**
     * The list is kept by reference, so changes the caller makes show only after a notify call on
     * this adapter.
     */
    private List<PlacesModel> items;
    /**
     * Written on each card click and read only to fill the "place_distance" extra.
     */
    private String distance;
    private int countryId;
    private Context ctx;
    /**
     * Scratch slot that every bind overwrites; click handling reads items directly, so it never
     * depends on which row was bound last.
     */
    private PlacesModel item;
    /**
     * May be null; binding then hides the distance row.
     */
    private LatLng mylocation;
    private String catID;

    public PlacesAdapter(Context ctx, List<PlacesModel> items, LatLng mylocation, String catID, int countryId) {
        this.items = items;
        this.ctx = ctx;
        this.mylocation = mylocation;
        this.catID = catID;
        this.countryId = countryId;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_place, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(PlacesAdapter.MyHolder holder, int position) {
        item = items.get(position);

        // The same placeholder is used while loading and on failure, so a missing or bad path
        // still fills the card.
        Picasso.with(ctx)
                .load(item.getPlaceImagePath())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(holder.ivInfo);

        holder.tvTitleInfo.setText(item.getPlaceName());
        holder.tvPlace.setText(item.getPlaceAddress());

        // Blank or whitespace-only coordinates fall back to 0, while any other non-numeric text
        // makes Double.parseDouble throw NumberFormatException. Example: "  " gives 0 and "-7.79"
        // gives -7.79.
        String placeLatitude = item.getPlaceLatitude();
        double placeLatitudeDouble = 0;
        if (!placeLatitude.trim().equalsIgnoreCase("")) {
            placeLatitudeDouble = Double.parseDouble(placeLatitude);
        }

        String placeLongitude = item.getPlaceLongitude();
        double placeLongitudeDouble = 0;
        if (!placeLongitude.trim().equalsIgnoreCase("")) {
            placeLongitudeDouble = Double.parseDouble(placeLongitude);
        }
        // Only the latitude is tested against 0, so a latitude of 0 or blank hides the distance
        // even when a longitude is set, while a longitude of 0 still shows it. Setting GONE here
        // also matters for a recycled holder that showed a distance before.
        if (mylocation != null && placeLatitudeDouble != 0) {
            holder.layDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(Functions.hitungJarak(mylocation, new LatLng(placeLatitudeDouble, placeLongitudeDouble)));
        } else {
            holder.layDistance.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated row; the listener below is also attached once and
     * finds its row only when tapped.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivInfo;
        TextView tvTitleInfo, tvPlace, tvDistance;
        RatingBar ratingBar;
        CardView cardView;
        LinearLayout layDistance;

        public MyHolder(final View itemView) {
            super(itemView);
            ivInfo = (ImageView) itemView.findViewById(R.id.ivInfo);
            tvTitleInfo = (TextView) itemView.findViewById(R.id.tvTitleInfo);
            tvPlace = (TextView) itemView.findViewById(R.id.tvPlace);
            tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            cardView = (CardView) itemView.findViewById(R.id.card_place);
            layDistance = (LinearLayout) itemView.findViewById(R.id.layDistance);

            // Tapping anywhere on the card, not only the image, opens the detail screen.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs when the row was removed or the adapter changed before
                    // layout ran; reading items then could hit a wrong or missing entry.
                    if (position == RecyclerView.NO_POSITION) return;
                    Bundle bundle = new Bundle();
                    bundle.putInt("place_id", items.get(position).getPlaceId());
                    bundle.putString("place_image", items.get(position).getPlaceImagePath());
                    bundle.putString("place_title", items.get(position).getPlaceName());

                    String placeLatitude = items.get(position).getPlaceLatitude();
                    double placeLatitudeDouble = 0;
                    if (!placeLatitude.trim().equalsIgnoreCase("")) {
                        placeLatitudeDouble = Double.parseDouble(placeLatitude);
                    }

                    String placeLongitude = items.get(position).getPlaceLongitude();
                    double placeLongitudeDouble = 0;
                    if (!placeLongitude.trim().equalsIgnoreCase("")) {
                        placeLongitudeDouble = Double.parseDouble(placeLongitude);
                    }


                    // The coordinates are parsed again here instead of reusing the values from
                    // binding, because the tap can come after the holder has been bound to another
                    // row.
                    distance = Functions.hitungJarak(mylocation, new LatLng(placeLatitudeDouble, placeLongitudeDouble));
                    bundle.putString("place_city", items.get(position).getPlaceAddress());
                    bundle.putString("place_distance", distance);
                    bundle.putParcelable("my_location", mylocation);
                    bundle.putString("place_category", catID);
                    // The country id is sent as a String, so the receiver has to read it with
                    // getString rather than getInt.
                    bundle.putString("countryId", "" + countryId);

                    View imageView = v.findViewById(R.id.ivInfo);
                    Intent intent = new Intent(ctx, DetailPlaceActivity.class);
                    intent.putExtras(bundle);
                    // The scene transition casts ctx to Activity, so this adapter must be built
                    // with an Activity context; the image's transition name pairs it with the
                    // matching view on the detail screen.
                    if (!Functions.isPreLolipop()) {
                        final Pair<View, String> pair = Pair.create(imageView, imageView.getTransitionName());
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, pair);
                        ctx.startActivity(intent, options.toBundle());
                    } else {
                        // Older platforms get a plain start with the same extras and no
                        // transition.
                        ctx.startActivity(new Intent(ctx, DetailPlaceActivity.class).putExtras(bundle));
                    }
                }
            });
        }

    }
}
