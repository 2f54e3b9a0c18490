/*
 * Picasso transformation that scales a bitmap so its longer side meets a bound, keeping the aspect
 * ratio.
 */
package id.go.weldetec.safetravel.utils.images;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public
class BitmapTransform implements Transformation
{
    private static final int MAX_WIDTH = 400;
    private static final int MAX_HEIGHT = 280;

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform()
    {
        // Square bound with about the area of 400x280: ceil(sqrt(112000)) = 335 for both sides.
        this.maxWidth = (int)Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
        this.maxHeight = maxWidth;
    }

    public BitmapTransform(int maxWidth, int maxHeight)
    {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        int targetWidth;
        int targetHeight;

        // Landscape sources get the width bound and portrait or square ones the height bound; with
        // default bounds 1000x500 becomes 335x167 after truncation.
        if (source.getWidth() > source.getHeight())
        {
            targetWidth = maxWidth;
            targetHeight = (int) (targetWidth * (double) (source.getHeight() / (double) source.getWidth()));
        }
        else
        {
            targetHeight = maxHeight;
            targetWidth = (int) (targetHeight * (double) (source.getWidth() / (double) source.getHeight()));
        }

        Bitmap target = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);

        // createScaledBitmap may return the source itself, which must not be recycled.
        if (target != source)
        {
            source.recycle();
        }

        return target;
    }

    @Override
    public String key() {
        // Cache key for Picasso, distinct per bound pair.
        return maxWidth + "x" + maxHeight;
    }
}
