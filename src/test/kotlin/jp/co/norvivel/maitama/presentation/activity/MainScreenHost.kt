package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import local.stub.backend.Terminal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the main looper (the network on its own threads) until [done] gives a value: the looper's clock moves 20 s at
 * most, and on a busy machine the looper then goes on running what the other threads post, until [seconds] have passed.
 */
fun <T> idleUntil(seconds: Long = 15, done: () -> T?): T? {
    val end = System.currentTimeMillis() + seconds * 1000
    var turns = 0
    while (turns < 200 || System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (turns++ < 200) 100L else 0L))
        done()?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/**
 * The real App against the backend stand-in; [start] opens the main screen as a user reaches it after the first run (Splash, then main).
 * [beforeApp] runs before the App starts, in a test class whose application loads lazily (`@LazyApplication`).
 */
abstract class MainScreenHost(beforeApp: () -> Unit = {}) {
    init { beforeApp() }
    protected val app = RuntimeEnvironment.getApplication()
    protected var server = BackendServer(uniqueId = app.getString(R.string.unique_id)).start()
    protected val preferences = Preferences.of(app)
    protected var birthId = 0

    /** The main screen that [start] opened, to pause and resume it */
    protected lateinit var mainScreen: ActivityController<MainActivity>
    /** The user id of the room profile that [start] made */
    protected var userId = ""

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

    protected fun database(): AppDatabase = AppDatabase.getDatabase(app)

    /** Runs the main looper (the network on its own threads) until [done] gives a value (see [idleUntil]). */
    protected fun <T> waitFor(done: () -> T?): T? = idleUntil(done = done)

    /** Waits until [main]'s own loading is done: its coroutine scope has no active child. */
    protected fun waitForLoading(main: MainActivity) {
        waitFor { main.coroutineContext.job.takeIf { job -> job.children.none { it.isActive } } }
    }

    /** Lets the screens settle: the looper's 20 s, with what the other threads post meanwhile. */
    protected fun settle() {
        idleUntil(seconds = 0) { null }
    }

    /**
     * The first run's result: the server's terminal, the terms and tutorials done, a mama, a birth (by default a pregnancy at
     * week 8 day 0, for which the stand-in has an article; a day before today gives a born child) and a room from the
     * profile; a born child's [children] are stored with it, as the child settings store them. The splash then opens
     * the main screen.
     */
    protected fun start(daysFromToday: Int = 280 - 8 * 7, children: List<String> = emptyList()): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).nextStartedActivity }
        preferences.apply { termsVersion = "8"; firstMessageFinishFlag = 1; tutorialFinishFlag = 1; communityTutorialFinishFlag = 1; recordTutorialFinishFlag = 1; mamapapa = 1 }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }.time
        val dueText = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day)
        birthId = runBlocking {
            val birth = if (daysFromToday > 0) Birth.createPregnancyMode(enabled = true, expectedDateOfBirth = dueText)
                else Birth.createRaiseMode(enabled = true, birthday = dueText, roomId = null)
            GlobalContext.get().get<BirthRepository>().insertBirth(BirthWithChildren(birth, children.map { Child(name = it) }))
            database().birthDao().getEnabledBirth()!!.birth.id.toInt()
        }
        val profile = runBlocking {
            api().setUserProfile(SetUserProfileParams.createProfileParam(preferences.userId ?: "", "まま", "", null, dueText.substring(0, 7)))
        }
        preferences.userId = profile.userId
        preferences.roomId = profile.roomId
        preferences.roomTitle = profile.roomTitle
        userId = profile.userId
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent = waitFor { shadowOf(again).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).also { mainScreen = it }.setup().get()
    }

    protected fun api(): Api = GlobalContext.get().get()

    /** Runs [block] as another member of the stand-in, ひよこママ of the room [room] ("yyyy/MM"; the app user's by default). */
    protected fun <T> asOther(room: String? = null, block: suspend Api.() -> T): T {
        val other = server.terminals.getOrPut("other") { Terminal("other", "o".repeat(32), 99) }
        val (terminalId, apiKey) = preferences.terminalId to preferences.apiKey
        preferences.terminalId = other.id
        preferences.apiKey = other.key
        try {
            return runBlocking {
                val ownRoom = "%d/%02d".format(preferences.roomId / 100, preferences.roomId % 100)
                api().setUserProfile(SetUserProfileParams.createProfileParam("99", "ひよこママ", "", null, room ?: ownRoom))
                api().block()
            }
        } finally {
            preferences.terminalId = terminalId
            preferences.apiKey = apiKey
        }
    }

    /** The intent that [from] started last, checked to be a [type] screen that the manifest declares. */
    protected fun started(from: Activity, type: Class<out Activity>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        assertNotNull("${type.simpleName} has no manifest entry", app.packageManager.resolveActivity(intent, 0))
        return intent
    }

    /** Opens the [type] screen that [from] started, as Android would. */
    protected fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, started(from, type)).setup().get()

    /** Every row of [list]'s adapter, each bound in a view holder of its own. */
    protected fun rows(list: RecyclerView): List<View> = rows(list.adapter, list)

    @Suppress("UNCHECKED_CAST")
    protected fun rows(adapter: RecyclerView.Adapter<*>?, parent: ViewGroup): List<View> {
        val rows = (adapter ?: return emptyList()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until rows.itemCount).map { position ->
            rows.createViewHolder(parent, rows.getItemViewType(position)).also { rows.bindViewHolder(it, position) }.itemView
        }
    }

    /** The texts of every row of [adapter], each bound in a view holder of [parent]. */
    protected fun texts(adapter: RecyclerView.Adapter<*>?, parent: ViewGroup): List<String> = rows(adapter, parent).flatMap { textsIn(it) }

    protected fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> texts(view.adapter, RecyclerView(view.context).apply { layoutManager = LinearLayoutManager(view.context) })
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the positive button of the dialog on screen. */
    protected fun confirm() {
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the dialog hands the click on through the main looper
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of [list] that shows [text] */
    protected fun row(list: RecyclerView, text: String): View = rows(list).first { text in textsIn(it) }
}
