/*
 * Sets a SingleClickListener on a view, so taps within 500 ms of the last accepted tap are
 * ignored.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

object SingleClickBinder : (View, () -> Unit) -> Unit {
    override operator fun invoke(target: View, listener: () -> Unit) {
        target.setOnClickListener(SingleClickListener(500, listener))
    }
}
