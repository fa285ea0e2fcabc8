/*
 * Lets each list page toggle pager swiping, open posts and request data.
 */
package jp.co.norvivel.maitama.presentation.tab

interface MamaQaCallback {
    var swipeEnabled: Boolean
    fun openPost(url: String, contId: Int?)
    fun requestPosts(type: Int, contId: Int?, cacheKey: String?, nextPagePosition: Int?)
}
