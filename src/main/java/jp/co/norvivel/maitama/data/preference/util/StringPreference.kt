/*
 * Property delegate for a nullable String kept under a fixed key in the owning Preferences; reads
 * fall back to defaultValue, and assigning null removes the key, since putString treats null that
 * way.
 */
package jp.co.norvivel.maitama.data.preference.util

import androidx.core.content.edit
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(private val key: String, private val defaultValue: String? = null) : ReadWriteProperty<Preferences, String?> {
  override fun getValue(thisRef: Preferences, property: KProperty<*>): String? {
    return thisRef.getString(key, defaultValue)
  }

  override fun setValue(thisRef: Preferences, property: KProperty<*>, value: String?) {
    thisRef.edit { putString(key, value) }
  }
}
