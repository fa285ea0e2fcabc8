/*
 * Limits a numeric text field to a set count of integer digits before the dot and decimal digits
 * after it, judging one typed or deleted character at a time. Each edit is checked by where it
 * falls against the existing dot. The filter returns null to accept the edit, an empty string to
 * reject it, or the dot alone to keep the dot when removing it would overflow the integer part.
 */
package jp.co.norvivel.maitama.presentation.util

import android.text.InputFilter
import android.text.Spanned

class InputIntegerDecimalLengthFilter(
    val maxIntegerDigits: Int,
    val maxDecimalDigits: Int,
    val dotForbiddenWhenNoDecimals: Boolean
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Negative limits are treated as zero.
        val maxIntegerDigits = maxIntegerDigits.takeIf { it >= 0 } ?: 0
        val maxDecimalDigits = maxDecimalDigits.takeIf { it >= 0 } ?: 0

        // NOTE: 数字以外が入力されるパターンは前提としない

        val sourceLength = end - start
        if (sourceLength > 1) {
            // 可変長のテキストが通ってくる場合は、事前にフィルタリング済みとして諦める
            return source
        }

        val num = "."

        if (dotForbiddenWhenNoDecimals) {
            // 1文字目のドットは許さず、小数桁数の設定値が0の場合はドット自体を許さない
            if (dstart == 0 && source == num) {
                return ""
            }
            if (this.maxDecimalDigits == 0 && source == num) {
                return ""
            }
        } else {
            if (dstart == 0 && source == num) {
                return ""
            }
        }

        // ドットの出現位置を調べる
        val dotIndex = dest.indexOf(num)
        if (dotIndex >= 0) {
            // The edit range covers the dot. For example, deleting it from "123.4" leaves four
            // digits, which is accepted only if maxIntegerDigits is at least 4; otherwise the dot
            // is put back.
            if (dstart <= dotIndex && dotIndex < dend) {
                // ドットが文字列から抜けるかを調べる
                return if (source == num) {
                    // ドットが追加されるケースでは、抜けないのでとおす
                    null
                } else {
                    // 当該ドットが消えたた場合の整数部分の桁数をカウントする
                    val newIntegrationLength = dest.length - (dend - dstart) + sourceLength
                    if (newIntegrationLength <= maxIntegerDigits) {
                        null
                    } else {
                        // 整数部分が超過するのでドットを残す
                        num
                    }
                }
            }
            // ドットは除外して入力する
            if (dstart <= dotIndex) {
                // ドットは移動する
                // それぞれの桁数をカウントする
                val newIntegrationLength = dotIndex - (dend - dstart) + sourceLength
                if (source == num || newIntegrationLength > maxIntegerDigits) {
                    return ""
                }
            } else {
                // ドットは移動しない
                val newDecimalLength = dest.length - (dend - dstart) + sourceLength - dotIndex - 1
                if (source == num || newDecimalLength > maxDecimalDigits) {
                    return ""
                }
            }
            return null
        }

        if (source == num) {
            // ドットを挿入し、小数部分が制限値を超えるかを調べる
            val newDecimalLength = dest.length - dend
            if (newDecimalLength > maxDecimalDigits) {
                return ""
            }
        } else {
            // 置換・挿入し、整数部分が制限値を超えるかを調べる
            val newIntegrationLength = dest.length - (dend - dstart) + sourceLength
            if (newIntegrationLength > maxIntegerDigits) {
                return ""
            }
        }

        return null
    }
}
