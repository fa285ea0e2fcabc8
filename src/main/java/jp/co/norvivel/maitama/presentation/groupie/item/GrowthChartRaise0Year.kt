/*
 * Binds one row of the first-year growth chart into an ItemGrowthRaise0YearBinding on top of
 * GrowthChartBase. bind fills ten month label slots from the fields of a GrowthChart0YearParam,
 * sets the description from the GrowthImage text, fills ten content lines from contents by index
 * and loads an image whose drawable is found by name at run time. Title and content URL actions go
 * to onTitleClick and onContentClick, and selectability follows showDivider.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.data.database.entity.GrowthImage
import jp.co.norvivel.maitama.databinding.ItemGrowthRaise0YearBinding
import jp.co.norvivel.maitama.presentation.activity.GrowthChartActivity
import jp.co.norvivel.maitama.presentation.activity.GrowthChartUrlListener

class GrowthChartRaise0Year(
    val monthChange: GrowthChartActivity.GrowthChart0YearParam,
    val contents: List<GrowthContent>,
    val image: GrowthImage,
    val showDivider: Boolean,
    val onContentClick: GrowthChartUrlListener,
    val onTitleClick: GrowthChartUrlListener,
) : GrowthChartBase<ItemGrowthRaise0YearBinding>() {
    override fun getLayout() = R.layout.item_growth_raise_0year

    override fun bind(viewBinding: ItemGrowthRaise0YearBinding, position: Int) {
        // The ten slots pair monthLabelN and monthDividerN with monthChange.monthN for N from 0 to
        // 9, so slot order matches field order.
        bindMonthLabel(viewBinding.monthLabel0, viewBinding.monthDivider0, monthChange.month0)
        bindMonthLabel(viewBinding.monthLabel1, viewBinding.monthDivider1, monthChange.month1)
        bindMonthLabel(viewBinding.monthLabel2, viewBinding.monthDivider2, monthChange.month2)
        bindMonthLabel(viewBinding.monthLabel3, viewBinding.monthDivider3, monthChange.month3)
        bindMonthLabel(viewBinding.monthLabel4, viewBinding.monthDivider4, monthChange.month4)
        bindMonthLabel(viewBinding.monthLabel5, viewBinding.monthDivider5, monthChange.month5)
        bindMonthLabel(viewBinding.monthLabel6, viewBinding.monthDivider6, monthChange.month6)
        bindMonthLabel(viewBinding.monthLabel7, viewBinding.monthDivider7, monthChange.month7)
        bindMonthLabel(viewBinding.monthLabel8, viewBinding.monthDivider8, monthChange.month8)
        bindMonthLabel(viewBinding.monthLabel9, viewBinding.monthDivider9, monthChange.month9)
        viewBinding.descriptionText.text = image.text

        // コンテンツ表示
        bindContent(viewBinding.line0.root, contents, 0)
        // Line N takes index N of contents, from line0 with index 0 to line9 with index 9.
        bindContent(viewBinding.line1.root, contents, 1)
        bindContent(viewBinding.line2.root, contents, 2)
        bindContent(viewBinding.line3.root, contents, 3)
        bindContent(viewBinding.line4.root, contents, 4)
        bindContent(viewBinding.line5.root, contents, 5)
        bindContent(viewBinding.line6.root, contents, 6)
        bindContent(viewBinding.line7.root, contents, 7)
        bindContent(viewBinding.line8.root, contents, 8)
        bindContent(viewBinding.line9.root, contents, 9)

        viewBinding.imageView.apply {
            val packageName = context.packageName
            val resources = context.resources
            // The drawable is looked up by name: a file name like "week_5.png" loses its ".png"
            // suffix and is searched as "week_5" among this app's drawables.
            val resId = resources.getIdentifier(
                image.imageFileName.removeSuffix(".png"),
                "drawable",
                packageName
            )
            // getIdentifier returns 0 when no drawable has that name, and an id of 0 leaves the
            // ImageView empty.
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
        // The row is selectable exactly when showDivider is true.
        return showDivider
    }
}
