/*
 * Implements a four-argument function used as the post detail screen's callback, reading each
 * parameter differently by type code. The two heart types allow one request at a time through an
 * activity flag and run their handler with runBlocking, which holds the calling thread until it
 * finishes. The link type builds a bottom menu with one entry, or with a second entry when the
 * post belongs to the current user. The remaining code logs an analytics event and opens another
 * post detail screen. Every branch returns Unit.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.text.format.DateFormat
import android.view.Gravity
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostDetailItem
import jp.co.norvivel.maitama.presentation.groupie.item.ThemePostDetailItem
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.runBlocking

/**
 * 投稿詳細画面のコールバック
 */
class PostDetailCallbacks(
    val activity: PostDetailActivity,
    val type: Int
): Function4<Any?, Any?, Any?, Any?, Any?> {

    companion object {
        const val TYPE_HEART_THEME_BUTTON = 0
        const val TYPE_HEART_BUTTON = 1
        const val TYPE_FROM_LINKS = 2
        const val TYPE_TO_LINKS = 3
    }

    /**
     * The meaning of each parameter depends on type, and passing the wrong kinds of values throws
     * ClassCastException at the casts.
     */
    override fun invoke(param1: Any?, param2: Any?, param3: Any?, param4: Any?): Any? {
        when(type){
            TYPE_HEART_THEME_BUTTON -> {
                val userId = param1 as String
                val position = param2 as Int
                val data = param3 as Boolean
                val callbackSourceType = param4 as ThemePostDetailItem

                // The flag is switched off before the handler runs, so taps arriving while it is
                // off are ignored; this method never switches it back on.
                if (activity.isThemeHeartEnabled) {
                    activity.isThemeHeartEnabled = false
                    // runBlocking blocks the thread that invoked the callback until the handler's
                    // block completes.
                    runBlocking(block = PostDetailActivityOnThemeHeartClick(activity, position, data, callbackSourceType, userId))
                }

                return Unit
            }
            TYPE_HEART_BUTTON -> {
                val userId = param1 as String
                val position = param2 as Int
                val data = param3 as Boolean
                val callbackSourceType = param4 as PostDetailItem

                // Same single-request guard as the theme heart, using its own flag.
                if (activity.isHeartEnabled) {
                    activity.isHeartEnabled = false
                    runBlocking(block = PostDetailActivityOnHeartClick(activity, position, data, callbackSourceType, userId))
                }

                return Unit
            }
            TYPE_FROM_LINKS -> {
                val position = param1 as Int
                val userId = param2 as String
                val hierarchy = param3 as String
                val callbackSourceType = param4 as Boolean

                // True only when the poster's id equals the stored user id and the fourth
                // parameter is false.
                val isFromUs = (userId == Preferences.of(activity).userId && !callbackSourceType)

                // Both lists share the same first entry, so the tapped index 0 means the same
                // action either way, and index 1 exists only for the user's own posts.
                val arrayList: Array<String> = when {
                    isFromUs -> arrayOf(
                        "\u3053\u306e\u6295\u7a3f\u3092\u5831\u544a\u3059\u308b",
                        "\u3053\u306e\u6295\u7a3f\u3092\u524a\u9664\u3059\u308b"
                    )
                    else -> arrayOf("\u3053\u306e\u6295\u7a3f\u3092\u5831\u544a\u3059\u308b")
                }

                val dialog = AlertDialog.Builder(activity)
                    .setItems(arrayList, PostDetailDialogClickListener(activity, position, hierarchy))
                    .setNegativeButton(activity.getString(R.string.common_cancel), null)
                    .setCancelable(false)
                    .create()

                // Places the menu at the bottom of the screen; this is set after create so that
                // the window exists.
                dialog.window?.attributes?.gravity = Gravity.BOTTOM

                dialog.show()

                return Unit
            }
            else -> {
                // Here param1 is the post id, param2 an Int passed to the intent, param3 the
                // promotion type and param4 the target theme text.
                val postId = param1 as Int
                val toTheme = param4 as String
                val roomThemeDescription =
                    RoomThemeUtil.getRoomDescription(activity.applicationContext, activity.roomThemeId)
                // Only theme 0 produces a room value. There, birthMonth is parsed as year plus
                // month and rewritten with a two-digit month, so a single-digit month gains a
                // leading zero. An unparseable value, or any other theme, gives an empty string.
                val currentRoom = if(activity.roomThemeId == 0) {
                    val date: Date? = try {
                        SimpleDateFormat("yyyyM", Locale.US).parse(activity.birthMonth)
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null) DateFormat.format("yyyyMM", date).toString() else ""
                } else {
                    ""
                }
                val logParams = bundleOf(
                        "name" to "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u8a73\u7d30_\u6295\u7a3f\u95b2\u89a7\u4fc3\u9032",
                        "promotion_type" to (param3 as Int).toString(),
                        "from_room_theme" to roomThemeDescription,
                        "from_room" to currentRoom,
                        "to_room_theme" to toTheme,
                        "post_id" to postId.toString()
                )
                activity.logEventWithDefaults(
                        "Tap_COMMON",
                        logParams
                )
                // Opens a new post detail screen for postId with the current room id, title and
                // birth month, leaving this screen on the back stack.
                activity.startActivity(
                    PostDetailActivity.createIntent(
                        activity, activity.roomId, activity.roomTitle, activity.birthMonth,
                        postId, 0, param2 as Int, "", true
                    )
                )

                return Unit
            }
        }
    }
}
