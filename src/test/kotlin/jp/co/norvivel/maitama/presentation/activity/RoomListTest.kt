package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDateTime
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The room tab's post lists from the real start, against the backend stand-in: paging, hearts and editors' surveys. */
@RunWith(RobolectricTestRunner::class)
class RoomListTest : MainScreenHost() {
    private fun post(text: String) = runBlocking {
        api().setUserPost(SetUserPostParams.Post(0, 0, 0, text, preferences.roomId, null, Birth.MODE_PREGNANCY, 8, true, 0))
    }

    private fun themePost(themeId: Int, text: String) = runBlocking {
        api().setUserThemePost(SetUserPostThemeParams.Post(0, 0, 0, text, themeId, null, Birth.MODE_PREGNANCY, 8, 0))
    }

    /** Opens the room tab on the tab at [tab] and waits for its first page: the page and its list. */
    private fun MainActivity.openRoom(tab: Int = 0): Pair<PostListViewPagerItem, RecyclerView> {
        binding.listIcon.performClick()
        waitFor { binding.tabLayout.tabCount.takeIf { it > tab } }
        binding.tabLayout.getTabAt(tab)!!.select()
        // the tab's page (a new one if the tabs are built again meanwhile), once its list shows the loaded posts
        return waitFor {
            val page = viewPagerGroupAdapter.getItem(tab) as PostListViewPagerItem
            listOf(page)?.takeIf { shown(it).isNotEmpty() }?.let { page to it }
        }!!
    }

    /** The list on screen that shows [page] */
    private fun MainActivity.listOf(page: PostListViewPagerItem): RecyclerView? {
        val pages = binding.mainViewpager.getChildAt(0) as ViewGroup
        return (0 until pages.childCount).mapNotNull { pages.getChildAt(it).findViewById<RecyclerView>(R.id.pager_list) }
            .find { it.adapter === page.groupAdapter }
    }

    /** The post texts the page's list shows, in order */
    private fun shown(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.postDateText)?.text?.toString() }

    /** Scrolls [list] to its end as a user does, and waits until the page's load has ended. */
    private fun scrollToEnd(page: PostListViewPagerItem, list: RecyclerView) {
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { list.scrollState.takeIf { it == RecyclerView.SCROLL_STATE_IDLE } }
        waitFor { (!page.isRefreshing).takeIf { it } }
    }

    @Test
    fun twentyOneThreadsListTwentyAndScrollingToTheEndAddsTheTwentyFirstOnce() {
        val main = start()
        for (n in 1..21) post("投稿$n")
        val (page, list) = main.openRoom()
        assertEquals((21 downTo 2).map { "投稿$it" }, shown(list))
        scrollToEnd(page, list)
        // at the end again: no further page
        scrollToEnd(page, list)
        assertEquals((21 downTo 1).map { "投稿$it" }, shown(list))
    }

    @Test
    fun aThemesNextPageIsThatThemesOwnAndAReloadStartsAtItsFirst() {
        val main = start()
        themePost(9, "ほかのテーマ")
        for (n in 1..21) themePost(1, "テーマ$n")
        // the third tab is theme 2, whose page asks the board of its roomType, 1
        val (page, list) = main.openRoom(2)
        scrollToEnd(page, list)
        assertEquals((21 downTo 1).map { "テーマ$it" }, shown(list))
        // a reload, as after a post, starts again at the first page
        themePost(1, "新しい投稿")
        main.reloadPostList()
        val reloaded = waitFor { main.listOf(page)?.let { shown(it) }?.takeIf { "新しい投稿" in it } }
        assertEquals(listOf("新しい投稿") + (21 downTo 3).map { "テーマ$it" }, reloaded)
    }

    @Test
    fun aHeartAndAVoteInTheListReachTheServer() {
        val main = start()
        post("はじめまして")
        val survey = server.community.editorSurvey(preferences.roomId, "どちらにしますか", listOf("A案", "B案"), LocalDateTime.now().plusDays(1))
        val (_, list) = main.openRoom()
        row(list, "はじめまして").findViewById<TextView>(R.id.postLikeCountText).performClick()
        // drawn again, the row keeps the heart's count
        assertEquals("1", row(list, "はじめまして").findViewById<TextView>(R.id.postLikeCountText).text.toString())
        val surveyRow = row(list, "どちらにしますか")
        val options = rows(surveyRow.findViewById(R.id.commentList)).firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycler_view) }
        rows(options).last().findViewById<View>(R.id.third_view).performClick()
        val answered = waitFor { runBlocking { api().getSurvey() }?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(survey.options.keys.last()), answered)
        assertTrue(waitFor { surveyRow.findViewById<TextView>(R.id.bodyText).text.takeIf { it.endsWith("（1票）") } } != null)
        // drawn again, the row keeps the vote
        assertTrue(row(list, "どちらにしますか").findViewById<TextView>(R.id.bodyText).text.endsWith("（1票）"))
        val hearts = runBlocking { api().getPostList(preferences.roomId, "", "") }.associate { it.description to it.heartCount }
        assertEquals(1, hearts["はじめまして"])
        val stored = waitFor { runBlocking { GlobalContext.get().get<AnsweredSurveyIdsRepository>().loadContents() }.takeIf { it.isNotEmpty() } }
        assertEquals(answered, stored?.map { it.survey_id })
    }
}
