/*
 * Fetches new reply comments since the stored comment inquiry time, updates notification state and
 * stores unseen replies from unmuted users as new-reply records. syncNewReplies does the fetch and
 * storage before the analytics event is logged with the user id and a room label. roomLabel pads
 * year-month room info to six digits, or gives "empty" when the info is absent or unparsable.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

internal suspend fun MainActivity.setRoomUnreadBadgeNewReplies(
    preferences: Preferences,
    dateTimeNow: LocalDateTime,
    formatter: DateTimeFormatter
) {
    syncNewReplies(
        preferences = preferences,
        dateTimeNow = dateTimeNow,
        formatter = formatter
    )

    logEventWithDefaults(
        "Test_COMMON", bundleOf(
            "name" to "新着返信コメント取得(アクセス完了後)",
            "content" to "ホーム：画面更新時",
            "room" to roomLabel(preferences),
            "user_id" to preferences.userId,
        )
    )
}

private fun roomLabel(preferences: Preferences): String {
    val roomInfo = preferences.roomInfo ?: return "empty"
    val parsed = try {
        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
    } catch (_: ParseException) {
        null
    }
    return parsed?.let { DateFormat.format("yyyyMM", it).toString() } ?: "empty"
}

private suspend fun MainActivity.syncNewReplies(
    preferences: Preferences,
    dateTimeNow: LocalDateTime,
    formatter: DateTimeFormatter
) {
    // Without a stored inquiry time, or on a failed call, the sync returns early, so no flag or
    // record changes.
    val response = runCatching {
        val lastCommentInquiryAt = preferences.lastCommentInquiryAt ?: return@runCatching null
        api.getNewRepliesComment(lastCommentInquiryAt)
    }.onFailure {
        Timber.e(it)
    }.getOrNull() ?: return

    // The inquiry time advances and the room flag is raised only from the replies list; newReplies
    // is handled separately below.
    if (response.replies.isNotEmpty()) {
        preferences.lastCommentInquiryAt = dateTimeNow.format(formatter)
        preferences.roomNewNotification = 1
    }
    if (response.newReplies.isEmpty()) return

    // A reply is inserted only when no unread entry exists for its post id; a null post id leaves
    // the list null, which counts as none stored.
    response.newReplies.forEach { item ->
        val existList = item.postId?.let { postId ->
            roomCommentUnreadRepository.value.roomCommentUnreadDao.getExistContents(postId)
        }
        // Items without a user id are skipped.
        val mute = item.userId?.let { userId ->
            roomMuteUserRepository.value.isMute(userId)
        } ?: return@forEach

        if (existList.isNullOrEmpty()) {
            val postAt = item.postAt.orEmpty()
            val updateAt = preferences.communityReplyPostsUpdateAt.orEmpty()
            // Post times are compared as strings; an absent stored update time becomes empty, so
            // any non-empty post time passes.
            if (postAt > updateAt && !mute) {
                // Missing post, target and theme ids are stored as 0.
                roomNewReplyCommentRepository.roomNewReplyCommentDao.insert(
                    RoomNewReplyComment(
                        item.postId ?: 0,
                        item.targetId ?: 0,
                        item.themeId ?: 0,
                        postAt,
                        item.userId.orEmpty(),
                    )
                )
            }
        }
    }
}
