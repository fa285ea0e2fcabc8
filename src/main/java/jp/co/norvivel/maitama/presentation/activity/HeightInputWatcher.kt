/*
 * Watches a text field and, after every edit, has the activity refresh both the raise and the
 * pregnancy save button states; the other two callbacks do nothing.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.Editable
import android.text.TextWatcher

/** 入力変更時に保存ボタンの状態を更新する TextWatcher */
internal class HeightInputWatcher internal constructor(private val activity: HeightWeightSettingsActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) { }

    override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) { }

    override fun afterTextChanged(s: Editable?) {
        activity.updateRaiseSaveButton()
        activity.updatePregnancySaveButton()
    }
}
