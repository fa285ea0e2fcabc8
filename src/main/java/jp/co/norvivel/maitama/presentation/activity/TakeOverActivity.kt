/*
 * Backs up and restores the app's data through the signed-in account's Drive. Each button calls
 * signIn with action 1 or 2, and a successful silent sign-in passes that action on to
 * DriveRestoreHandler. The Drive query and the zip-and-upload run on one-thread executors, and
 * their Task listeners report back on the main thread. The zip in cacheDir named by
 * backupFileName() links the steps: zipData writes it before the upload, and restoreData reads the
 * downloaded copy and then deletes it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.util.Xml
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Tasks
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import java.io.File
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import jp.co.norvivel.maitama.App
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.appModule
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.xmlpull.v1.XmlPullParser

/**
 * データ引継ぎ (バックアップと復元) の画面。メニュー (MenuActionFunction) から開く。
 * バックアップはアプリのデータ (データベース、既定の設定、赤ちゃんの画像) を zip にしてアカウントの Drive に置き、
 * 復元はそれを取り出して書き戻し、スプラッシュから起動し直す (スプラッシュが端末と利用者をサーバーに登録し直す)。
 */
class TakeOverActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE_UNUSED = 0

        fun writeFile(path: String, bytes: ByteArray) = File(path).writeBytes(bytes)
    }

    /** サインインしたアカウントの Drive (DriveRestoreHandler が作る) */
    var driveService: Drive? = null
    val drive: Drive? get() = driveService

    /**
     * With a database version of 5, backupFileName() gives maitama_backup_5.zip, and both upload
     * and restore use that same name.
     */
    val backupBaseName = "maitama_backup"

    /** バックアップのファイル名: 名前にデータの版 (データベースの版) を持ち、別の版のバックアップは復元しない */
    fun backupFileName() = "${backupBaseName}_${AppDatabase.DB_VERSION}.zip"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "バックアップと復元"
        setContentView(R.layout.activity_take_over)
        findViewById<View>(R.id.backup_button).setOnClickListener { signIn(1) }
        findViewById<View>(R.id.restore_button).setOnClickListener { signIn(2) }
    }

    /** Drive のアプリで作ったファイルの範囲で Google にサインインし、action (1 バックアップ、2 復元) に進む */
    private fun signIn(action: Int) {
        val progress = ProgressDialogFragment()
        showFragment(progress, null)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(DriveScopes.DRIVE_FILE)).requestEmail().build()
        // silentSignIn shows no account picker; if it fails, TakeOverFailureListener gets code 0,
        // while the later steps pass 4 and 5.
        GoogleSignIn.getClient(this, options).silentSignIn()
            .addOnSuccessListener(TaskCallbackDispatcher(DriveRestoreHandler(progress, this, action), 3))
            .addOnFailureListener(TakeOverFailureListener(progress, this, 0))
    }

    /** Drive のファイル一覧を取り、DriveRestoreHandler がバックアップを探して action を続ける */
    fun downloadBackup(action: Int) {
        val progress = ProgressDialogFragment()
        showFragment(progress, null)
        // A new single-thread executor per call keeps the Drive query off the main thread;
        // shutdown right after Tasks.call still lets the queued query finish.
        val executor = Executors.newSingleThreadExecutor()
        val task = Tasks.call(executor, DriveQueryCallable(this, 1))
        executor.shutdown()
        // The arguments come as (progress, action, activity), not signIn's (progress, activity,
        // action); as TakeOverResultCallback notes, that order picks what DriveRestoreHandler
        // does.
        task.addOnSuccessListener(TaskCallbackDispatcher(DriveRestoreHandler(progress, action, this), 0))
        task.addOnFailureListener(TakeOverFailureListener(progress, this, 4))
    }

    /** データを zip にして Drive のファイル fileId に上書きし、終わったらファイル名を知らせる */
    fun uploadBackup(fileId: String) {
        val progress = ProgressDialogFragment()
        showFragment(progress, null)
        val executor = Executors.newSingleThreadExecutor()
        // Both steps run in order on the executor thread, so the upload starts only after zipData
        // has closed the zip in cacheDir.
        val task = Tasks.call(executor) {
            zipData()
            DriveUploadTask(backupFileName(), this, fileId).call()
        }
        executor.shutdown()
        task.addOnSuccessListener(DataBackupAction(progress, this, backupFileName(), 0))
        task.addOnFailureListener(TakeOverFailureListener(progress, this, 5))
    }

    /** AppDatabase.getDatabase が開くデータベースのファイル */
    private val database get() = getDatabasePath("app_database")
    private val preferencesFile get() = File(dataDir, "shared_prefs/${packageName}_preferences.xml")

    /** データベース (WAL を書き込んだもの)、既定の設定ファイル、赤ちゃんの画像を cacheDir/backupFileName() に zip する */
    private fun zipData() {
        val open = AppDatabase.getDatabase(this).openHelper.writableDatabase
        open.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        val files = listOf(File(open.path!!), preferencesFile) + filesDir.listFiles(BabyImageFileFilter(0)).orEmpty()
        ZipOutputStream(File(cacheDir, backupFileName()).outputStream()).use { zip ->
            for (file in files.filter { it.exists() }) {
                // Entries hold only the file name, so the archive is flat and restoreData sorts
                // entries by name alone.
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
            }
        }
    }

    /**
     * ダウンロードしたバックアップ (cacheDir/backupFileName()) をデータベース、設定、赤ちゃんの画像に書き戻し、
     * restoreIds を置いてスプラッシュから起動し直す。バックアップがなければそう知らせる
     */
    fun restoreData() {
        val backup = File(cacheDir, backupFileName())
        if (!backup.exists()) {
            showFragment(AlertDialogFragment.newInstance("確認", getString(R.string.restore_data_not_found), "OK"), "restore_data_not_found")
            return
        }
        // 開いているデータベースを閉じてから、その WAL ごと置き換える
        AppDatabase.closeDatabase()
        // Left in place, the old -wal file could be replayed over the restored database at the
        // next open.
        File("${database.path}-wal").delete()
        File("${database.path}-shm").delete()
        ZipInputStream(backup.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                when (entry.name) {
                    database.name -> database.outputStream().use { zip.copyTo(it) }
                    preferencesFile.name -> restorePreferences(zip)
                    else -> File(filesDir, File(entry.name).name).outputStream().use { zip.copyTo(it) }
                }
            }
        }
        backup.delete()
        // Koin の DAO とリポジトリ (単一のもの) を戻したデータベースの上に作り直す
        loadKoinModules(module { appModule(application as App) })
        File(cacheDir, "restoreIds").createNewFile()
        // CLEAR_TASK with NEW_TASK removes this task's activities, so the app starts again from
        // the splash.
        startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** 既定の設定を、バックアップの設定ファイル (SharedPreferences の XML) の値に置き換える */
    private fun restorePreferences(input: InputStream) {
        // clear() takes effect at commit before the puts, so keys missing from the backup are
        // removed.
        val editor = Preferences.of(this).edit().clear()
        val parser = Xml.newPullParser().apply { setInput(input, "UTF-8") }
        // Walks every XML event; only start tags with a name attribute are handled, which skips
        // the root map element.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val name = parser.getAttributeValue(null, "name") ?: continue
            val value = parser.getAttributeValue(null, "value")
            // string takes the element text, numbers parse the value attribute and throw before
            // commit on a bad one, boolean is false unless true, and set reads child texts until
            // nextTag meets the closing tag.
            when (parser.name) {
                "string" -> editor.putString(name, parser.nextText())
                "int" -> editor.putInt(name, value.toInt())
                "long" -> editor.putLong(name, value.toLong())
                "float" -> editor.putFloat(name, value.toFloat())
                "boolean" -> editor.putBoolean(name, value.toBoolean())
                "set" -> editor.putStringSet(name, generateSequence { parser.takeIf { it.nextTag() == XmlPullParser.START_TAG }?.nextText() }.toSet())
            }
        }
        // commit writes synchronously, so the values are on disk before restoreData restarts the
        // app.
        editor.commit()
    }

    /** Google (サインイン・Drive) の処理に失敗したことを知らせる */
    fun showGoogleConnectionError() = showFragment(
        AlertDialogFragment.newInstance(getString(R.string.com_error_title), getString(R.string.google_connection_error), "OK"),
        "google_connection_error")
}
