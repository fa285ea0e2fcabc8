/*
 * Converts a JSONObject into a Bundle, recursing into nested objects and choosing each Bundle put
 * method from the runtime type of the value.
 */
package jp.co.norvivel.maitama.util.ext

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON Object型から Bundle型へ変換する
 */
fun JSONObject.toBundle(): Bundle? {
    val bundle = Bundle()
    // If keys() cannot be cast to MutableIterator<String>, the whole conversion returns null
    // rather than an empty Bundle.
    val keys = this.keys() as? MutableIterator<String> ?: return null
    for (key: String in keys) {
        when {
            // JSON null is tested first and stored as a null String; a value that matches none of
            // the branches is left out of the Bundle.
            this.isNull(key) -> bundle.putString(key, null)
            // Null
            this.get(key) is JSONObject -> bundle.putBundle(key, this.getJSONObject(key).toBundle())
            // JSON Object
            this.get(key) is JSONArray -> {
                // JSON Array
                val array = this.getJSONArray(key)
                val list = ArrayList<Bundle?>()
                for (i in 0 until array.length()) {
                    // optJSONObject yields null for elements that are not objects, so an array of
                    // strings or numbers becomes a list of nulls of the same length.
                    list.add(array.optJSONObject(i)?.toBundle())
                }
                bundle.putParcelableArrayList(key, list)
            }
            this.get(key) is Boolean -> bundle.putBoolean(key, this.getBoolean(key))
            // Bool型
            this.get(key) is String -> bundle.putString(key, this.getString(key))
            // 文字列型
            this.get(key) is Int -> bundle.putInt(key, this.getInt(key))
            // Int型
            this.get(key) is Long -> bundle.putLong(key, this.getLong(key))
            // Long型
            this.get(key) is Double -> bundle.putDouble(key, this.getDouble(key))
            // Double型
        }
    }
    return bundle
}
