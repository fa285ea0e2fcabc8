/*
 * Default methods turn any implementing object into a signed request. Its properties are mapped,
 * prefixed with the platform and terminal id, nested under param and signed as a JWT. The result
 * is either a query map using the regular key or a bare token using the guest key.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import jp.co.norvivel.maitama.data.preference.Preferences
import timber.log.Timber

interface RequestParameters {
    fun toQueryMap(context: Context) : Map<String, String> {
        val terminalId = Preferences.of(context).terminalId
        val params = mutableMapOf(
            "client_platform" to "android").apply {
            terminalId?.let { put("terminal_id", it) }
        } + BaseMapper.mapParameters(this)
        Timber.d(mapOf("param" to params).toString())
        return mapOf("param" to params).toJwtParams(context)
    }
    fun toGuestQueryMap(context: Context) : String {
        val terminalId = Preferences.of(context).terminalId
        val params = mutableMapOf(
            "client_platform" to "android").apply {
            terminalId?.let { put("terminal_id", it) }
        } + BaseMapper.mapParameters(this)
        Timber.d(mapOf("param" to params).toString())
        return mapOf("param" to params).toGuestJwtParams(context)
    }

    companion object {
        fun none() : RequestParameters {
            return object : RequestParameters {

            }
        }
    }
}
