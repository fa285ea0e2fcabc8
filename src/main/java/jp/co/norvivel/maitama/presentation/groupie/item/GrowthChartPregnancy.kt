/*
 * Binds one pregnancy-week row of the growth chart into an ItemGrowthPregnancyBinding on top of
 * GrowthChartBase. bind fills the month label from marker, writes the week text with its
 * background, shows the icon only on the current week, picks a week illustration and fills three
 * content lines from contents by index. URL actions are routed to two listeners, title to
 * onTitleClick and content to onContentClick, and selectability follows showDivider.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import androidx.core.view.isVisible
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.databinding.ItemGrowthPregnancyBinding
import jp.co.norvivel.maitama.presentation.activity.GrowthChartUrlListener

/**
 * Each instance is one week; marker may be null and is handed to bindMonthLabel unchanged, and
 * backgroundRes is a drawable resource id applied to the week text.
 */
class GrowthChartPregnancy(
    val week: Int,
    val marker: Int?,
    val currentWeek: Int,
    val contents: List<GrowthContent>,
    val showDivider: Boolean,
    val backgroundRes: Int,
    val onContentClick: GrowthChartUrlListener,
    val onTitleClick: GrowthChartUrlListener,
) : GrowthChartBase<ItemGrowthPregnancyBinding>() {
    override fun getLayout() = R.layout.item_growth_pregnancy

    override fun bind(viewBinding: ItemGrowthPregnancyBinding, position: Int) {
        // The first divider is passed along with the title so the month label and its divider are
        // handled together.
        bindMonthLabel(viewBinding.titleText, viewBinding.firstDivider, marker)
        viewBinding.weekText.apply {
            // The week number gets the 週 suffix, so week 8 shows as "8週".
            text = "${week}週"
            setBackgroundResource(backgroundRes)
        }

        // 妊娠週数のアイコン表示
        viewBinding.iconImage.isVisible = week == currentWeek

        // 妊娠週数の画像
        val drawable = when (week) {
            // Weeks 2 to 39 each have their own illustration; for example week 17 maps to
            // img_week17.
            2 -> R.drawable.img_week2
            3 -> R.drawable.img_week3
            4 -> R.drawable.img_week4
            5 -> R.drawable.img_week5
            6 -> R.drawable.img_week6
            7 -> R.drawable.img_week7
            8 -> R.drawable.img_week8
            9 -> R.drawable.img_week9
            10 -> R.drawable.img_week10
            11 -> R.drawable.img_week11
            12 -> R.drawable.img_week12
            13 -> R.drawable.img_week13
            14 -> R.drawable.img_week14
            15 -> R.drawable.img_week15
            16 -> R.drawable.img_week16
            17 -> R.drawable.img_week17
            18 -> R.drawable.img_week18
            19 -> R.drawable.img_week19
            20 -> R.drawable.img_week20
            21 -> R.drawable.img_week21
            22 -> R.drawable.img_week22
            23 -> R.drawable.img_week23
            24 -> R.drawable.img_week24
            25 -> R.drawable.img_week25
            26 -> R.drawable.img_week26
            27 -> R.drawable.img_week27
            28 -> R.drawable.img_week28
            29 -> R.drawable.img_week29
            30 -> R.drawable.img_week30
            31 -> R.drawable.img_week31
            32 -> R.drawable.img_week32
            33 -> R.drawable.img_week33
            34 -> R.drawable.img_week34
            35 -> R.drawable.img_week35
            36 -> R.drawable.img_week36
            37 -> R.drawable.img_week37
            38 -> R.drawable.img_week38
            39 -> R.drawable.img_week39
            // Weeks 40, 41 and 42 share the week-40 image, and any other week, such as 1 or 43,
            // falls to 0.
            40, 41, 42 -> R.drawable.img_week40
            else -> 0
        }
        // A resource id of 0 from the else branch leaves the ImageView without an image instead of
        // showing a week picture.
        viewBinding.imageView.setImageResource(drawable)

        // コンテンツ表示
        bindContent(viewBinding.firstLine.root, contents, 0)
        // The third argument is the index into contents for that line; this layout has three
        // lines, so only indexes 0, 1 and 2 are passed.
        bindContent(viewBinding.secondLine.root, contents, 1)
        bindContent(viewBinding.thirdLine.root, contents, 2)
    }

    override fun initializeViewBinding(view: View) = ItemGrowthPregnancyBinding.bind(view)

    /*
     * タイトルボタン
     */
    override fun onPrimaryAction(url: String) = onTitleClick.invoke(url)

    /*
     * コンテントボタン
     */
    override fun onSecondaryAction(url: String) = onContentClick.invoke(url)

    /*
     * 選択可能
     */
    override fun isSelectable(): Boolean {
        // The row is selectable exactly when showDivider is true.
        return showDivider
    }
}
