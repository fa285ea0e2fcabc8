/*
 * Runs the action for a tapped menu entry, chosen by the index given at construction. As a () ->
 * Unit, it can be passed wherever a no-argument callback is expected and does its work only when
 * invoked. Most indexes first log an analytics event through logEventWithDefaults. They then start
 * another activity, open a URL, show a dialog from a string resource through the menu activity, or
 * launch a share chooser. Any index without its own branch falls through to the data transfer
 * screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.runBlocking

/**
 * メニューリストのクリックアクション
 * [activity] メニューアクティビティ
 * [action] クリックしたリストからのindex
 */
class MenuActionFunction(
    val activity: MenuActivity,
    val action: Int
) : () -> Unit {

    /**
     * Nothing is returned. Each branch acts only through the activity, and action is not
     * range-checked before the when dispatches on it.
     */
    override fun invoke() {

        when (action) {
            0 -> {
                runBlocking {
                }
            }
            1 -> {
                // お気に入り

                logEventWithDefaults(activity, "Tap_メニュー_お気に入り")
                // Both list screens (indexes 1 and 3) receive the boolean extra isFromMenu set to
                // true.
                val intent = Intent(activity, FavoriteListActivity::class.java)
                intent.putExtra("isFromMenu", true)
                activity.startActivity(intent)
            }
            2 -> {
                // 利用規約

                logEventWithDefaults(activity, "SV_メニュー_利用規約")
                // Terms of service here and open source licenses at index 5 both open WebActivity
                // with a title and URL read from string resources. Changing either page means
                // editing resources, not this code.
                val titleRef = activity.getString(R.string.menu_title_terms_of_service)
                val url = activity.getString(R.string.info_url_terms_of_service)
                activity.startActivity(WebActivity.createIntent(activity, titleRef, url))
            }
            3 -> {
                // 最近読んだ記事

                logEventWithDefaults(activity, "Tap_COMMON", params = bundleOf(
                        Pair(activity.getString(R.string.analytics_param_name), "Tap_マイページ_最近読んだ記事")
                ))
                val intent = Intent(activity, ReadArticleListActivity::class.java)
                intent.putExtra("isFromMenu", true)
                activity.startActivity(intent)
            }
            4 -> {

                // Indexes 4, 6 to 10 and 17 log no analytics event; they only navigate, open a URL
                // or show a dialog.
                activity.openDialog(R.string.menu_conversion_table_message)

            }
            5 -> {
                // オープンソースライセンス

                logEventWithDefaults(activity, "SV_メニュー_オープンソースライセンス")
                val titleRes = activity.getString(R.string.menu_title_open_source_license)
                val url = activity.getString(R.string.info_url_open_source_license)
                activity.startActivity(WebActivity.createIntent(activity, titleRes, url))
            }
            6 -> {

                // アンケート

                activity.openUrl(activity.getString(R.string.menu_questionnaire_url))
            }
            7 -> {

                // コミュニティ

                activity.startActivity(
                    CommunitySettingsActivity.createIntent(
                        activity,
                        false
                    )
                )
            }
            8 -> {
                // 赤ちゃん一覧設定画面へ遷移
                activity.startActivity(
                    BabyListSettingActivity.newIntent(
                        activity,
                        false
                    )
                )
            }
            9 -> {

                // ママパパ設定

                activity.startActivity(
                    Intent(
                        activity,
                        MamapapaSettingActivity::class.java
                    )
                )
            }
            10 -> {

                // 通知設定

                activity.startActivity(
                    Intent(
                        activity,
                        NotificationSettingsActivity::class.java
                    )
                )
            }
            11 -> {

                // たまひよ雑誌

                logEventWithDefaults(activity, "SV_メニュー_たまひよ雑誌")
                // Indexes 11, 12, 13, 14 and 18 to 22 follow one pattern. They log an event, then
                // call openDialog with a message string resource ID.
                activity.openDialog(R.string.menu_tk_message)

            }
            12 -> {

                // たまひよ会員設定

                val params = bundleOf(
                    Pair(
                        activity.getString(R.string.analytics_param_name),
                        "SV_マイページ_たまひよ会員設定"
                    )
                )
                // The event name is the shared SV_COMMON. The entry is identified by a bundle
                // value whose key is read from the analytics_param_name resource.
                logEventWithDefaults(activity, "SV_COMMON", params)
                activity.openDialog(R.string.menu_tk_membership_system_message)

            }
            13 -> {

                // たまごクラブ

                val params = bundleOf(
                    Pair(
                        "name",
                        "SV_マイページ_たまごクラブ"
                    )
                )
                // Here the parameter key is the literal "name", not the analytics_param_name
                // resource. Index 14 and the fallback branch do the same.
                logEventWithDefaults(activity, "SV_COMMON", params)
                activity.openDialog(R.string.menu_ty_message)

            }
            14 -> {

                // ひよこクラブ

                val params = bundleOf(
                    Pair(
                        "name",
                        "SV_マイページ_ひよこクラブ"
                    )
                )
                logEventWithDefaults(activity, "SV_COMMON", params)
                activity.openDialog(R.string.menu_hk_message)

            }

            15 -> {
                // 使い方ガイド
                val params = bundleOf(
                        Pair(
                                activity.getString(R.string.analytics_param_name),
                                "Tap_マイページ_使い方ガイド"
                        )
                )
                logEventWithDefaults(activity, "Tap_COMMON", params)
                val guideMessage = activity.getString(R.string.menu_strat_guide_message)
                // Shows the guide text from resources in an info dialog. Index 16 opens the guide
                // URL from resources instead.
                activity.showInfoDialog(message =guideMessage)

            }
            16 -> {
                // 詳しい説明はこちらから
                val params = bundleOf(
                        Pair(
                                activity.getString(R.string.analytics_param_name),
                                "Tap_マイページ_詳しい説明はこちらから"
                        )
                )
                logEventWithDefaults(activity, "Tap_COMMON", params)
                val guideUrl = activity.getString(R.string.menu_strat_guide_howtouse_url)
                activity.openUrl(guideUrl)

            }
            17 -> {

                activity.openDialog(R.string.menu_toiawase_message)

            }
            18 -> {

                // たまひよの内祝

                logEventWithDefaults(activity, "SV_メニュー_たまひよの内祝")
                activity.openDialog(R.string.menu_uc_message)

            }
            19 -> {

                // たまひよ名づけ博士

                logEventWithDefaults(activity, "SV_メニュー_たまひよ名づけ博士")
                activity.openDialog(R.string.menu_nduke_message)

            }
            20 -> {

                // たまひよの写真スタジオ

                logEventWithDefaults(activity, "SV_メニュー_たまひよの写真スタジオ")
                activity.openDialog(R.string.menu_shasuta_message)

            }
            21 -> {

                // ご意見ご要望

                val params = bundleOf(
                    Pair(
                        activity.getString(R.string.analytics_param_name),
                        "SV_マイページ_ご意見ご要望"
                    )
                )
                logEventWithDefaults(activity, "SV_COMMON", params)
                activity.openDialog(R.string.menu_contact_message)

            }
            22 -> {
                // よくある質問・お問い合わせ
                logEventWithDefaults(activity, "SV_メニュー_よくある質問お問い合わせ")
                activity.openDialog(R.string.menu_faq_message)
            }
            23 -> {

                // アプリの紹介文を共有する
                val intentBuilder: ShareCompat.IntentBuilder =
                        ShareCompat.IntentBuilder(activity)

                // run applies both setters to the same builder. The share text is written inline
                // in this code rather than read from a string resource.
                intentBuilder.run {
                    setType("text/plain")
                    setText(
                        "妊娠から育児期まで、毎日役立つアプリ「まいにちのたまひよ」https://app.example/"
                    )
                }
                // Builds a plain-text send intent and shows the system chooser so the user can
                // pick a target app.
                intentBuilder.startChooser()
            }
            else -> {

                // データ引継ぎ

                val params = bundleOf(
                    Pair(
                        "name",
                        "Tap_バックアップと復元"
                    )
                )
                // Any index outside 0 to 23, including negative ones, reaches this branch. It logs
                // a Tap_COMMON event keyed by "name" before opening TakeOverActivity.
                logEventWithDefaults(activity, "Tap_COMMON", params)

                activity.startActivity(
                    Intent(
                        activity,
                        TakeOverActivity::class.java
                    )
                )
            }
        }
    }
}
