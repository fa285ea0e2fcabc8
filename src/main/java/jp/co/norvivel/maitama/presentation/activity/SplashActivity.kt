/*
 * Shows the splash screen and, after a short delay, picks one of three startup paths. If a restore
 * marker file is in the cache, it re-sends the stored user, profile and notification settings to
 * the server. If no terminal id or API key is saved, it registers a new terminal. Otherwise it
 * hands straight to firstFlow. The restore path is a chain of suspend calls, each starting the
 * next only after its API call succeeds. Every chain ends in firstFlow.proceed, and all launched
 * work runs in a MainScope that is cancelled in onDestroy.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Build
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.util.Calendar
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class SplashActivity : BaseActivity(), CoroutineScope, DialogListener, JsonUpdater.JsonUpdaterListener,
    UpdateManager.UpdateManagerListener {


    /**
     * MainScope runs on the main dispatcher, so preference writes and dialogs after each API call
     * happen on the UI thread; every launch in this class, including retries, lives in this one
     * scope.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val api: Api by inject()
    private val birthRepository: BirthRepository by inject()
    private val careRecordShareMasterRepository: CareRecordShareMasterRepository by inject()
    private val firstFlow: FirstFlow by inject()
    private val jsonUpdater: JsonUpdater by inject()
    private val updateManager: UpdateManager by inject()

    /**
     * Set only when the restore path is chosen; onPositiveClick reads it to decide which chain a
     * Retry restarts.
     */
    private var restoring = false

    /**
     * Back presses are ignored so the user cannot leave the splash before a startup path has been
     * chosen.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        jsonUpdater.addListener(this)
        updateManager.listeners.add(this)
        updateManager.lastCheckTime = 0
        jsonUpdater.notificationOptInRequestDisplayJsonUpdate()
        updateManager.checkUpdate()

        val preferences = Preferences.of(applicationContext)

        // リストア判定
        var restoreFlag = false
        // The marker is read and deleted at once, so only this launch sees restoreFlag as true.
        val file = File(cacheDir, "restoreIds")
        if (file.exists()) {
            file.delete()
            restoreFlag = true
        }

        launch {
            // Waits 1000 ms on Android 12 (S) and above and 500 ms below it before any branch
            // runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                delay(1000.toLong())
            } else {
                delay(500.toLong())
            }

            if (restoreFlag) {
                restoring = true
                // The token is sent through a Task callback and is not awaited, so
                // setUserForRestore starts at once.
                sendNotificationToken()
                setUserForRestore()
            } else if (preferences.terminalId == null || preferences.apiKey == null) {
                // インストール日保存
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, hence the +1; month index 2 becomes "03" and day 5
                // becomes "05", giving a year/MM/dd string.
                val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
                val day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
                preferences.installDate = "$year/$month/$day"
                Timber.d("Splash#onCreate: installDate: ${preferences.installDate}")

                // TerminalID取得
                getTerminalId()
            } else {
                firstFlow.proceed(this@SplashActivity)
            }
        }
        // This block runs synchronously in onCreate, so the care timer values are reset before the
        // launched block resumes from its delay.
        Preferences.of(this).apply {
            careLeftTimerStop = 1
            careRightTimerStop = 1
            careTimerStartDateTime = ""
            careTimerLeftValue = 0
            careTimerRightValue = 0
        }
    }

    override fun onDestroy() {
        updateManager.listeners.remove(this)
        // Cancelling the scope stops a pending delay or API call, so no startup step continues
        // after the activity is gone.
        cancel()
        super.onDestroy()
    }

    /**
     * Every failing call in this class uses the key "connection_error", so Retry restarts the
     * restore chain during a restore, and getTerminalId otherwise.
     */
    override fun onPositiveClick(key: String?) {
        when (key) {
            "connection_error" -> launch { if (restoring) setUserForRestore() else getTerminalId() }
        }
    }

    override fun onNegativeClick(key: String?) {}

    /**
     * Stores the returned terminalId and sharedKey as terminalId and apiKey; with both set, later
     * launches take the firstFlow branch directly.
     */
    private suspend fun getTerminalId() {
        val response = try {
            api.getTerminalId()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            showConnectionError("リトライ", "connection_error")
            return
        }

        val preferences = Preferences.of(applicationContext)
        preferences.terminalId = response.terminalId
        preferences.apiKey = response.sharedKey

        sendNotificationToken()
        firstFlow.proceed(this@SplashActivity)
    }

    private suspend fun setCommentNotificationState() {
        val p = Preferences.of(this)
        val commentNotification = p.notificationComment == 1
        try {
            api.setCommentNotificationState(commentNotification)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            showConnectionError("リトライ", "connection_error")
            return
        }

        // Writes the flag back as exactly 1 or 0; any stored value other than 1 was sent as off
        // and becomes 0.
        p.notificationComment = if (commentNotification) 1 else 0
        firstFlow.proceed(this@SplashActivity)
    }

    // Firebase Token取得、API通知
    private fun sendNotificationToken() = FirebaseMessaging.getInstance().token.addOnCompleteListener {
        // A failed token fetch is dropped silently; neither chain waits for or retries it.
        if (it.isSuccessful.not()) return@addOnCompleteListener
        val token = it.result
        launch {
            try {
                api.setNotificationToken(token!!)
            } catch (e: ApiException) {
                Timber.e(e)
            }
        }
    }

    override fun onRequiredUpdateAvailable() {}

    override fun onOptionalUpdateAvailable() {}

    override fun onUpdatedArticles() {}

    /**
     * Third restore step: sends the editorial-posts flag (1 means on), stores it back as 1 or 0,
     * then moves on to the comment setting.
     */
    private suspend fun setEditorialPostsNotificationState() {
        val p = Preferences.of(this)
        val editorialPostsNotification = p.notificationEditorialPosts == 1
        try {
             api.setEditorialPostsNotificationState(editorialPostsNotification)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            showConnectionError("リトライ", "connection_error")
            return
        }

        p.notificationEditorialPosts = if (editorialPostsNotification) 1 else 0
        setCommentNotificationState()
    }

    private suspend fun setUserForRestore() {
        val mamapapa = Preferences.of(this).mamapapa
        val allBirths = birthRepository.getAllBirths()
        // Only births with enabled == 1 feed analytics and care sharing, while setUser below still
        // receives every birth.
        val births = allBirths.filter { it.birth.enabled == 1 }
        if (births.isNotEmpty()) {
            // Care-sharing mode comes from the first enabled birth's first share record and falls
            // back to 0 when there is no record.
            val cr = careRecordShareMasterRepository.getExistContents(births.first().birth.id.toInt())?.firstOrNull()
            logUserProperties(births.first().birth, cr)
            MinevelUtil.setCareSharing(this.applicationContext, cr?.share_mode ?: 0)
        }
        try {
            api.setUser(mamapapa, allBirths.toBirthList())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            showConnectionError("リトライ", "connection_error")
            return
        }

        // First restore step done; the profile is sent next, and a failure there makes Retry
        // restart from setUserForRestore.
        setUserProfileForRestore()
    }

    private suspend fun setUserProfileForRestore() {
        val p = Preferences.of(this)
        val profile = SetUserProfileParams.createProfileParam(
            p.userId ?: "",
            p.userNickname ?: "",
            p.userIntroduction ?: "",
            null,
            (p.roomTitle ?: "").let { roomTitle ->
                if (roomTitle.length > 0) {
                    // The text before "年" and the text between "年" and "月" are copied as they are,
                    // joined with "/"; for example "2020年10月" gives "2020/10". An empty roomTitle
                    // is sent as "".
                    String.format(
                        "%s/%s",
                        roomTitle.substring(0, roomTitle.indexOf("年")), // 先頭から"年"が出現する前(0-3)をそのまま抜き出す
                        roomTitle.substring(roomTitle.indexOf("年") + 1, roomTitle.indexOf("月"))  // "年"が出現する位置+1から"月"が出現する前までをそのまま抜き出す
                    )
                } else ""
            }
        )
        try {
            api.setUserProfile(profile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            showConnectionError("リトライ", "connection_error")
            return
        }

        // Profile accepted; the notification settings follow, and the chain ends in
        // firstFlow.proceed.
        setEditorialPostsNotificationState()
    }
}
