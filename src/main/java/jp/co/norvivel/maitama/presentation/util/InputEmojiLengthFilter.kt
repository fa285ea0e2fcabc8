/*
 * An InputFilter that caps text at 20 code points. It rejects any insertion whose first code point
 * falls in several emoji and symbol ranges.
 */
package jp.co.norvivel.maitama.presentation.util

import android.text.InputFilter
import android.text.Spanned

class InputEmojiLengthFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        // Counts the code points already present, minus the replaced span. For example, 18 code
        // points with nothing selected leaves remains at 2.
        val codePointLength = dest.toString().codePointCount(0, dest.length) - (dend - dstart)

        val ROOM_TITLE_MAX_LENGTH = 20

        val remains = ROOM_TITLE_MAX_LENGTH - codePointLength

        if (source.isEmpty()) {
            return source
        }

        val codePoint = Character.codePointAt(source, 0)

        if (codePoint in 0x1F300..0x1F5FF || codePoint in 0x1F900..0x1F9FF || codePoint in 0x1F600..0x1F64F || codePoint in 0x1F680..0x1F6FF || codePoint in 0x2600..0x26FF || codePoint in 0x2700..0x27BF) {
            // 絵文字で始まる入力は受け付けない
            return ""
        }

        // Zero or negative room returns "", which blocks the insertion entirely.
        if (remains > 0) {

            // 残り文字数に収まる場合は入力をそのまま受け付ける
            if (remains >= end - start) {
                return null
            }

            // end-startがremainsより大きい場合に限り、end=start+remainsとする
            val remainsStart = start + remains

            // If the cut would end on a high surrogate, one more char is kept so the pair stays
            // whole. With remains 2, source "a" + emoji pair + "b" keeps "a" and the full emoji.
            val v = when (Character.isHighSurrogate(source[remainsStart - 1])) {
                true -> remainsStart + 1
                else -> remainsStart
            }

            return source.subSequence(start, v)
        }else
            return ""
    }
}
