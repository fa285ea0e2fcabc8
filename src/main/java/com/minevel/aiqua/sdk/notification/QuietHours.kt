/*
 * Models a daily quiet window as two HHmmss integers and tests whether a timestamp falls inside
 * it. fromJson reads "start" and "end" as four-digit HHmm strings through TimeParser. JSON errors
 * and format errors both surface as NotificationException. The current time is compared in UTC, so
 * the window refers to UTC clock time.
 */
package com.minevel.aiqua.sdk.notification

import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class QuietHours(
    val startTime: Int,
    val endTime: Int,
) {
    fun isActiveAt(time: Long): Boolean {
        // Formats the epoch milliseconds as UTC HHmmss and reads the result as an integer, so
        // 14:05:09 UTC becomes 140509, which compares directly with the stored bounds.
        val now = Date(time)
            .let {
                SimpleDateFormat("HHmmss", Locale.ENGLISH)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(it)
            }
            .toInt()

        // A start after the end means the range wraps past midnight.
        return if (startTime > endTime) {
            // Example: with start 220000 and end 60000, 233000 passes the first test and 30000 the
            // second. Both bounds are inclusive, but the end only reaches 06:00:00 exactly,
            // because 60030 is already larger.
            now >= startTime || now <= endTime
        } else {
            now >= startTime && now <= endTime
        }
    }

    companion object {

        fun fromJson(json: JSONObject) = try {
            val start = json.getString("start")
            val startTime = TimeParser.parseTime(start)
            val end = json.getString("end")
            val endTime = TimeParser.parseTime(end)
            QuietHours(startTime, endTime)
        } catch (e: JSONException) {
            throw NotificationException(e)
        }
    }

    internal object TimeParser {

        // Parses "HHmm" into an HHmmss integer.
        fun parseTime(time: String) = try {
            if (time.length != 4) {
                throw NotificationException("Unexpected length: ${time.length}")
            } else {
                // Example: "0730" parses to 730, giving h = 7 and m = 30, and the result is 73000,
                // meaning 07:30:00. Seconds are always zero. Non-numeric text throws
                // NumberFormatException, which is wrapped below.
                val h = time.toInt() / 100
                val m = time.toInt() % 100
                if (h in 0..<24) {
                    if (m in 0..<60) {
                        h * 10000 + m * 100
                    } else {
                        throw NotificationException("Out of range: minute=$m")
                    }
                } else {
                    throw NotificationException("Out of range: hour=$h")
                }
            }
        } catch (e: NumberFormatException) {
            throw NotificationException(e)
        }
    }
}
