/*
 * Package-wide expiry that AiDealCacheStorage applies to every default-expiry entry.
 */
package com.minevel.aideal

internal const val CACHE_EXPIRY = 7200
