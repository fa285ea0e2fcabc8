/*
 * Reads the stored appId through SdkUtils.getString, passing an empty-string default.
 */
package com.minevel.aiqua.sdk.repo

import android.content.Context

import com.minevel.aiqua.sdk.SdkUtils

internal class AppIdRepository(val context: Context) {

    fun getAppId(): String {
        return SdkUtils.getString(context, "appId", "")
    }

}
