/*
 * Loads the app's own ApplicationInfo with GET_META_DATA at construction, so its manifest metaData
 * bundle is filled in.
 */
package com.minevel.aideal

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class ManifestReader(application: Application) {

    val applicationInfo: ApplicationInfo = application.packageManager.getApplicationInfo(
        application.packageName,
        PackageManager.GET_META_DATA
    )
}
