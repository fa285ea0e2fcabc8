/*
 * Keeps a bounded history of logged events in SQLite, each with a name, a timestamp and optional
 * parameter text. The shared adapter comes from getInstance, and open must run before inserts,
 * reads or deletes reach the database. insertEvent adds rows, and trimOldEvents keeps the history
 * near PARAM_LOGGED_EVENT_PAGE_SIZE by calling deleteEvents with a timestamp bound. The companion
 * readEvents turns a cursor into LoggedEvent objects and closes it.
 */
package com.minevel.aiqua.sdk.db.logged_event

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.model.LoggedEvent

internal class LoggedEventDbAdapter {
    private var dbHelper: LoggedEventDbHelper? = null
    private var database: SQLiteDatabase? = null

    fun open() {
        database = dbHelper!!.writableDatabase
    }

    fun insertEvent(event: LoggedEvent) {
        val values = ContentValues()
        values.put(LoggedEventDbHelper.KEY_EVENT_NAME, event.name)
        values.put(LoggedEventDbHelper.KEY_TIME_STAMP, event.timestamp)
        // Null parameters are stored as SQL NULL, which the nullable parameters column allows.
        values.put(LoggedEventDbHelper.KEY_PARAMETER, event.parameters?.toString())
        try {
            database!!.insert(LoggedEventDbHelper.TABLE_NAME, null, values)
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, TAG, "DB is closed")
        }
    }

    /**
     * Logged events matching [selection], oldest first.
     */
    fun readEvents(selection: String, args: Array<String>): Array<LoggedEvent> = readEvents(
        database!!.query(LoggedEventDbHelper.TABLE_NAME, null, selection, args, null, null, "${LoggedEventDbHelper.KEY_TIME_STAMP} ASC")
    )

    /**
     * Example with 250 rows at timestamps 1..250: the newest-first query returns 250 down to 50,
     * the last row is 50, and deleting timestamps below 51 leaves 200 rows. Rows that share the
     * cutoff timestamp are all deleted, even those among the newest 200.
     */
    fun trimOldEvents() {
        val cursor: Cursor? =
            try {
                database!!.query(
                    LoggedEventDbHelper.TABLE_NAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "${LoggedEventDbHelper.KEY_TIME_STAMP} DESC",
                    (PARAM_LOGGED_EVENT_PAGE_SIZE + 1).toString(),
                )
            } catch (e: NullPointerException) {
                SdkUtils.logException(e, TAG, "DB is closed")
                null
            }

        cursor?.use {
                // At most 200 rows came back, so nothing needs trimming.
                if (it.count > PARAM_LOGGED_EVENT_PAGE_SIZE) {
                    try {
                        it.moveToLast()
                        val timestamp = it.getLong(
                            it.getColumnIndexOrThrow(LoggedEventDbHelper.KEY_TIME_STAMP)
                        )
                        // Adding 1 turns the strict "<" in deleteEvents into "≤ timestamp", so the
                        // 201st-newest row is deleted too.
                        deleteEvents(arrayOf((timestamp + 1).toString()))
                    } catch (e: IllegalArgumentException) {
                        SdkUtils.logException(e, TAG, "Column is not found")
                    }
                }
            }
    }

    /**
     * Deletes every row older than the bound given as the first array element, which binds to the
     * single "?". Returns the number of rows deleted, or 0 if the database is not open.
     */
    fun deleteEvents(timestamps: Array<String>): Int {
        return try {
            database!!.delete(
                LoggedEventDbHelper.TABLE_NAME,
                "${LoggedEventDbHelper.KEY_TIME_STAMP} < ?",
                timestamps,
            )
        } catch (e: NullPointerException) {
            SdkUtils.logException(e, TAG, "DB is closed")
            0
        }
    }

    companion object {
        private const val TAG = "LoggedEventDbAdapter"

        // Maximum number of logged events kept in the database
        private const val PARAM_LOGGED_EVENT_PAGE_SIZE = 200

        @Volatile
        private var instance: LoggedEventDbAdapter? = null

        fun getInstance(context: Context): LoggedEventDbAdapter {
            // Same double-checked locking as the other adapters: only one instance is built, and
            // only the first context is used.
            return instance ?: synchronized(this) {
                instance ?: LoggedEventDbAdapter().apply {
                    this.dbHelper = LoggedEventDbHelper(
                        context,
                        LoggedEventDbHelper.DATABASE_NAME,
                        null,
                        LoggedEventDbHelper.VERSION
                    )
                    instance = this
                }
            }
        }

        /**
         * Consumes and closes the given cursor in every case. If any of the three columns is
         * missing, the rows already read are dropped and an empty array is returned.
         */
        fun readEvents(cursor: Cursor): Array<LoggedEvent> {
            cursor.use {
                try {
                    val loggedEvents = ArrayList<LoggedEvent>()
                    while (it.moveToNext()) {
                        val name = it.getString(
                            it.getColumnIndexOrThrow(
                                LoggedEventDbHelper.KEY_EVENT_NAME
                            )
                        )
                        val timestamp = it.getLong(
                            it.getColumnIndexOrThrow(
                                LoggedEventDbHelper.KEY_TIME_STAMP
                            )
                        )
                        val parameters = it.getString(
                            it.getColumnIndexOrThrow(
                                LoggedEventDbHelper.KEY_PARAMETER
                            )
                        )

                        // The LoggedEvent constructor takes timestamp first, then name, then
                        // parameters, which is not the column order.
                        loggedEvents.add(LoggedEvent(timestamp, name, parameters))
                    }
                    return loggedEvents.toTypedArray()
                } catch (e: IllegalArgumentException) {
                    SdkUtils.logException(e, TAG, "Column is not found")
                    return emptyArray()
                }
            }
        }
    }
}
