/*
 * Defines the schema of the event-string database: one table with an integer primary key, non-null
 * event text and a non-null integer timestamp, plus an index on the timestamp. Any version change,
 * up or down, drops the table and recreates it empty, so stored events do not survive a schema
 * change.
 */
package com.minevel.aiqua.sdk.db.event_string

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class EventStringDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Runs when the database file is first created, and again after each drop in onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE $TABLE_NAME (
        $KEY_ID INTEGER PRIMARY KEY,
        $KEY_EVENT TEXT NOT NULL,
        $KEY_TIME_STAMP INTEGER NOT NULL
    )
"""
        )

        // The index serves the adapter's reads ordered by timestamp.
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS $INDEX_TIME_STAMP
    ON $TABLE_NAME ($KEY_TIME_STAMP)
"""
        )
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A downgrade uses the same drop-and-recreate as an upgrade.
        onUpgrade(db, oldVersion, newVersion)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    companion object {
        const val TABLE_NAME = "minevel_event_string"
        const val KEY_ID = "_id"
        const val KEY_EVENT = "event_string"
        const val KEY_TIME_STAMP = "timestamp"
        private const val INDEX_TIME_STAMP = "idx_timestamp"
        /**
         * The file name is the table name plus ".db".
         */
        const val DATABASE_NAME = TABLE_NAME + ".db"
        /**
         * Raising or lowering this number makes the next open wipe the table through onUpgrade.
         */
        const val VERSION = 1
    }
}
