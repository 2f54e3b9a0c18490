/*
 * Feeds the sticky-header country list with one header per letter section and one row per country.
 * Each row shows the flag through a shared Picasso instance, the name, a status text, a colored
 * dot chosen by the indicator level, and a horizontal nested list built by IndicatorAdapter. Row
 * taps go to the listener set through setOnClickListener. The activity sets that listener right
 * after it creates the adapter.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.stickyheaders.SectioningAdapter;
import com.gamatechno.ggfw_ui.utils.OverlapDecoration;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class DaftarNegaraAdapter extends SectioningAdapter {

    List<DaftarNegaraSectionModel> sections = new ArrayList<DaftarNegaraSectionModel>();
    Context context;
    Picasso.Builder builder;
    /**
     * Built from the application context the first time any adapter is constructed, then shared by
     * every later instance.
     */
    private static Picasso picasso;

    OnClickListener itemClickListener;

    public DaftarNegaraAdapter(List<DaftarNegaraSectionModel> newSections, Context context) {
        this.sections = newSections;
        this.context = context;
        builder = new Picasso.Builder(context).downloader(new OkHttpDownloader(context));
        if (picasso == null) {
            picasso = SafeTravelFunction.PicassoBuilder(context.getApplicationContext()).build();
        }
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).getDaftarNegaraModel().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section shows its letter header, and no section has a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_negara, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_negara_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder,
                                        int sectionIndex, int headerType) {
        DaftarNegaraSectionModel dns = sections.get(sectionIndex);
        ((HeaderViewHolder)viewHolder).mTxtHeader.setText(dns.getHeaderLaber());
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder,
                                     int sectionIndex, int itemIndex, int itemType) {
        final DaftarNegaraModel daftarNegara = sections.get(sectionIndex).getDaftarNegaraModel().get(itemIndex);
        final ItemViewHolder itemHolder = (ItemViewHolder)viewHolder;

        // Each bind creates a new IndicatorAdapter and a horizontal layout manager for the nested
        // indicator list.
        itemHolder.indicatorAdapter = new IndicatorAdapter(context, daftarNegara.getIndicators());//set context and arraylist
        itemHolder.rv_indicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemHolder.rv_indicator.addItemDecoration(new OverlapDecoration());
        itemHolder.rv_indicator.setAdapter(itemHolder.indicatorAdapter);

        picasso
                .load(daftarNegara.getCountryFlag())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(itemHolder.imgFlag);
        itemHolder.txtCountryName.setText(daftarNegara.getCountryName());

        // With more than one indicator, the status reads as a varied alert level instead of the
        // single indicator name.
        if (daftarNegara.getIndicators().size() > 1){
            itemHolder.txtCountryStatus.setText("Tingkat Kewaspadaan Bervariasi");
        }else{
            itemHolder.txtCountryStatus.setText(daftarNegara.getCountryIndicatorName());
        }

        // Levels 1 to 4 map to red, orange, yellow and green. Below Jelly Bean, View.setBackground
        // is not available, so the icon resource is set instead. Any other level leaves the view's
        // current background.
        switch (daftarNegara.getCountryIndicator()){
            case 1:
                //red
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    itemHolder.countryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_indicator_red));
                } else {
                    itemHolder.countryStatus.setBackgroundResource(R.drawable.ic_indicator_01);
                }
                break;
            case 2:
                //orange
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    itemHolder.countryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_indicator_orange));
                } else {
                    itemHolder.countryStatus.setBackgroundResource(R.drawable.ic_indicator_02);
                }
                break;
            case 3:
                //yellow
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    itemHolder.countryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_indicator_yellow));
                } else {
                    itemHolder.countryStatus.setBackgroundResource(R.drawable.ic_indicator_03);
                }
                break;
            case 4:
                //green
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    itemHolder.countryStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_indicator_green));
                } else {
                    itemHolder.countryStatus.setBackgroundResource(R.drawable.ic_indicator_04);
                }
                break;
        }

        itemHolder.mItemWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with the bound country, so setOnClickListener must be called
                // before any row is tapped.
                itemClickListener.onClick(v, daftarNegara);
            }
        });
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView mTxtHeader;

        public HeaderViewHolder(View view) {
            super(view);
            mTxtHeader = (TextView)view.findViewById(R.id.txtHeader);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        ImageView imgFlag;
        TextView txtCountryName;
        TextView txtCountryStatus;

        View countryStatus;
        RelativeLayout mItemWrapper;

        @BindView(R.id.rv_indicator) RecyclerView rv_indicator;

        IndicatorAdapter indicatorAdapter;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Tells RecyclerView not to recycle this holder while the flag stays false, so rows
            // are not reused for other positions. ButterKnife fills rv_indicator, and the other
            // views are found by id below.
            setIsRecyclable(false);

            imgFlag = (ImageView)view.findViewById(R.id.imgFlag);
            txtCountryName = (TextView)view.findViewById(R.id.textCountryName);
            txtCountryStatus = (TextView)view.findViewById(R.id.textCountryStatus);
            countryStatus = (View)view.findViewById(R.id.imgCountryStatus);
            mItemWrapper = (RelativeLayout)view.findViewById(R.id.itemWrapper);
        }
    }

    /**
     * Receives the tapped row view and the country model bound to it.
     */
    public interface OnClickListener {
        void onClick(View v, DaftarNegaraModel model);
    }

    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
