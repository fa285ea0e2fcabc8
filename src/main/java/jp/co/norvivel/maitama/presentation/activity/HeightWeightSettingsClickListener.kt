/*
 * Handles a choice in the sex-selection dialog of HeightWeightSettingsActivity. Choice 0 or 1
 * stores the sex on the activity and relabels sexText. The handler then rewrites the
 * childrenGenderForGraph preference. It formats the height and weight given at construction into a
 * lookup string, plus a new entry that carries the sex. It replaces the first match in the stored
 * string, or appends when there is none, and saves the result.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.DialogInterface
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences

class HeightWeightSettingsClickListener(
    private val activity: HeightWeightSettingsActivity,
    private val mCurrentHeight: Int,
    private val mCurrentWeight: Int,
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other index leaves activity.sex as it was, so the entry written below keeps the
        // earlier sex.
        when (which) {
            0 -> {
                activity.sex = 0
                activity.binding.sexText.text = activity.getString(R.string.sex_boy)
                activity.binding.sexText.setTextColor(activity.getColor(R.color.malColor))
            }
            1 -> {
                activity.sex = 1
                activity.binding.sexText.text = activity.getString(R.string.sex_girl)
                activity.binding.sexText.setTextColor(activity.getColor(R.color.malColor))
            }
            else -> HeightWeightSettingsActivity.DEFAULT_VALUE
        }

        val currentHeight = String.format(
            activity.getString(R.string.currentHeight),
            mCurrentHeight
        )
        val currentWeight = String.format(
            activity.getString(R.string.currentWeight),
            mCurrentWeight
        )
        val currentHeightWeight = String.format(
            activity.getString(R.string.currentHeightWeight),
            currentHeight,
            currentWeight
        )
        // This is built after the sex is set above, so the new entry carries the choice just made.
        val newHeightWeight = String.format(
            activity.getString(R.string.heightWeight),
            currentHeight,
            currentWeight,
            activity.sex.toString()
        )

        val preferences = Preferences.of(activity)
        // A missing preference counts as empty, so the first write stores only the new entry.
        val value = preferences.childrenGenderForGraph ?: ""

        val p = value.indexOf(currentHeightWeight)
        // On a match at p, the ten characters from p through p + 9 are dropped and the new entry
        // goes on the end; for example, p = 4 removes indices 4 to 13.
        preferences.childrenGenderForGraph = if (p >= 0) {
            value.removeRange(
                p,
                p + 10
            ) + newHeightWeight
        } else {
            value + newHeightWeight
        }
    }
}
