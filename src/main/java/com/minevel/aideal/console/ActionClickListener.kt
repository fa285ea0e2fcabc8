/*
 * Dispatches console taps by action id: 0 opens SessionFragment on the back stack, and other ids
 * clear the fragment's stored preferences and redraw its ids.
 */
package com.minevel.aideal.console

import android.view.View
import jp.co.norvivel.maitama.R

internal class ActionClickListener constructor(private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            ConsoleActivity.SESSION_ACTION -> {
                (target as ConsoleActivity).fragmentManager.beginTransaction()
                        .replace(R.id.container, SessionFragment())
                        .addToBackStack(null)
                        .commit()
            }
            else -> {
                // The cast throws ClassCastException unless the target is a SessionFragment, just
                // as id 0 needs a ConsoleActivity.
                val editor = (target as SessionFragment).cacheStorage.prefs.edit()
                editor.clear()
                editor.apply()
                target.refreshIds()
            }
        }
    }
}
