/*
 * Runs the app's process-wide startup in a fixed order. Koin starts first, so the lazily injected
 * JsonUpdater, UpdateManager and BirthRepository resolve when they are read later in onCreate.
 * Adjust is configured and receives pause and resume calls from every activity. Realm is prepared
 * from a bundled asset, and the local file is deleted when the stored master version differs. A
 * once-per-day block counts launches and resets the review value of each birth record in a
 * coroutine on the app's MainScope. The last block compares the device notification state with the
 * stored one and reports any change.
 */
package jp.co.norvivel.maitama

import android.app.Activity
import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.room.b
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.syleza.sdk.QG
import io.realm.Realm
import io.realm.RealmConfiguration
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logNotificationSettings
import jp.co.norvivel.maitama.util.DateUtils
import jp.co.norvivel.maitama.util.DefaultActivityLifecycleCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

class App : Application(), CoroutineScope {

    /**
     * Work launched through this scope runs on the main dispatcher, and the class exposes it as
     * its own CoroutineScope.
     */
    private val scope = MainScope()

    /**
     * inject only builds a Lazy, and the lookup happens on the first .value read. Reading it
     * before startKoin in onCreate would find no Koin context.
     */
    private val jsonUpdaterLazy = inject<JsonUpdater>()

    private val updateManagerLazy = inject<UpdateManager>()

    private val birthRepositoryLazy = inject<BirthRepository>()

    companion object {
        // Zero serves two roles: it is the reset value for review settings, and a stored
        // notification setting of zero means nothing was recorded yet.
        const val defaultInt = 0
    }

    override fun onCreate() {
        super.onCreate()

        // This must run before any injected Lazy below is read.
        startKoin {
            androidLogger()
            androidContext(this@App)
            modules(module { appModule(this@App) })
        }

        Adjust.onCreate(
            AdjustConfig(
                this,
                getString(R.string.AdjustToken),
                "production",
                true
            )
        )
        // Every activity forwards its pause and resume to Adjust, so session tracking follows the
        // foreground activity.
        registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
                Adjust.onPause()
            }

            override fun onActivityResumed(activity: Activity?) {
                Adjust.onResume()
            }
        })

        // Realm Setting Start
        Realm.init(this)
        // With assetFile, Realm copies master.realm from the assets only when no local file
        // exists, so deleting the file makes the next open copy it again.
        val realmConfig = RealmConfiguration.Builder()
            .assetFile("master.realm")
            .allowWritesOnUiThread(true)
            .build()

        val prefs = Preferences.of(this)
        val registeredVersion = prefs.masterVersion
        run masterUpdate@{
            // For example, a stored value of 44 leads to deletion and then masterVersion = 45, so
            // the next launch skips this block. If every deletion attempt fails, the early return
            // leaves the stored version unchanged, and deletion is tried again on the next launch.
            if (registeredVersion != 45) {
                // 削除に失敗した場合は一度開いて閉じてから再度削除する
                try {
                    Realm.deleteRealm(realmConfig)
                } catch (ex: IllegalStateException) {
                    Timber.w(ex)
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    try {
                        Realm.getInstance(realmConfig).close()
                    } catch (openEx: IllegalStateException) {
                        Timber.w(openEx)
                        FirebaseCrashlytics.getInstance().recordException(openEx)
                        return@masterUpdate
                    }
                    try {
                        Realm.deleteRealm(realmConfig)
                    } catch (retryEx: IllegalStateException) {
                        Timber.w(retryEx)
                        FirebaseCrashlytics.getInstance().recordException(retryEx)
                        return@masterUpdate
                    }
                }
                prefs.masterVersion = 45
                Timber.d("realm master update version $registeredVersion to 45")
            }
        }
        // This runs whether or not the deletion succeeded, so an old file stays in use after a
        // failed deletion.
        Realm.setDefaultConfiguration(realmConfig)
        // Realm Setting End

        // SyleZa setting start
        try {
            // Any failure during SyleZa setup is only logged, so startup continues without
            // it.
            val adId = getString(R.string.QG_ADID_KEY)
            val fcmKey = getString(R.string.FCM_KEY)
            QG.initializeSdk(this, adId, fcmKey)
        } catch (e: Throwable) {
            Timber.w(e)
        }

        registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity?) {
                QG.getInstance(applicationContext)
            }
        })
        // SyleZa setting end

        // アップデート後初回起動時の処理
        val pref = Preferences.of(this)
        val currentVersionCode = 121
        // newJsonDate is cleared before jsonUpdaterLazy.value.update() runs below, so that call
        // sees the cleared value on the first launch with a new code.
        if (pref.lastVersionCode != currentVersionCode) {
            pref.newJsonDate = null

            pref.lastVersionCode = currentVersionCode
        }

        AndroidThreeTen.init(this)
        jsonUpdaterLazy.value.update()
        updateManagerLazy.value.checkUpdate()

        // レビュー設定値は日付が変わるとリセットされる
        val lastStartUpDate = pref.lastStartUpDate
        val currentFormatDate = DateUtils.formatCurrentDate("yyyyMMdd") ?: ""

        // This block runs once per calendar day. appLaunchCount therefore counts days with at
        // least one launch, not individual launches.
        if (currentFormatDate != lastStartUpDate) {
            pref.appLaunchCount += 1
            // 日付が変わっていれば起動回数をインクリメント
            pref.lastStartUpDate = currentFormatDate
            // 日付が変わっていればレビュー設定値を初期化
            scope.launch {
                val repository: BirthRepository = birthRepositoryLazy.value
                // 各出産記録を取り出し
                val births = repository.getAllBirths()
                for (birth in births) {
                    // レビュー判定をリセット
                    pref.setReviewValue(birth.birth.id.toInt(), defaultInt)
                }
            }
        }

        val settingValue = pref.deviceNotificationSettingValue
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // The states are encoded as 1 for enabled and 2 for disabled. For example, a stored 0 with
        // notifications enabled stores 1 and sets notificationDevice to 1 without sending
        // Trigger_COMMON. A stored 1 with notifications now disabled stores 2 and sends the event
        // with setting "0".
        val currentSetting = if (notificationManagerCompat.areNotificationsEnabled()) 1 else 2
        if (settingValue != currentSetting) {
            pref.deviceNotificationSettingValue = currentSetting
            pref.notificationDevice = if (currentSetting == 1) 1 else 0
            // 2回目以降でトリガー送信
            if (settingValue != defaultInt) {
                this.logEventWithDefaults(
                    "Trigger_COMMON",
                    bundleOf("name" to "Trigger_プッシュ通知設定変更_端末設定", "setting" to if (currentSetting == 1) "1" else "0")
                )
            }
            // The settings log and the push filter update run on every detected change, including
            // the first one recorded.
            this.logNotificationSettings()
            val context = applicationContext
            MinevelUtil.setAllPushFilters(context)
        }
    }

    /**
     * Coroutines launched on App itself share the scope's MainScope job and dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}

/**
 * アプリの Koin モジュール。登録は androidx.room.b の種類2が行う
 */
fun Module.appModule(app: App) {
    b(app, 2).invoke(this)
}
