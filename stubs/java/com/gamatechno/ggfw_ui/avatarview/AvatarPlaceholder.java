// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.avatarview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round placeholder showing the name's first letter on a colour (picked from the name unless
 * given). The letter takes textSizePercentage percent of the size; 0 or less keeps the default.
 */
public class AvatarPlaceholder extends Drawable {
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};

    private static final int DEFAULT_TEXT_PERCENT = 50;

    private final String letter;
    private final int textPercent;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarPlaceholder(String name) {
        this(name, COLORS[Math.abs((name == null ? "" : name.trim()).hashCode() % COLORS.length)], 0);
    }

    public AvatarPlaceholder(String name, int backgroundColor, int textSizePercentage) {
        String n = name == null ? "" : name.trim();
        letter = n.isEmpty() ? "-" : n.substring(0, 1).toUpperCase();
        textPercent = textSizePercentage > 0 ? textSizePercentage : DEFAULT_TEXT_PERCENT;
        background.setColor(backgroundColor);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, background);
        text.setTextSize(2 * r * textPercent / 100f);
        canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        text.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
