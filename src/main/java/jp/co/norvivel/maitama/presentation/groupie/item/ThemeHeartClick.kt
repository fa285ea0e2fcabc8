/*
 * Toggles the user's heart on a theme post. The server call goes first. Only if it succeeds does a
 * local room_master record (kind 2, this post id) decide whether the heart is being added or
 * removed. The code then inserts or deletes that record, logs analytics events, updates the item's
 * count and icon, and reports the change to roomManager. If the call fails, it logs the error and
 * shows a network alert without changing anything local.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showAlertDialog
import jp.co.norvivel.maitama.util.DateUtils
import timber.log.Timber

/**
 * テーマハートをクリックした際の処理
 * @param postId 投稿ID
 */
internal suspend fun themeHeartClick(
    viewPagerItem: PostListViewPagerItem,
    postId: Int,
    preferences: Preferences,
    item: ThemePostListItem,
    roomId: String
) {
    // Any exception from the request is caught here and sent to the error branch, so local records
    // and counts change only after the server accepts the toggle.
    val error = runCatching {
        viewPagerItem.api.setUserThemeHeartPost(postId)
    }.exceptionOrNull()

    if (error == null) { // 成功時
        // データベースからroom_masterを取得
        val roomMasterList = viewPagerItem.activity.roomMasterRepository.getExistContents(
            2,
            postId
        )

        // 送信時刻を更新
        val format = "yyyyMMddHHmmssSSS"
        // Stamps the send time as a 17-digit string: 4 year, 2 month, 2 day, 2 hour, 2 minute, 2
        // second and 3 millisecond digits.
        preferences.postSendAt = DateUtils.formatCurrentDate(format)

        // isContainData is true when no local record was found, which means the heart is being
        // added now; false means an existing heart is being removed.
        val isContainData = roomMasterList.isNullOrEmpty()

        // トラッキング
        if (!isContainData) {
            // データベースに既に登録されているなら削除
            viewPagerItem.activity.roomMasterRepository.deleteRoomMaster(
                2,
                postId
            )

            // トラッキング
            viewPagerItem.context.logEvent(
                "Test_COMMON", bundleOf(
                    Pair("name", "テーマ別ハート設定"),
                    Pair("content", "投稿一覧：ハート取り消し時"),
                    Pair("room",  formatRoomMonth(preferences.roomInfo, "empty")),
                    Pair("user_id", preferences.userId),
                    Pair("post_id", postId.toString())
                ),
                true
            )
        } else {
            // データベースにまだ登録されていなければ登録
            viewPagerItem.activity.roomMasterRepository.insertRoomMaster(
                2,
                postId
            )

            // テーマが何番目にあるか取得
            // Roomからデータ取得
            val contents = viewPagerItem.activity.roomThemeTabRepository.getContents()
            // Tab indexes are refreshed only on the add path, just before roomType is compared
            // against them below; theme ids outside 1 to 13 are skipped.
            contents.forEachIndexed { index, it ->
                when (it.theme_id) {
                    1 -> viewPagerItem.primaryRoomType = index
                    2 -> viewPagerItem.typeTwo = index
                    3 -> viewPagerItem.typeThree = index
                    4 -> viewPagerItem.typeFour = index
                    5 -> viewPagerItem.typeFive = index
                    6 -> viewPagerItem.typeSix = index
                    7 -> viewPagerItem.typeSeven = index
                    8 -> viewPagerItem.typeEight = index
                    9 -> viewPagerItem.typeNine = index
                    10 -> viewPagerItem.typeTen = index
                    11 -> viewPagerItem.typeEleven = index
                    12 -> viewPagerItem.typeTwelve = index
                    13 -> viewPagerItem.typeThirteen = index
                }
            }

            // トラッキング
            val roomNameType = when (viewPagerItem.roomType) {
                // The first branch whose index equals roomType wins, in this branch order rather
                // than by theme id, and primaryRoomType has no branch, so its tab falls to else;
                // for example, roomType 3 with both typeFive and typeSix at 3 gives
                // theme_undecided_future.
                viewPagerItem.typeTwo ->
                    viewPagerItem.context.getString(R.string.theme_result_post_number)
                viewPagerItem.typeFive ->
                    viewPagerItem.context.getString(R.string.theme_undecided_future)
                viewPagerItem.typeSeven ->
                    viewPagerItem.context.getString(R.string.theme_how_many_days)
                viewPagerItem.typeEight ->
                    viewPagerItem.context.getString(R.string.theme_my_memento_memory)
                viewPagerItem.typeSix ->
                    viewPagerItem.context.getString(R.string.theme_feel_moved_heart)
                viewPagerItem.typeThree ->
                    viewPagerItem.context.getString(R.string.theme_growth_daily_life_dialogue)
                viewPagerItem.typeFour ->
                    viewPagerItem.context.getString(R.string.theme_my_dream_question)
                viewPagerItem.typeNine ->
                    viewPagerItem.context.getString(R.string.theme_i_worry_about)
                viewPagerItem.typeTen ->
                    viewPagerItem.context.getString(R.string.theme_about_breakfast)
                viewPagerItem.typeEleven ->
                    viewPagerItem.context.getString(R.string.theme_secret_to_good_night)
                viewPagerItem.typeTwelve ->
                    viewPagerItem.context.getString(R.string.theme_relaxing_after_school)
                viewPagerItem.typeThirteen ->
                    viewPagerItem.context.getString(2131755816)
                else ->
                    viewPagerItem.context.getString(R.string.theme_food_you_eat_today)
            }

            // This tap event passes an empty string as the fallback argument to formatRoomMonth,
            // while both Test_COMMON events pass "empty".
            logEventWithDefaults(
                viewPagerItem.context,
                "Tap_COMMON",
                bundleOf(
                    Pair("name",
                        "Tap_ルーム_投稿一覧_ハートを贈る(アイコン)"),
                    Pair("room", formatRoomMonth(preferences.roomInfo, "")),
                    Pair("room_theme", roomNameType)
                )
            )

            // トラッキング
            viewPagerItem.context.logEvent(
                "Test_COMMON", bundleOf(
                    Pair("name", "テーマ別ハート設定"),
                    Pair("content", "投稿一覧：ハート送信時"),
                    Pair("room",  formatRoomMonth(preferences.roomInfo, "empty")),
                    Pair("user_id", preferences.userId),
                    Pair("post_id", postId.toString())
                ),
                true
            )
        }

        // isActive is set back to true on this success path and also on the failure path below.
        viewPagerItem.isActive = true

        if (!isContainData) {
            // Removal path: the count drops by one only if the item was shown as liked, and it
            // never goes below zero; a liked item at 5 becomes 4, and one at 0 stays 0.
            if (item.isLiked) {
                val count = item.heartCount
                if (count > 0) {
                    item.heartCount = count - 1
                } else {
                    item.heartCount = 0
                }
            }
            item.heartCountView?.text = item.heartCount?.toString()

            item.isLiked = false
            item.heartCountView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_image_heart,
                0,
                0,
                0
            )
        } else {
            // Add path: the count rises only if the item was not already shown as liked, so an
            // item already marked liked is not counted twice.
            if (!item.isLiked) {
                item.heartCount++
            }
            item.heartCountView?.text = item.heartCount.toString()
            item.isLiked = true
            item.heartCountView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_image_heart_liked,
                0,
                0,
                0
            )
        }

        // Reports the toggle to roomManager with isContainData (true when the heart was just
        // added), the updated count and the current roomType.
        viewPagerItem.activity.roomManager.notifyUserRoomChanged(roomId, isContainData, postId, item.heartCount.toInt(), viewPagerItem.roomType,  true)

    } else { // エラー時
        // On failure the record, count and icon are left untouched; the error is logged and a
        // network alert dialog is shown.
        Timber.e(error)
        viewPagerItem.isActive = true
        val activity = viewPagerItem.activity
        activity.showAlertDialog(
            title = viewPagerItem.context.getString(R.string.network_alert_dialog_title),
            message = viewPagerItem.context.getString(R.string.network_alert_dialog_content)
        )
        return
    }

}
