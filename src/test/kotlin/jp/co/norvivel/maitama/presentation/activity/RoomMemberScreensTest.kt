/*
 * Each test starts the app, then reaches one of a room member's screens from the room tab or from
 * the menu. On each screen it fills fields, taps buttons and follows the screens that open in
 * turn. At the end it checks what arrived on the server, in preferences or in the Room tables. The
 * helpers chain screens through next(), which takes the activity that the previous screen started.
 * The openThread() helper waits for the room tab's first page to load before it taps a thread.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Calendar
import javax.imageio.ImageIO
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A room member's own screens, from the real start against the backend stand-in: reports, profile, room settings, tutorial, search. */
@RunWith(RobolectricTestRunner::class)
class RoomMemberScreensTest : MainScreenHost() {
    /**
     * Builds a pregnancy-mode, week-8 post for the current room without sending it. Callers send
     * it with api(), as the user, or inside asOther, as another user. The image test also copies
     * it to add an image.
     */
    private fun roomPost(text: String) = SetUserPostParams.Post(0, 0, 0, text, preferences.roomId, null, Birth.MODE_PREGNANCY, 8, true, 0)

    /** The room tab's thread [text], opened from its row. */
    private fun MainActivity.openThread(text: String): PostDetailActivity {
        binding.listIcon.performClick()
        // The room tab's first page must exist and have loaded before its rows can be searched for
        // the thread's text.
        val page = waitFor { (viewPagerGroupAdapter.takeIf { it.itemCount > 0 }?.getItem(0) as? PostListViewPagerItem)?.takeIf { it.hasLoaded } }!!
        rows(page.groupAdapter as RecyclerView.Adapter<*>, binding.recyclerList).first { text in textsIn(it) }.performClick()
        return next(this, PostDetailActivity::class.java)
    }

    /** The menu's icon [id], tapped on the menu that the main screen's header opens. */
    private fun MainActivity.menuIcon(id: Int): MenuActivity {
        binding.homeToolbar.fourthIcon.performClick()
        // The icon is tapped on the menu's first row, the icon row, and the menu is returned so
        // that the caller can take the screen the tap started.
        return next(this, MenuActivity::class.java).also { rows(it.findViewById(R.id.recycler_view))[0].findViewById<View>(id).performClick() }
    }

    @Test
    fun aThreadReportedFromItsArrowReachesTheServer() {
        val main = start()
        runBlocking { api().setUserPost(roomPost("はじめまして")) }
        val detail = main.openThread("はじめまして")
        row(detail.findViewById(R.id.recyclerView), "はじめまして").findViewById<View>(R.id.arrowDown).performClick()
        // The arrow opens a list dialog, and its first item leads to the post report screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val report = next(detail, ViolationPostReportActivity::class.java)
        report.binding.reasonGroup.check(R.id.reasonRadioButton4)
        report.binding.commentEditText.setText("宣伝です")
        report.binding.submitButton.performClick()
        val sent = waitFor { server.community.badReports.firstOrNull() }!!
        // The fourth reason button is sent as reason 3. The thread, the first post sent in this
        // test, is target_post_id 1.
        assertEquals(listOf(1, 3, "宣伝です"), listOf(sent["target_post_id"], sent["reason"], sent["detail"]))
    }

    @Test
    fun aUserReportedFromTheirProfileMenuReachesTheServer() {
        val main = start()
        // The thread is posted as another user, so its author's profile menu offers to report a
        // user.
        asOther { setUserPost(roomPost("はじめまして")) }
        val detail = main.openThread("はじめまして")
        row(detail.findViewById(R.id.recyclerView), "はじめまして").findViewById<View>(R.id.userIconButton).performClick()
        val profile = next(detail, ProfileActivity::class.java)
        waitFor { rows(profile.findViewById(R.id.recycler_view)).firstOrNull() }!!.findViewById<View>(R.id.menuBtn).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val report = next(profile, ViolationUserReportActivity::class.java)
        report.binding.commentEditText.setText("なりすまし")
        report.binding.submitButton.performClick()
        val sent = waitFor { server.community.badReports.firstOrNull() }!!
        // target_user_id is compared as the string "99". Reason 1 is sent even though no reason
        // button was picked.
        assertEquals(listOf("99", 1, "なりすまし"), listOf(sent["target_user_id"], sent["reason"], sent["detail"]))
    }

    @Test
    fun aNewNicknameAndACroppedIconReachTheServerAndThePreferences() {
        val main = start()
        // Setting the stored user id makes the menu's profile icon open this user's own profile,
        // which has the edit button.
        preferences.userId = userId
        val profile = next(main.menuIcon(R.id.menu_item6), ProfileActivity::class.java)
        waitFor { rows(profile.findViewById(R.id.recycler_view)).firstOrNull() }!!.findViewById<View>(R.id.profileEditBtn).performClick()
        val edit = next(profile, ProfileEditActivity::class.java)
        edit.binding.bioEdit.setText("ひよこ")
        edit.binding.iconChangeText.performClick()
        // The picked image's URI is made readable through the shadow content resolver. It reads an
        // 80 by 60 PNG written by ImageIO.
        val picked = Uri.parse("content://media/external/images/1")
        val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(image.toByteArray()))
        // The picker is not really opened. Its result, with the registered URI, is handed back to
        // the intent the icon tap started.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        edit.binding.cancelButton.performClick()
        edit.binding.saveButton.performClick()
        // The preference profileEdit changes to 1 once saving has completed, and only then are the
        // server and preferences checked.
        waitFor { preferences.profileEdit.takeIf { it == 1 } }
        val terminal = server.userOf(userId)!!
        assertEquals("ひよこ", terminal.profile!!["name"])
        assertTrue(terminal.icon!!.isNotEmpty())
        assertEquals("ひよこ", preferences.userNickname)
        // The stored icon URL must be the one the server gives for the uploaded icon.
        assertEquals(server.iconUrl(terminal), preferences.userIconUrl)
    }

    @Test
    fun aThemeMovedToTheTopKeepsItsPlaceAndANewMonthChangesTheRoom() {
        val main = start()
        val settings = next(main.menuIcon(R.id.menu_item2), CommunitySettingsActivity::class.java)
        val themes = settings.binding.memberList
        // The view holders for positions 1 and 0 are needed for the drag. Both are laid out only
        // when neither is null, and they are destructured as second and first.
        val (second, first) = waitFor { (1 downTo 0).map { themes.findViewHolderForAdapterPosition(it) }.takeIf { null !in it } }!!
        // a drag of the second theme over the first, as the list's ItemTouchHelper hands it on
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        (drag.get(themes.getItemDecorationAt(0)) as ItemTouchHelper.Callback).onMoved(themes, second!!, 1, first!!, 0, 0, 0)
        // next month, picked for the child's row
        waitFor { rows(settings.binding.settingsList).firstOrNull() }!!.findViewById<View>(R.id.input_field).performClick()
        // Next month. Calendar.MONTH counts from 0, so 1 is added to get the month number sent to
        // the picker.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        for ((picker, value) in listOf(settings.binding.limitPicker to month.get(Calendar.YEAR), settings.binding.memberPicker to month.get(Calendar.MONTH) + 1)) {
            // The listener is called directly, because the test calls it instead of setting a
            // value on the picker.
            shadowOf(picker).onValueChangeListener.onValueChange(picker, picker.value, value)
        }
        settings.binding.actionButton.performClick()
        settings.binding.saveButton.performClick()
        waitFor { settings.isFinishing.takeIf { it } }
        // The room id is year * 100 + month, so year Y in month 7 gives Y07 as a number.
        assertEquals(month.get(Calendar.YEAR) * 100 + month.get(Calendar.MONTH) + 1, preferences.roomId)
        val order = runBlocking { database().roomThemeTabDao().getContents() }.map { it.theme_id }
        // After the drag, theme 10 comes before theme 1 in the stored tab order.
        assertEquals(listOf(10, 1), order.take(2))
    }

    @Test
    fun postImagesChosenInTheRoomSettingsShowOnReturnUnderTheRoomsTitle() {
        val main = start()
        // The room info is the year followed by the month with no zero padding, so month 5 adds a
        // single digit.
        preferences.roomInfo = "%d%d".format(preferences.roomId / 100, preferences.roomId % 100)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The post carries an 8 by 8 PNG as Base64, and its image view is hidden until the room
        // settings choose to show post images.
        runBlocking { api().setUserPost(roomPost("写真です").copy(image = Base64.getEncoder().encodeToString(png.toByteArray()))) }
        main.binding.listIcon.performClick()
        // Re-finds the photo post's image view on the current page each time, because the page's
        // rows may be drawn again.
        fun image() = waitFor { main.currentPostListPage?.takeIf { it.hasLoaded } }!!
            .let { rows(it.groupAdapter as RecyclerView.Adapter<*>, main.binding.recyclerList) }.firstOrNull { "写真です" in textsIn(it) }?.findViewById<View>(R.id.postMenuImage)
        assertEquals(View.GONE, image()?.visibility)

        val settings = next(main.menuIcon(R.id.menu_item2), CommunitySettingsActivity::class.java)
        settings.binding.secondFrame.performClick()
        settings.binding.saveButton.performClick()
        waitFor { settings.isFinishing.takeIf { it } }
        // The settings are applied when the main screen resumes, after which the image must show.
        mainScreen.pause().resume()
        assertEquals(View.VISIBLE, waitFor { image()?.visibility?.takeIf { it == View.VISIBLE } })
        // The toolbar title is built from the room id's year and unpadded month.
        val title = "%d年%d月のルーム".format(preferences.roomId / 100, preferences.roomId % 100)
        assertEquals(title, main.binding.roomToolbar.toolbarTitle.text.toString())
    }

    @Test
    fun theTutorialOpensWithTheRoomAndItsLaterLinkSetsItsFlag() {
        val main = start()
        // The tutorial flag is reset, so opening the room tab starts the tutorial.
        preferences.communityTutorialFinishFlag = 0
        main.binding.listIcon.performClick()
        // Waits until an activity start has been recorded before taking it.
        waitFor { shadowOf(main).peekNextStartedActivity() }
        val tutorial = next(main, CommunityTutorialActivity::class.java)
        tutorial.binding.viewPager.currentItem = 1
        // On the second page, tapping the title text closes the tutorial and sets the flag to 1.
        tutorial.binding.titleText.performClick()
        waitFor { tutorial.isFinishing.takeIf { it } }
        assertEquals(1, preferences.communityTutorialFinishFlag)
    }

    @Test
    fun aWordFindsItsThreadAndEntersTheHistoryAndDeletingTheRowRemovesIt() {
        val main = start()
        // Two posts are sent, so that the search must return the matching one and leave out the
        // other.
        runBlocking { api().setUserPost(roomPost("夜泣きがつらいです")); api().setUserPost(roomPost("よろしくね")) }
        main.binding.listIcon.performClick()
        main.binding.roomToolbar.menuIcon.performClick()
        // The search screen is built from the recorded intent and kept as a controller, so it can
        // be paused and resumed later.
        val searchScreen = Robolectric.buildActivity(PostSearchActivity::class.java, started(main, PostSearchActivity::class.java)).setup()
        val list = searchScreen.get().findViewById<RecyclerView>(R.id.recycler_view)
        // The search form is the list's first row.
        val form = waitFor { rows(list).firstOrNull() }!!
        form.findViewById<EditText>(R.id.search_edit_text).setText("夜泣き")
        form.findViewById<View>(R.id.action_button).performClick()
        val results = next(searchScreen.get(), PostSearchResultActivity::class.java)
        val found = waitFor { textsIn(results.binding.resultList).takeIf { it.isNotEmpty() } }!!
        // Only the post containing the word is among the results.
        assertTrue("夜泣きがつらいです" in found && "よろしくね" !in found)
        // back on the search screen, the history on screen holds the word
        searchScreen.pause().resume()
        // The history sits in the row at position 1 and is found again on each call, so that rows
        // drawn again are seen.
        val history = { waitFor { list.findViewHolderForAdapterPosition(1) }!!.itemView.findViewById<RecyclerView>(R.id.history_list) }
        val word = waitFor { rows(history()).firstOrNull() }!!
        assertEquals("夜泣き", word.findViewById<TextView>(R.id.text_view_search_history).text.toString())
        word.findViewById<View>(R.id.frame_layout_delete_history).performClick()
        assertEquals(0, waitFor { history().adapter?.itemCount?.takeIf { it == 0 } })
        // Deleting the only history row empties both the shown list and the search history table.
        assertTrue(runBlocking { database().roomPostSearchHistoryDao().getContents() }.isEmpty())
    }
}
