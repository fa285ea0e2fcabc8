/*
 * Wraps SharedPreferences with an Editor that passes all standard editor calls through and stores
 * a JSONObject as its string form.
 */
package com.minevel.common.prefs

import android.content.SharedPreferences
import org.json.JSONObject

class PreferencesHelper(private val sp: SharedPreferences) {

    inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        fun put(key: String, value: JSONObject) = putString(key, value.toString())

        /**
         * COMMIT writes synchronously and its boolean result is dropped; APPLY writes
         * asynchronously.
         */
        fun persist(strategy: PersistStrategy) {
            when (strategy) {
                PersistStrategy.COMMIT -> commit()
                PersistStrategy.APPLY -> apply()
            }
        }
    }

    enum class PersistStrategy {
        COMMIT, APPLY
    }

    companion object
}
