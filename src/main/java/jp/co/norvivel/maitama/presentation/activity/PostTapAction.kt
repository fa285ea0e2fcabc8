/*
 * Handles a tap on one post in a profile's post history by reading the ProfileActivity's current
 * state when the tap happens. If a refresh is pending, it shows an error alert. Otherwise it opens
 * the post detail when the post has a theme or its room title matches a title built from the
 * activity's section list. In any other case it shows an alert naming the room.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetPostHistoryResponse
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * Implements the function type () -> Unit, so an instance can be passed wherever a no-argument
 * click lambda is expected.
 */
class PostTapAction(
    private val profileActivity: ProfileActivity,
    private val historyItem: GetPostHistoryResponse.Item,
    private val ownPost: Boolean
): () -> Unit {

    override fun invoke() {
        profileActivity.run {
            // While a refresh is requested, navigation is blocked and only the error alert
            // appears.
            if (refreshRequested) {
                showFragment(AlertDialogFragment.newInstance(
                    getString(R.string.profile_alert_error_title),
                    getString(R.string.profile_alert_error_message),
                ), null)
            } else {
                // Rebuilds each child's room title from its room id and checks whether the post's room is one of them
                var roomExist = false
                for (items in sectionList.orEmpty()) {
                    val timeStamp = items.birth.roomId
                    val roomId1: String? = timeStamp?.substring(0, 4)
                    // For example, room id "2023-05" (length 7) gives "2023" and "05", and toInt
                    // turns "05" into 5; "2023-5" takes substring(5, 6), which is "5".
                    val date: String? = if (timeStamp?.length == 7) {
                        timeStamp.substring(5, 7)
                    } else {
                        timeStamp?.substring(5, 6)
                    }
                    val month = getString(R.string.room_title, roomId1, date?.toInt().toString())
                    if (month == historyItem.roomTitle) {
                        roomExist = true
                    }
                }
                // A post with a themeId opens regardless of whether its room matched.
                if (historyItem.themeId != null || roomExist) {
                    // Both branches open the same detail screen; only the logged event name
                    // differs.
                    if (ownPost) {
                        logEventWithDefaults("Tap_ルーム_自己プロフィール_投稿詳細")
                        // When id is null nothing opens. The id is passed as both of the post-id
                        // arguments.
                        historyItem.id?.toInt()?.also { postId ->
                            ProfileActivity.openPostDetail(
                                this,
                                historyItem.roomTitle.orEmpty(),
                                historyItem.roomId?.toInt() ?: 0,
                                postId,
                                historyItem.themeId?.toInt() ?: 0,
                                postId
                            )
                        }
                    } else {
                        logEventWithDefaults("Tap_ルーム_他者プロフィール_投稿詳細")
                        historyItem.id?.toInt()?.also { postId ->
                            ProfileActivity.openPostDetail(
                                this,
                                historyItem.roomTitle.orEmpty(),
                                historyItem.roomId?.toInt() ?: 0,
                                postId,
                                historyItem.themeId?.toInt() ?: 0,
                                postId
                            )
                        }
                    }
                } else {
                    // The alert is shown under the tag "TAG_ANOTHER_ROOM", with the post's room
                    // title formatted into the alert title.
                    showFragment(AlertDialogFragment.newInstance(
                        String.format(getString(R.string.empty_room_detail_alert_title), historyItem.roomTitle),
                    ), "TAG_ANOTHER_ROOM")
                }
            }
        }
    }
}
