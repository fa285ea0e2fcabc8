/*
 * Handles value changes from CommunitySettingsActivity's month and year NumberPickers and keeps
 * the chosen pair within a range. The constructor picks the mode: passing the activity second
 * gives month mode, passing it third gives year mode. Each change writes the accepted value back
 * into the activity's month or year string and picker. It clamps that value against limit,
 * compareValue, minYear and maxMonth, then sets hasUnsavedChanges.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.NumberPicker

class RangeValueChangeListener : NumberPicker.OnValueChangeListener {
    /**
     * limit and compareValue must hold integer text, since they are passed through toInt and a
     * non-numeric string throws NumberFormatException.
     */
    private var limit: String
    private var compareValue: String
    private var activity: CommunitySettingsActivity
    private var mode: Int = MODE_MONTH

    constructor(limit: String, activity: CommunitySettingsActivity, compareValue: String) {
        this.limit = limit
        this.compareValue = compareValue
        this.activity = activity
        this.mode = MODE_MONTH
    }

    constructor(limit: String, compareValue: String, activity: CommunitySettingsActivity) {
        this.limit = limit
        this.compareValue = compareValue
        this.activity = activity
        this.mode = MODE_YEAR
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (mode) {
            MODE_MONTH -> {
                // Take limit "6": moving to 8 while the activity's year equals compareValue
                // restores oldVal. When the year is minYear, a month below maxMonth is raised to
                // maxMonth instead.
                if (newVal > limit.toInt() && activity.year == compareValue) {
                    activity.binding.memberPicker.value = oldVal
                    activity.month = oldVal.toString()
                } else if (newVal < activity.maxMonth && activity.year == activity.minYear.toString()) {
                    activity.binding.memberPicker.value = activity.maxMonth
                    activity.month = activity.maxMonth.toString()
                } else {
                    activity.binding.memberPicker.value = newVal
                    activity.month = newVal.toString()
                }
                activity.hasUnsavedChanges = true
            }
            MODE_YEAR -> {
                // In year mode, limit is the last allowed year and compareValue its last allowed
                // month. Landing on that year with a later month pulls the month down to
                // compareValue. Landing on minYear with an earlier month raises it to maxMonth.
                if (newVal.toString() == limit && compareValue.toInt() < activity.month.toInt()) {
                    activity.binding.memberPicker.value = compareValue.toInt()
                    activity.month = compareValue
                } else if (newVal.toString() == activity.minYear.toString() && activity.month.toInt() < activity.maxMonth) {
                    activity.binding.memberPicker.value = activity.maxMonth
                    activity.month = activity.maxMonth.toString()
                }
                activity.year = newVal.toString()
                activity.binding.limitPicker.value = newVal
                activity.hasUnsavedChanges = true
            }
        }
    }

    companion object {
        const val MODE_MONTH = 0
        const val MODE_YEAR = 1
    }
}
