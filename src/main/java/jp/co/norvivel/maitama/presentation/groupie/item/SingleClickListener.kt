/*
 * Wraps a click callback and drops taps that arrive less than intervalMillis after the last
 * accepted one. Only accepted taps update lastClickTime, which starts at 0, so the first tap
 * always goes through.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

class SingleClickListener(
    val intervalMillis: Int,
    private val listener: () -> Unit
) : View.OnClickListener {
    var lastClickTime = 0L
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < intervalMillis) {
            return
        }

        lastClickTime = System.currentTimeMillis()
        listener()
    }
}
