/*
 * Describes one row of a one-year growth chart in the list, filling seven month labels from
 * chartParam and seven content lines from contents through helpers inherited from GrowthChartBase.
 * The base class's primary and secondary actions are routed to the previous-month and next-month
 * listeners, each passing the url on unchanged, and selectability is fixed by the enabled flag.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.databinding.ItemGrowthRaise1YearBinding
import jp.co.norvivel.maitama.presentation.activity.GrowthChartActivity
import jp.co.norvivel.maitama.presentation.activity.GrowthChartUrlListener

class GrowthChartRaise1Year(
    private val chartParam: GrowthChartActivity.GrowthChart1YearParam,
    private val contents: List<GrowthContent>,
    private val enabled: Boolean,
    private val onNextMonthAction: GrowthChartUrlListener,
    private val onPrevMonthAction: GrowthChartUrlListener,
) : GrowthChartBase<ItemGrowthRaise1YearBinding>() {

  /**
   * Each month field of chartParam is paired with its own text view and divider, in order from
   * first to seventh; for the content lines, indices 0 to 6 are always passed, whatever the size
   * of contents.
   */
  override fun bind(binding: ItemGrowthRaise1YearBinding, position: Int) {
    with(binding) {
      with(chartParam) {
        bindMonthLabel(valueText1, divider1, firstMonth)
        bindMonthLabel(valueText2, divider2, secondMonth)
        bindMonthLabel(valueText3, divider3, thirdMonth)
        bindMonthLabel(valueText4, divider4, fourthMonth)
        bindMonthLabel(valueText5, divider5, fifthMonth)
        bindMonthLabel(valueText6, divider6, sixthMonth)
        bindMonthLabel(valueText7, divider7, seventhMonth)
      }

      with(contents) {
        // Line n shows the content whose position is n - 1, for positions 0 to 6.
        bindContent(line1.root, this, 0)
        bindContent(line2.root, this, 1)
        bindContent(line3.root, this, 2)
        bindContent(line4.root, this, 3)
        bindContent(line5.root, this, 4)
        bindContent(line6.root, this, 5)
        bindContent(line7.root, this, 6)
      }
    }
  }

  /**
   * Primary maps to the previous month and secondary to the next, so swapping the two listeners
   * here would reverse the chart's navigation.
   */
  override fun onPrimaryAction(url: String) {
    onPrevMonthAction.invoke(url)
  }

  override fun onSecondaryAction(url: String) {
    onNextMonthAction.invoke(url)
  }

  /**
   * enabled is a constructor val, so an item's selectability never changes after it is built.
   */
  override fun isSelectable(): Boolean = enabled

  override fun getLayout(): Int = R.layout.item_growth_raise_1_year
  override fun initializeViewBinding(view: View): ItemGrowthRaise1YearBinding = ItemGrowthRaise1YearBinding.bind(view)
}
