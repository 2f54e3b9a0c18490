// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** One slide of a SliderLayout: a picture from an address, extra data in a Bundle, and a click action. */
public abstract class BaseSliderView {
    public enum ScaleType {CenterCrop, CenterInside, Fit}

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;
    private View view;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** Extra data the caller keeps with the slide. */
    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view, made once. */
    public View getView() {
        if (view == null) {
            view = createView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSliderClickListener != null) onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            });
        }
        return view;
    }

    protected abstract View createView();

    /** Loads the picture into the slide's image view, scaled as set. */
    protected void bindImage(ImageView target) {
        if (TextUtils.isEmpty(url)) return;
        RequestCreator request = Picasso.with(context).load(url).fit();
        switch (scaleType) {
            case CenterCrop:
                request.centerCrop();
                break;
            case CenterInside:
                request.centerInside();
                break;
            default:
                break;
        }
        request.into(target);
    }
}
