/*
 * Shows a list of Countries as flag images, drawing each one with a Picasso instance that is built
 * on first use, and passes row taps to the listener given to setOnClickListener. The state value
 * passed to the constructor picks the bind mode. Mode 1 shows the flag in grayscale until the
 * country is unlocked. Mode 2 gives the image side margins and always shows the flag in colour.
 * Any other value loads no flag for the row.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.utils.GrayscaleTransformation;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyHolder> {

    Context context;
    List<Countries> countriesList;
    /**
     * Bind mode; the only constructor always overwrites this default of 1.
     */
    int state = 1;
    private Picasso picasso;

    public CountryAdapter(Context context, List<Countries> countriesList, int state) {
        this.context = context;
        this.countriesList = countriesList;
        this.state = state;
    }

    /**
     * Callback that receives the tapped row view and the Countries item bound to that row.
     */
    public interface OnClickListener {
        void onClick(View view, Countries item);
    }

    OnClickListener itemClickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Builds the Picasso instance on the first bind and reuses it for every later bind of this
     * adapter.
     */
    private Picasso picasso() {
        if (picasso == null) {
            picasso = SafeTravelFunction.PicassoBuilder(context).build();
        }
        return picasso;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Countries countries = countriesList.get(position);
        RelativeLayout.LayoutParams lp;
        // Only modes 1 and 2 load a flag; the default branch leaves the image view untouched.
        switch (state) {
            case 1:
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        R.dimen.dimen_height_country);
                // locked countries are shown in grayscale
                if (countries.isUnlocked()) {
                    picasso().load(countries.getFlag()).into(holder.img_badges);
                } else {
                    picasso().load(countries.getFlag())
                            .transform(new GrayscaleTransformation()).into(holder.img_badges);
                }
                break;
            case 2:
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        R.dimen.dimen_height_badges);
                // Mode 2 replaces the image's layout params on every bind with wrap-content size
                // and 30 px left and right margins.
                RelativeLayout.LayoutParams Rp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                Rp.setMargins(30,0,30,0);
                holder.img_badges.setLayoutParams(Rp);
                picasso().load(countries.getFlag()).into(holder.img_badges);

                break;
            default:
                break;
        }

        // A new handler is set on each bind so that it captures this position's Countries item.
        // itemClickListener is read only at tap time, so setOnClickListener can be called after
        // rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, countries);
            }
        });

    }

    @Override
    public int getItemCount() {
        return countriesList.size();
    }

    /**
     * Caches the flag image view and the RelativeLayout of an item_country row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView img_badges;
        RelativeLayout relativeLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            img_badges = itemView.findViewById(R.id.img_badges);
            relativeLayout =  itemView.findViewById(R.id.relative);
        }
    }
}
