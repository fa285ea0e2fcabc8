/*
 * Defines the logged-event database schema: one table with an integer primary key, a non-null
 * name, a non-null integer timestamp and nullable parameter text, indexed on the timestamp. Both
 * upgrade and downgrade drop the table and recreate it, so every stored event is lost when VERSION
 * changes.
 */
package com.minevel.aiqua.sdk.db.logged_event

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class LoggedEventDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Runs when the file is first created and after each drop in onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE $TABLE_NAME (
        $KEY_ID INTEGER PRIMARY KEY,
        $KEY_EVENT_NAME TEXT NOT NULL,
        $KEY_TIME_STAMP INTEGER NOT NULL,
        $KEY_PARAMETER TEXT
    )
"""
        )

        // Serves the adapter's ordering and range deletes by timestamp.
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS $INDEX_TIME_STAMP
    ON $TABLE_NAME ($KEY_TIME_STAMP)
"""
        )
    }

    /**
     * Downgrades reuse the drop-and-recreate path.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    companion object {
        const val TABLE_NAME = "minevel_logged_event"
        /**
         * The file name is the table name plus ".db".
         */
        const val DATABASE_NAME = TABLE_NAME + ".db"
        const val KEY_ID = "_id"
        const val KEY_EVENT_NAME = "name"
        const val KEY_TIME_STAMP = "timestamp"
        const val KEY_PARAMETER = "parameters"
        private const val INDEX_TIME_STAMP = "idx_timestamp"
        /**
         * Changing this number wipes the table on the next open.
         */
        const val VERSION = 1
    }
}
