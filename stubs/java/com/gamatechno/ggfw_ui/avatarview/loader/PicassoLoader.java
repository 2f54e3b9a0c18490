// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.avatarview.loader;

import android.text.TextUtils;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

/** Loads the avatar with Picasso; an empty address or "-" keeps the placeholder. */
public class PicassoLoader implements IImageLoader {
    @Override
    public void loadImage(AvatarView avatarView, AvatarPlaceholder avatarPlaceholder, String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.trim().equals("-")) {
            Picasso.with(avatarView.getContext()).cancelRequest(avatarView);
            avatarView.setImageDrawable(avatarPlaceholder);
            return;
        }
        Picasso.with(avatarView.getContext())
                .load(avatarUrl)
                .placeholder(avatarPlaceholder)
                .error(avatarPlaceholder)
                .fit()
                .centerCrop()
                .into(avatarView);
    }
}
