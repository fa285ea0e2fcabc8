package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import jp.co.norvivel.maitama.presentation.groupie.item.ReadMoreButtonItem
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen after the first run, through the real start (Splash) and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = app.getString(R.string.unique_id)).start()
    private val preferences = Preferences.of(app)
    private var birthId = 0

    init {
        // Android runs the manifest's FirebaseInitProvider before the app starts; Robolectric runs no provider.
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        server.stop(); stopKoin()
        // The app's database is a process-wide singleton that outlives the test's application; Room clears off the main thread.
        Thread { AppDatabase.getDatabase(app).clearAllTables() }.apply { start(); join() }
    }

    /** Runs the main looper (the network on its own threads) until [done] gives a value, or 10 s pass. */
    private fun <T> waitFor(done: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The first run's result: the server's terminal, the terms and tutorials done, a birth (by default a pregnancy at
     * week 8 day 0, for which the stand-in has an article; a day before today gives a born child) and a room from the
     * profile. The splash then opens the main screen.
     */
    private fun start(daysFromToday: Int = 280 - 8 * 7): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).nextStartedActivity }
        preferences.apply { termsVersion = "8"; firstMessageFinishFlag = 1; tutorialFinishFlag = 1; communityTutorialFinishFlag = 1 }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }.time
        val dueText = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day)
        birthId = runBlocking {
            val births = AppDatabase.getDatabase(app).birthDao()
            births.insertBirth(
                if (daysFromToday > 0) Birth.createPregnancyMode(enabled = true, expectedDateOfBirth = dueText)
                else Birth.createRaiseMode(enabled = true, birthday = dueText, roomId = null)
            )
            births.getEnabledBirth()!!.birth.id.toInt()
        }
        val profile = runBlocking {
            api().setUserProfile(SetUserProfileParams.createProfileParam(preferences.userId ?: "", "まま", "", null, dueText.substring(0, 7)))
        }
        preferences.roomId = profile.roomId
        preferences.roomTitle = profile.roomTitle
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent = waitFor { shadowOf(again).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun api(): Api = GlobalContext.get().get()

    private fun post(text: String) = runBlocking {
        api().setUserPost(SetUserPostParams.Post(0, 0, 0, text, preferences.roomId, null, Birth.MODE_PREGNANCY, 8, true, 0))
    }

    /** The texts of every row of [adapter], each bound in a view holder of [parent]. */
    private fun texts(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?, parent: ViewGroup): List<String> {
        adapter ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            textsIn(holder.itemView)
        }
    }

    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> @Suppress("UNCHECKED_CAST") texts(
            view.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?,
            RecyclerView(view.context).apply { layoutManager = LinearLayoutManager(view.context) },
        )
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.list() = binding.recyclerList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    @Test
    fun theHomeFeedShowsThePregnancyWeekAnArticleAndACouponAndOpensTheEarlierArticles() {
        val main = start()
        val texts = waitFor {
            texts(main.list(), main.binding.recyclerList).takeIf { it.contains("妊娠8週目のからだ") && it.contains("ベビー用品10%オフ") }
        }
        assertTrue(texts.orEmpty().contains("8"))
        // the read-more button under the articles opens the week's earlier articles, without those shown here
        (0 until main.groupAdapter.itemCount).map { main.groupAdapter.getItem(it) }.filterIsInstance<ReadMoreButtonItem>().single().onClick()
        val more = shadowOf(main).nextStartedActivity
        assertEquals(MoreArticlesActivity::class.java.name, more.component?.className)
        assertEquals(8, more.getIntExtra("week_or_month", 0))
        assertEquals(listOf(1L), more.getSerializableExtra("exclude_ids"))
    }

    @Test
    fun aBornChildsCardCountsTheDaysSinceTheBirthday() {
        val main = start(daysFromToday = -100)
        val texts = waitFor { texts(main.list(), main.binding.recyclerList).takeIf { "100" in it } }
        assertTrue(texts.orEmpty().contains("あかちゃん"))
    }

    @Test
    fun theRecordsTabShowsTheEnabledChildsRecordsAndOpensTheCareRecords() {
        val main = start()
        runBlocking {
            val dao = AppDatabase.getDatabase(app).growthRecordMasterDao()
            dao.insert(GrowthRecordMaster(1, birthId, height_weight_record_year = "2026", height_weight_record_month = "12", height_weight_record_day = "1", mama_comment = "はじめての記録"))
            dao.insert(GrowthRecordMaster(2, birthId + 1, mama_comment = "ほかの子の記録"))
        }
        main.binding.recordButton.performClick()
        val texts = waitFor { texts(main.list(), main.binding.recyclerList).takeIf { "はじめての記録" in it } }
        assertTrue(texts.orEmpty().contains("2026/12/1"))
        assertFalse(texts.orEmpty().contains("ほかの子の記録"))
        main.binding.recordToolbar.actionButton.performClick()
        assertEquals(CareRecordActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun theRoomTabListsTheFirstThemesPostsOpensTheSearchAndShowsANewPostAfterARefresh() {
        val main = start()
        post("はじめまして")
        fun roomTexts(): List<String> {
            val page = main.viewPagerGroupAdapter.takeIf { it.itemCount > 0 }?.getItem(0) as? PostListViewPagerItem ?: return emptyList()
            if (!page.hasLoaded) return emptyList()
            @Suppress("UNCHECKED_CAST")
            return texts(page.groupAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, main.binding.recyclerList)
        }
        main.binding.listIcon.performClick()
        assertTrue(waitFor { roomTexts().takeIf { "はじめまして" in it } } != null)

        main.binding.roomToolbar.menuIcon.performClick()
        assertEquals(PostSearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        post("二つめの投稿")
        main.binding.homeButton.performClick()
        main.binding.listIcon.performClick()
        assertTrue(waitFor { roomTexts().takeIf { "二つめの投稿" in it } } != null)
    }

    @Test
    fun aNoticeOfTheDownloadedListThatWasNotSeenMarksTheNoticeIcon() {
        start()
        waitFor { preferences.newJsonModel }
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { again.binding.homeToolbar.thirdIcon.isSelected.takeIf { it } } == true)
    }

    @Test
    fun theHeadersMenuIconOpensTheMenu() {
        val main = start()
        main.binding.homeToolbar.fourthIcon.performClick()
        assertEquals(MenuActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
