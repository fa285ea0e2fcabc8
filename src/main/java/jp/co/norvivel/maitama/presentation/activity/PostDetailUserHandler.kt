/*
 * Handles a user id as a one-argument callback. Modes 0 and 1 open ProfileActivity with the id
 * under the "userId" extra, and mode 0 logs a tap event first. Any other mode passes the id to
 * onStringCallback.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class PostDetailUserHandler (
    private val activity: PostDetailActivity,
    private val mode: Int
) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        when (mode) {
            0 -> {
                activity.logEventWithDefaults(
                    "Tap_ルーム_投稿詳細_ユーザアイコン"
                )
                val intent = ProfileActivity.createIntent(activity)
                intent.putExtra("userId", userId)
                activity.startActivity(intent)
            }

            1 -> {
                val intent = ProfileActivity.createIntent(activity)
                intent.putExtra("userId", userId)
                activity.startActivity(intent)
            }

            else -> {
                activity.onStringCallback(userId)
            }
        }
    }
}
