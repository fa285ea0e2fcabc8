/*
 * Each test opens the menu from the main screen's header, or builds a screen directly, and drives
 * it through rows found by their texts. The menu() helper blanks the stored user id for the
 * signed-out case before tapping the header's fourth icon, and next() takes the MenuActivity that
 * tap started. From the menu, tapIcon() taps one icon of the first row, which holds the icons. The
 * tests then check the intent started, the Room tables reached through database(), preferences,
 * and the settings the server stores per terminal id. Screens that must be used again after a tap
 * are built with Robolectric.buildActivity, which returns a controller that can also pause and
 * resume them.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu that the main screen's header opens, and the settings and lists that a user reaches from it. */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest : MainScreenHost() {
    /** The menu, for a user with a room profile ([signedIn]) or without one. */
    private fun menu(signedIn: Boolean = false): MenuActivity {
        val main = start()
        // the stored user id is the room profile's (a user without one has none)
        if (!signedIn) preferences.userId = ""
        main.binding.homeToolbar.fourthIcon.performClick()
        return next(main, MenuActivity::class.java)
    }

    /**
     * The menu's list has its icon row at position 0 and the labelled rows after it.
     */
    private fun MenuActivity.list(): RecyclerView = findViewById(R.id.recycler_view)

    /** Taps [id] of the menu's icon row. */
    private fun MenuActivity.tapIcon(id: Int) = rows(list())[0].findViewById<View>(id).performClick()

    @Test
    fun theMenusIconsOpenTheirScreensAndTheArBabyRowNamesThePregnancyMonth() {
        // A signed-in user is needed so that the profile and takeover icons are visible and can be
        // tapped.
        val menu = menu(signedIn = true)
        val screens = mapOf(
            R.id.menu_item1 to BabyListSettingActivity::class.java, R.id.menu_item2 to CommunitySettingsActivity::class.java,
            R.id.menu_item3 to FavoriteListActivity::class.java, R.id.menu_item5 to MamapapaSettingActivity::class.java,
            R.id.menu_item6 to ProfileActivity::class.java, R.id.menu_item7 to ReadArticleListActivity::class.java,
            R.id.menu_item8 to TakeOverActivity::class.java,
        )
        // Each icon is tapped and its started intent taken before the next icon, so every intent
        // is paired with the screen its own icon opened.
        val intents = screens.mapValues { (id, type) -> menu.tapIcon(id); started(menu, type) }
        assertTrue(intents.getValue(R.id.menu_item3).getBooleanExtra("isFromMenu", false))
        assertTrue(intents.getValue(R.id.menu_item7).getBooleanExtra("isFromMenu", false))
        // The profile screen is opened with the stored user id as its userId extra.
        assertEquals(userId, intents.getValue(R.id.menu_item6).getStringExtra("userId"))
        // The fourth icon starts a chooser intent instead of an app screen, so it is checked apart
        // from the map.
        menu.tapIcon(R.id.menu_item4)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).nextStartedActivity.action)
        // week 8 is the pregnancy's third month
        assertEquals("妊娠1〜3カ月の赤ちゃん", waitFor { rows(menu.list())[1].findViewById<TextView>(R.id.label).text.toString().ifEmpty { null } })
    }

    @Test
    fun signedOutTheMenuHidesTheProfileAndTheTakeover() {
        // The default menu() is signed out, with a blank user id.
        val menu = menu()
        val icons = rows(menu.list())[0]
        assertEquals(View.GONE, icons.findViewById<View>(R.id.menu_item6).visibility)
        assertEquals(View.GONE, icons.findViewById<View>(R.id.menu_item8).visibility)
        // Favorites stays visible when signed out, so only the profile and takeover icons depend
        // on the user id.
        assertEquals(View.VISIBLE, icons.findViewById<View>(R.id.menu_item3).visibility)
    }

    /** Opens the list behind the menu's [icon], taps the row [title] and checks that it opens [url]. */
    private fun <T : Activity> aRowOfTheListOpensItsPage(icon: Int, type: Class<T>, listId: Int, title: String, url: String): T {
        // Opens the list screen behind the icon and taps the row with the given title. It checks
        // that the row starts WebActivity with the given url, then returns the list screen for
        // further checks.
        val menu = menu()
        menu.tapIcon(icon)
        val screen = next(menu, type)
        val list = screen.findViewById<RecyclerView>(listId)
        // The list fills from the database after the screen starts, so rows are read only once the
        // adapter has items.
        waitFor { list.adapter?.takeIf { it.itemCount > 0 } }
        row(list, title).performClick()
        assertEquals(url, started(screen, WebActivity::class.java).getStringExtra("url"))
        return screen
    }

    @Test
    fun aFavoriteIsListedOpensItsPageAndIsDeletedOnConfirmation() {
        // The favorite is stored before the menu opens, so the list shows it on its first load.
        runBlocking { database().favoriteWebPagesDao().insert(FavoriteWebPages(0, "離乳食のはじめかた", "http://127.0.0.1:8080/pages/food.html")) }
        val favorites = aRowOfTheListOpensItsPage(R.id.menu_item3, FavoriteListActivity::class.java, R.id.favorite_list,
            "離乳食のはじめかた", "http://127.0.0.1:8080/pages/food.html")
        // Opening a page from the favorites list that the menu started finishes that list screen.
        assertTrue(favorites.isFinishing)

        // The first screen is finishing, so a new one is built with the isFromMenu extra that the
        // menu sends.
        val again = Robolectric.buildActivity(FavoriteListActivity::class.java, Intent().putExtra("isFromMenu", true)).setup().get()
        val rows = waitFor { rows(again.findViewById(R.id.favorite_list)).takeIf { it.isNotEmpty() } }!!
        rows[0].findViewById<View>(R.id.favorite_button).performClick()
        // Deleting takes a confirmation, and the table is empty only after confirm().
        confirm()
        assertTrue(waitFor { runBlocking { database().favoriteWebPagesDao().getContents() }.takeIf { it.isEmpty() } } != null)
    }

    @Test
    fun aReadPageIsListedOpensItsPageAndIsDeletedOnConfirmation() {
        // The read page is stored with its title, url and a read time before the list is opened.
        runBlocking { database().readArticlePagesDao().insert(ReadWebPages(0, "妊娠8週目のからだ", "http://127.0.0.1:8080/pages/article_1.html", "2026/12/16 10:00:00")) }
        val read = aRowOfTheListOpensItsPage(R.id.menu_item7, ReadArticleListActivity::class.java, R.id.header_back,
            "妊娠8週目のからだ", "http://127.0.0.1:8080/pages/article_1.html")

        // Deleting the only read page empties the list. The screen then shows detail_text, and the
        // table is empty.
        rows(read.findViewById(R.id.header_back))[0].findViewById<View>(R.id.close_button).performClick()
        confirm()
        assertTrue(waitFor { read.findViewById<View>(R.id.detail_text).takeIf { it.visibility == View.VISIBLE } } != null)
        assertTrue(runBlocking { database().readArticlePagesDao().getContents() }.isEmpty())
    }

    @Test
    fun papaIsStoredAndSentToTheServerOnSave() {
        val menu = menu()
        // The header icon of the main screen below the menu shows whether mama or papa is set.
        val header = mainScreen.get().binding.homeToolbar.fourthIcon
        assertEquals(R.drawable.home_menu_icon_mama_0, shadowOf(header.drawable).createdFromResId)
        menu.tapIcon(R.id.menu_item5)
        val setting = next(menu, MamapapaSettingActivity::class.java)
        setting.findViewById<RadioButton>(R.id.papa_radio_button).performClick()
        // Choosing papa swaps the on and off icons at once, before anything is saved.
        assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.off_icon).visibility)
        assertEquals(View.INVISIBLE, setting.findViewById<View>(R.id.on_icon).visibility)
        setting.findViewById<View>(R.id.save_button).performClick()
        // Saving finishes the screen. The value 2 is then both in preferences and in the settings
        // the server holds for this terminal id.
        assertTrue(waitFor { setting.isFinishing.takeIf { it } } == true)
        assertEquals(2, preferences.mamapapa)
        assertEquals(2, server.terminals.getValue(preferences.terminalId!!).settings["mamapapa"])
        // back on the main screen, the header's menu icon is the papa's
        mainScreen.pause().resume()
        // The icon is read again until it changes, because the resume redraws it.
        assertEquals(R.drawable.home_menu_icon_papa_0, waitFor { shadowOf(header.drawable).createdFromResId.takeIf { it == R.drawable.home_menu_icon_papa_0 } })
    }

    /** The push settings screen, opened from the menu's list. */
    private fun notificationSettings(): NotificationSettingsActivity {
        val menu = menu()
        // The push settings row is found by its label resource and tapped on its label view.
        row(menu.list(), app.getString(R.string.notification_setting)).findViewById<View>(R.id.label).performClick()
        return next(menu, NotificationSettingsActivity::class.java)
    }

    /** Taps the article row and gives its switch. */
    private fun NotificationSettingsActivity.tapArticles(): Switch {
        // The articles row is found by its label. Tapping its icon_container toggles it, and the
        // row's switch is returned so that its state can be checked.
        val row = row(findViewById(R.id.list), getString(R.string.notif_cat_articles))
        row.findViewById<View>(R.id.icon_container).performClick()
        return row.findViewById(R.id.toggle_button)
    }

    @Test
    fun theArticleSwitchIsSentToTheServerAndStored() {
        val settings = notificationSettings()
        assertTrue(settings.tapArticles().isChecked)
        // The preference changes to 1 after the request completes, so the test waits for it before
        // reading the server's copy.
        assertTrue(waitFor { preferences.notificationArticle.takeIf { it == 1 } } != null)
        assertEquals(1, server.terminals.getValue(preferences.terminalId!!).settings["notification_article"])
    }

    @Test
    fun withTheServerDownTheArticleSwitchTurnsBackAndNothingIsStored() {
        val settings = notificationSettings()
        // The server is stopped before the tap, so the request made by the tap fails.
        server.stop()
        val switch = settings.tapArticles()
        // The switch is first turned on by the tap, then turned back off once the request fails.
        // That is why the test waits for it to be unchecked.
        assertTrue(waitFor { switch.takeIf { !it.isChecked } } != null)
        assertEquals(0, preferences.notificationArticle)
        // the row, drawn again, shows it off too
        assertFalse(row(settings.findViewById(R.id.list), app.getString(R.string.notif_cat_articles)).findViewById<Switch>(R.id.toggle_button).isChecked)
    }

    @Test
    fun withNotificationsOffTheSwitchAsksToTurnThemOnInTheSystemSettings() {
        val settings = notificationSettings()
        // With notifications disabled for the app in the system, the switch does not turn on.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertFalse(settings.tapArticles().isChecked)
        // Confirming the dialog opens the system's notification settings page for this app's
        // package, and the stored preference stays 0.
        confirm()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals(0, preferences.notificationArticle)
    }

    @Test
    fun aNoticeOpensItsPageAndLosesItsUnreadMark() {
        val main = start()
        // Waits until the downloaded notice list is stored, so that the notice screen has notices
        // to show.
        waitFor { preferences.newJsonModel }
        main.binding.homeToolbar.thirdIcon.performClick()
        // The notice screen is built from the intent the main screen started, and the controller
        // is kept to pause and resume it later.
        val screen = Robolectric.buildActivity(NoticeListActivity::class.java, started(main, NoticeListActivity::class.java)).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.list)
        assertEquals(View.VISIBLE, row(list, "まいたまへようこそ").findViewById<View>(R.id.icon_image).visibility)
        row(list, "まいたまへようこそ").findViewById<View>(R.id.content_layout).performClick()
        assertEquals("http://127.0.0.1:8080/pages/news_1.html", started(screen.get(), WebActivity::class.java).getStringExtra("url"))
        // After the tap, getIds(3) of the notice table lists notice 1.
        assertEquals(listOf(1), waitFor { runBlocking { database().newArrivalDao().getIds(3) }.ifEmpty { null } })
        // back from the page
        screen.pause().resume()
        // After the resume, the row is drawn again without its unread icon.
        assertEquals(View.GONE, row(list, "まいたまへようこそ").findViewById<View>(R.id.icon_image).visibility)
    }

    @Test
    fun aWeekAfterTheInstallTheNoticesOfferPushesUntilTheCardIsClosed() {
        val main = start()
        // Waits until the download has stored the data for the opt-in request notice.
        waitFor { preferences.getNotificationOptInRequestDisplayJsonModel() }
        // The install date is set ten days back, more than a week. Locale.US keeps the yyyy/MM/dd
        // digits ASCII.
        preferences.installDate = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, -10) }.time)
        main.binding.homeToolbar.thirdIcon.performClick()
        val notices = next(main, NoticeListActivity::class.java)
        val list = notices.findViewById<RecyclerView>(R.id.list)
        // When the opt-in card is shown, it is the first row of the notice list.
        val card = rows(list)[0]
        assertEquals(app.getString(R.string.notification_opt_in_request_button), card.findViewById<TextView>(R.id.request_button).text)
        card.findViewById<View>(R.id.close_button).performClick()
        // settle() lets the close finish before the close date is read and the rows are checked
        // again.
        settle()
        assertTrue(preferences.notificationOptInRequestNoticeCloseDate != null)
        assertTrue(rows(list).none { it.findViewById<View>(R.id.request_button) != null })
    }

    @Test
    fun aMutedUserIsListedAndYesEndsTheMute() {
        // The muted user is stored before start(), so the mute list shows it when it is built.
        runBlocking { database().roomMuteUserDao().insert(RoomMuteUser(1, "42", "ひよこママ", "")) }
        start()
        val muted = Robolectric.buildActivity(MuteUserListActivity::class.java).setup().get()
        val list = muted.findViewById<RecyclerView>(R.id.user_list)
        val user = waitFor { rows(list).find { "ひよこママ" in textsIn(it) } }!!
        user.performClick()
        confirm()
        // Ending the only mute empties the list, which is then hidden, and the table is empty.
        assertTrue(waitFor { list.takeIf { it.visibility == View.GONE } } != null)
        assertTrue(runBlocking { database().roomMuteUserDao().getContents() }.isEmpty())
    }
}
