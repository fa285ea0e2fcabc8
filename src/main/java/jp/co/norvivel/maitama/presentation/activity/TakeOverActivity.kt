package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle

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
}
