/*
 * Queries the server for editorial Q&A posted since the stored inquiry time. When any is returned,
 * it advances that time to the given moment and raises the room and editor-QA notification flags.
 * An analytics event is then logged whatever the outcome, tagged with the user id and a room
 * label.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

internal suspend fun MainActivity.setRoomUnreadBadgeEditorQa(
    preferences: Preferences,
    dateTimeNow: LocalDateTime,
    formatter: DateTimeFormatter
) {
    val newEditorQA = runCatching {
        // A missing inquiry time yields null without calling the server, which is handled like a
        // failed call, so no preference changes.
        val lastEditorQAInquiryAt = preferences.lastEditorQAInquiryAt ?: return@runCatching null
        api.getNewEditorQA(preferences.roomId, lastEditorQAInquiryAt)
    }.onFailure {
        Timber.e(it)
    }.getOrNull()

    if (!newEditorQA.isNullOrEmpty()) {
        preferences.lastEditorQAInquiryAt = dateTimeNow.format(formatter)
        preferences.roomNewNotification = 1
        preferences.roomNewEditorQANotification = 1
    }

    logEventWithDefaults(
        "Test_COMMON", bundleOf(
            "name" to "新着編集部QA取得(アクセス完了後)",
            "content" to "ホーム：画面更新時",
            "room" to roomLabel(preferences),
            "user_id" to preferences.userId,
        )
    )
}

private fun roomLabel(preferences: Preferences): String {
    val roomInfo = preferences.roomInfo ?: return "empty"
    val parsed = try {
        // Abutting numeric fields take four year digits and then the month, so "20243" becomes
        // "202403"; absent or unparsable info gives "empty".
        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
    } catch (_: ParseException) {
        null
    }
    return parsed?.let { DateFormat.format("yyyyMM", it).toString() } ?: "empty"
}
