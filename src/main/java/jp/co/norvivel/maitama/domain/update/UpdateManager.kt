package jp.co.norvivel.maitama.domain.update

import android.app.Application
import android.text.format.DateFormat
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.co.norvivel.maitama.data.other.json.VersionJsonFetcher
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * version.json とアプリのバージョンコードを比べてアップデートの有無を伝える
 */
class UpdateManager(
    private val app: Application,
    private val versionJsonFetcher: VersionJsonFetcher
) {

    val listeners: MutableList<UpdateManagerListener> = ArrayList()

    /** 前回チェックした時刻(ミリ秒)。0 にすると次の checkUpdate で必ずチェックする */
    var lastCheckTime: Long = 0

    private val scope = MainScope()

    fun checkUpdate() {
        val now = System.currentTimeMillis()
        // 前回のチェックから1時間以内は何もしない
        if (now - lastCheckTime < TimeUnit.HOURS.toMillis(1)) {
            return
        }
        lastCheckTime = now
        scope.launch {
            val json = versionJsonFetcher.fetch() ?: return@launch
            val versionCodes = try {
                jacksonObjectMapper()
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .readTree(json)
            } catch (e: Exception) {
                Timber.w(e)
                return@launch
            }
            val preferences = Preferences.of(app)
            val currentVersionCode = preferences.lastVersionCode
            if (currentVersionCode < versionCodes.path("required_version_code").asInt()) {
                listeners.forEach { it.onRequiredUpdateAvailable() }
            } else if (currentVersionCode < versionCodes.path("version_code").asInt()) {
                // 任意アップデートの案内は1日1回まで
                val today = DateFormat.format("yyyy/MM/dd", Date()).toString()
                if (preferences.lastOptionalUpdateDate != today) {
                    preferences.lastOptionalUpdateDate = today
                    listeners.forEach { it.onOptionalUpdateAvailable() }
                }
            }
        }
    }

    interface UpdateManagerListener {
        fun onRequiredUpdateAvailable()
        fun onOptionalUpdateAvailable()
        fun onUpdatedArticles()
    }
}
