/*
 * Sends the composed post from PostActivity while a progress indicator is shown, then records the
 * outcome. It reads the activity's fields and the assist checkbox to build either room or theme
 * params. Any failure other than cancellation becomes a value, so success and failure share one
 * path. On success it stamps preferences, notifies RoomManager, logs analytics and shows the
 * "connection" dialog that PostActivity finishes on. Both paths then log a test event and clear
 * isSending.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat

import androidx.core.os.bundleOf

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.DateUtils

import kotlin.jvm.internal.Ref

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

/**
 * Sends the post while a progress indicator is shown. Theme id 0 posts to the room by roomId; any
 * other id posts to that theme. Any Throwable other than cancellation is caught, logged and reported as a connection
 * error. attempts.element is passed on unchanged.
 */
internal suspend fun PostActivity.postWithProgress(pref: Preferences, birth: Birth?, attempts: Ref.IntRef) =
        this@postWithProgress.showProgress {
            // The try yields null on success and the caught Throwable on failure, so the result
            // can be checked once below.
            val error = try {
                if (targetThemeId == 0) {
                    api.setUserPost(post = SetUserPostParams.createUserPostParam(
                            targetPostId = targetId,
                            postType = postType,
                            postLabel = if (binding.checkBoxAssist.isSelected) 1 else 0,
                            description = binding.bodyEdit.text.toString(),
                            roomId = roomId,
                            image = selectedBitmap,
                            mode = birth?.mode ?: 1,
                            weekOrMonth = attempts.element,
                            horizontalTargetId = horizontalTargetId
                    ))
                } else {
                    api.setUserThemePost(post = SetUserPostThemeParams.createUserPostThemeParam(
                            targetPostId = targetId,
                            postType = postType,
                            postLabel = if (binding.checkBoxAssist.isSelected) 1 else 0,
                            description = binding.bodyEdit.text.toString(),
                            themeId = targetThemeId,
                            image = selectedBitmap,
                            mode = birth?.mode ?: 1,
                            weekOrMonth = attempts.element,
                            horizontalTargetId = horizontalTargetId
                    ))
                }
                null
            } catch (e: CancellationException) {
                // The coroutine cancellation exception is a typealias of this class, so
                // cancellation propagates instead of being reported as a connection error.
                throw e
            } catch (e: Throwable) {
                e
            }
            if (error == null) {
                // Two timestamps are written in the same millisecond pattern: one built here from
                // LocalDateTime, one through DateUtils.
                pref.lastPostAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"))
                // Counts successful sends only; failures never reach this line.
                pref.roomPostCount = pref.roomPostCount + 1
                pref.postSendAt = DateUtils.formatCurrentDate("yyyyMMddHHmmssSSS")
                
                // Nonzero targetId means a reply: RoomManager gets false with the parent post id
                // and comment count; a top-level post gets true with zeros.
                if (targetId != PostActivity.INITIAL_STATE) {
                   roomManager.notifyRoomChanged(
                            false,
                            parentPostId,
                            parentCommentCount,
                            targetThemeId
                    )
                } else {
                    // Overwritten so the logged parent_post_label carries the new post's assist
                    // flag.
                    parentPostLabel = if (binding.checkBoxAssist.isSelected) 1 else 0
                    roomManager.notifyRoomChanged(
                            true,
                            PostActivity.INITIAL_STATE,
                            PostActivity.INITIAL_STATE,
                            targetThemeId
                    )
                }

                val roomDate = try {
                    SimpleDateFormat("yyyyM", Locale.US).parse(this@postWithProgress.roomInfo)
                } catch (e: ParseException) {
                    null
                }
                val roomNo = roomDate?.let { DateFormat.format("yyyyMM", it).toString() }.orEmpty()
                // This local value shadows the activity's postType and holds only the logged
                // category.
                val postType = when (parentPostType) {
                    "1", "2" -> "0"
                    "4" -> "1"
                    else -> "2"
                }
                val eventPairs = mutableListOf(
                        "room" to roomNo,
                        "room_theme" to RoomThemeUtil.getRoomDescription(this@postWithProgress.applicationContext, targetThemeId),
                        "hierarchy" to hierarchyType.toString(),
                        "post_type" to postType,
                        "post_label" to if (binding.checkBoxAssist.isSelected) "1" else "0",
                        "parent_post_label" to parentPostLabel.toString(),
                        "parent_post_id" to parentPostId.toString()
                )

                // post_img and survey_id are added only when present, so the event has no empty
                // keys.
                if (selectedBitmap != null)
                    eventPairs.add("post_img" to "1")

                if (questionId.isNotEmpty()) {
                    eventPairs.add("survey_id" to questionId)
                }

                logEventWithDefaults("Tap_ルーム_投稿_投稿する", bundleOf(*eventPairs.toTypedArray()))

                val minevelRoomDate = try {
                    SimpleDateFormat("yyyyM", Locale.US).parse(this@postWithProgress.roomInfo)
                } catch (e: ParseException) {
                    null
                }
                // Reports the send with the final flag false; onPositiveClick reports again with
                // true when the dialog is dismissed.
                MinevelUtil.sendRoomPostSent(this@postWithProgress.applicationContext, minevelRoomDate?.let { DateFormat.format("yyyyMM", it).toString() }.orEmpty(), targetThemeId, hierarchyType.toString(), false)

                MinevelUtil.sendAppsUserInfoForContext(this@postWithProgress)

                val viewCaption = getString(R.string.caption_yes)
                val title = getString(R.string.dialog_connection_error_caption)
                // Tagged "connection" so its positive click reaches PostActivity.onPositiveClick,
                // which finishes the activity.
                val fragment = AlertDialogFragment.newInstance(title, getString(R.string.message_thanks), viewCaption, null, false)
                showFragment(fragment, "connection")

            } else {
                // Errors are logged and the user sees the connection error; the activity stays
                // open so the text can be sent again.
                Timber.e(error)
                showConnectionError()
            }

            val testRoomDate = try {
                SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
            } catch (e: ParseException) {
                null
            }
            // Logged after both success and failure, with "empty" when roomInfo cannot be parsed.
            logEventWithDefaults("Test_COMMON", bundleOf("name" to "投稿設定", "content" to "投稿：投稿時", "room" to (testRoomDate?.let { DateFormat.format("yyyyMM", it).toString() } ?: "empty"), "user_id" to pref.userId))

            // Skipped when cancellation is rethrown, since execution never reaches this line.
            isSending = false
        }
