/*
 * Sends or withdraws a heart on a post in the post list and records the result locally, in
 * analytics and for room listeners. The server call comes first, and any exception stops the work
 * after an error dialog. On success, the stored row for the post decides the direction: none means
 * the heart is added, an existing one means it is removed. That row is then inserted or deleted,
 * the shared heart count and icon on the item are updated, and the new count goes to the page's
 * local list and to the room manager. A helper turns the stored room month into the yyyyMM form
 * used in analytics.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.presentation.util.showAlertDialog
import jp.co.norvivel.maitama.util.DateUtils
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sends a heart for a post, toggles the local heart state and logs the analytics events.
 * On API failure an error dialog is shown.
 */
internal suspend fun PostListViewPagerItem.updatePostHeart(postId: Int, type: PostListItem, trapId: String) {
    // The server is called before anything local changes, so a failure leaves the stored state,
    // the count and the icon as they were.
    try {
        api.setUserHeartPost(postId)
    } catch (t: Throwable) {
        Timber.e(t)
        // Loading is allowed again here on failure, just as it is after the success path.
        canLoadMore = true
        val context = context
        val title = context.getString(2131755584)
        val content = context.getString(2131755583)
        activity.showAlertDialog(null, null, title, content)
        return
    }

    val contents = activity.roomMasterRepository.getExistContents(1, postId)
    val tabs = activity.roomThemeTabRepository.getContents()
    // Each tab's list position is stored in the field for its theme_id, so the later match on
    // roomType (a tab position) can find its theme. For example, theme_id 5 at the third tab sets
    // typeTwo = 2, and ids outside 1 to 13 are ignored.
    tabs.forEachIndexed { i, roomThemeTab ->
        val themeId = roomThemeTab.theme_id
        when (themeId) {
            1 -> primaryRoomType = i
            2 -> typeSix = i
            3 -> typeEight = i
            4 -> typeNine = i
            5 -> typeTwo = i
            6 -> typeFive = i
            7 -> typeThree = i
            8 -> typeFour = i
            9 -> typeTen = i
            10 -> typeOne = i
            11 -> typeSeven = i
            12 -> typeEleven = i
            13 -> typeTwelve = i
        }
    }
    val context = context
    val activity0 = activity
    // No stored entry yet means the heart is being added
    val isAdd = contents.isNullOrEmpty()

    val preferences = Preferences.of(context)
    preferences.postSendAt = DateUtils.formatCurrentDate("yyyyMMddHHmmssSSS")
    if (!isAdd) {
        activity0.roomMasterRepository.deleteRoomMaster(1, postId)

        context.logEvent(
            "Test_COMMON",
            bundleOf(
                "name" to "ハート設定",
                "content" to "投稿一覧：ハート取り消し時",
                "room" to formatRoomMonth(preferences.roomInfo, "empty"),
                "user_id" to preferences.userId,
                "post_id" to postId.toString()
            ),
            true
        )
    } else {
        activity0.roomMasterRepository.insertRoomMaster(1, postId)

        // Branches are checked in order, so if two fields hold the same position the earlier one
        // wins, and no match uses the last resource.
        val tap = when (roomType) {
            typeTwo -> 2131755784
            typeThree -> 2131755791
            typeFour -> 2131755814
            typeFive -> 2131755782
            typeSix -> 2131755793
            typeEight -> 2131755795
            typeNine -> 2131755797
            typeTen -> 2131755799
            typeOne -> 2131755818
            typeSeven -> 2131755812
            typeEleven -> 2131755789
            typeTwelve -> 2131755816
            else -> 2131755786
        }
        context.logEvent(
            "Tap_COMMON",
            bundleOf(
                "name" to "Tap_ルーム_投稿一覧_ハートを贈る(アイコン)",
                "room" to formatRoomMonth(preferences.roomInfo, ""),
                "room_theme" to context.getString(tap)
            )
        )
        context.logEvent(
            "Test_COMMON",
            bundleOf(
                "name" to "ハート設定",
                "content" to "投稿一覧：ハート送信時",
                "room" to formatRoomMonth(preferences.roomInfo, "empty"),
                "user_id" to preferences.userId,
                "post_id" to postId.toString()
            ),
            true
        )
    }
    canLoadMore = true
    if (!isAdd) {
        // The count drops only when the item was marked as hearted, and never below zero, so 0
        // stays 0.
        if (type.hasHearted) {
            type.heartCount = maxOf(type.heartCount - 1, 0)
        }
        type.heartCountView?.text = type.heartCount.toString()
        type.hasHearted = false
        type.heartCountView?.setCompoundDrawablesWithIntrinsicBounds(2131165716, 0, 0, 0)
    } else {
        // The count rises only when the item was not already hearted, so a repeated add keeps 3 at
        // 4 instead of 5.
        if (!type.hasHearted) {
            type.heartCount += 1
        }
        type.heartCountView?.text = type.heartCount.toString()
        type.hasHearted = true
        type.heartCountView?.setCompoundDrawablesWithIntrinsicBounds(2131165717, 0, 0, 0)
    }
    // The rows drawn again from this page's list show this count (PostListItem reads these pairs).
    localHeartList.add(postId to type.heartCount)
    activity.roomManager.notifyUserRoomChanged(trapId, isAdd, postId, type.heartCount, roomType, true)
}

/**
 * Converts the stored room info (yyyyM) to yyyyMM, or returns [fallback] when it is missing or unparsable.
 */
internal fun formatRoomMonth(roomInfo: String?, fallback: String): String {
    // With no stored room info the fallback is returned, and callers pass either "empty" or an
    // empty string.
    if (roomInfo == null) {
        return fallback
    }
    val date: Date? = try {
        // The pattern yyyyM reads four year digits and then the month, so "20245" becomes May 2024
        // and is formatted as "202405", while "202412" becomes "202412".
        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
    } catch (e: ParseException) {
        null
    }
    return date?.let { DateFormat.format("yyyyMM", it).toString() } ?: fallback
}
