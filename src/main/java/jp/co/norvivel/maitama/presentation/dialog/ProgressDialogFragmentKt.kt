package jp.co.norvivel.maitama.presentation.dialog

import jp.co.norvivel.maitama.presentation.activity.BaseActivity
import jp.co.norvivel.maitama.presentation.util.showFragment

suspend fun progress(activity: BaseActivity, block: suspend () -> Unit) {
    val fragment = ProgressDialogFragment()
    activity.showFragment(fragment, null)
    // Dismissed even if block throws or is cancelled, unless the activity is already finishing.
    try {
        block()
    } finally {
        if (!activity.isFinishing) {
            fragment.dismissSafely()
        }
    }
}
