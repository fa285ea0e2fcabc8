/*
 * Caches expiring values in a private SharedPreferences file. Each value is stored as a JSON
 * string holding expireAt in epoch milliseconds, the value, and its class simple name. putEntry
 * writes that record. getEntry reads it back and yields null when it is absent, unparsable,
 * null-valued or expired. The typed getters then compare the stored type name with the type they
 * read, using checkType.
 */
package com.minevel.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import org.json.JSONException
import org.json.JSONObject

internal open class CacheStorage(application: Application) {
    internal val prefs: SharedPreferences = application.getSharedPreferences("minevel_cache_storage", Context.MODE_PRIVATE)
    internal fun getEntry(key: String): JSONObject? {
        // A ClassCastException (the key holds a non-string preference) and a JSONException both
        // end as null, just like a missing key.
        try {
            val string = prefs.getString(key, null) ?: return null
            val entry = JSONObject(string)
            if (entry.isNull("value")) return null
            val expireAt = entry.getLong("expireAt")
            // An entry whose expireAt equals the current time still counts as live, so with
            // expireInSec 0 it is readable only within the same millisecond.
            if (expireAt < System.currentTimeMillis()) return null
            return entry
        } catch (e: ClassCastException) {
        } catch (e: JSONException) {
        }
        return null
    }

    fun getCurrentPage(): Int? = getEntry("aiDealCurrentPage")?.let {
        try {
            val value = it.getInt("value")
            // getInt coerces a stored "5" string to 5, but the stored type "String" differs from
            // "Integer", so this throws a ClassCastException that reaches the caller.
            checkType(value, it.getString("type"))
            return@let value
        } catch (e: JSONException) {
            throw ClassCastException(e.message)
        }
    }

    fun getValue(tag: String): String? = getEntry(tag)?.let {
        try {
            // getString turns any stored value into text, so only checkType rejects values that
            // were not stored as a String.
            val value = it.getString("value")
            checkType(value, it.getString("type"))
            return@let value
        } catch (e: JSONException) {
            throw ClassCastException(e.message)
        }
    }

    fun putEntry(key: String, expireInSec: Int, value: Any) {
        val entry = JSONObject()
        // 1000L makes the product a Long: 3,000,000 seconds is 3,000,000,000 ms, which would
        // overflow an Int.
        entry.put("expireAt", System.currentTimeMillis() + expireInSec * 1000L)
        entry.put("value", value)
        // checkType later matches against this simple name, for example "Integer" for an Int
        // value.
        entry.put("type", value.javaClass.simpleName)
        prefs.edit {
            putString(key, entry.toString())
        }
    }


    fun putStringEntry(expireInSec: Int, tag: String, value: String) {
        putEntry(tag, expireInSec, value)
    }

    fun remove(tag: String) {
        prefs.edit {
            remove(tag)
        }
    }

    companion object {
        @Throws(ClassCastException::class)
        internal fun checkType(value: Any, type: String) {
            val expected = value.javaClass.simpleName
            if (expected != type) throw ClassCastException("Value $value of type $type cannot be converted to $expected")
        }
    }
}
