/*
 * Converts dp to pixels and reads the screen's display metrics for PostActivity.
 */
package jp.co.norvivel.maitama.util.ext

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import jp.co.norvivel.maitama.presentation.activity.PostActivity

/**
 * dpをpxに変換する
 */
fun dpToPx(context: Context, dp: Int): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 10 dp at
    // density 2.75 is 27.5 and becomes 28.
    return (dp * density + 0.5).toInt()
}

/**
 * 画面のDisplayMetricsを取得する
 */
fun PostActivity.getDisplayMetrics3(): DisplayMetrics {
    val metrics = DisplayMetrics()
    // On API 30 and later, the activity's Display fills in the real metrics; if display is null,
    // the metrics are returned unfilled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display?.also {
            @SuppressLint("NewApi")
            it.getRealMetrics(metrics)
        }
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
    }
    return metrics
}
