/*
 * Delegates to the activity's deleteBirth and suspends until it returns.
 */
package jp.co.norvivel.maitama.presentation.activity

class DeleteBirthAction(
    private val activity: BabySettingsActivity
) {

    suspend operator fun invoke() = activity.deleteBirth()

}
