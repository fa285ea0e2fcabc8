package com.minevel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.minevel.aideal.Attributes
import com.minevel.aideal.console.ConsoleActivity
import com.minevel.aideal.console.SessionFragment
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.activity.idleUntil
import local.stub.aideal.AiDealSocketServer
import local.stub.sdk.SdkStubServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Example of the campaign-overlay SDK (com.minevel.AiDeal; README, "Campaign-overlay SDK example"): with the stand-ins
 * of its servers on this machine, an app configures the SDK with its API key and logs a page; the server acknowledges
 * the page's `init` with the visitor's ids, and the SDK's console (its session row) shows them, until they are cleared.
 * Run it alone with `mvn -B test -Dtest=AiDealExample -Dsurefire.failIfNoSpecifiedTests=false`; AiDealTest runs it
 * with the tests of the SDK's other jobs.
 */
@OptIn(ExperimentalUnsignedTypes::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
open class AiDealExample {
    protected val app: Application = RuntimeEnvironment.getApplication()
    protected val sdkServer = SdkStubServer().start()
    protected val socketServer = AiDealSocketServer(API_KEY).start()
    internal val aiDeal = AiDeal.getInstance()
    protected lateinit var page: ActivityController<Activity>
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        // Android's runtime always has a default crash handler, which the SDK's crash reporter hands crashes on to
        if (defaultHandler == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    }

    @After
    fun stopServers() {
        if (::page.isInitialized) aiDeal.stopLogging(page.get())
        sdkServer.stop()
        socketServer.stop()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /** Configures the SDK with the app's key and opens a page that it logs. */
    protected fun startPage(): Activity {
        aiDeal.configure(app, API_KEY)
        page = Robolectric.buildActivity(Activity::class.java).setup()
        aiDeal.startLogging(page.get(), Attributes())
        return page.get()
    }

    /** The argument of the first [event] that the server received, once it has come. */
    protected fun received(event: String): String? = idleUntil { socketServer.received.firstOrNull { it.first == event }?.second }

    @Test
    fun aLoggedPageGetsItsIdsFromTheServerAndTheConsoleShowsThemUntilCleared() {
        val from = startPage()
        val init = JSONObject(received("init")!!)
        assertEquals("7.22.0", init.getString("sdkVersion"))
        assertEquals("app", init.getString("device"))
        val sid = idleUntil { aiDeal.cacheStorage.getValue("aiDealSid") }!!
        assertEquals(API_KEY, idleUntil { aiDeal.cacheStorage.getValue("aiDealConfig") }!!.let { JSONObject(it).getString("apikey") })

        // the console, from the page, and its session row
        from.startActivity(Intent(from, ConsoleActivity::class.java))
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("ConsoleActivity has no manifest entry", app.packageManager.resolveActivity(intent, 0))
        val console = Robolectric.buildActivity(ConsoleActivity::class.java, intent).setup().get()
        console.findViewById<View>(R.id.session_text).performClick()
        val session = idleUntil { console.fragmentManager.findFragmentById(R.id.container) as? SessionFragment }!!
        val ids = listOf(R.id.uuid, R.id.usid, R.id.sid).map { session.view!!.findViewById<TextView>(it) }
        println("AiDeal console: " + ids.joinToString { it.text })
        assertEquals(listOf(aiDeal.cacheStorage.getValue("aiDealUuid"), aiDeal.cacheStorage.getValue("aiDealUsid"), sid), ids.map { it.text.toString() })

        session.view!!.findViewById<View>(R.id.clear_action).performClick()
        assertEquals(List(3) { app.getString(R.string.not_available) }, ids.map { it.text.toString() })
    }

    companion object {
        const val API_KEY = "example-key"
    }
}
