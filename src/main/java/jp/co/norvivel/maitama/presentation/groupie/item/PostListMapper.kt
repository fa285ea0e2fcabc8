/*
 * Turns API post lists into Groupie rows for a post-list pager page: PostListMapper handles
 * regular posts and PostListThemeMapper handles theme posts. Each call reads preferences through
 * pagerItem.context and builds the shared callbacks once. It then walks the posts in order. With
 * two or more posts it marks ad-target positions, bumps pagerItem.pageIndex at each one and passes
 * that index, the flag and a formatted roomInfo to every row. With fewer posts those arguments are
 * left out. Because pageIndex lives on the shared pagerItem, numbering carries on from one call to
 * the next.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

class PostListMapper(
    private val pagerItem: PostListViewPagerItem
) : Function1<List<GetPostListResponse.Item>, List<PostListItem>> {
    override fun invoke(posts: List<GetPostListResponse.Item>): List<PostListItem> {
        val preferences = Preferences.of(pagerItem.context)

        val originalPostParams = PostListParams(pagerItem, preferences)

        val postSurveyCallback = PostSurveyCallback(pagerItem, 0)
        val r = ArrayList<PostListItem>()

        val postImgDisplayOption = preferences.postImgDisplayOption

        // Starts as an empty list and is replaced by the loaded survey ids before any row is
        // built.
        val adapter = Ref.ObjectRef<MutableList<AnsweredSurveyIds>>()
        adapter.element = ArrayList<AnsweredSurveyIds>()
        // Filled synchronously so that every item below gets the same list
        runBlocking {
            adapter.element = pagerItem.loadAdapterItems()
        }

        // These same cache instances are handed to every row, so all rows of the page share them.
        val itemCache = pagerItem.itemCache
        val cachedVotedList = pagerItem.localVotedList
        val cachedHeartList = pagerItem.localHeartList
        val cachedPostList = pagerItem.localPostList

        // A single post, or none, skips ad targeting and leaves pageIndex untouched; an empty list
        // yields an empty result.
        if (posts.size > 1) {
            var noAdIndex = 0
            for (item in posts) {
                // The first post (unless refreshing) and every 10th post from the 7th one start a new page
                val isAdTarget = if (!pagerItem.isRefreshing) {
                    (noAdIndex == 0) || (noAdIndex % 10 == 6)
                } else {
                    noAdIndex % 10 == 6
                }

                if (isAdTarget) {
                    // For 12 posts when not refreshing, indexes 0 and 6 are targets, so posts 0-5
                    // get pageIndex+1 and posts 6-11 get pageIndex+2.
                    pagerItem.pageIndex++
                }

                val postListParams = PostListClickAction(pagerItem, item, 0)
                val profileClickAction = PostListClickAction(pagerItem, item, 1)

                // roomInfo is parsed as year then month and written with a two-digit month, e.g.
                // "20245" becomes "202405". A null value or a parse failure gives "", and the
                // result is the same for every post in the call.
                val roomInfoString =
                    preferences.roomInfo?.let {
                        val date: Date? = try {
                            SimpleDateFormat("yyyyM", Locale.US).parse(it)
                        } catch (e: ParseException) {
                            null
                        }
                        date?.let { parsed -> DateFormat.format("yyyyMM", parsed).toString() }
                    } ?: ""
                val postListItem = PostListItem(
                    pagerItem.activity,
                    item,
                    postImgDisplayOption == 1,
                    postListParams,
                    profileClickAction,
                    originalPostParams,
                    postSurveyCallback,
                    cachedPostList,
                    cachedHeartList,
                    cachedVotedList,
                    pagerItem.birth,
                    pagerItem.pageIndex,
                    roomInfoString,
                    isAdTarget,
                    adapter.element,
                    pagerItem.isReplyAdEnabled,
                )
                r.add(postListItem)
                // Keyed by post id, so a repeated id replaces the earlier entry.
                itemCache[item.id] = PostSurveyCallback(postListItem, 2)
                // Counts every post, not only the targets, so the modulo test follows the post's
                // position in this batch.
                noAdIndex++
            }
        } else {
            for (item in posts) {
                val postListParams = PostListClickAction(pagerItem, item, 2)
                val profileClickAction = PostListClickAction(pagerItem, item, 3)

                // Only the survey ids are passed by name; page index, roomInfo and ad flag keep
                // the constructor defaults.
                val postListItem = PostListItem(
                    pagerItem.activity,
                    item,
                    postImgDisplayOption == 1,
                    postListParams,
                    profileClickAction,
                    originalPostParams,
                    postSurveyCallback,
                    cachedPostList,
                    cachedHeartList,
                    cachedVotedList,
                    surveyIds = adapter.element,
                )
                r.add(postListItem)
                itemCache[item.id] = PostSurveyCallback(postListItem, 2)
            }
        }
        return r
    }
}

class PostListThemeMapper(
    private val pagerItem: PostListViewPagerItem
) : Function1<List<GetPostListThemeResponse.Item>, List<ThemePostListItem>> {
    /**
     * Works like PostListMapper.invoke but loads no survey ids and fills no itemCache;
     * pagerItem.roomType is passed on both paths.
     */
    override fun invoke(posts: List<GetPostListThemeResponse.Item>): List<ThemePostListItem> {
        val preferences = Preferences.of(pagerItem.context)

        // One heart handler instance is shared by all theme rows built in this call.
        val postSurveyCallback = ThemeHeartClickHandler(pagerItem, preferences)
        val r = ArrayList<ThemePostListItem>()

        val postImgDisplayOption = preferences.postImgDisplayOption

        val cachedHeartList = pagerItem.localHeartList
        val cachedPostList = pagerItem.localPostList
        if (posts.size > 1) {
            var noAdIndex = 0
            for (item in posts) {
                // The first post (unless refreshing) and every 10th post from the 7th one start a new page
                val isAdTarget = if (!pagerItem.isRefreshing) {
                    (noAdIndex == 0) || (noAdIndex % 10 == 6)
                } else {
                    noAdIndex % 10 == 6
                }

                if (isAdTarget) {
                    // Uses the same pagerItem.pageIndex counter as PostListMapper, so both mappers
                    // advance one sequence.
                    pagerItem.pageIndex++
                }

                val postListParams = PostListItemAction(pagerItem, item, 0)
                val profileClickAction = PostListItemAction(pagerItem, item, 1)

                val roomInfoString =
                    preferences.roomInfo?.let {
                        val date: Date? = try {
                            SimpleDateFormat("yyyyM", Locale.US).parse(it)
                        } catch (e: ParseException) {
                            null
                        }
                        // Same conversion as in PostListMapper: "20245" becomes "202405", and null
                        // or unparsable input gives "".
                        date?.let { parsed -> DateFormat.format("yyyyMM", parsed).toString() }
                    } ?: ""
                val themePostListItem = ThemePostListItem(
                    pagerItem.activity,
                    item,
                    postImgDisplayOption == 1,
                    postListParams,
                    profileClickAction,
                    postSurveyCallback,
                    cachedPostList,
                    cachedHeartList,
                    pagerItem.birth,
                    pagerItem.pageIndex,
                    roomInfoString,
                    isAdTarget,
                    pagerItem.roomType
                )
                r.add(themePostListItem)
                noAdIndex++
            }
        } else {
            for (item in posts) {
                val postListParams = PostListItemAction(pagerItem, item, 2)
                val profileClickAction = PostListItemAction(pagerItem, item, 3)

                // Without the ad flag, page index and roomInfo arguments, only tabOrder is set by
                // name here.
                val themePostListItem = ThemePostListItem(
                    pagerItem.activity,
                    item,
                    postImgDisplayOption == 1,
                    postListParams,
                    profileClickAction,
                    postSurveyCallback,
                    cachedPostList,
                    cachedHeartList,
                    tabOrder = pagerItem.roomType
                )
                r.add(themePostListItem)
            }
        }
        return r
    }


}
