/*
 * Declares TextDrawUtil, a class with no members, state or behavior.
 */
package jp.co.norvivel.maitama.presentation.util

class TextDrawUtil {
}
