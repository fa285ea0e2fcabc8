/*
 * Fetches posts for one pager page, stores them in that page's item, then logs an analytics event.
 * A saved send timestamp reaches the API only while it is at most five minutes old. A theme other
 * than the current one fills the item at pageIndex; otherwise the room list fills item 0. On
 * success the new-post badge is hidden and inquiry times are recorded through updateRoomInfo; on
 * failure control goes to showPostListError.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.groupie.item.formatRoomMonth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

internal suspend fun MainActivity.loadRoomPosts(preferences: Preferences, themeId: Int, pageIndex: Int) {
    // A null preference becomes an empty string, which skips parsing and is sent to the API as it
    // is.
    var postSendAt = preferences.postSendAt ?: ""
    if (postSendAt.length != 0) {
        // Expects 14 pattern digits plus three millisecond digits; other input makes parse throw
        // outside runCatching, so the exception leaves this function.
        val formatter = DateTimeFormatterBuilder()
            .apply {
                appendPattern("yyyyMMddHHmmss")
                appendValue(ChronoField.MILLI_OF_SECOND, 3)
            }
            .toFormatter()
        // Only posts sent within the last five minutes are passed on to the API
        if (LocalDateTime.parse(postSendAt, formatter).until(LocalDateTime.now(), ChronoUnit.MINUTES) > 5L) {
            postSendAt = ""
        }
    }

    if (themeId != currentThemeId) {
        kotlin.runCatching {
            // A (re)load starts at the first page.
            api.getThemePostList(themeId, postSendAt, "")
        }.onSuccess { themePostList ->
            val item = pagerItemAt(pageIndex)
            item.hasError = false
            if (!themePostList.isEmpty()) {
                // The local post, heart and vote lists are dropped only when new posts arrive; an
                // empty response leaves them in place.
                item.localPostList.clear()
                item.localHeartList.clear()
                item.localVotedList.clear()
                val entries = themePostList.map { it }
                with(pagerItemAt(pageIndex)) {
                    // The first entry's id becomes latestPostId and is passed to updateRoom with
                    // the item's room name.
                    latestPostId = entries.first().id.toString()
                    updateRoom(latestPostId, roomName)
                    secondaryList = themePostList
                    hasLoaded = true
                }
                viewPagerGroupAdapter.notifyItemChanged(pageIndex)
                // The badge is reset only after new posts arrive, and 0 is stored as the room's
                // notification count.
                if (binding.firstBadge.visibility == View.VISIBLE) {
                    preferences.roomNewNotification = 0
                    binding.firstBadge.visibility = View.GONE
                }
            } else {
                with(pagerItemAt(pageIndex)) {
                    // An empty theme list still calls updateRoom, with an empty id, unlike the
                    // room branch below, which only sets hasLoaded.
                    updateRoom("", roomName)
                    secondaryList = themePostList
                    hasLoaded = true
                }
                viewPagerGroupAdapter.notifyItemChanged(pageIndex)
            }
            updateRoomInfo(preferences)
        }.onFailure { throwable ->
            showPostListError(pageIndex, throwable)
        }
    } else {
        kotlin.runCatching {
            api.getPostList(preferences.roomId, postSendAt, "")
        }.onSuccess { postList ->
            pagerItemAt(0).hasError = false
            // Opens the tutorial on every successful room load while the finish flag is still 0.
            if (preferences.communityTutorialFinishFlag == 0) {
                startActivity(Intent(this, CommunityTutorialActivity::class.java))
            }

            var pinnedCount = 20
            for (item in postList) {
                if (item.isPin) pinnedCount += 1
            }
            if (postList.size < pinnedCount) {
                // Fewer posts than a full page: nothing further is done here
            }

            if (!postList.isEmpty()) {
                pagerItemAt(0).localPostList.clear()
                pagerItemAt(0).localHeartList.clear()
                pagerItemAt(0).localVotedList.clear()

                val entries = postList.map { it }
                with(pagerItemAt(0)) {
                    latestPostId = entries.first().id.toString()
                    updateRoom(latestPostId, roomName)
                    primaryList = postList
                    hasLoaded = true
                }
                viewPagerGroupAdapter.notifyItemChanged(0)

                if (binding.firstBadge.visibility == View.VISIBLE) {
                    preferences.roomNewNotification = 0
                    binding.firstBadge.visibility = View.GONE
                }
            } else {
                pagerItemAt(0).hasLoaded = true
                viewPagerGroupAdapter.notifyItemChanged(0)
            }
            updateRoomInfo(preferences)
        }.onFailure { throwable ->
            showPostListError(0, throwable)
        }
    }

    // Runs after either branch and after success or failure, so every call logs one event;
    // formatRoomMonth here gets the "empty" fallback argument.
    val roomInfoValue = preferences.roomInfo
    val formattedRoomInfo = formatRoomMonth(roomInfoValue, "empty")
    logEventWithDefaults(
        this,
        "Test_COMMON",
        bundleOf(
            kotlin.Pair("name", "\u6295\u7a3f\u4e00\u89a7\u53d6\u5f97"),
            kotlin.Pair("content", "\u6295\u7a3f\u4e00\u89a7\uff1a" + postListLoadTrigger),
            kotlin.Pair("room", formattedRoomInfo),
            kotlin.Pair("user_id", preferences.userId)
        )
    )
}

/**
 * Casts the adapter group at the given position; a group of another type throws
 * ClassCastException.
 */
private fun MainActivity.pagerItemAt(index: Int): PostListViewPagerItem {
    return viewPagerGroupAdapter.getGroupAtAdapterPosition(index) as PostListViewPagerItem
}

/**
 * Sets hasLoaded alongside hasError before notifying, so the adapter redraws the page with both
 * flags; the throwable is only logged, not rethrown.
 */
private fun MainActivity.showPostListError(index: Int, throwable: Throwable) {
    binding.closeIcon.visibility = View.GONE
    binding.homeToolbar.root.visibility = View.GONE
    binding.recordToolbar.root.visibility = View.GONE
    binding.frameContainer.visibility = View.GONE
    binding.subtitleText.visibility = View.GONE
    binding.roomToolbar.menuIcon.visibility = View.GONE
    binding.roomToolbar.bottomDivider.visibility = View.GONE

    with(pagerItemAt(index)) {
        hasLoaded = true
        hasError = true
    }
    viewPagerGroupAdapter.notifyItemChanged(index)
    Timber.e(throwable)
}

private fun MainActivity.updateRoomInfo(preferences: Preferences) {
    // One now value feeds both timestamps, so the comment and editor QA inquiry times are always
    // identical.
    val now = LocalDateTime.now()
    val formatter = DateTimeFormatter.ofPattern(this.getString(R.string.json_date_format2))
    preferences.lastCommentInquiryAt = now.format(formatter)
    preferences.lastEditorQAInquiryAt = now.format(formatter)

    val roomInfoValue = preferences.roomInfo
    val formattedRoomInfo = formatRoomMonth(roomInfoValue, "")
    MinevelUtil.setRoomParameter(this, formattedRoomInfo, preferences.userId)
    MinevelUtil.sendAppsUserInfoWithRoom(this, formattedRoomInfo)
}

