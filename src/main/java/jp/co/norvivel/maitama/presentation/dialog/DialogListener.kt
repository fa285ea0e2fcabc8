/*
 * Alert button callbacks receiving the fragment tag, both defaulting to no-ops.
 */
package jp.co.norvivel.maitama.presentation.dialog

interface DialogListener {
    fun onPositiveClick(value: String?) {}
    fun onNegativeClick(value: String?) {}
}
