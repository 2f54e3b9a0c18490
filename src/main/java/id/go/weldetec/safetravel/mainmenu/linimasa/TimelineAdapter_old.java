/*
 * Renders timeline rows grouped into sections with SectioningAdapter: every section has a header
 * showing its label and no footer, and its items are that section's TimelineModel list. Items bind
 * the same fields as TimelineAdapter, but fall back to a no-image drawable and pass their item
 * type to the timeline marker. Taps on an item's card send its model to the listener set with
 * setOnClickListener.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gamatechno.ggfw_ui.stickyheaders.SectioningAdapter;
import com.gamatechno.ggfw_ui.timelineview.TimelineView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter_old extends SectioningAdapter {

    OnClickListener itemClickListener;
    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    List<TimelineSectionModel> sections = new ArrayList<>();
    Context context;
    private Picasso picasso;

    public TimelineAdapter_old(List<TimelineSectionModel> sections, Context context) {
        this.sections = sections;

        this.context = context;
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Counts the items of one section, so every section must return a non-null model list.
        return sections.get(sectionIndex).getTimelineModel().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header and, per the next method, none gets a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_linimasa, parent, false);
        return new ItemViewHolder(view, itemType);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_negara_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The section index maps directly to the sections list, and the header shows that
        // section's label.
        TimelineSectionModel model = sections.get(sectionIndex);
        holder.mTxtHeader.setText(model.getHeaderLaber());
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // The element is cast to TimelineModel, so each section's list must hold only
        // TimelineModel objects.
        final TimelineModel model = (TimelineModel) sections.get(sectionIndex).getTimelineModel().get(itemIndex);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        // Built on the first bind and reused for every later item.
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        picasso.load(model.getMedia())
                .error(R.drawable.img_no_image)
                .into(holder.thumbPlace);
        holder.txtAddress.setText(model.getAddress());
        holder.txtPlaceName.setText(model.getDescription());
        holder.txtDate.setText(model.getCreatedDate());
        holder.txtYear.setText(model.getCreatedYear());
        holder.txtTime.setText(model.getCreatedTime());
        // The listener is replaced on every bind and captures this bind's model, so a recycled
        // holder reports the model it currently shows; setOnClickListener must have been called
        // before any tap.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(view, model);
            }
        });
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView mTxtHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTxtHeader = itemView.findViewById(R.id.txtHeader);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TimelineView mTimelineView;
        TextView txtYear, txtDate, txtPlaceName, txtAddress, txtTime;
        ImageView thumbPlace;
        CardView cardView;

        public ItemViewHolder(View itemView, int itemType) {
            super(itemView);

            mTimelineView = itemView.findViewById(R.id.timeline_marker);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtTime = itemView.findViewById(R.id.txtTime);
            thumbPlace = itemView.findViewById(R.id.thumbPlace);
            cardView = itemView.findViewById(R.id.cardView);

            // The item type passed from onCreateItemViewHolder selects the marker's line style.
            mTimelineView.initLine(itemType);
        }
    }

    public interface OnClickListener {
        void onClick(View view, TimelineModel timelineModel);
    }

    public void setOnClickListener(OnClickListener itemClick) {
        this.itemClickListener = itemClick;
    }
}
