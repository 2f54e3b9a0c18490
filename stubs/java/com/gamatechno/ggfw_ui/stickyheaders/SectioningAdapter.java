// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections: each section may start with a header, followed by its
 * items (footers are never used by the app, so a section's footer is not drawn). Subclasses tell
 * the sizes and make and bind the holders. Adapter view types keep the kind in the lowest bit:
 * 0 header, 1 item.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_BITS = 1;

    /** One row of the flat list: its kind, section and index in the section. */
    private static final class Row {
        final int kind;
        final int section;
        final int index;

        Row(int kind, int section, int index) {
            this.kind = kind;
            this.section = section;
            this.index = index;
        }
    }

    private List<Row> rows;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType);

    /** The sections changed: the rows are counted again and every row is redrawn. */
    public void notifyAllSectionsDataSetChanged() {
        rows = null;
        notifyDataSetChanged();
    }

    private List<Row> rows() {
        if (rows == null) {
            List<Row> list = new ArrayList<>();
            int sections = getNumberOfSections();
            for (int s = 0; s < sections; s++) {
                if (doesSectionHaveHeader(s)) list.add(new Row(KIND_HEADER, s, 0));
                int items = getNumberOfItemsInSection(s);
                for (int i = 0; i < items; i++) list.add(new Row(KIND_ITEM, s, i));
            }
            rows = list;
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        // counted afresh on each layout pass, so a plain notifyDataSetChanged also sees new data
        rows = null;
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position).kind;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = viewType & ((1 << KIND_BITS) - 1);
        int userType = viewType >> KIND_BITS;
        if (kind == KIND_HEADER) return onCreateHeaderViewHolder(parent, userType);
        return onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        int userType = holder.getItemViewType() >> KIND_BITS;
        if (row.kind == KIND_HEADER && holder instanceof HeaderViewHolder) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, userType);
        } else if (row.kind == KIND_ITEM && holder instanceof ItemViewHolder) {
            onBindItemViewHolder((ItemViewHolder) holder, row.section, row.index, userType);
        }
    }
}
