/*
 * Closes the tutorial mask with no exit animation, which replaces the fade used on entry.
 */
package jp.co.norvivel.maitama.presentation.activity

class CareRecordTutorialMaskFinishAction(private val activity: CareRecordTutorialMaskActivity) {
    operator fun invoke() {
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
