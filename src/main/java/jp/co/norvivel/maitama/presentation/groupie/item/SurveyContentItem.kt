/*
 * Survey answer row that shows a label and a percentage bar whose LinearLayout weight follows
 * percent. Completed rows hide the bar and the percent text, and tapping their action view calls
 * the listener with itemId and groupIndex. The views from the latest bind are kept in public
 * nullable fields.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemSurveyButtonBinding
import okhttp3.internal.format

class SurveyContentItem(
    val itemId: Int,
    val groupIndex: Int,
    val label: String?,
    var progress: Int,
    var percent: Int,
    val isCompleted: Boolean,
    val showHint: Boolean,
    val listener: EventTagSelectionCallback
) : BindableItem<ItemSurveyButtonBinding>() {

    /**
     * These point only at the views of the most recent bind and stay null until bind runs.
     */
    var hiddenView: View? = null
    var actionView: View? = null
    var percentLabel: TextView? = null
    var weightView: View? = null

    override fun bind(viewBinding: ItemSurveyButtonBinding, position: Int) {
        val firstView = viewBinding.firstView
        // Hidden at the start of every bind, so a recycled view shows it only when showHint is
        // true.
        firstView.visibility = View.GONE
        actionView = viewBinding.thirdView
        hiddenView = firstView

        weightView = viewBinding.secondView
        percentLabel = viewBinding.subtitleText
        viewBinding.titleText.text = label
        percentLabel!!.text = format("%d%%", percent)

        if (isCompleted) {
            weightView?.visibility = View.GONE
            percentLabel?.visibility = View.GONE
            actionView?.setOnClickListener {
                listener.invoke(itemId, groupIndex)
            }
        } else {
            weightView?.visibility = View.VISIBLE
            percentLabel?.visibility = View.VISIBLE
        }

        if (showHint) {
            hiddenView?.visibility = View.VISIBLE
        }

        // The weight is percent/100, with a floor of 0.2 for any positive value. For example, 10
        // gives 0.2, 45 gives 0.45, and 0 or less gives 0.
        val dRate = if (percent > 0) {
            val calc = percent.toDouble() / 100.0
            if (calc < 0.2) 0.2 else calc
        } else {
            0.0
        }
        val params = weightView!!.layoutParams
        // The new params keep the width and height but carry the weight, which only has an effect
        // inside a LinearLayout parent.
        weightView!!.layoutParams = LinearLayout.LayoutParams(
            params.width, params.height, dRate.toFloat()
        )

    }

    override fun getLayout(): Int {
        return R.layout.item_survey_button
    }

    override fun initializeViewBinding(view: View): ItemSurveyButtonBinding {
        return ItemSurveyButtonBinding.bind(view)
    }

    companion object
}
