/*
 * Sets the flag that saveBirthToServer checks, then saves the birth.
 */
package jp.co.norvivel.maitama.presentation.activity

internal suspend fun BabySettingsActivity.saveAfterShareChange() {
    shareRevokeInProgress = true
    saveBirth()
}
