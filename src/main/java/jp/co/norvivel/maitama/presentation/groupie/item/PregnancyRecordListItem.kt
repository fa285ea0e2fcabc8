/*
 * Binds one row of a pregnancy record list, showing the week number, the record date, and a weight
 * with its change from an earlier weight. Any missing or non-positive input shows the no_record
 * string in that field instead.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPregnancyRecordBinding

class PregnancyRecordListItem(
    val number: Int,
    val year: String? = null,
    val month: String? = null,
    val day: String? = null,
    val weekSymptom: Float? = null,
    val oldWeekSymptom: Float? = null,
) : BindableItem<ItemPregnancyRecordBinding>() {

    /**
     * Set in bind only when both weights are positive; otherwise it keeps 0.0 or the last computed
     * difference.
     */
    var differentWeight: Float = 0.0f

    override fun getLayout(): Int {
        return R.layout.item_pregnancy_record
    }

    override fun bind(viewBinding: ItemPregnancyRecordBinding, position: Int) {

        val context = viewBinding.root.context

        viewBinding.noteText.text = context.getString(R.string.pregnancy_week, number)

        // 日付
        if (year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty()) {
            // The date needs all three parts non-empty, and any null or empty part shows
            // no_record.
            viewBinding.dateText.text = context.getString(R.string.no_record)
        } else {
            viewBinding.dateText.text = context.getString(R.string.pregnancy_date, year, month, day)
        }

        // 体重
        val reg = Regex(".0+$")
        weekSymptom?.let {
            if (it > 0.0f) {
                viewBinding.symptomText.text = context.getString(R.string.pregnancy_record_kg, reg.replace(it.toString(), ""))
            } else {
                viewBinding.symptomText.text = context.getString(R.string.no_record)
            }
        } ?: kotlin.run {
            viewBinding.symptomText.text = context.getString(R.string.no_record)
        }

        // 差分
        oldWeekSymptom?.let { oldWeekSymptom ->
            if (oldWeekSymptom > 0.0f && weekSymptom != null && weekSymptom > 0.0f) {
                // For example, 56.2 against 55.0 gives about 1.2, formatted by the
                // item_pregnancy_weight_plus pattern through String.format in the default locale.
                differentWeight = weekSymptom - oldWeekSymptom
                val tmp = context.getString(R.string.item_pregnancy_weight_plus)
                viewBinding.weightText.text = String.format(tmp, differentWeight)
            } else {
                viewBinding.weightText.text = context.getString(R.string.no_record)
            }
        } ?: kotlin.run {
            viewBinding.weightText.text = context.getString(R.string.no_record)
        }
    }

    override fun initializeViewBinding(view: View): ItemPregnancyRecordBinding {
        return ItemPregnancyRecordBinding.bind(view)
    }
}
