/*
 * Property delegate for a nullable set of strings under a fixed key in the owning Preferences; a
 * read hands back a mutable copy of defaultValue when the key is absent, and assigning null
 * removes the key.
 */
package jp.co.norvivel.maitama.data.preference.util

import androidx.core.content.edit
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringSetPreference(private val key: String, private val defaultValue: Set<String>? = null) : ReadWriteProperty<Preferences, Set<String>?> {
  override fun getValue(thisRef: Preferences, property: KProperty<*>): Set<String>? {
    return thisRef.getStringSet(key, defaultValue?.toMutableSet())
  }

  override fun setValue(thisRef: Preferences, property: KProperty<*>, value: Set<String>?) {
    thisRef.edit { putStringSet(key, value) }
  }
}
