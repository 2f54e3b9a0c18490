/*
 * Binds a list of Countries to card rows. Each row shows the country name and a flag image loaded
 * through a lazily built Picasso. A tap on the card passes the view and its Countries item to the
 * CountryAdapter.OnClickListener given at construction. onBindViewHolder also resizes every card
 * to 72 by 72 through Functions.toDP and picks its margins by position, so the first and last
 * cards get larger outer margins than the cards between them.
 */
package id.go.weldetec.safetravel.navbottom.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.CountryAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class MostVisitedCAdapter extends RecyclerView.Adapter<MostVisitedCAdapter.ViewHolder> {

    Context context;
    List<Countries> countriesList;
    CountryAdapter.OnClickListener itemClickListener;
    Picasso picasso;
    private Picasso flagPicasso;

    public MostVisitedCAdapter(Context context, List<Countries> countriesList, CountryAdapter.OnClickListener itemClickListener){
        this.context            = context;
        this.countriesList      = countriesList;
        this.itemClickListener  = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Countries countries = countriesList.get(position);

        // Built once on the first bind, with a listener that only logs failed loads. The flag
        // images below are loaded through flagPicasso instead.
        if (picasso == null) picasso = new Picasso.Builder(context).listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                Log.d("MostVisitedCAdapter", "onImageLoadFailed: "+exception.getMessage());
            }
        }).build();
        if (flagPicasso == null) flagPicasso = SafeTravelFunction.PicassoBuilder(context).build();
        flagPicasso.load(countries.getFlag())
                .into(holder.img_badges);

        holder.tv_country.setText(countries.getName());
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so a recycled card always reports the Countries bound at this position.
        holder.card_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, countries);
            }
        });
        // The cast assumes the card's parent is a RelativeLayout. The params are changed in place
        // and set back below so the new size and margins take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.card_country.getLayoutParams();
        layoutParams.height = Functions.toDP(context, 72);
        layoutParams.width = Functions.toDP(context, 72);
        // The last-position test runs first, so a one-item list gets the last-item margins. With
        // three items, position 0 gets left toDP 15 and right 1, position 1 gets left toDP 10 and
        // right 1, and position 2 gets left toDP 10 and right toDP 15. The top margin is the
        // literal 2 in every case and is not passed through toDP.
        if(position == countriesList.size()-1){
            layoutParams.setMargins(Functions.toDP(context, 10), 2, Functions.toDP(context, 15),Functions.toDP(context, 2));
        }
        else if(position == 0) {
            layoutParams.setMargins(Functions.toDP(context, 15),2, 1, Functions.toDP(context, 2));
        }
        else {
            layoutParams.setMargins(Functions.toDP(context, 10), 2, 1, Functions.toDP(context, 2));
        }
        
        holder.card_country.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return countriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_country)
        TextView tv_country;
        @BindView(R.id.img_badges)
        ImageView img_badges;
        @BindView(R.id.card_country)
        CardView card_country;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
