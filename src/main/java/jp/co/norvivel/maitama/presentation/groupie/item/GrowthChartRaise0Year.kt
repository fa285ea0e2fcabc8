package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthImage
import jp.co.norvivel.maitama.databinding.ItemGrowthRaise0YearBinding
import jp.co.norvivel.maitama.presentation.activity.GrowthChartActivity
import jp.co.norvivel.maitama.presentation.activity.GrowthChartUrlListener

/**
 * One row of the first-year chart: ten month label and divider pairs, ten content lines, and one
 * GrowthImage that supplies the picture and its description.
 */
class GrowthChartRaise0Year(
    val monthChange: GrowthChartActivity.GrowthChart0YearParam,
    val contents: List<Any>,
    val image: GrowthImage,
    val showDivider: Boolean,
    val onContentClick: GrowthChartUrlListener,
    val onTitleClick: GrowthChartUrlListener,
) : GrowthChartBase<ItemGrowthRaise0YearBinding>() {
    override fun getLayout() = R.layout.item_growth_raise_0year

    override fun bind(viewBinding: ItemGrowthRaise0YearBinding, position: Int) {
        // Pair n takes monthChange.monthn, so slot 0 shows month0 and slot 9 shows month9.
        viewBinding.monthLabel0.bindMonthLabel(
            view = viewBinding.monthDivider0,
            displayInt = monthChange.month0
        )
        viewBinding.monthLabel1.bindMonthLabel(
            view = viewBinding.monthDivider1,
            displayInt = monthChange.month1
        )
        viewBinding.monthLabel2.bindMonthLabel(
            view = viewBinding.monthDivider2,
            displayInt = monthChange.month2
        )
        viewBinding.monthLabel3.bindMonthLabel(
            view = viewBinding.monthDivider3,
            displayInt = monthChange.month3
        )
        viewBinding.monthLabel4.bindMonthLabel(
            view = viewBinding.monthDivider4,
            displayInt = monthChange.month4
        )
        viewBinding.monthLabel5.bindMonthLabel(
            view = viewBinding.monthDivider5,
            displayInt = monthChange.month5
        )
        viewBinding.monthLabel6.bindMonthLabel(
            view = viewBinding.monthDivider6,
            displayInt = monthChange.month6
        )
        viewBinding.monthLabel7.bindMonthLabel(
            view = viewBinding.monthDivider7,
            displayInt = monthChange.month7
        )
        viewBinding.monthLabel8.bindMonthLabel(
            view = viewBinding.monthDivider8,
            displayInt = monthChange.month8
        )
        viewBinding.monthLabel9.bindMonthLabel(
            view = viewBinding.monthDivider9,
            displayInt = monthChange.month9
        )
        viewBinding.descriptionText.text = image.text

        // コンテンツ表示
        viewBinding.line0.root.bindContent(contents, 0)
        // Line n shows entry n of contents, covering indices 0 to 9. Entries past index 9 never
        // appear in this row.
        viewBinding.line1.root.bindContent(contents, 1)
        viewBinding.line2.root.bindContent(contents, 2)
        viewBinding.line3.root.bindContent(contents, 3)
        viewBinding.line4.root.bindContent(contents, 4)
        viewBinding.line5.root.bindContent(contents, 5)
        viewBinding.line6.root.bindContent(contents, 6)
        viewBinding.line7.root.bindContent(contents, 7)
        viewBinding.line8.root.bindContent(contents, 8)
        viewBinding.line9.root.bindContent(contents, 9)

        viewBinding.imageView.apply {
            val packageName = context.packageName
            val resources = context.resources
            // The drawable is found by name at run time, so the file name without ".png" must
            // equal a drawable resource name. For example, "foo.png" becomes "foo". Only that
            // exact lowercase suffix is removed.
            val resId = resources.getIdentifier(
                image.imageFileName.removeSuffix(".png"),
                "drawable",
                packageName
            )
            // getIdentifier returns 0 when no drawable matches. An id of 0 leaves the view with no
            // picture instead of throwing.
            setImageResource(resId)
        }

    }

    override fun initializeViewBinding(view: View) = ItemGrowthRaise0YearBinding.bind(view)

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
        // Selectability follows the divider flag.
        return showDivider
    }
}
