package com.minevel.aiqua.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.json.JSONObject
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.util.Random

/**
 * The SDK's helpers: logging, its own SharedPreferences and the user id.
 */
object SdkUtils {
    private const val PREFS_NAME = "com.minevel.aiqua.sdk"

    @JvmStatic
    fun log(level: LogLevel, tag: String, message: String, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        Log.println(if (level == LogLevel.DEVELOPER_ERRORS) Log.ERROR else Log.DEBUG, tag, text)
    }

    @JvmStatic
    fun logException(throwable: Throwable, tag: String, message: String) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String): String =
        getSharedPreferences(context).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    @JvmName("getStringOrNull")
    fun getString(context: Context, key: String, defaultValue: String?): String? =
        getSharedPreferences(context).getString(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        getSharedPreferences(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        getSharedPreferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, defaultValue: Long, key: String): Long =
        getSharedPreferences(context).getLong(key, defaultValue)

    @JvmStatic
    fun putLong(context: Context, value: Long, key: String) {
        getSharedPreferences(context).edit().putLong(key, value).apply()
    }

    /**
     * The id of this install: a random positive number made on first use, with its creation time
     * in userIdCreateTime.
     */
    @JvmStatic
    @Synchronized
    fun getUserId(context: Context): Long {
        val prefs = getSharedPreferences(context)
        if (!prefs.contains("userId")) {
            prefs.edit().putLong("userId", Random().nextLong() and Long.MAX_VALUE)
                .putLong("userIdCreateTime", System.currentTimeMillis()).commit()
        }
        return prefs.getLong("userId", 0L)
    }

    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000L

    /**
     * Hex digest of [input] with the given algorithm, e.g. "SHA-256".
     */
    @JvmStatic
    fun hash(algorithm: String, input: ByteArray): String =
        MessageDigest.getInstance(algorithm).digest(input).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Parameters of a qg_exception event for [exception].
     */
    @JvmStatic
    fun buildErrorDetails(context: Context?, exception: Exception): JSONObject {
        val stackTrace = StringWriter()
        exception.printStackTrace(PrintWriter(stackTrace))
        return JSONObject()
            .put("message", exception.message.toString())
            .put("stackTrace", stackTrace.toString())
            .put("sdkVersion", "7.22.0")
            .put("package", context?.packageName)
    }

    /**
     * Stores {"id", "time" (seconds)} under [key], read back by the attribution windows.
     */
    @JvmStatic
    fun saveNotificationTime(context: Context, notificationId: Any?, key: String) {
        putString(context, key, JSONObject().put("id", notificationId).put("time", currentTimeSeconds()).toString())
    }

    @JvmStatic
    fun handleAppLaunch(context: Context) {
        log(LogLevel.DEBUG, "Coordinator", "App launched: %s", context.packageName)
    }
}
