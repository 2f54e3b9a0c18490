/*
 * A Picasso Transformation that paints the source image into a new bitmap of the same size,
 * clipped to corners of radiusInPx. The source is recycled and the rounded copy is returned.
 */
package id.go.weldetec.safetravel.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundCornersTransform(private val radiusInPx: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val outputBitmap = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        // With a CLAMP shader, the rounded rectangle is filled with the source pixels at their
        // original positions.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        canvas.drawRoundRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            radiusInPx,
            radiusInPx,
            paint
        )

        // Picasso requires the source to be recycled when a different bitmap is returned.
        source.recycle()
        return outputBitmap
    }

    /**
     * The radius is part of the key, so cached results for different radii stay apart.
     */
    override fun key(): String = "round_corners(radius=$radiusInPx)"
}
