/*
 * Shows a three-page image tutorial in a ViewPager with tab indicators, choosing the page set from
 * the mode of the enabled birth record, and sends screen-view and tap analytics events. onCreate
 * loads the enabled birth synchronously before building anything, so birthWithChildren is already
 * set when onResume reads it. Tab touches and the back key are both disabled, so paging is driven
 * by the click listener on imageView. The two finish methods set tutorial flags in Preferences,
 * start CareRecordTutorialMaskActivity, log a tap event and close this screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordTutorialBinding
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
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * coroutineContext delegates to a MainScope, so coroutines launched from this activity run on the
 * main thread and are all cancelled together in onDestroy.
 */
class CareRecordTutorialActivity : BaseActivity(), CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Lazily injected by Koin; its first use is inside runBlocking in onCreate.
     */
    private val birthRepository: BirthRepository by inject()

    lateinit var binding: ActivityCareRecordTutorialBinding

    /**
     * Stays null when the repository returns no enabled birth; then onCreate builds no pages or
     * listener, and onResume takes its else branch with type 2 events.
     */
    var birthWithChildren: BirthWithChildren? = null
    /**
     * Filled from an intent extra; because getStringExtra returns a nullable String, toString
     * turns a missing extra into the text "null".
     */
    var recordMonth = ""

    /**
     * Leaving the screen goes through finish() in the finish methods instead of the back key.
     */
    override fun onBackPressed() {
        // 戻るキー無効
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // バインダー生成
        binding = ActivityCareRecordTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 遷移アニメーション
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Local adapter; its pages are only filled once the birth mode is known below.
        val page_adapter = GroupAdapter<GroupieViewHolder>()
        // intentのデータを取得
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        // Preferences生成
        val preferences = Preferences.of(applicationContext)

        // ViewPagerにアダプタを設定する
        binding.pager.adapter = page_adapter
        // 有効な出産情報を同期的に取得する
        runBlocking {
            // runBlocking holds the main thread until the repository returns, so that the mode is
            // known before the pages, tab mediator and click listener are set up.
            birthWithChildren = birthRepository.getEnabledBirth()
        }

        // If there is no enabled birth, this whole block is skipped and the pager stays empty.
        birthWithChildren?.birth?.let { birth ->
            val mode = birth.mode
            // ViewPagerにページを設定する
            if (mode == 1) {
                // Mode 1 selects raisePages (tutorial_1_* images); every other mode, including 0,
                // selects pages (tutorial_2_* images).
                page_adapter.update(raisePages, true)
            } else {
                page_adapter.update(pages, true)
            }
            // TabLayoutにViewPagerを連携させる
            TabLayoutMediator(
                binding.tabLayout,
                binding.pager
            ) { _, _ -> }.attach()

            // タブのタッチ操作を無効にする
            val linearLayout = binding.tabLayout.getChildAt(0) as LinearLayout
            // The TabLayout's first child is the strip that holds the tab views; each tab's touch
            // listener returns true and consumes the event, so tapping a tab does not change the
            // page.
            for (i in 0 until linearLayout.childCount) {
                linearLayout.getChildAt(i).setOnTouchListener { _, _ -> true }
            }

            // 日付取得
            val dt = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date())
            // The yyyyMMdd pattern always yields eight digits, so these substrings split year,
            // month and day.
            val year = dt.substring(0, 4)
            val month = dt.substring(4, 6)
            val day = dt.substring(6, 8)
            // Joining the three parts again reproduces dt unchanged, so calendar is today's date
            // as eight digits.
            val calendar = year + month + day

            // 次へボタンのクリックリスナー: the next page, and on the last one the end of the tutorial
            binding.imageView.setOnClickListener(CareRecordClickListener2(Ref.BooleanRef(), this, mode, preferences, calendar, 2))
        }
    }


    /**
     * The coroutine scope is cancelled before super.onDestroy so that no work runs on a destroyed
     * activity.
     */
    override fun onDestroy() {
        // coroutineをキャンセルする
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen, so the screen-view events are sent again each time the
     * activity resumes.
     */
    override fun onResume() {
        super.onResume()
        // 日付取得
        val dt = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date())
        val year = dt.substring(0, 4)
        val month = dt.substring(4, 6)
        val day = dt.substring(6, 8)
        val calendar = year + month + day

        // GAイベントを送信する
        val birth = birthWithChildren?.birth
        // Only a birth with mode 1 sends type 1 events; a null birth or any other mode falls
        // through to the type 2 events.
        if (birth != null && birth.mode == 1) {
            // 画面表示設定 Minevel
            MinevelUtil.sendGrowthRecordScreenViewed(
                1,
                this,
                "\u304a\u305b\u308f\u8a18\u9332\u598a\u5a20\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb",
                calendar
            )
            // GA SV_共通イベント
            logEventWithDefaults(this, "SV_COMMON",
                AnalyticsEvents.createRecordBundle("SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u598a\u5a20\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb",
                    birthWithChildren?.birth,
                    1,
                    recordMonth,
                    calendar))
        } else {
            // 画面表示設定 Minevel
            MinevelUtil.sendGrowthRecordScreenViewed(2,
                this,
                "\u304a\u305b\u308f\u8a18\u9332\u80b2\u5150\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb",
                calendar)
            // GA SV_共通イベント
            logEventWithDefaults(this, "SV_COMMON",
                AnalyticsEvents.createRecordBundle("SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u80b2\u5150\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb",
                    birthWithChildren?.birth,
                    2,
                    recordMonth,
                    calendar))
        }
    }

    /**
     * おせわ記録妊娠期チュートリアルを完了する
     */
    fun finishPregnancyTutorial(
        preferences: Preferences,
        calendar: String,
    ) {
        // フラグを立てる
        preferences.carePregnancyTutorial = 1
        // フラグを立てる
        preferences.carePregnancyHighlightTutorialFinishFlag = 1
        // おせわ記録マスクアクティビティを起動
        startActivity(Intent(this, CareRecordTutorialMaskActivity::class.java))
        // GA Tap共通イベント
        logEventWithDefaults(this, "Tap_COMMON",
            AnalyticsEvents.createRecordBundle(
                "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u598a\u5a20\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb_\u6b21\u3078",
                birthWithChildren?.birth,
                1,
                recordMonth,
                calendar))
        // 完了
        finish()
    }

    /**
     * おせわ記録育児期チュートリアルを完了する
     */
    fun finishRaiseTutorial(
        preferences: Preferences,
        calendar: String,
    ) {
        // フラグを立てる
        preferences.careRaiseTutorial = 1
        // フラグを立てる
        preferences.careRaiseHighlightTutorialFinishFlag = 1
        // おせわ記録マスクアクティビティを起動
        startActivity(Intent(this, CareRecordTutorialMaskActivity::class.java))
        // GA Tap共通イベント
        logEventWithDefaults(this, "Tap_COMMON",
            AnalyticsEvents.createRecordBundle(
                "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u80b2\u5150\u671f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb_\u6b21\u3078",
                birthWithChildren?.birth,
                2,
                recordMonth,
                calendar))
        // 完了
        finish()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Created when the activity object is constructed, so the list already exists when onCreate
     * uses it for mode 1.
     */
    val raisePages = listOf(
        TutorialPageItem(R.drawable.tutorial_1_1), // 0
        TutorialPageItem(R.drawable.tutorial_1_2), // 1
        TutorialPageItem(R.drawable.tutorial_1_3) // 2
    )

    /**
     * Page list for every mode other than 1, in the same three-page order as raisePages.
     */
    val pages = listOf(
        TutorialPageItem(R.drawable.tutorial_2_1), // 0
        TutorialPageItem(R.drawable.tutorial_2_2), // 1
        TutorialPageItem(R.drawable.tutorial_2_3) // 2
    )
}
