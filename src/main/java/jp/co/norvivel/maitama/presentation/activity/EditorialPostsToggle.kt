/*
 * Runs the editorial posts notification save inside the activity's showProgress block; each
 * instance handles one switch change and carries the switch to revert on failure.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.Switch
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.showProgress

internal class EditorialPostsToggle(
    private val activity: NotificationSettingsActivity,
    private val enabled: Boolean,
    private val switchView: Switch,
    private val preferences: Preferences
) {
    suspend fun update() {
        activity.showProgress {
            EditorialPostsToggleSave(activity, enabled, switchView, preferences).save()
        }
    }
}
