/*
 * A clickable text span drawn in the link style, without its underline.
 */
package jp.co.norvivel.maitama.util.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * ハイパーリンク用のClickableSpan
 */
class HyperLinkSpan : ClickableSpan() {
    override fun onClick(textView: View) {
        throw NullPointerException()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies ClickableSpan's link colour and underline first, which is why the
        // underline is switched off afterwards.
        super.updateDrawState(ds)
        //下線を表示しない
        ds.isUnderlineText = false
    }
}
