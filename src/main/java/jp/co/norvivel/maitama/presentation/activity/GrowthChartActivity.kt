package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.databinding.ActivityGrowthChartBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.groupie.item.GrowthChartHeader
import jp.co.norvivel.maitama.presentation.groupie.item.TopNoDataItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * 成長早見表の画面。ホームやカレンダーの年齢の帯から、妊娠週 (intent_week) か月齢 (intent_month) を
 * 渡されて開く (どちらも無いときは今の時期)。ヘッダーのカレンダーのアイコンでカレンダーへ
 * (ActivityClickHandler 15)、子の情報が無いときは子の登録へ (BaseActivityNavigator 1)。
 */
class GrowthChartActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        fun createIntent(context: Context, week: Int?, month: Int?): Intent =
            Intent(context, GrowthChartActivity::class.java)
                .putExtra("intent_week", week)
                .putExtra("intent_month", month)
    }

    /** 0才の行 (GrowthChartRaise0Year) の見出しに出す月齢: 0〜9 番目の欄 (出さない欄は null) */
    data class GrowthChart0YearParam(
        val month0: Int?, val month1: Int?, val month2: Int?, val month3: Int?, val month4: Int?,
        val month5: Int?, val month6: Int?, val month7: Int?, val month8: Int?, val month9: Int?,
    )

    /** 1才以降の行 (GrowthChartRaise1Year) の見出しに出す月齢: 1〜7 番目の欄 */
    data class GrowthChart1YearParam(
        val firstMonth: Int?, val secondMonth: Int?, val thirdMonth: Int?, val fourthMonth: Int?,
        val fifthMonth: Int?, val sixthMonth: Int?, val seventhMonth: Int?,
    )

    private val birthRepository by inject<BirthRepository>()
    private lateinit var binding: ActivityGrowthChartBinding
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun getAnimation(): Animation = Animation.POPUP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGrowthChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "成長早見表"
        binding.chartIcon.setOnClickListener(ActivityClickHandler(this, 15))
        binding.chartList.adapter = groupAdapter

        val birth = runBlocking { birthRepository.getEnabledBirth()?.birth }
        val week = intent.getSerializableExtra("intent_week") as Int?
        val month = intent.getSerializableExtra("intent_month") as Int?
        groupAdapter.update(
            listOf(
                when {
                    birth == null -> TopNoDataItem { BaseActivityNavigator(this, 1).invoke() }
                    week != null -> GrowthChartHeader("妊娠${week}週", "#FFEB9B9A")
                    month != null -> GrowthChartHeader("${month / 12}才${month % 12}カ月", "#FFECBA9A")
                    else -> GrowthChartHeader("成長早見表", "#FFF2CC25")
                }
            )
        )
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_成長早見表")
    }

    /** 原稿を開く (GrowthChartUrlListener) */
    fun openWebViewScreenWithListener(title: String?, url: String, content: String?) = openWebPage(title, url)

    /** PDF の原稿を開く (GrowthChartUrlListener): 端末のビューアに任せる */
    fun openPdfViewScreen(url: String) = openUrl(url)
}
