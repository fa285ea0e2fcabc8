/*
 * Drives endless scrolling for the post search results: when a scroll state change finds the list
 * at its bottom, it starts loading the next page and logs an analytics event. Paging runs only
 * while the activity's isFirstLoad is true, and isLoading lets only one load run at a time.
 * PostSearchResultPageLoader clears isLoading when it finishes and clears isFirstLoad on an empty
 * page.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.text.format.DateFormat

class PostSearchResultScrollListener(
    private val activity: PostSearchResultActivity,
    private val preferences: Preferences
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        activity.apply {
            // load the next page once the list can no longer scroll down
            if (!recyclerView.canScrollVertically(1)) {
                if (isFirstLoad) {
                    if (!isLoading) {
                        // Set before launching so further state changes at the bottom do not start
                        // a second load.
                        isLoading = true

                        // Assigned before logging because the event below reads resultTitle as its
                        // content.
                        resultTitle = "追加読み込み時"
                        // Launch returns at once, so the event is logged before the page arrives.
                        MainScope().launch {
                            PostSearchResultPageLoader(this@apply, preferences).load()
                        }

                        // Logged once for each load started, not for each scroll event.
                        activity.logEventWithDefaults(
                            "Test_COMMON",
                            bundleOf(
                                "name" to "投稿検索結果一覧取得",
                                "content" to resultTitle,
                                "room" to (preferences.roomInfo
                                    ?.let { roomInfo ->
                                        try {
                                            // Worked case: roomInfo "20245" parses as May 2024 and
                                            // is logged as "202405"; a null roomInfo logs an empty
                                            // string.
                                            SimpleDateFormat(
                                                "yyyyM",
                                                Locale.US
                                            ).parse(roomInfo)
                                        } catch (_: ParseException) {
                                            // A malformed roomInfo becomes null here and so an
                                            // empty room value.
                                            null
                                        }
                                    }?.let { date: Date ->
                                        DateFormat.format(
                                            "yyyyMM",
                                            date
                                        ).toString()
                                    } ?: ""),
                                "room_theme" to RoomThemeUtil.getRoomDescription(
                                    applicationContext,
                                    preferences.roomTheme
                                ),
                                "user_id" to preferences.userId
                            )
                        )
                    }
                }
            }
        }
    }
}
