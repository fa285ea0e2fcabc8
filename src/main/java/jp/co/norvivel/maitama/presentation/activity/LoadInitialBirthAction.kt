/*
 * Returns the activity's loadInitialBirth result, which may be null, by delegating the suspend
 * call.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren

class LoadInitialBirthAction(
    private val activity: BabySettingsActivity
) {
    suspend operator fun invoke(): BirthWithChildren? = activity.loadInitialBirth()
}
