/*
 * Describes one photo by url, base64 text or content uri, and can decode the uri into a bitmap.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.model

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import java.io.IOException

data class PhotoModel(
    var url: String = "",
    var base64: String = "",
    var uri: Uri = Uri.parse("")
) {
    /**
     * Reads the image through the context's content resolver, and a failed read surfaces as
     * IOException.
     */
    @Throws(IOException::class)
    fun getBitmap(context: Context): Bitmap {
        return MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
    }
}
