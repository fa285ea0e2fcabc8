/*
 * Loads further pages of posts when the list is scrolled to its bottom, and reloads it from the
 * top after a profile edit. A load runs on MainScope and picks one of two paths: getPostList for
 * the primary room type, or getThemePostList for any other roomType. Each path appends the page as
 * a new Section with a trailing SpaceItem, and adds the page to the list accumulated on item. The
 * fields of item form shared state between calls: needsReload and isRefreshing gate each load, and
 * the per-type anchor ids are read before a request and overwritten from its result. Each load
 * ends with an analytics event.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

class PostListViewPagerItemScrollListener(
    private val item: PostListViewPagerItem,
    private val preferences: Preferences,
    private val context: Context
) : RecyclerView.OnScrollListener() {

    /**
     * Runs on scroll state transitions, not on every scroll offset; canScrollVertically(1)
     * returning false means the list sits at its bottom edge.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(1)) {
            // The cast throws if the RecyclerView holds any adapter other than a GroupAdapter.
            val adapter = recyclerView.adapter as GroupAdapter<*>
            val endItem = adapter.getItem(0)
            endItem.getItem(0)

            // isRefreshing blocks a second load while one is running, and needsReload turns false
            // once a page comes back empty.
            if (endItem is RoomHeaderItem && item.needsReload && !item.isRefreshing) {
                // Set before launching so that another state change during the request cannot
                // start an overlapping load.
                item.isRefreshing = true

                // The coroutine runs on the main dispatcher, so the adapter and item changes below
                // happen on the UI thread.
                MainScope().launch {
                    // The last sent post is only used as the paging anchor for 5 minutes after sending
                    val targetPostId =
                        if (!preferences.postSendAt.isNullOrEmpty()) {
                            // Expects 17 digits: 14 for the date and time fields, then exactly 3
                            // for milliseconds.
                            val formatter = DateTimeFormatterBuilder()
                                .appendPattern("yyyyMMddHHmmss")
                                .appendValue(
                                    ChronoField.MILLI_OF_SECOND, 3
                                )
                                .toFormatter()
                            // until() counts whole minutes and truncates: an age of 5 minutes 59
                            // seconds gives 5 and keeps the anchor, while 6 or more sends "".
                            LocalDateTime.parse(preferences.postSendAt , formatter)
                                .until(LocalDateTime.now(), ChronoUnit.MINUTES)
                                .takeIf { it <= 5 }
                                ?.let { preferences.postSendAt } ?: ""
                        } else {
                            ""
                        }

                    val mood = item.roomType
                    val moodRef = item.primaryRoomType
                    val api = item.api

                    // The primary room type pages through getPostList by room id. Every other type
                    // goes through getThemePostList of its own roomType; a numeric type code picks its anchor.
                    if (mood != moodRef) {
                        // The type codes do not follow the type order (typeOne has 9). The
                        // write-back after a successful load must mirror this mapping exactly, or
                        // the next page would use the wrong anchor.
                        val (type, targetId) = when (mood) {
                            item.typeOne -> {
                                9 to item.idForType1
                            }
                            item.typeTwo -> {
                                4 to item.idForType2
                            }
                            item.typeThree -> {
                                6 to item.idForType3
                            }
                            item.typeFour -> {
                                7 to item.idForType4
                            }
                            item.typeFive -> {
                                5 to item.idForType5
                            }
                            item.typeSix -> {
                                1 to item.idForType6
                            }
                            item.typeSeven -> {
                                10 to item.idForType7
                            }
                            item.typeEight -> {
                                2 to item.idForType8
                            }
                            item.typeNine -> {
                                3 to item.idForType9
                            }
                            item.typeTen -> {
                                8 to item.idForType10
                            }
                            item.typeEleven -> {
                                11 to item.idForType11
                            }
                            item.typeTwelve -> {
                                12 to item.idForType12
                            }
                            else -> {
                                // Unmatched room types fall back to code 0 and idForDefaultType,
                                // the same anchor the primary path uses. The branches are checked
                                // in order, so if two type fields hold the same value, the first
                                // one wins.
                                0 to item.idForDefaultType
                            }
                        }

                        // runCatching turns any request exception into a logged failure.
                        // needsReload stays true then, so the next time the list reaches its
                        // bottom the same anchor is tried again.
                        runCatching { api.getThemePostList(mood, targetPostId, targetId) }
                            .onSuccess {
                                // An empty page marks the end of the list; only a non-empty page
                                // is appended.
                                it.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        // tempList snapshots the posts accumulated so far; a null
                                        // secondaryList counts as empty.
                                        val tempList = arrayListOf<GetPostListThemeResponse.Item>()
                                        val newList = arrayListOf<GetPostListThemeResponse.Item>()
                                        item.secondaryList?.let { tempList.addAll(it) }
                                        newList.addAll(it)

                                        // The id of the first post in the returned page, as a
                                        // string, becomes the anchor for the next request of this
                                        // type.
                                        when(type){
                                            1 -> item.idForType6 = newList.first().id.toString()
                                            2 -> item.idForType8 = newList.first().id.toString()
                                            3 -> item.idForType9  = newList.first().id.toString()
                                            4 -> item.idForType2 = newList.first().id.toString()
                                            5 -> item.idForType5 = newList.first().id.toString()
                                            6 -> item.idForType3 = newList.first().id.toString()
                                            7 -> item.idForType4 = newList.first().id.toString()
                                            8 -> item.idForType10 = newList.first().id.toString()
                                            9 -> item.idForType1 = newList.first().id.toString()
                                            10 -> item.idForType7 = newList.first().id.toString()
                                            11 -> item.idForType11 = newList.first().id.toString()
                                            12 -> item.idForType12 = newList.first().id.toString()
                                            else -> item.idForDefaultType = newList.first().id.toString()
                                        }

                                        val groupAdapter = item.groupAdapter
                                        // Removes the current last adapter item, which after an
                                        // earlier load from this listener is the trailing
                                        // SpaceItem. This way the new Section and a fresh spacer
                                        // always end up at the bottom.
                                        groupAdapter.remove(groupAdapter.getItem(groupAdapter.itemCount - 1))
                                        groupAdapter.add(Section(
                                            item.secondaryItemsMapper(
                                                newList
                                            )))

                                        groupAdapter.add(SpaceItem(100, 0))

                                        // The old posts come first and the new page follows them:
                                        // 20 accumulated posts plus 10 new ones give a list of 30.
                                        val stackList = arrayListOf<GetPostListThemeResponse.Item>()
                                        tempList.let { stackList.addAll(it) }
                                        newList.let { stackList.addAll(it) }

                                        item.secondaryList = stackList
                                    }
                                    ?: run {
                                    // With needsReload false, the guard above skips every later
                                    // bottom-of-list event.
                                    item.needsReload = false
                                }
                            }
                            .onFailure { Timber.e(it) }
                    } else {
                        // The primary path anchors on preferences.roomId and idForDefaultType, the
                        // same field the default branch of the type mapping writes.
                        runCatching { api.getPostList(preferences.roomId, targetPostId, item.idForDefaultType) }
                            .onSuccess {
                                it.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        val tempList = arrayListOf<GetPostListResponse.Item>()
                                        val newList = arrayListOf<GetPostListResponse.Item>()
                                        item.primaryList?.let { tempList.addAll(it) }
                                        newList.addAll(it)

                                        // The first post of this page becomes the anchor for the
                                        // next primary request.
                                        item.idForDefaultType = newList.first().id.toString()

                                        val groupAdapter = item.groupAdapter
                                        // Same swap as in the other path: drop the trailing item,
                                        // then append the page and a new spacer.
                                        groupAdapter.remove(groupAdapter.getItem(groupAdapter.itemCount - 1))
                                        groupAdapter.add(Section(item.primaryItemsMapper(newList)))

                                        groupAdapter.add(SpaceItem(100, 0))

                                        // The accumulated posts in order, old followed by new.
                                        val stackList = arrayListOf<GetPostListResponse.Item>()
                                        tempList.let { stackList.addAll(it) }
                                        newList.let { stackList.addAll(it) }

                                        item.primaryList = stackList
                                    }
                                    ?: run {
                                        // An empty primary page also stops further loads.
                                        item.needsReload = false
                                    }
                            }
                            .onFailure { Timber.e(it) }
                    }
                    // Logged after either path, whether the request succeeded, failed or came back
                    // empty.
                    val params = arrayOf(
                        "name" to "投稿一覧取得",
                        "content" to "投稿一覧：追加読み込み時",
                        "room" to (preferences.roomInfo
                            ?.let {
                                // roomInfo is parsed as year plus month with no padding and
                                // re-formatted as yyyyMM, so a one-digit month comes out
                                // zero-padded to two digits. A null or unparseable roomInfo is
                                // logged as "empty".
                                try {
                                    SimpleDateFormat("yyyyM", Locale.US).parse(it)
                                } catch (e: ParseException) {
                                    null
                                }
                            }
                            ?.let {
                                android.text.format.DateFormat.format("yyyyMM", it).toString()
                            } ?: "empty"),
                        "user_id" to preferences.userId
                    )
                    // bundleOf takes the pairs through the spread operator, one Bundle entry per
                    // key.
                    context.logEventWithDefaults("Test_COMMON", bundleOf(*params))

                    // Cleared on every path, failures included, so the next bottom-of-list event
                    // can load again.
                    item.isRefreshing = false

                }

            }

        } else if (!recyclerView.canScrollVertically(-1)) {
            // Reached only when the list is not at its bottom but at its top edge.
            val adapter = recyclerView.adapter as GroupAdapter<*>
            val startItem = adapter.getItem(0)
            startItem.getItem(0)
            if (startItem is RoomHeaderItem){
                // A profileEdit value of 1 triggers a single full reload. Resetting it to 0
                // afterwards keeps later top-of-list events from repeating the reload.
                if (preferences.profileEdit == 1) {
                    // pendingText is set before reloadPostList is called, so the reload can read
                    // it.
                    item.pendingText = "プロフィール更新後"
                    item.activity.reloadPostList()
                    preferences.profileEdit = 0
                }
            }
        }
    }
}
