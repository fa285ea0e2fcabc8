/*
 * Picks the screen the app shows at startup and starts it. proceed checks stored preferences and
 * the birth table in a fixed order and takes the first match. Each branch starts one activity,
 * with the current extras copied over by forwardExtras. Every branch except birth setup then
 * finishes the current activity, and the home screen is reached through startMainActivity.
 */
package jp.co.norvivel.maitama.domain.firstflow

import android.content.Intent
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.BaseActivity
import jp.co.norvivel.maitama.presentation.activity.FirstFlowConfigParentActivity
import jp.co.norvivel.maitama.presentation.activity.FirstMessageActivity
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.activity.TermsActivity
import jp.co.norvivel.maitama.presentation.activity.TutorialActivity

/**
 * 初回起動フロー
 */
class FirstFlow() {

    /**
     * Branch order sets priority: an outdated terms version wins even over a finished migration.
     */
    suspend fun proceed(activity: BaseActivity) {

        val preferences = Preferences.of(activity.applicationContext)

        // termsVersion is compared as a String, and a null value becomes an empty string, which
        // sorts below "8", so a user with no stored version always gets the terms screen.
        when {
            // 同意済みの利用規約のバージョンが古い場合 => 利用規約画面へ
            preferences.run { "8" > termsVersion ?: "" } -> {
                activity.startActivity(
                    TermsActivity.createIntent(activity).also {
                        forwardExtras(activity, it)
                    }
                )
                activity.finish()
            }
            // 引き継ぎが完了している場合 => ホーム画面へ
            preferences.migrationFinishFlag != 0 -> {
                startMainActivity(activity)
            }
            // 最初のメッセージ画面を完了していない場合
            preferences.firstMessageFinishFlag == 0 -> {
                activity.startActivity(
                    FirstMessageActivity.createIntent(activity).also {
                        forwardExtras(activity, it)
                    }
                )
                activity.finish()
            }
            // 生年月日が1つも登録されていない場合 => 生年月日設定画面へ
            AppDatabase.getDatabase(activity).birthDao().getAllBirths().isEmpty() -> {
                // This branch does not call finish, so the current activity stays under the birth
                // setup screen.
                activity.startActivity(
                    FirstFlowConfigParentActivity.createIntent(activity).also {
                        forwardExtras(activity, it)
                    }
                )
            }
            // チュートリアルを完了していない場合
            preferences.tutorialFinishFlag == 0 -> {
                activity.startActivity(
                    TutorialActivity.createIntent(activity).also {
                        forwardExtras(activity, it)
                    }
                )
                activity.finish()
            }
            // 生年月日が登録されていてチュートリアル完了の場合
            else -> {
                // ニュースのチェックをONにする。
                preferences.newsScrubFlg = 1

                // ホーム画面に遷移する。
                startMainActivity(activity)
            }
        }

    }

    // ホーム画面に遷移する（既存のActivityスタックはクリアする）
    private fun startMainActivity(activity: BaseActivity) {
        activity.startActivity(
            MainActivity.createIntent(activity).also {
                // addFlags keeps any flags createIntent already set; FLAG_ACTIVITY_CLEAR_TASK
                // takes effect only together with FLAG_ACTIVITY_NEW_TASK.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                forwardExtras(activity, it)
            }
        )
        activity.finish()
    }

    // ActivityのExtrasを遷移先のIntentに転送する
    private fun forwardExtras(activity: BaseActivity, intent: Intent) {
        // When the launching intent has no extras nothing is copied; otherwise each key is copied
        // and replaces a same-named key on the target intent.
        activity.intent.extras?.also {
            intent.putExtras(it)
        }
    }
}
