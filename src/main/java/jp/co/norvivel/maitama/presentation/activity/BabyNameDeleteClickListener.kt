/*
 * On a click, sets the target layout's visibility from two flags fixed at construction, then shows
 * a delete confirmation dialog on BabyNameSettingActivity under the tag "delete".
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import android.widget.FrameLayout
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/** 削除確認ダイアログを表示するクリックリスナー */

class BabyNameDeleteClickListener(
    private val  targetLayout: FrameLayout,
    private val isEnabled: Boolean,
    private val isHideable: Boolean,
    private val activity: BabyNameSettingActivity
    ) : View.OnClickListener {
override fun onClick(v: View) {
    // The layout is hidden only when isEnabled is false and isHideable is true; every other pair,
    // such as enabled and hideable, leaves it visible.
    targetLayout.visibility =
        if (!isEnabled && isHideable) View.GONE else View.VISIBLE
    showFragment(
        activity,
        AlertDialogFragment.newInstance(
            activity.getString(R.string.dialog_type_confirm),
            activity.getString(R.string.baby_name_setting_dialog_delete_text),
            negativeButtonText = activity.getString(R.string.dialog_positive_no_thanks)
        ),
        "delete"
    )
}
}
