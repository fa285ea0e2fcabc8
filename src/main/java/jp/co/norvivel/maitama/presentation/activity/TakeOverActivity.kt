package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * データ引継ぎ (バックアップと復元) の画面。メニュー (MenuActionFunction) から開く。
 */
class TakeOverActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE_UNUSED = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "バックアップと復元"
    }

    /** Google (サインイン・Drive) の処理に失敗したことを知らせる */
    fun showGoogleConnectionError() = showFragment(
        AlertDialogFragment.newInstance(getString(R.string.com_error_title), getString(R.string.google_connection_error), "OK"),
        "google_connection_error")
}
