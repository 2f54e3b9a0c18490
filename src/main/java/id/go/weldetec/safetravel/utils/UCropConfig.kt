/*
 * Applies one shared set of UCrop options to a given UCrop and returns it for chaining: JPEG
 * output, free-style cropping, and the app's primary colours on the toolbar and status bar.
 */
package id.go.weldetec.safetravel.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.core.content.ContextCompat

import com.yalantis.ucrop.UCrop

import id.go.weldetec.safetravel.R

class UCropConfig {
    companion object {
        @JvmStatic
        fun advancedConfig(context: Context, uCrop: UCrop): UCrop {

            val options = UCrop.Options()
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // Quality uses a 0 to 100 scale.
            options.setCompressionQuality(60)

            options.setFreeStyleCropEnabled(true)

            options.setToolbarColor(ContextCompat.getColor(context, R.color.primary))

            // The status bar colour is only applied on Lollipop (API 21) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark))
            }

            return uCrop.withOptions(options)
        }
    }
}
