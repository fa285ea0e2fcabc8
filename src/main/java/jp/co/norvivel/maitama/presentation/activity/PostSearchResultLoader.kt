/*
 * Fetches one page of post search results and rebuilds the groupie adapter from them. A non-zero
 * pref.roomTheme selects the theme search, and otherwise the room search runs with pref.roomId;
 * both pass the activity's filterCodes, searchWords and cursor. On success the result count is
 * stored and the list is replaced, either with a header, a section of posts and a spacer, or with
 * a header and a no-data item when nothing came back. On failure the error is logged, the content
 * is hidden and the error page is shown with a retry button.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostSearchResultHeaderLineItem
import jp.co.norvivel.maitama.presentation.groupie.item.RoomPostSearchNoDataItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import timber.log.Timber

/**
 * Loads the search results of the room theme, or of the room when no theme is set,
 * and shows them in the list or shows the error page.
 */
suspend fun PostSearchResultActivity.loadPosts(pref: Preferences): Result<List<Any>> =
    if (pref.roomTheme != 0) {
        // runCatching turns any error thrown by the API call into a failed Result, so the caller
        // gets the Result instead of an exception.
        runCatching {
            api.value.getThemePostSearchList(
                pref.roomTheme,
                this.filterCodes,
                this.searchWords,
                this.cursor
            )
        }
            .onSuccess {
                this.resultCount = it.size

                if (it.isNotEmpty()) {
                    // positions and ranges are cleared only when posts arrive, so an empty result
                    // leaves them as they were.
                    this.positions.clear()
                    this.ranges.clear()

                    val posts = ArrayList(it)
                    // The cursor becomes the first post's id as text, so with a first id of 1234
                    // the next request sends "1234".
                    this.cursor = posts.first().id.toString()
                    // Theme results are kept in resultItems, while room results go to searchItems.
                    this.resultItems = posts
                    this.groupAdapter.update(
                        listOf(PostSearchResultHeaderLineItem(), Section(null, retryListener(posts)), SpaceItem(100, 0)),
                        true
                    )
                } else {
                    this.groupAdapter.update(
                        listOf(PostSearchResultHeaderLineItem(), RoomPostSearchNoDataItem()),
                        true
                    )
                }
            }.onFailure {
                Timber.e(it)
                this.binding.coordinatorLayout.visibility = View.GONE
                this.binding.errorPage.root.visibility = View.VISIBLE
                // The retry listener gets code 5 here and code 4 in the room branch, so each
                // branch retries with its own code.
                this.loadingErrorBinding.button.setOnClickListener(PostSearchResultClickListener(this, 5))
            }
    } else {
        runCatching {
            api.value.getPostSearchList(
                pref.roomId,
                this.filterCodes,
                this.searchWords,
                this.cursor
            )
        }
            .onSuccess {
                this.resultCount = it.size
                // Only the room search clears isFirstLoad: 12 posts set it to false, while 20 or
                // more leave it unchanged.
                if (it.size < 20) {
                    this.isFirstLoad = false
                }

                if (it.isNotEmpty()) {
                    this.positions.clear()
                    this.ranges.clear()

                    val posts = ArrayList(it)
                    this.cursor = posts.first().id.toString()
                    this.searchItems = posts
                    this.groupAdapter.update(
                        listOf(PostSearchResultHeaderLineItem(), Section(null, clickListener(posts)), SpaceItem(100, 0)),
                        true
                    )
                } else {
                    this.groupAdapter.update(
                        listOf(PostSearchResultHeaderLineItem(), RoomPostSearchNoDataItem()),
                        true
                    )
                }
            }.onFailure {
                Timber.e(it)
                this.binding.coordinatorLayout.visibility = View.GONE
                this.binding.errorPage.root.visibility = View.VISIBLE
                this.loadingErrorBinding.button.setOnClickListener(PostSearchResultClickListener(this, 4))
            }
    }
