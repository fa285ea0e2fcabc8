/*
 * Gets an Activity context's window; any other Context type throws IllegalArgumentException naming
 * its class.
 */
package com.minevel.aideal.ext

import android.app.Activity
import android.content.Context
import android.view.Window

internal fun Context.getActivityWindow(): Window =
        when (this) {
            is Activity -> window
            else -> throw IllegalArgumentException("Unknown context type! ${javaClass.simpleName}")
        }
