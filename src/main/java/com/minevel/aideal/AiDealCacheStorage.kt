/*
 * Cache storage whose default puts use the package-wide CACHE_EXPIRY value.
 */
package com.minevel.aideal

import android.app.Application
import com.minevel.common.CacheStorage

internal open class AiDealCacheStorage(application: Application) : CacheStorage(application) {

    fun putWithDefaultExpiry(key: String, value: String) {
        putEntry(key, CACHE_EXPIRY, value)
    }
}
