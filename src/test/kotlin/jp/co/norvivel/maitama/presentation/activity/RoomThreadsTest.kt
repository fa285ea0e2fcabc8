/*
 * Tests the room tab, starting from MainActivity, through its thread detail, post form, profile
 * and mute screens. Each test calls start() first, seeds posts through api() or asOther, and then
 * checks two things: the rows the screens render and the server's community store. The helpers
 * chain together: openThread clicks into a room row and hands back the PostDetailActivity that
 * `next` collects, and otherProfile goes one screen further from there. roomRow and the waits poll
 * with waitFor because pages load asynchronously.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Threads, profiles and mutes of the room, reached from the room tab of the real start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RoomThreadsTest : MainScreenHost() {
    /**
     * targetId 0 makes a thread, and a post id makes a reply to that post; the first seeded post
     * gets id 1, which is why replies pass targetId = 1. roomId defaults to the user's own room.
     */
    private fun roomPost(text: String, targetId: Int = 0, roomId: Int = preferences.roomId) =
        SetUserPostParams.Post(targetId, 0, 0, text, roomId, null, Birth.MODE_PREGNANCY, 8, true, 0)

    /**
     * Returns null when the pager has no item at index yet or the item is not a
     * PostListViewPagerItem, so callers can poll it inside waitFor without crashing.
     */
    private fun MainActivity.page(index: Int) = viewPagerGroupAdapter.takeIf { it.itemCount > index }?.getItem(index) as? PostListViewPagerItem

    /** The row of the room tab's page [index] that shows [text], once the page has loaded it. */
    private fun MainActivity.roomRow(index: Int, text: String): View = waitFor {
        // the user's tab, again if the tabs were built anew meanwhile; a loaded page shows once the pager has bound it
        binding.tabLayout.getTabAt(index)?.takeIf { binding.mainViewpager.currentItem != index }?.select()
        // Rows are read only after hasLoaded, and runCatching turns a failing groupAdapter read
        // into null, so waitFor keeps polling instead of throwing. The block yields the first row
        // whose texts include the text.
        page(index)?.takeIf { it.hasLoaded }?.let { page -> runCatching { page.groupAdapter }.getOrNull() }?.let { list ->
            rows(list as RecyclerView.Adapter<*>, binding.recyclerList).find { text in textsIn(it) }
        }
    }!!

    /**
     * The detail screen's list id is recyclerView, while the profile's (below) is recycler_view.
     */
    private fun PostDetailActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /** The room tab's thread [text], opened from its row. */
    private fun openThread(main: MainActivity, text: String, page: Int = 0): PostDetailActivity {
        // Only page 0 is opened by clicking the list icon; callers of later pages have already
        // opened the room tab and selected that tab themselves.
        if (page == 0) main.binding.listIcon.performClick()
        main.roomRow(page, text).performClick()
        return next(main, PostDetailActivity::class.java)
    }

    /** ひよこママ's profile, opened from the icon of their thread [text] in the room tab. */
    private fun otherProfile(main: MainActivity, text: String): ProfileActivity {
        val detail = openThread(main, text)
        // The user icon of the thread's own row opens the poster's profile.
        row(detail.list(), text).findViewById<View>(R.id.userIconButton).performClick()
        return next(detail, ProfileActivity::class.java)
    }

    private fun ProfileActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun aRoomRowOpensItsThreadWithItsReply() {
        val main = start()
        // The other user's post is seeded first, so it gets id 1, and the reply below targets that
        // id.
        asOther { setUserPost(roomPost("はじめまして")) }
        runBlocking { api().setUserPost(roomPost("ようこそ", targetId = 1)) }
        val texts = textsIn(openThread(main, "はじめまして").list())
        assertTrue(texts.containsAll(listOf("ひよこママ", "はじめまして", "ようこそ")))
    }

    @Test
    fun aReplyTypedUnderTheThreadLandsInIt() {
        val main = start()
        runBlocking { api().setUserPost(roomPost("よろしくね")) }
        val detail = openThread(main, "よろしくね")
        detail.findViewById<EditText>(R.id.postEditText).setText("こちらこそ")
        detail.findViewById<View>(R.id.postButton).performClick()
        confirm()
        // The list refreshes asynchronously, so the reply is polled for; the server then counts
        // exactly one comment on the own thread (the post whose target is null).
        assertTrue(waitFor { textsIn(detail.list()).takeIf { "こちらこそ" in it } } != null)
        assertEquals(1, server.community.postsOf(userId.toInt()).single { it.target == null }.commentCount)
    }

    /** The post screen that the room tab's post icon opens, over the loaded page of the own room. */
    private fun postForm(main: MainActivity): PostActivity {
        main.binding.listIcon.performClick()
        // The post icon is clicked only once page 0 has loaded.
        waitFor { main.page(0)?.takeIf { it.hasLoaded } }
        main.binding.actionIconTwo.performClick()
        return next(main, PostActivity::class.java)
    }

    @Test
    fun theRoomTabsPostIconSendsAThreadAndTheListShowsItOnReturn() {
        val main = start()
        val form = postForm(main)
        // A thread posted from the room tab arrives with postType 1.
        assertEquals(1, form.intent.getIntExtra("postType", 0))
        form.binding.bodyEdit.setText("はじめて投稿します")
        form.binding.secondButton.performClick()
        confirm()
        assertTrue(form.isFinishing)
        // After confirming, the form finishes and no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("はじめて投稿します", server.community.postsOf(userId.toInt()).single().given["description"])
        // Pausing and resuming the main screen makes the room list reload, so the new thread shows
        // on return.
        mainScreen.pause().resume()
        main.roomRow(0, "はじめて投稿します")
    }

    @Test
    fun withNoTextAndNoImageThePostButtonStaysDisabledAndNothingIsSent() {
        val form = postForm(start())
        // The enabled state follows the body text: empty is disabled, "あ" enables it, and clearing
        // it disables it again.
        assertFalse(form.binding.secondButton.isEnabled)
        form.binding.bodyEdit.setText("あ")
        assertTrue(form.binding.secondButton.isEnabled)
        form.binding.bodyEdit.setText("")
        assertFalse(form.binding.secondButton.isEnabled)
        assertTrue(server.community.postsOf(userId.toInt()).isEmpty())
    }

    @Test
    fun aReplyWithAPickedCroppedImageLandsUnderItsThreadWithAnImageUrl() {
        val main = start()
        runBlocking { api().setUserPost(roomPost("写真ください")) }
        val detail = openThread(main, "写真ください")
        detail.findViewById<View>(R.id.post_detail_expansion).performClick()
        val form = next(detail, PostActivity::class.java)
        form.binding.bodyEdit.setText("どうぞ")
        form.binding.actionButton.performClick()
        // The image button starts a document picker for a result, which is answered below with a
        // registered content uri.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val picture = Uri.parse("content://media/picked/1")
        // A real 40×30 PNG is encoded so the picked stream can be decoded into the crop view.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(png.toByteArray()))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertEquals(View.VISIBLE, form.binding.cropImage.visibility)
        form.binding.postButton.performClick()
        form.binding.secondButton.performClick()
        confirm()
        // Thread id 1 is the only seeded post; its single child is the reply, and the reply's
        // image url ends with its own post id.
        val thread = runBlocking { api().getPostDetail(1, "", "") }.single()
        val reply = thread.childPosts.single()
        assertEquals("どうぞ", reply.description)
        assertTrue(reply.imageUrl.orEmpty().endsWith("post_image/${reply.id}.jpg"))
    }

    @Test
    fun anOwnReplyDeletedFromTheDetailsMenuReachesTheServer() {
        val main = start()
        runBlocking { api().setUserPost(roomPost("よろしくね")); api().setUserPost(roomPost("まちがえました", targetId = 1)) }
        val detail = openThread(main, "よろしくね")
        row(detail.list(), "まちがえました").findViewById<View>(R.id.arrowDown).performClick()
        // The arrow menu of an own post lists two items; item 1 is followed by a positive
        // confirmation.
        val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // an own post offers "delete" beside "report"
        assertEquals(2, menu.items.size)
        menu.clickOnItem(1)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until only the thread remains on the server, then checks that the thread is the
        // one that survived.
        assertTrue(waitFor { server.community.postsOf(userId.toInt()).takeIf { it.size == 1 } } != null)
        assertEquals("よろしくね", server.community.postsOf(userId.toInt()).single().given["description"])
    }

    @Test
    fun anOwnThemeThreadDeletedFromItsMenuLeavesTheThemeBoard() {
        val main = start()
        main.binding.listIcon.performClick()
        waitFor { main.page(0)?.takeIf { it.hasLoaded } }
        // The theme id comes from page 1, which exists only once the pager has built its pages,
        // hence the wait for page 0 first.
        runBlocking { api().setUserThemePost(SetUserPostThemeParams.Post(0, 0, 0, "テーマの話", main.page(1)!!.roomType, null, Birth.MODE_PREGNANCY, 8, 0)) }
        main.binding.tabLayout.getTabAt(1)!!.select()
        val detail = openThread(main, "テーマの話", page = 1)
        row(detail.list(), "テーマの話").findViewById<View>(R.id.action_button).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the only theme thread leaves the user with no posts on the server.
        assertTrue(waitFor { server.community.postsOf(userId.toInt()).takeIf { it.isEmpty() } } != null)
    }

    @Test
    fun readingAThreadMarksEachOfItsPostsReadOnceInTheServersTimeForm() {
        val main = start()
        runBlocking { api().setUserPost(roomPost("よろしくね")); api().setUserPost(roomPost("こちらこそ", targetId = 1)) }
        // The thread is opened twice, so a repeated read must not add duplicate marks: ids 1 and 2
        // appear once each.
        openThread(main, "よろしくね")
        main.roomRow(0, "よろしくね").performClick()
        next(main, PostDetailActivity::class.java)
        val marks = runBlocking { database().roomCommentUnreadDao().getContents() }
        assertEquals(listOf(1, 2), marks.map { it.post_id }.sorted())
        // read_date must be digits shaped like "yyyy-MM-dd HH:mm:ss".
        assertTrue(marks.all { Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(it.read_date) })
    }

    @Test
    fun aVoteInAnEditorsSurveyThreadReachesTheServerAndIsKept() {
        val main = start()
        // The survey closes a day from now, so it is still open to votes.
        val thread = server.community.editorSurvey(preferences.roomId, "どちらにしますか", listOf("A案", "B案"), LocalDateTime.now().plusDays(1))
        val detail = openThread(main, "どちらにしますか")
        val surveyRows = rows(row(detail.list(), "どちらにしますか").findViewById(R.id.surveyView))
        val options = surveyRows.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycler_view) }
        // The last option row is clicked, and the answer kept on the server must be the last
        // option key.
        rows(options).last().findViewById<View>(R.id.third_view).performClick()
        val answered = waitFor { runBlocking { api().getSurvey() }?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(thread.options.keys.last()), answered)
        // The answered survey ids are also stored locally through the repository from Koin, and
        // they must match the server's list.
        val stored = waitFor { runBlocking { GlobalContext.get().get<AnsweredSurveyIdsRepository>().loadContents() }.takeIf { it.isNotEmpty() } }
        assertEquals(answered, stored?.map { it.survey_id })
    }

    @Test
    fun aThemeRowOpensItsThreadAndItsHeartIsSent() {
        val main = start()
        // the room's month (yyyyM), as the baby settings store it: the thread's buttons show while the room runs
        preferences.roomInfo = "${preferences.roomId / 100}${preferences.roomId % 100}"
        main.binding.listIcon.performClick()
        waitFor { main.page(0)?.takeIf { it.hasLoaded } }
        val theme = main.page(1)!!.roomType
        runBlocking { api().setUserThemePost(SetUserPostThemeParams.Post(0, 0, 0, "テーマの話", theme, null, Birth.MODE_PREGNANCY, 8, 0)) }
        main.binding.tabLayout.getTabAt(1)!!.select()
        val detail = openThread(main, "テーマの話", page = 1)
        // The theme id travels to the detail screen in KEY_ROOM_THEME_ID.
        assertEquals(theme, detail.intent.getIntExtra("KEY_ROOM_THEME_ID", 0))
        row(detail.list(), "テーマの話").findViewById<View>(R.id.heart_button).performClick()
        val thread = server.community.postsOf(userId.toInt()).single()
        assertTrue(thread.theme)
        // The heart is checked on the server right after the click: the theme thread's hearts hold
        // only the own user id.
        assertEquals(setOf(userId.toInt()), thread.hearts)
    }

    @Test
    fun theThreadsUserIconOpensThatUsersProfileWithTheirPosts() {
        val main = start()
        asOther { setUserPost(roomPost("はじめまして")) }
        val profile = otherProfile(main, "はじめまして")
        // The profile is opened with the poster's id as a string extra.
        assertEquals("99", profile.intent.getStringExtra("userId"))
        val texts = waitFor { textsIn(profile.list()).takeIf { "はじめまして" in it } }
        assertTrue(texts.orEmpty().contains("ひよこママ"))
    }

    @Test
    fun mutingAUserHidesTheirPostsInTheRoomListAndListsThemAsMuted() {
        val main = start()
        asOther { setUserPost(roomPost("はじめまして")) }
        val profile = otherProfile(main, "はじめまして")
        waitFor { textsIn(profile.list()).takeIf { "ひよこママ" in it } }
        // The first profile row's menu item 0 mutes the user; after confirming, the muted-user
        // list opens.
        rows(profile.list()).first().findViewById<View>(R.id.menuBtn).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        confirm()
        val muted = next(profile, MuteUserListActivity::class.java)
        assertTrue(waitFor { textsIn(muted.findViewById(R.id.user_list)).takeIf { "ひよこママ" in it } } != null)
        // The room page's adapter is read directly, and no row may still show the muted user's
        // post.
        assertTrue(texts(main.page(0)!!.groupAdapter as RecyclerView.Adapter<*>, main.binding.recyclerList).none { it == "はじめまして" })
    }

    @Test
    fun aProfilePostOfAChildsRoomOpensItsThreadAndOneOfAnotherRoomOnlyShowsTheOtherRoomAlert() {
        val main = start()
        // the child's room (yyyy/M), as the baby settings store it
        runBlocking { database().birthDao().updateBirth(birthId.toLong(), "${preferences.roomId / 100}/${preferences.roomId % 100}") }
        asOther { setUserPost(roomPost("はじめまして")) }
        asOther(room = "2025/01") { setUserPost(roomPost("一月の部屋から", roomId = 202501)) }
        val profile = otherProfile(main, "はじめまして")
        // The post from another room is clicked; it must only show an alert naming that room and
        // start no activity.
        waitFor { rows(profile.list()).find { "一月の部屋から" in textsIn(it) } }!!.performClick()
        val alert = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        assertTrue(textsIn(alert.window!!.decorView).any { "2025年1月のルーム" in it })
        assertNull(shadowOf(profile).nextStartedActivity)
        row(profile.list(), "はじめまして").performClick()
        // The post from the child's room opens its thread with post id 1.
        assertEquals(1, next(profile, PostDetailActivity::class.java).intent.getIntExtra("KEY_POST_ID", 0))
    }
}
