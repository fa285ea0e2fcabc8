/*
 * Handles "register later". It marks the community tutorial finished, logs the tap, and closes the
 * tutorial without opening profile editing.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class CommunityTutorialLaterAction(
    private val preferences: Preferences,
    private val activity: CommunityTutorialActivity
) {
    operator fun invoke() {
        // This is the same flag value that CommunityTutorialProfileRegisterAction writes, so both
        // exits record the tutorial as finished.
        preferences.communityTutorialFinishFlag = 1
        activity.logEventWithDefaults("Tap_ルーム_チュートリアル_後で登録する")
        activity.finish()
    }
}
