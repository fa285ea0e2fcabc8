/*
 * Property delegate that stores an Int under a fixed key in the owning Preferences, returning
 * defaultValue when the key is absent and writing each assignment through edit.
 */
package jp.co.norvivel.maitama.data.preference.util

import androidx.core.content.edit
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreference(private val key: String, private val defaultValue: Int = 0) : ReadWriteProperty<Preferences, Int> {
  override fun getValue(thisRef: Preferences, property: KProperty<*>): Int {
    return thisRef.getInt(key, defaultValue)
  }

  override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Int) {
    thisRef.edit { putInt(key, value) }
  }
}
