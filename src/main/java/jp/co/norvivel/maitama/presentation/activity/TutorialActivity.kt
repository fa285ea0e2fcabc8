/*
 * Shows a tutorial in a ViewPager filled by a Groupie adapter, with a TabLayout joined to it as a
 * page indicator. Tab touches are consumed and back presses do nothing, so neither can move the
 * user on. Tapping the skip view launches completeTutorial in the activity's own MainScope.
 * completeTutorial stores tutorialFinishFlag = 1 and then lets the injected FirstFlow choose what
 * comes next. onDestroy cancels the scope, which stops a pending call, and every onResume logs a
 * screen event.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayoutMediator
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

import kotlin.coroutines.CoroutineContext

/**
 * チュートリアル画面
 */
class TutorialActivity : BaseActivity(), CoroutineScope {

    companion object {
        const val initialPage = 0

        fun createIntent(context: Context) = Intent(context, TutorialActivity::class.java)
    }

    lateinit var binding: jp.co.norvivel.maitama.databinding.ActivityTutorialBinding

    /**
     * Delegates to scope, so each bare launch in this activity runs on the main thread and is
     * cancelled by cancel() in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    private val firstFlow: FirstFlow by inject()
    /**
     * Holds one item, so the tab strip shows a single tab.
     */
    internal val pages = listOf(
        TutorialPageItem(R.drawable.maitama_tutorial_star)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewPagerにAdapterを適用
        with(binding.viewPager) {
            adapter = GroupAdapter<GroupieViewHolder>().apply {
                update(pages)
            }
        }

        // ViewPagerとTabLayoutを関連づけ
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        // 各Tabのタッチ操作を無効にする
        val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        // Child 0 of the TabLayout is the strip that holds one view per tab. A listener that
        // returns true consumes every touch, so tapping a tab never changes the page.
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }

        // チュートリアルを飛ばすViewにClickListenerを適用
        binding.imageView.setOnClickListener {
            // Runs in this activity's scope, so leaving the screen cancels a completeTutorial that
            // is still running.
            launch {
                completeTutorial()
            }
        }
    }

    suspend fun completeTutorial() {
        // Written before proceed suspends, so the flag stays stored even if the scope is cancelled
        // during proceed.
        Preferences.of(applicationContext).tutorialFinishFlag = 1
        firstFlow.proceed(this@TutorialActivity)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        logEventWithDefaults(
            this,
            eventName = "SV_チュートリアル_サービス紹介"
        )
    }

    // 戻る操作を無効にする
    override fun onBackPressed() {
    }
}
