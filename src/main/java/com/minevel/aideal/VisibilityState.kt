/*
 * Two visibility states whose text form is the lowercase constant name.
 */
package com.minevel.aideal

internal enum class VisibilityState {
    VISIBLE,
    HIDDEN;

    override fun toString(): String{
        return super.toString().lowercase()
    }
}
