// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.proswipebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A "swipe to confirm" bar: the knob must be dragged past 85% of the track to confirm; let go
 * earlier and it springs back. showResultIcon shows the outcome (a tick or a cross) and resets.
 */
public class ProSwipeButton extends FrameLayout {
    private static final float CONFIRM_AT = 0.85f;

    private final TextView knob;
    private OnSwipeListener onSwipeListener;
    private float downX;
    private boolean confirmed;

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }

    public ProSwipeButton(Context context) {
        this(context, null);
    }

    public ProSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(size / 2f);
        track.setColor(Color.rgb(0xE5, 0x39, 0x35));
        setBackground(track);
        setMinimumHeight(size);

        knob = new TextView(context);
        knob.setText("\u00bb");
        knob.setTextSize(22);
        knob.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        knob.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        knob.setBackground(round);
        addView(knob, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        knob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    private boolean drag(MotionEvent event) {
        if (confirmed) return false;
        float max = getWidth() - knob.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - knob.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                knob.setTranslationX(Math.max(0, Math.min(max, event.getRawX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (max > 0 && knob.getTranslationX() >= max * CONFIRM_AT) {
                    knob.setTranslationX(max);
                    confirmed = true;
                    if (onSwipeListener != null) onSwipeListener.onSwipeConfirm();
                } else {
                    knob.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return false;
        }
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    /** Shows a tick (true) or a cross (false) for a moment, then the bar is ready again. */
    public void showResultIcon(boolean success) {
        knob.setText(success ? "\u2713" : "\u2717");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                knob.setText("\u00bb");
                knob.setTranslationX(0);
                confirmed = false;
            }
        }, 1000);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
