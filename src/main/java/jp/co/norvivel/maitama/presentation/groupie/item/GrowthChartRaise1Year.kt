package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemGrowthRaise1YearBinding
import jp.co.norvivel.maitama.presentation.activity.GrowthChartActivity
import jp.co.norvivel.maitama.presentation.activity.GrowthChartUrlListener

/**
 * Binds one row of seven month labels and seven week lines from chartParam and contents.
 */
class GrowthChartRaise1Year(
    private val chartParam: GrowthChartActivity.GrowthChart1YearParam,
    private val contents: List<GrowthWeekLog?>,
    private val enabled: Boolean,
    private val onNextMonthAction: GrowthChartUrlListener,
    private val onPrevMonthAction: GrowthChartUrlListener,
) : GrowthChartBase<ItemGrowthRaise1YearBinding>() {

  override fun bind(binding: ItemGrowthRaise1YearBinding, position: Int) {
    with(binding) {
      with(chartParam) {
        // Each month label is bound together with its own divider, labels 1 to 7 in order.
        valueText1.bindMonthLabel(divider1, firstMonth)
        valueText2.bindMonthLabel(divider2, secondMonth)
        valueText3.bindMonthLabel(divider3, thirdMonth)
        valueText4.bindMonthLabel(divider4, fourthMonth)
        valueText5.bindMonthLabel(divider5, fifthMonth)
        valueText6.bindMonthLabel(divider6, sixthMonth)
        valueText7.bindMonthLabel(divider7, seventhMonth)
      }

      with(contents) {
        // contents is read at indices 0 to 6, one entry per line view; entries may be null.
        line1.root.bindContent(this, 0)
        line2.root.bindContent(this, 1)
        line3.root.bindContent(this, 2)
        line4.root.bindContent(this, 3)
        line5.root.bindContent(this, 4)
        line6.root.bindContent(this, 5)
        line7.root.bindContent(this, 6)
      }
    }
  }

  /**
   * The primary action goes to the previous month and the secondary action to the next month.
   */
  override fun onPrimaryAction(url: String) {
    onPrevMonthAction.invoke(url)
  }

  override fun onSecondaryAction(url: String) {
    onNextMonthAction.invoke(url)
  }

  /**
   * Selectability follows the enabled flag passed at construction.
   */
  override fun isSelectable(): Boolean = enabled

  override fun getLayout(): Int = R.layout.item_growth_raise_1_year
  override fun initializeViewBinding(view: View): ItemGrowthRaise1YearBinding = ItemGrowthRaise1YearBinding.bind(view)
}
