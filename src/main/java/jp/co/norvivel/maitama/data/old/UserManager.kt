/*
 * Holds a user profile as an immutable record that Jackson maps to and from JSON, with a Kotlin
 * default for every field. The companion's load reads a JSON string stored under the key
 * "userManager" in the app's default shared preferences and turns it into a UserManager. It
 * returns null only when that key has no value.
 */
package jp.co.norvivel.maitama.data.old

import android.content.Context
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

// プロファイル
data class UserManager(
    @JsonProperty("userId") val userId: Int? = null,
    @JsonProperty("initialActivation") val initialActivation: Boolean = true,  // 初回起動フラグ
    @JsonProperty("ratingImplementation") val ratingImplementation: Boolean = false,  // 評価リクエストを出したフラグ
    @JsonProperty("newUser") val newUser: Boolean = false, // 現在のアプリのユーザかどうか
    @JsonProperty("couponUnread") val couponUnread: Boolean = true, // クーポンメニュー未読メッセージあり(パピム)
    @JsonProperty("couponUnreadByBLSWMFDFAYB") val couponUnreadByBLSWMFDFAYB: Boolean = true, // クーポンメニュー未読メッセージあり(パピム)
    @JsonProperty("campaignExpiration") val campaignExpiration: Boolean = true, // キャンペーン期限切れ表示
    @JsonProperty("campaignUnread") val campaignUnread: Boolean = true, // キャンペーンメニュー未読メッセージあり(パピム)
    @JsonProperty("restoreCode") val restoreCode: String? = null,
    @JsonProperty("deviceToken") val deviceToken: String? = null,
    @JsonProperty("gender") val gender: Int? = null,
    @JsonProperty("prefectures") val prefectures: String? = null,
    @JsonProperty("municipality") val municipality: String? = null,

    // 登録された子供の誕生日、性別のリスト
    @JsonProperty("birthArray") val birthArray: List<BirthManager> = ArrayList(),
    @JsonProperty("countdownNotice") val countdownNotice: Boolean = true, // (パピム)カウントダウン通知
    @JsonProperty("notificationNotice") val notificationNotice: Boolean = true, // (パピム)NEXT出品通知
    @JsonProperty("osKind") val osKind: Int = 1 // osの種別。1:android, 2:ios
) {
    companion object {

        // 性別を表す定数
        const val GENDER_MAMA = 0
        const val GENDER_PAPA = 1
        const val GENDER_ETC = 2

        //-----------------------------------------------------------------------------------------
        // プロファイルを取得する。保存されていない場合はnull
        //-----------------------------------------------------------------------------------------
        fun load(context: Context): UserManager? {

            // The profile is looked up in the app-wide default preferences file, not a dedicated
            // one, so the key must not clash with other settings there.
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)

            // 保存済みのユーザ情報(JSON)を取得
            preferences.getString("userManager", null)?.also {

                // A new mapper is built on each call. Because unknown properties are fatal, JSON
                // holding any field not declared in the constructor makes readValue throw instead
                // of returning a profile. Callers must be ready for that exception, as they must
                // for malformed JSON. Fields absent from the JSON take their constructor defaults
                // through the Kotlin module.
                val objectMapper = jacksonObjectMapper().apply {
                    // 未知のプロパティがあった場合は例外を出す
                    enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                }

                // ユーザ情報をjsonデータから生成
                return objectMapper.readValue(it, UserManager::class.java)
            } ?: run {
                // Reached only when getString finds no stored value, so a saved profile never
                // leads here.
                return null
            }
        }
    }
}
