/*
 * Volley image cache that keeps nothing: getBitmap always returns null and putBitmap discards its
 * arguments.
 */
package com.minevel.aideal.ext

import android.graphics.Bitmap
import com.android.volley.toolbox.ImageLoader

internal class LoaderImageCache : ImageLoader.ImageCache{

    override fun getBitmap(url: String?): Bitmap? = null

    override fun putBitmap(url: String?, bitmap: Bitmap?) {

    }

}
