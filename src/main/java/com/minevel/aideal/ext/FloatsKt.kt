package com.minevel.aideal.ext

import android.content.res.Resources

/**
 * A length in dp as pixels of this screen; 180 dp on a 3x screen gives 540.
 */
internal fun Int.toPixels(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
