/*
 * Fetches the next page of post search results and appends it to the activity's list. A non-zero
 * themeId selects the theme endpoint, otherwise the room endpoint with the stored room id; both
 * send the activity's filterCodes, searchWords and cursor. A page advances cursor, grows the
 * adapter and the matching item list, an empty page stops paging by clearing isFirstLoad, and a
 * failure shows an error page whose button carries a mode.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse
import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import timber.log.Timber

internal class PostSearchResultPageLoader(
    private val activity: PostSearchResultActivity,
    private val preferences: Preferences
) {
    suspend fun load() {
        activity.apply {
            // A themeId of 0 means no theme, so the room-based search runs instead.
            if (themeId != 0) {
                runCatching {
                    api
                        .value
                        .getThemePostSearchList(
                            themeId,
                            filterCodes,
                            searchWords,
                            cursor
                        )
                }.onSuccess { response ->
                    if (response.isEmpty()) {
                        // The scroll listener loads only while isFirstLoad is true, so an empty
                        // page ends paging.
                        isFirstLoad = false
                        return@onSuccess
                    }
                    // Starts from the theme items loaded so far, or from an empty list before the
                    // first page.
                    val newList = resultItems
                        ?.toMutableList()
                        ?: mutableListOf<GetThemePostSearchListResponse.Item>()
                    // The next request continues from the id of this page's first item, sent as a
                    // string.
                    cursor = response.first().id.toString()
                    groupAdapter
                        .apply {
                            // replace the last item with the next page and a trailing space
                            remove(getItem(itemCount - 1))
                            // Worked case: [page 1, space] becomes [page 1, page 2 section,
                            // space]; the removal needs the adapter to hold at least one item.
                            add(
                                Section(
                                    null,
                                    retryListener(response)
                                )
                            )
                            add(SpaceItem(100, 0))
                        }
                    activity.resultItems = newList + response
                }.onFailure {
                    showError(it, 3)
                }
                // Reset after a page, an empty page or a failure alike, so the scroll listener may
                // request again.
                isLoading = false
            } else {
                runCatching {
                    api
                        .value
                        .getPostSearchList(
                            preferences.roomId,
                            filterCodes,
                            searchWords,
                            cursor
                        )
                }.onSuccess { response ->
                    if (response.isEmpty()) {
                        isFirstLoad = false
                        return@onSuccess
                    }
                    val newList = searchItems
                        ?.toMutableList()
                        ?: mutableListOf<GetPostSearchListResponse.Item>()
                    cursor = response.first().id.toString()
                    groupAdapter
                        .apply {
                            // replace the last item with the next page and a trailing space
                            remove(getItem(itemCount - 1))
                            add(
                                Section(
                                    null,
                                    clickListener(response)
                                )
                            )
                            add(SpaceItem(100, 0))
                        }
                    // Kept in step with the adapter so searchItems holds every room result loaded
                    // so far.
                    activity.searchItems = newList + response
                }.onFailure {
                    // Mode 2 marks the room search here, 3 the theme search above.
                    showError(it, 2)
                }
                isLoading = false
            }
        }
    }

    private fun showError(
        throwable: Throwable,
        mode: Int
    ) {
        // Logs the cause, then hides the list and shows the error page in its place.
        Timber.e(throwable)
        activity.apply {
            binding.coordinatorLayout.visibility = View.GONE
            binding
                .errorPage
                .root
                .visibility = View.VISIBLE
            // The click listener gets the activity and the mode of the search that failed.
            loadingErrorBinding
                .button
                .setOnClickListener(PostSearchResultClickListener(this, mode))
        }
    }
}
