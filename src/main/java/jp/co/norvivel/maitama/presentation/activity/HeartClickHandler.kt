/*
 * Handles a heart tap on a post: inside the activity's coroutine scope it calls the API and, only
 * if that call succeeds, stores a timestamp in preferences, inserts or updates the local
 * RoomMaster row for the post and redraws the item. If the call fails, it logs the error and shows
 * an alert dialog instead.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.RoomMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostDetailItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showAlertDialog
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * ハートクリック時のハンドラ
 *
 */
class HeartClickHandler(private val activity: PostDetailActivity) :
    ((Int, PostDetailItem) -> Unit) {
    override operator fun invoke(postId: Int, item: PostDetailItem) {
        activity.launch {
            // runCatching turns any exception from the API call into a failed Result, so exactly
            // one of the two handlers below runs.
            val result = runCatching {
                activity.api.setUserHeartPost(postId)
            }

            result.onSuccess {
                // The lookup runs before the insert or update, so the later isNullOrEmpty check
                // tells whether a row existed before this tap.
                val roomMasterList: List<RoomMaster>? = activity.roomMasterRepository.findByPostId(postId)
                // The pattern yields a 17-digit string that runs from the year down to
                // milliseconds.
                Preferences.of(activity.applicationContext)
                    .lastHeartUpdateAt = LocalDateTime.now().format(
                    DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
                )
                activity.roomMasterRepository.also { repository ->
                    if (roomMasterList.isNullOrEmpty()) {
                        // With no row yet, a new one is inserted with heart set to 1. Only this
                        // branch sends the analytics event.
                        repository.insert(RoomMaster(0, 1, postId, null))
                        logEventWithDefaults(
                            activity,
                            "Tap_COMMON",
                            bundleOf("name" to "Tap_ルーム_ハートを贈る")
                        )
                    } else {
                        // When rows exist, only the first matching row is marked and updated.
                        roomMasterList!![0].heart = 1
                        repository.update(roomMasterList!![0])
                    }
                }

                //Heart更新後再表示
                item.heartUpdate(activity.applicationContext, !roomMasterList.isNullOrEmpty())
            }

            result.onFailure { e ->
                Timber.d(e)
                val title = activity.getString(R.string.post_dialog_title)
                val msg = activity.getString(R.string.post_dialog_msg)
                activity.showAlertDialog(null, null, title, msg)
            }
        }
    }
}
