/*
 * Volley image listener that ignores results and logs failures under loadImageError; the message
 * is null when the error is.
 */
package com.minevel.aideal.ext

import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.minevel.common.MinevelLogger

internal class ImageErrorListener : ImageLoader.ImageListener{
    override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
    }

    override fun onErrorResponse(error: VolleyError?) {
        MinevelLogger.error("loadImageError", error?.message)
    }

}
