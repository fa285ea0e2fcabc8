/*
 * A Runnable that turns actionIconTwo back on when run with mode 1.
 */
package jp.co.norvivel.maitama.presentation.activity

/**
 * 連打防止のために無効にしたヘッダーのボタンを、少し後に押せる状態へ戻す。mode 1 は actionIconTwo。
 */
class MainActivityDelayedAction(private val activity: MainActivity, private val mode: Int) : Runnable {
    override fun run() {
        // Any mode other than 1 leaves every view as it was.
        if (mode == 1) activity.binding.actionIconTwo.isEnabled = true
    }
}
