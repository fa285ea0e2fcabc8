/*
 * Handles taps on the community settings screen, choosing the action from a type code. Two codes
 * mark one of two options as selected by swapping text colour and icon visibility, and both flag
 * unsaved changes. One code reveals the picker area and its shadow. The remaining codes hide that
 * area again and write the picked year and month into screen state. When births exist, that state
 * is the settings item for the current mode; otherwise it is the saved values and the search
 * field. Code 0 hands its work to a coroutine launched on the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import kotlinx.coroutines.launch

/**
 * コミュニティ設定画面のクリック処理
 */
class CommunitySettingsClickListener(
    private val activity: CommunitySettingsActivity,
    private val type: Int
) : View.OnClickListener {

    /**
     * TYPE_SEARCH has no branch of its own; it reaches the else branch, as does any unknown code.
     */
    companion object {
        const val TYPE_DO_NOT_DISCLOSE = 0
        const val TYPE_DISCLOSE = 1
        const val TYPE_NOT_HIDE = 2
        const val TYPE_IME_ON = 3
        const val TYPE_SEARCH = 4
    }

    override fun onClick(view: View?) {
        when(type){
            TYPE_DO_NOT_DISCLOSE -> {
                activity.launch(block = CommunitySettingsActivityOnCreateCoroutine(activity))
            }
            TYPE_DISCLOSE -> {
                // TYPE_DISCLOSE selects the second option and TYPE_NOT_HIDE the first, each
                // turning the other off, so at most one icon is visible after either tap.
                with(activity.binding) {
                    activity.applyTextColor(secondText, true)
                    secondIcon.visibility = View.VISIBLE

                    activity.applyTextColor(firstText, false)
                    leadIcon.visibility = View.INVISIBLE

                    activity.hasUnsavedChanges = true
                }
            }
            TYPE_NOT_HIDE -> {
                with(activity.binding) {
                    activity.applyTextColor(firstText, true)
                    leadIcon.visibility = View.VISIBLE

                    activity.applyTextColor(secondText, false)
                    secondIcon.visibility = View.INVISIBLE

                    activity.hasUnsavedChanges = true
                }
            }
            TYPE_IME_ON -> {
                with(activity.binding) {
                    pickerArea.visibility = View.VISIBLE
                    backgroundShadow.visibility = View.VISIBLE
                }
            }
            else -> {
                with(activity.binding) {
                    pickerArea.visibility = View.GONE
                    backgroundShadow.visibility = View.GONE

                    // 選択中項目を決定
                    if ((activity.births?.size ?: 0) > 0) {
                        val birthYearAndMonth = activity.roomInfoSettingItems[activity.mode]
                        // The split assumes a 4-character year, one separator character, then the
                        // month. A 7-character result takes characters 5 and 6 as the month, and a
                        // 6-character result takes only character 5.
                        val searchBirthDate = activity.getString(R.string.date_format_yyyy_m, activity.year, activity.month)
                        birthYearAndMonth.birthYear = searchBirthDate.substring(0, 4)
                        if (searchBirthDate.length == 7) {
                            birthYearAndMonth.birthMonth =
                                searchBirthDate.substring(5, 7)
                        } else {
                            birthYearAndMonth.birthMonth = searchBirthDate.substring(5, 6)
                        }
                        birthYearAndMonth.editText?.setText(searchBirthDate)

                        // -1 means no item is selected. Otherwise the saved values are copied from
                        // the selected item, which need not be the item just edited at index mode.
                        if (activity.selectedThemeId != -1) {
                            activity.savedYear = activity.roomInfoSettingItems[activity.selectedThemeId].birthYear
                            activity.savedMonth = activity.roomInfoSettingItems[activity.selectedThemeId].birthMonth
                        }
                    } else {
                        // With no births, the picker's year and month become the saved values
                        // directly and are shown in the search field.
                        activity.savedYear = activity.year
                        activity.savedMonth = activity.month

                        val searchBirthDate = activity.getString(
                            R.string.date_format_yyyy_m,
                            activity.savedYear,
                            activity.savedMonth
                        )
                        searchInput.setText(searchBirthDate)
                    }
                }
            }
        }
    }
}
