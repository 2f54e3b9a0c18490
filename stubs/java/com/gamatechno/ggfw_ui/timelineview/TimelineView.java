// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The left rail of a timeline row: a marker in the middle, with a line up to the row above and
 * down to the row below; the first row has no line up and the last none down.
 */
public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private int lineType = NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.GRAY);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The row's place in a list of the given size, as a view type for initLine. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int size = Math.round(Math.min(getWidth(), 16 * getResources().getDisplayMetrics().density));
        if (lineType == NORMAL || lineType == END) canvas.drawLine(cx, 0, cx, cy - size / 2f, line);
        if (lineType == NORMAL || lineType == START) canvas.drawLine(cx, cy + size / 2f, cx, getHeight(), line);
        if (marker != null) {
            marker.setBounds(Math.round(cx - size / 2f), Math.round(cy - size / 2f), Math.round(cx + size / 2f), Math.round(cy + size / 2f));
            marker.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, size / 2f, line);
        }
    }
}
