/*
 * Stores JSON events as text with a timestamp in a local SQLite table and reads back the oldest
 * ones. The one shared adapter comes from getInstance, which attaches the helper. open must run
 * next to obtain the writable database. If it has not run, insertEvent and getEvents catch the
 * NullPointerException, log it, and drop the insert or return an empty array.
 */
package com.minevel.aiqua.sdk.db.event_string

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

internal class EventStringDbAdapter {
    private var dbHelper: EventStringDbHelper? = null
    /**
     * Stays null until open succeeds, which is what the NullPointerException handlers below rely
     * on.
     */
    var database: SQLiteDatabase? = null

    fun open() {
        // dbHelper is set only inside getInstance, so an adapter built any other way throws here.
        database = dbHelper!!.writableDatabase
    }

    fun insertEvent(event: JSONObject, timestamp: Long) {
        val values = ContentValues()
        // The event is stored as its JSON text, and the timestamp only orders later reads.
        values.put(EventStringDbHelper.KEY_EVENT, event.toString())
        values.put(EventStringDbHelper.KEY_TIME_STAMP, timestamp)
        try {
            database!!.insert(EventStringDbHelper.TABLE_NAME, null, values)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, TAG, "DB is closed")
        }
    }

    fun getEvents(): Array<String> {
        val cursor: Cursor? = try {
            // Reads all columns, oldest timestamp first, capped at 101 rows, so with 150 stored
            // events only the 101 oldest come back.
            database!!.query(
                EventStringDbHelper.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                "${EventStringDbHelper.KEY_TIME_STAMP} ASC",
                "101",
            )
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, TAG, "DB is closed")
            null
        }

        if (cursor == null) {
            return emptyArray()
        }
        cursor.use {
            try {
                val events = ArrayList<String>()
                while (it.moveToNext()) {
                    // A missing column throws IllegalArgumentException, which discards the rows
                    // already read and returns an empty array.
                    val columnIndex = it.getColumnIndexOrThrow(EventStringDbHelper.KEY_EVENT)
                    events.add(cursor.getString(columnIndex))
                }
                return events.toTypedArray()
            } catch (e: IllegalArgumentException) {
                SdkUtils.logException(e, TAG, "Column is not found")
                return emptyArray()
            }
        }
    }

    companion object {
        private const val TAG = "EventStringDbAdapter"

        @Volatile
        private var instance: EventStringDbAdapter? = null

        fun getInstance(context: Context): EventStringDbAdapter {
            // Double-checked locking builds only one adapter when threads race, and @Volatile
            // makes the stored instance visible to the unlocked read.
            return instance ?: synchronized(this) {
                instance ?: EventStringDbAdapter().apply {
                    // Only the first caller's context reaches the helper, and later calls ignore
                    // theirs.
                    this.dbHelper = EventStringDbHelper(
                        context,
                        EventStringDbHelper.DATABASE_NAME,
                        null,
                        EventStringDbHelper.VERSION
                    )
                    instance = this
                }
            }
        }
    }
}
