/*
 * Completes the community tutorial. It marks the tutorial finished, logs the tap, opens
 * ProfileEditActivity, and finishes itself, so only the profile editor remains.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class CommunityTutorialProfileRegisterAction(
    private val activity: CommunityTutorialActivity
) {
    operator fun invoke() {
        // The flag is set before the navigation, so it is already stored by the time the tutorial
        // closes.
        Preferences.of(activity.applicationContext).communityTutorialFinishFlag = 1
        activity.logEventWithDefaults("Tap_ルーム_チュートリアル_プロフィール登録へ")
        activity.apply {
            startActivity(Intent(this, ProfileEditActivity::class.java))
            finish()
        }
    }
}
