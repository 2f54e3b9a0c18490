// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/** A popup menu at a view, from a menu resource; shown as soon as it is built. */
public class PopUpBuilder {
    private final PopupMenu popupMenu;

    public interface PopUpClick {
        void onPopUpClick(int itemId);
    }

    public PopUpBuilder(Context context, View anchor, int menuRes, final PopUpClick popUpClick) {
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                popUpClick.onPopUpClick(item.getItemId());
                return true;
            }
        });
        show();
    }

    public void show() {
        popupMenu.show();
    }
}
