package id.go.weldetec.safetravel.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the "share to" chooser: each app's label with its icon on the left. Labels and icons
 * are parallel lists, so row i is the app at index i of the caller's resolved list.
 */
public class ShareAdapter extends ArrayAdapter<String> {
    private final List<Drawable> icons;
    private final int iconSize;

    public ShareAdapter(Context context, List<String> labels, List<Drawable> icons) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, labels);
        this.icons = icons;
        this.iconSize = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        Drawable icon = icons.get(position);
        icon.setBounds(0, 0, iconSize, iconSize);
        text.setCompoundDrawables(icon, null, null, null);
        text.setCompoundDrawablePadding(iconSize / 2);
        return view;
    }
}
