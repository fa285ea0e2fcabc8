package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.CoroutineScope

/**
 * The last page's step of the record tutorial: saves the tutorial's finish flag and its highlight
 * flag, then closes the tutorial, so it is not shown again.
 */
class TutorialFlagSaver(
    private val preferences: Preferences,
    private val activity: RecordTutorialActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferences.recordTutorialFinishFlag = 1
        preferences.recordHighlightTutorialFlag = 1
        activity.finish()
    }
}
