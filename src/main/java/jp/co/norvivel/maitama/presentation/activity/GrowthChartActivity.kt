package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.realm.Realm
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.data.database.entity.GrowthImage
import jp.co.norvivel.maitama.databinding.ActivityGrowthChartBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthContentRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.GrowthChartHeader
import jp.co.norvivel.maitama.presentation.groupie.item.GrowthChartPregnancy
import jp.co.norvivel.maitama.presentation.groupie.item.GrowthChartRaise0Year
import jp.co.norvivel.maitama.presentation.groupie.item.GrowthChartRaise1Year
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
    private val growthContentRepository by inject<GrowthContentRepository>()
    private lateinit var binding: ActivityGrowthChartBinding
    private lateinit var realm: Realm
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /** 妊娠週・月齢ごとの行の位置 */
    private val weekRows = HashMap<Int, Int>()
    private val monthRows = HashMap<Int, Int>()

    override fun getAnimation(): Animation = Animation.POPUP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGrowthChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "成長早見表"
        binding.chartIcon.setOnClickListener(ActivityClickHandler(this, 15))
        binding.chartList.adapter = groupAdapter
        realm = Realm.getDefaultInstance()

        val birth = runBlocking { birthRepository.getEnabledBirth()?.birth }
        if (birth == null) {
            groupAdapter.update(listOf(TopNoDataItem { BaseActivityNavigator(this, 1).invoke() }))
            return
        }
        // 渡された時期 (無ければ今の時期: 妊娠中は妊娠週、育児中は月齢) の行を開く
        val now = birth.weekOrMonth()
        val pregnant = birth.mode == Birth.MODE_PREGNANCY
        val askedWeek = intent.getSerializableExtra("intent_week") as Int?
        val askedMonth = intent.getSerializableExtra("intent_month") as Int?
        val week = askedWeek ?: now.takeIf { pregnant && askedMonth == null }
        val month = askedMonth ?: now.takeIf { !pregnant && askedWeek == null }
        binding.titleText.text = if (week != null) "妊娠${week}週" else "${month!! / 12}才${month % 12}カ月"
        groupAdapter.update(runBlocking { chartRows(if (pregnant) now else -1) })
        (binding.chartList.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(week?.let { weekRows[it] } ?: monthRows[month] ?: 0, 0)
    }

    /** 妊娠 0〜42 週、0才の 0〜11 カ月、1才からの 12〜24 カ月の行。それぞれの時期の原稿 (growth_content) を添える */
    private suspend fun chartRows(currentWeek: Int): List<Group> {
        val rows = ArrayList<Group>()
        rows += GrowthChartHeader("妊娠中", "#FFEB9B9A")
        for (week in 0..42) {
            weekRows[week] = rows.size
            // 妊娠月は月の最初の週に出す
            val month = CalcLogicManager.weekToMonth(week)
            val marker = month.takeIf { week == 0 || it != CalcLogicManager.weekToMonth(week - 1) }
            rows += GrowthChartPregnancy(
                week, marker, currentWeek, contents(GrowthContent.BIRTH_TYPE_PREGNANCY, week), true,
                if (week == currentWeek) R.color.papa_list_background else R.color.white,
                GrowthChartUrlListener(this, 1), GrowthChartUrlListener(this, 0),
            )
        }
        rows += GrowthChartHeader("0才", "#FFECBA9A")
        for (month in 0..11) {
            monthRows[month] = rows.size
            // その月齢の画像 (無い月は画像なし)
            val image = realm.where(GrowthImage::class.java).equalTo("ageMonth", month).findFirst() ?: GrowthImage()
            rows += GrowthChartRaise0Year(
                GrowthChart0YearParam(month, null, null, null, null, null, null, null, null, null),
                contents(GrowthContent.BIRTH_TYPE_RAISE, month), image, true,
                GrowthChartUrlListener(this, 3), GrowthChartUrlListener(this, 2),
            )
        }
        rows += GrowthChartHeader("1才から", "#FFF2CC25")
        for (month in 12..24) {
            monthRows[month] = rows.size
            rows += GrowthChartRaise1Year(
                GrowthChart1YearParam(month, null, null, null, null, null, null),
                contents(GrowthContent.BIRTH_TYPE_RAISE, month), true,
                GrowthChartUrlListener(this, 5), GrowthChartUrlListener(this, 4),
            )
        }
        return rows
    }

    private suspend fun contents(birthType: Int, weekOrMonth: Int) = growthContentRepository.getContents(birthType, weekOrMonth)

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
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
