package com.minevel.aiqua.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.minevel.aiqua.sdk.notification.DeliveryDecision
import com.minevel.aiqua.sdk.notification.QuietHours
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

    /**
     * Log levels switched on by a settings push (eld).
     */
    @JvmField
    val pendingLevels: MutableSet<LogLevel> = java.util.concurrent.CopyOnWriteArraySet()

    @JvmStatic
    fun containsAny(value: String?, vararg candidates: String): Boolean =
        candidates.any { it.equals(value, ignoreCase = true) }

    /**
     * Width to height of a big picture: the screen's width over the 256dp that it is shown at.
     */
    @JvmStatic
    fun getDefaultAspectRatio(context: Context): Float =
        context.resources.displayMetrics.let { it.widthPixels / (256f * it.density) }

    /**
     * BLOCK while the payload's "blackout" window ({"start", "end"} as HHmmss) holds [time] (ms).
     */
    @JvmStatic
    internal fun blackoutDecision(payload: JSONObject, time: Long): DeliveryDecision {
        val blackout = payload.optJSONObject("blackout") ?: return DeliveryDecision.UNSPECIFIED
        return try {
            if (QuietHours.fromJson(blackout).isActiveAt(time)) DeliveryDecision.BLOCK else DeliveryDecision.ALLOW
        } catch (e: Exception) {
            DeliveryDecision.INVALID
        }
    }

    /**
     * BLOCK once the payload's "expiry" (epoch seconds) is at or before [time] (ms).
     */
    @JvmStatic
    internal fun expiryDecision(payload: JSONObject, time: Long): DeliveryDecision {
        if (payload.isNull("expiry")) return DeliveryDecision.UNSPECIFIED
        val expiry = payload.optLong("expiry", -1L)
        if (expiry < 0) return DeliveryDecision.INVALID
        return if (expiry * 1000L <= time) DeliveryDecision.BLOCK else DeliveryDecision.ALLOW
    }

    /**
     * The device details sent as user_details.
     */
    @JvmStatic
    fun userDetails(context: Context): JSONObject {
        val details = JSONObject()
            .put("os", "android")
            .put("osVersion", android.os.Build.VERSION.RELEASE)
            .put("deviceModel", android.os.Build.MODEL)
            .put("deviceManufacturer", android.os.Build.MANUFACTURER)
            .put("sdkVersion", "7.22.0")
            .put("network", NetworkUtils.networkType(context))
        NetworkUtils.getAppVersionInfo(context)?.let {
            details.put("appVersion", it.opt("verName")).put("appVersionCode", it.opt("verCode"))
        }
        return details
    }

    /**
     * A Bundle of the map's entries: strings, numbers and booleans keep their type, anything
     * else goes in as its text.
     */
    @JvmStatic
    fun convertToBundle(map: Map<*, *>): android.os.Bundle {
        val bundle = android.os.Bundle()
        for ((key, value) in map) {
            val name = key.toString()
            when (value) {
                is String -> bundle.putString(name, value)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Double -> bundle.putDouble(name, value)
                is Boolean -> bundle.putBoolean(name, value)
                null -> bundle.putString(name, null)
                else -> bundle.putString(name, value.toString())
            }
        }
        return bundle
    }

    /**
     * The body of a GET of [url].
     */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun downloadBytes(url: String): ByteArray {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        try {
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
