/*
 * Extension helpers that build AlertDialogFragment instances and show them through the activity's
 * support fragment manager. Every path here ends in showFragment, which logs and swallows any
 * exception from show() rather than letting it propagate.
 */
package jp.co.norvivel.maitama.presentation.util

import androidx.appcompat.app.AppCompatActivity
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.BaseDialogFragment
import timber.log.Timber

/**
 * Shows a dialog with a title only and no message, passing cancelable = false.
 */
fun AppCompatActivity.showDialog(buttonText: String?, tag: String? = null, title: String?) {
    showFragment(AlertDialogFragment.newInstance(
        title,
        null,
        buttonText,
        cancelable = false), tag)
}

fun AppCompatActivity.showAlertDialog(positive: String? = null, dialogId: String? = null, title: String, message: String) {
    showFragment(AlertDialogFragment.newInstance(
        title,
        message,
        positive,
        cancelable = false), dialogId)
}

fun AppCompatActivity.showConnectionError(buttonText: String? = null, tag: String? = null) {
    // Uses a fixed Japanese title and message; the button text and tag pass through unchanged.
    showAlertDialog(buttonText, tag, "接続エラー", "通信状態を確認し、再度実行してください")
}

fun AppCompatActivity.showFragment(fragment: BaseDialogFragment, tag: String?) {
    // Any exception from show() is only logged as a warning, so the dialog simply does not appear.
    try {
        fragment.show(supportFragmentManager, tag)
    } catch (e: Exception) {
        Timber.w(e)
    }
}

/**
 * Without this JvmName, both showFragment functions would compile to the same static
 * (AppCompatActivity, BaseDialogFragment, String) signature and clash.
 */
@JvmName("showFragmentIn")
fun showFragment(activity: AppCompatActivity, fragment: BaseDialogFragment, tag: String?) = activity.showFragment(fragment, tag)

fun showDateReselectPrompt(activity: AppCompatActivity) {
    activity.showFragment(AlertDialogFragment.newInstance(
        title = "日付を再度選択してください"
    ), null)
}
