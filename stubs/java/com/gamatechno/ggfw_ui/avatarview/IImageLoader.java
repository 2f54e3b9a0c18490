// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.avatarview;

import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

/** Puts a picture from an address into an AvatarView, with a placeholder until (or unless) it loads. */
public interface IImageLoader {
    void loadImage(AvatarView avatarView, AvatarPlaceholder avatarPlaceholder, String avatarUrl);
}
