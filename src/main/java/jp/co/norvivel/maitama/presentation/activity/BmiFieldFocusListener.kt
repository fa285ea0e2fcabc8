/*
 * Checks and tidies one of two numeric text fields on the height/weight settings screen when that
 * field loses focus, then saves the result and refreshes the screen. The constructor's mode picks
 * the field. WEIGHT_MODE works on fourthInput and writes preferences.weightForBmi; any other value
 * works on weightInput and writes preferences.heightForBmi. Text that fails a check is replaced
 * with an empty string instead of being reported. The activity is then asked to work out the save
 * button and BMI again.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.parseEditTextFloat

/**
 * 身長・体重設定画面の身長・体重テキストボックスのフォーカス変更を検知するリスナ
 */
class BmiFieldFocusListener(
    private val activity: HeightWeightSettingsActivity,
    private val preferences: Preferences,
    private val mode: Int
) : View.OnFocusChangeListener {

    /**
     * Only focus loss triggers any work, so partial input such as "52." is left alone while the
     * field is still being edited.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // mode is fixed at construction, so each field needs its own listener instance with the
        // matching mode.
        when(mode) {
            WEIGHT_MODE -> {
                if (!hasFocus) {
                    // Empty text skips the checks but still reaches the storing and refreshing
                    // steps below, so clearing a field saves an empty value.
                    if (activity.binding.fourthInput.text.length > 0) {
                        // A leading or trailing point, such as ".5" or "52.", is rejected outright
                        // by clearing the field.
                        if (activity.binding.fourthInput.text.startsWith(".") || activity.binding.fourthInput.text.endsWith(".")) {
                            activity.binding.fourthInput.setText("")
                        } else {
                            // Text with two or more points, such as "5.2.1", is cleared. Exactly
                            // one point takes the decimal path below, and no point takes the
                            // integer path.
                            if (HeightWeightSettingsActivity.countDecimalPoints(activity.binding.fourthInput.text.toString()) > 1) {
                                activity.binding.fourthInput.setText("")
                            } else if (HeightWeightSettingsActivity.countDecimalPoints(activity.binding.fourthInput.text.toString()) in 1..1) {
                                // The range excludes both ends: a value parsing to 0 or less, or
                                // to MAX_VALUE or more, is cleared.
                                if (activity.binding.fourthInput.parseEditTextFloat() <= 0.0f) {
                                    activity.binding.fourthInput.setText("")
                                } else if (activity.binding.fourthInput.parseEditTextFloat() >= MAX_VALUE) {
                                    activity.binding.fourthInput.setText("")
                                } else {
                                    // Text such as "52.5" that passes every check is rewritten
                                    // through the bmi_text_3decimal format resource, using its
                                    // Float value.
                                    activity.binding.fourthInput.setText(
                                        activity.getString(
                                            R.string.bmi_text_3decimal,
                                            activity.binding.fourthInput.text.toString()
                                                .toFloat()
                                        )
                                    )
                                }
                            } else {
                                // With no decimal point the same range rule applies: "0" and
                                // "1200" are cleared, while "60" is kept.
                                if (activity.binding.fourthInput.parseEditTextFloat() <= 0.0f) {
                                    activity.binding.fourthInput.setText("")
                                } else if (activity.binding.fourthInput.parseEditTextFloat() >= MAX_VALUE) {
                                    activity.binding.fourthInput.setText("")
                                } else {
                                    // Integer text is rewritten through the bmi_text_int format
                                    // resource, using its Int value.
                                    activity.binding.fourthInput.setText(
                                        activity.getString(
                                            R.string.bmi_text_int,
                                            activity.binding.fourthInput.text.toString()
                                                .toInt()
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // This runs even when the field was cleared above, so the stored preference
                    // matches what the field shows after the checks.
                    preferences.weightForBmi =
                        activity.binding.fourthInput.text.toString()

                    // This must come after the preference write, because the save-button state is
                    // computed from the preference values. A null preference is passed as an empty
                    // string.
                    activity.updateSaveButton(
                        preferences.weightForBmi ?: "",
                        preferences.heightForBmi ?: "",
                        activity.isDataLoaded,
                        activity.isPregnancyMode
                    )
                    // BMI is recomputed from the field texts rather than the preferences. Both
                    // branches pass weightInput first and fourthInput second.
                    activity.updateBmi(
                        activity.binding.weightInput.text.toString(),
                        activity.binding.fourthInput.text.toString()
                    )
                }
            }
            else -> {
                // 身長入力欄
                if (!hasFocus) {
                    // The same sequence of checks as the WEIGHT_MODE branch, applied to
                    // weightInput.
                    if (activity.binding.weightInput.text.length > 0) {
                        if (activity.binding.weightInput.text.startsWith(".") || activity.binding.weightInput.text.endsWith(".")) {
                            activity.binding.weightInput.setText("")
                        } else {
                            if (HeightWeightSettingsActivity.countDecimalPoints(activity.binding.weightInput.text.toString()) > 1) {
                                activity.binding.weightInput.setText("")
                            } else if (HeightWeightSettingsActivity.countDecimalPoints(activity.binding.weightInput.text.toString()) in 1..1) {
                                if (activity.binding.weightInput.parseEditTextFloat() <= 0.0f) {
                                    activity.binding.weightInput.setText("")
                                } else if (activity.binding.weightInput.parseEditTextFloat() >= MAX_VALUE) {
                                    activity.binding.weightInput.setText("")
                                } else {
                                    activity.binding.weightInput.setText(
                                        activity.getString(
                                            R.string.bmi_text_3decimal,
                                            activity.binding.weightInput.text.toString()
                                                .toFloat()
                                        )
                                    )
                                }
                            } else {
                                if (activity.binding.weightInput.parseEditTextFloat() <= 0.0f) {
                                    activity.binding.weightInput.setText("")
                                } else if (activity.binding.weightInput.parseEditTextFloat() >= MAX_VALUE) {
                                    activity.binding.weightInput.setText("")
                                } else {
                                    activity.binding.weightInput.setText(
                                        activity.getString(
                                            R.string.bmi_text_int,
                                            activity.binding.weightInput.text.toString()
                                                .toInt()
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // weightInput's checked text is stored as heightForBmi.
                    preferences.heightForBmi =
                        activity.binding.weightInput.text.toString()

                    // This follows the heightForBmi write for the same reason as in the other
                    // branch: the button state reads the preferences.
                    activity.updateSaveButton(
                        preferences.weightForBmi ?: "",
                        preferences.heightForBmi ?: "",
                        activity.isDataLoaded,
                        activity.isPregnancyMode
                    )
                    // The argument order is identical to the WEIGHT_MODE branch, whichever field
                    // lost focus.
                    activity.updateBmi(
                        activity.binding.weightInput.text.toString(),
                        activity.binding.fourthInput.text.toString()
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Only this value selects fourthInput; every other Int selects weightInput.
         */
        private const val WEIGHT_MODE = 0
        /**
         * An upper bound that values must stay below, shared by both fields and by both the
         * decimal and integer paths.
         */
        private const val MAX_VALUE = 1000f
    }

}
