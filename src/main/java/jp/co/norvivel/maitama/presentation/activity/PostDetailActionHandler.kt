/*
 * Runs as a no-argument callback: mode 0 hides linearContainer, and any other mode calls
 * onActionCallback.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

class PostDetailActionHandler(
    private val activity: PostDetailActivity,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                activity.binding.linearContainer.visibility = View.GONE
            }

            1 -> {
                activity.onActionCallback()
            }

            else -> {
                activity.onActionCallback()
            }
        }
    }
}
