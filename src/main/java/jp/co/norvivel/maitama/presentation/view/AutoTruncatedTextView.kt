/*
 * Shows text in a single line and cuts any overflow with an ellipsis at the end.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 1行に収まらないテキストを末尾で省略して表示する
 */
class AutoTruncatedTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet) {

    /**
     * The init block runs after the superclass constructor has applied the XML attributes, so
     * these two settings override any maxLines or ellipsize given in a layout.
     */
    init {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
}
