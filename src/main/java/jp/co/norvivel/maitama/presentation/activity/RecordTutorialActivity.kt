/*
 * Shows a single-page growth-record tutorial in a `ViewPager2` whose swipes, tab taps and back key
 * are all disabled. The only way out is the close button. Its handler sets the record tutorial and
 * highlight tutorial preference flags to 1 and then finishes. Screen views go to the Minevel SDK
 * right away, and to Firebase analytics only after the enabled birth is loaded in a `MainScope`
 * coroutine, which `onDestroy` cancels.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayoutMediator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityRecordTutorialBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.groupie.item.TutorialPageItem
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * 成長記録チュートリアル画面
 */
class RecordTutorialActivity : BaseActivity(), CoroutineScope by MainScope() {

    internal lateinit var binding: ActivityRecordTutorialBinding

    // 選択しているこどもの誕生情報＋子ども情報
    private var birthWithChildren: BirthWithChildren? = null
    // 誕生情報リポジトリ
    private val birthRepository: BirthRepository by inject()

    /**
     * Holds exactly one page, so the tab indicator shows a single dot.
     */
    internal val tutorialPages: List<TutorialPageItem> =
        mutableListOf(TutorialPageItem(R.drawable.img_record_tutorial_1))

    /**
     * [BaseActivity.onBackPressed]
     */
    override fun onBackPressed() {
        /* Backキー無効 */
    }

    /**
     * [Activity.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecordTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        val pageAdapter = GroupAdapter<GroupieViewHolder>()
        // A mutable box captured by the click lambda. It flips to true on the first tap, so later
        // taps start no further save-and-finish coroutines.
        val backPressing: Ref.BooleanRef = Ref.BooleanRef()

        binding.viewPager.adapter = pageAdapter
        // Turns off swiping between pages.
        binding.viewPager.isUserInputEnabled = false

        pageAdapter.update(tutorialPages, true)

        // MainScope dispatches this to run after onCreate returns. The screen-view log runs
        // here so that it reads birthWithChildren after this assignment.
        launch {
            birthWithChildren = birthRepository.getEnabledBirth()
            logEventWithDefaults(
                this@RecordTutorialActivity,
                "SV_記録機能",
                AnalyticsEvents.createScreenBundle(
                    "成長記録チュートリアル",
                    birthWithChildren?.birth,
                    -1,
                    0)
            )
        }

        // Unlike the Firebase event, which passes -1 and 0, this call sends -1 for both values.
        MinevelUtil.sendGrowthRecordMonthScreenViewed(
            activity = this,
            screenName = "成長記録チュートリアル",
            ninshinOrIkuji = -1,
            month = -1
        )


        // Preferences instance
        val preferences: Preferences = Preferences.of(applicationContext)

        // TabLayoutとViewPagerを連携
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        // タブのタッチを無効化
        val tabStrip = binding.tabLayout.getChildAt(0) as LinearLayout
        // After `attach()`, the tab views exist inside the strip, assumed here to be the tab
        // layout's first child as a `LinearLayout`. Any other child type would throw
        // `ClassCastException`. A touch listener that returns true consumes every touch, so the
        // tabs cannot be tapped.
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }

        // 閉じるボタン押下
        binding.closeButton.setOnClickListener {
            if (!backPressing.element) {
                backPressing.element = true
                // The flags are written before `finish()`, so the next screen can already see the
                // tutorial as done.
                launch {
                    // 記録チュートリアル完了フラグを保存
                    preferences.recordTutorialFinishFlag = 1
                    // 記録ハイライトチュートリアル済フラグを保存
                    preferences.recordHighlightTutorialFlag = 1
                    finish()
                }
            }
        }
    }

    /**
     * [Activity.onDestroy]
     */
    override fun onDestroy() {
        // Cancels the scope so the pending birth lookup or close coroutine does not run after
        // destruction.
        cancel()
        super.onDestroy()
    }

    companion object {

        const val FIRST_PAGE: Int = 0
    }
}
