/*
 * Stores values in a private SharedPreferences file, each wrapped in a JSON object that holds the
 * value and an absolute expiry time in milliseconds. Writes go through putWithExpiry, and put uses
 * a two-hour default. Reads go through getValidJson, so missing, expired, null-valued or
 * unparsable entries all come back as null. Campaign state is saved as its toString text and
 * matched back against sealed object subclasses, falling back to CampaignState.DEFAULT.
 */
package com.minevel.aideal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

internal open class CacheStorage(application: Application) {

    private val namespace = "aiDeal"
    private val valueKey = "value"
    private val expireAtKey = "expireAt"
    private val preferences: SharedPreferences = application.getSharedPreferences(namespace, Context.MODE_PRIVATE)

    fun getInt(key: String): Int? {
        val json = getValidJson(key)
        if (json != null) {
            return json.getInt(valueKey)
        }
        return null
    }

    fun getString(key: String): String? {
        val json = getValidJson(key)
        if (json != null) {
            return json.getString(valueKey)
        }
        return null
    }

    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }

    fun put(key: String, value: Any) {
        // Set expire after 2 hours
        putWithExpiry(key, value, 7200)
    }

    fun putWithExpiry(key: String, value: Any, seconds: Int) {
        val json = JSONObject()
        // The 1000L makes the product a Long, so large second counts cannot overflow Int; for
        // example, 7200 gives now plus 7,200,000 ms.
        val expireAt = seconds * 1000L + System.currentTimeMillis()
        json.put(expireAtKey, expireAt)
        json.put(valueKey, value)

        val editor = preferences.edit()
        editor.putString(key, json.toString())
        editor.apply()
    }

    fun setCampaignState(state: CampaignState) {
        put("aiDealCampaignState", state.toString())
    }

    fun getCampaignState(): CampaignState {
        // Only sealed subclasses declared as objects have an objectInstance, so a stored name that
        // matches none of them, or an expired entry, yields DEFAULT.
        return getString("aiDealCampaignState")?.let { name ->
            CampaignState::class.sealedSubclasses.mapNotNull { it.objectInstance }.firstOrNull { it.toString() == name }
        } ?: CampaignState.DEFAULT
    }

    private fun getValidJson(key: String): JSONObject? {
        try {
            val serializedValue = preferences.getString(key, null)
            if (serializedValue != null) {
                val json = JSONObject(serializedValue)
                val expireAt = json.getLong(expireAtKey)

                // Only an expiry strictly earlier than now is rejected, so an entry is still
                // returned at the exact expiry millisecond.
                if (expireAt < System.currentTimeMillis()) {
                    return null
                }

                if (json.isNull(valueKey)) {
                    return null
                }

                return json
            }
        } catch (e: ClassCastException) {
        } catch (e: JSONException) {
        }

        return null
    }

}
