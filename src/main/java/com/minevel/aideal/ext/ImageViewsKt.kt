/*
 * Shared LruCache, built on first access, that holds at most 20 entries.
 */
package com.minevel.aideal.ext

import android.util.LruCache

internal val lruCache by lazy { LruCache<Any, Any>(20) }
