/*
 * Shows a one-page tutorial message and moves on to the next step of the first-run flow when its
 * image is tapped. On creation it records in preferences that the first message was shown, then
 * fills the ViewPager through a Groupie adapter. A tap launches a coroutine that calls
 * FirstFlow.proceed with this activity. The coroutines live in a MainScope that is cancelled in
 * onDestroy. Back presses are ignored, and each resume logs a screen-view event.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityTutorialBinding
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.presentation.groupie.item.TutorialPageItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext

/**
 * The activity is its own CoroutineScope backed by MainScope, so launch runs on the main thread
 * and stops when onDestroy cancels the scope.
 */
internal class FirstMessageActivity : BaseActivity(), CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var binding: ActivityTutorialBinding

    /**
     * Koin resolves FirstFlow lazily, on first access, which is the first tap.
     */
    internal val firstFlow: FirstFlow by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The flag is written when the screen is created, not when the user proceeds, so it is
        // already set if the app is left without tapping.
        Preferences.of(applicationContext).firstMessageFinishFlag = 1
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.viewPager.adapter = adapter
        // pageItems is declared below but is set during construction, before onCreate runs, so the
        // adapter gets its single page here.
        adapter.update(pageItems, true)
        binding.tabLayout.visibility = View.INVISIBLE
        binding.imageView.setOnClickListener {
            // proceed is a suspend function, so each tap starts its own coroutine in the
            // activity's scope.
            launch {
                goToNextScreen()
            }
        }
    }

    suspend fun goToNextScreen() = firstFlow.proceed(this@FirstMessageActivity)

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Cancelling before super stops any pending proceed call along with the activity.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from other screens, not only on first
        // display.
        logEventWithDefaults(
                this,
                "SV_COMMON",
                bundleOf(
                        "name" to "SV_チュートリアル_初回起動メッセージ"
                )
        )
    }

    private val pageItems = listOf(
            TutorialPageItem(
                    R.drawable.tutrial_first_message
            )
    )

    companion object {
        const val defaultValue = Activity.RESULT_CANCELED

        // Builds an explicit intent with no extras or flags.
        fun createIntent(context: Context) = Intent(context, FirstMessageActivity::class.java)
    }
}
