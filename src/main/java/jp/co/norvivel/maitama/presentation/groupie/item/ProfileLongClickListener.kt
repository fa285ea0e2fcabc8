/*
 * Copies the profile's prefecture text to the system clipboard on a long press and confirms the
 * copy with a toast.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemProfileBinding

/**
 * プロフィールのテキストを長押ししたとき、先頭3文字を除いた内容をクリップボードにコピーする処理。
 */
class ProfileLongClickListener(
  private val context: Context,
  private val binding: ItemProfileBinding,
) : View.OnLongClickListener {
  override fun onLongClick(view: View?): Boolean {
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val text = binding.prefectureText.text
    // The clip has an empty label; for example, text "ABCDEF" becomes the plain text "DEF".
    manager.setPrimaryClip(ClipData.newPlainText("", text.subSequence(3, text.length).toString()))
    // The application context is used for the toast rather than the context passed to the
    // constructor.
    Toast.makeText(context.applicationContext, R.string.message_copied, Toast.LENGTH_LONG).show()
    // Returning false reports the long click as not consumed, so other long-click handling on the
    // view may still run.
    return false
  }
}
