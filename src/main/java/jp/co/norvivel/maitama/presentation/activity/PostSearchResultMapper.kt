package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.formatRoomMonth
import com.xwray.groupie.Group
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse
import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse
import jp.co.norvivel.maitama.presentation.groupie.item.PostSearchResultItem
import jp.co.norvivel.maitama.presentation.groupie.item.ThemePostSearchResultItem

/**
 * Turns a page of search results into list rows, as PostListMapper does for the post list: mode 0
 * the room search's posts (PostSearchResultItem), any other mode the theme search's posts
 * (ThemePostSearchResultItem). Tapping a row opens the post, tapping its icon the poster's
 * profile; every 10th post from the 7th one carries the ad banner.
 */
class PostSearchResultMapper(
    private val activity: PostSearchResultActivity,
    private val mode: Int
) : (List<Any>) -> List<Group> {

    override fun invoke(posts: List<Any>): List<Group> {
        val preferences = Preferences.of(activity)
        val showImages = preferences.postImgDisplayOption == 1
        // "20245" becomes "202405"; a missing or unparseable roomInfo yields "".
        val roomInfoString = formatRoomMonth(preferences.roomInfo, "")
        return posts.mapIndexed { index, post ->
            val isAdTarget = index % 10 == 6
            if (mode == 0) {
                post as GetPostSearchListResponse.Item
                PostSearchResultItem(
                    activity,
                    post,
                    showImages,
                    { PostSearchListItemAction(activity, post, 0).invoke() },
                    { PostSearchListItemAction(activity, post, 1).invoke() },
                    activity.positions,
                    activity.ranges,
                    activity.birthWithChildren,
                    index,
                    roomInfoString,
                    isAdTarget,
                    activity.searchWord
                )
            } else {
                post as GetThemePostSearchListResponse.Item
                ThemePostSearchResultItem(
                    activity,
                    post,
                    showImages,
                    { PostSearchResultItemAction(activity, post, 1).invoke() },
                    { PostSearchResultItemAction(activity, post, 0).invoke() },
                    activity.positions,
                    activity.ranges,
                    activity.birthWithChildren,
                    index,
                    roomInfoString,
                    isAdTarget,
                    activity.searchWord
                )
            }
        }
    }
}
