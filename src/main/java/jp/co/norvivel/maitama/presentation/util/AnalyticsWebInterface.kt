package jp.co.norvivel.maitama.presentation.util

import android.webkit.JavascriptInterface
import android.util.AndroidRuntimeException

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.WebActivity
import jp.co.norvivel.maitama.util.ext.toBundle

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * WebViewから呼び出す関数のクラス。JavaScriptからコール可能です。
 */
class AnalyticsWebInterface(activity: WebActivity) {

    /** 解析イベント発行クラス */
    private val analytics = FirebaseAnalytics.getInstance(activity)

    /** プリファレンス */
    private val preferences = Preferences.of(activity)

    /** データベース */
    private val database = AppDatabase.getDatabase(activity)

    /**
     * 解析イベントを発行します。
     *
     * @param name イベント名
     * @param jsonParams イベントパラメータ(JSON文字列)
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        // A malformed JSON string is rethrown as an unchecked exception, so the JavaScript caller
        // gets an error and no event is logged.
        val bundle = try {
            JSONObject(jsonParams).toBundle()
        } catch (e: JSONException) {
            throw AndroidRuntimeException(e)
        }
        analytics.logEvent(name, bundle)
    }

    /**
     * Analytics User Properties に設定をします。
     *
     * @param name ユーザプロパティの名前
     * @param value ユーザプロパティの値
     */
    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        // The page's value is written as given; for a null or blank value the app looks the value
        // up itself from the key.
        MainScope().launch {
            // For keys getParams does not know, this writes an empty string; a lookup that finds
            // nothing writes null.
            analytics.setUserProperty(name, value.takeUnless { it.isNullOrBlank() } ?: getParams(name))
        }.start()
    }

    /**
     * Analytics User Properties に設定するための値を取得します。
     *
     * @param key User Properties のキー
     * @return User Properties の値
     */
    private suspend fun getParams(key: String): String? {
        // Any value of mamapapa other than 1 is reported as "男".
        return when (key) {
            // 1 は女性
            "self_sex" -> if (preferences.mamapapa == 1) "女" else "男"
            "expected_date_of_birth" -> database.birthDao().getEnabledBirth()?.birth?.dateOfExpectedBirthString()
            "tracker_token" -> Adjust.getAttribution()?.trackerToken
            "install_date" -> preferences.installDate
            else -> ""
        }
    }

    companion object
}
