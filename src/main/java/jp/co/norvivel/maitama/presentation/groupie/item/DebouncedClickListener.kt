/*
 * Runs the action only when at least 500 ms have passed since the time held in the shared LongRef,
 * so listeners given the same ref share one throttle window.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(val lastClick: Ref.LongRef,
                             val action: () -> Unit,
                             val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // For example, with a stored 1000, a click at 1400 is dropped and a click at 1500
                // runs.
                if (System.currentTimeMillis() - lastClick.element >= 500) {
                    lastClick.element = System.currentTimeMillis()
                    action.invoke()
                }
            }
            else -> {
                if (System.currentTimeMillis() - lastClick.element >= 500) {
                    lastClick.element = System.currentTimeMillis()
                    action.invoke()
                }
            }
        }
    }
}
