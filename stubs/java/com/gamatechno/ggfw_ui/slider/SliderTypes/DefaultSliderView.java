// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A slide that is just its picture. The image view takes the app's id "daimajia_slider_image"
 * when the app defines it, so callers can find it in getView().
 */
public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        FrameLayout frame = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        int id = getContext().getResources().getIdentifier("daimajia_slider_image", "id", getContext().getPackageName());
        if (id != 0) image.setId(id);
        // callers hand the picture on as a shared element, which needs a transition name
        image.setTransitionName("slider_image");
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindImage(image);
        return frame;
    }
}
