package jp.co.norvivel.maitama.presentation.activity

import android.os.Looper
import com.google.firebase.FirebaseApp
import jp.co.norvivel.maitama.R
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen under the real App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = app.getString(R.string.unique_id)).start()

    init {
        // Android runs the manifest's FirebaseInitProvider before the app starts; Robolectric runs no provider.
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        server.stop(); stopKoin()
    }

    @Test
    fun theHeadersMenuIconOpensTheMenu() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.binding.homeToolbar.fourthIcon.performClick()
        assertEquals(MenuActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
