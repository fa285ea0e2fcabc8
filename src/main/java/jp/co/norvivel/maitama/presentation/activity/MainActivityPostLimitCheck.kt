/*
 * Runs one activity step: it loads birth info when the activity holds none, and otherwise
 * refreshes the post limit unless the stored update flag is already 1.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences

internal class MainActivityPostLimitCheck(
    private val activity: MainActivity,
    private val preferences: Preferences
) {
    suspend operator fun invoke() {
        when {
            activity.birthInfo == "" -> {
                MainActivity.loadBirthInfo(activity)
            }
            preferences.postLimitUpdate != 1 -> {
                MainActivity.updatePostLimit(activity)
            }
        }
    }
}
