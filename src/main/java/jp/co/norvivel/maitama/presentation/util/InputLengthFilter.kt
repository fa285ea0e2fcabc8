/*
 * Caps the text at 10 code points, so a surrogate pair counts once. Input beyond the remaining
 * room is truncated or dropped.
 */
package jp.co.norvivel.maitama.presentation.util

import android.text.InputFilter
import android.text.Spanned

class InputLengthFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val max = 10
        val codepointCount = dest.toString().codePointCount(0, dest.length)
        // The room left outside the replaced range: 8 code points with 2 of them selected gives
        // 10-(8-2)=4.
        val remain = max - (codepointCount - dest.toString().codePointCount(dstart, dend))
        return when {
            remain <= 0 -> ""
            remain >= Character.codePointCount(source, start, end) -> null
            else -> {
                // This is the index just past the first remain code points of source, so a paired
                // character is not split.
                var keep = Character.offsetByCodePoints(source, start, remain)
                if (Character.isHighSurrogate(source[keep - 1])) {
                    ++keep
                    source.subSequence(start, keep)
                } else {
                    source.subSequence(start, keep)
                }
            }
        }
    }
}
