/*
 * Shows an image from a link (http, https or file) in an image view: the placeholder, if one is
 * given, at once, and the image once it has been read off the main thread.
 */
package lokal.libraries.common.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.view.View
import android.widget.ImageView
import logging.Logger
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

object ImageLoader {

    @JvmStatic
    fun load(context: Context, url: String?, view: ImageView, placeholder: Int) {
        if (placeholder != 0) view.setImageResource(placeholder)
        view.visibility = View.VISIBLE
        if (url == null) return
        val main = Handler(context.mainLooper)
        thread {
            try {
                val bitmap = URL(url).openStream().use(BitmapFactory::decodeStream)
                if (bitmap != null) main.post { view.setImageBitmap(bitmap) }
            } catch (e: IOException) {
                Logger.log(2, e) { "ImageLoader: cannot read $url" }
            }
        }
    }
}
