package jp.co.norvivel.maitama

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import local.stub.backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command's host (README, "Start"): Robolectric hosts the app on this machine. With the backend stand-in
 * running, it launches the manifest's launcher activity (or the one that -Dstart.intent names: an activity class or an
 * intent URI) under the real App, and follows the activities that the app starts; for each screen it prints the visible
 * texts and writes a PNG to target/screens/. It stops at a screen that is not in the build or that waits for input.
 * Robolectric runs no content provider, so it starts Firebase as the manifest's FirebaseInitProvider would.
 * Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = BackendServer().start() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        var intent: Intent? = System.getProperty("start.intent")?.let {
            if (it.contains("#Intent;")) Intent.parseUri(it, 0) else Intent().setClassName(app, it)
        } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null) {
            val name = intent.component!!.className
            val type = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("-> $name: not in the build yet, stop")
                return
            }
            println("== ${++screen} ${type.simpleName}")
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = nextStartedIntent(activity)
            show(activity.window.decorView, "%02d-%s".format(screen, type.simpleName))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { show(it.window!!.decorView, "%02d-dialog".format(screen)) }
            if (intent == null) println("(waits for input)")
        }
    }

    /** Runs the main looper (and the network on its own threads) until the screen starts another, or 10 s pass. */
    private fun nextStartedIntent(activity: Activity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(root: View, file: String) {
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screens/$file.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $png")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
