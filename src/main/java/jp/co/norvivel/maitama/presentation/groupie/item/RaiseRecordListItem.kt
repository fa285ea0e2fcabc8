/*
 * Formats one growth record row from nullable fields. Any part that is missing or not positive
 * shows the label_no_value string instead. Groupie supplies the binding and calls bind each time
 * the row is shown.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRaiseRecordBinding

class RaiseRecordListItem(
    val ageInMonths: Int?,
    val yearText: String?,
    val monthText: String?,
    val dayText: String?,
    val height: Float?,
    val weight: Float?,
) : BindableItem<ItemRaiseRecordBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_raise_record
    }

    override fun bind(binding: ItemRaiseRecordBinding, position: Int) {
        val context = binding.root.context
        val regex = Regex(".0+$")

        // Ages of 12 months or more are split into whole years and remaining months, so 27 becomes
        // 2 and 3. Values below 12 use the month-only string, and null shows the no-value label.
        binding.noteText.text = ageInMonths?.let { months ->
            if (months >= 12) {
                context.getString(R.string.label_record_age_year, months / 12, months % 12)
            } else {
                context.getString(R.string.label_record_age_month, months)
            }
        } ?: context.getString(R.string.label_no_value)

        // A date is shown only when all three parts are non-null and non-empty.
        binding.dateText.text = if (yearText.isNullOrEmpty() || monthText.isNullOrEmpty() || dayText.isNullOrEmpty()) {
            context.getString(R.string.label_no_value)
        } else {
            context.getString(R.string.label_record_date, yearText, monthText, dayText)
        }

        // The regex strips a trailing zero fraction from the Float text, so 3.0 shows as "3" and
        // 60.5 is unchanged. Height fills weightText and weight fills symptomText, both with the
        // same format string.
        binding.weightText.text = if (height != null && height > 0) {
            context.getString(
                R.string.label_height_number,
                regex.replace(height.toString(), "")
            )
        } else {
            context.getString(R.string.label_no_value)
        }

        binding.symptomText.text = if (weight != null && weight > 0) {
            context.getString(
                R.string.label_height_number,
                regex.replace(weight.toString(), "")
            )
        } else {
            context.getString(R.string.label_no_value)
        }
    }

    override fun initializeViewBinding(view: View): ItemRaiseRecordBinding {
        return ItemRaiseRecordBinding.bind(view)
    }
}
