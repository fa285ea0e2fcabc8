/*
 * Delegates a Long property to Preferences under a fixed key. An unset key reads as defaultValue,
 * which is 0 unless given, and each assignment is saved through edit.
 */
package jp.co.norvivel.maitama.data.preference.util

import androidx.core.content.edit
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPreference(private val key: String, private val defaultValue: Long = 0L) : ReadWriteProperty<Preferences, Long> {
  override fun getValue(thisRef: Preferences, property: KProperty<*>): Long {
    return thisRef.getLong(key, defaultValue)
  }

  override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Long) {
    thisRef.edit { putLong(key, value) }
  }
}
