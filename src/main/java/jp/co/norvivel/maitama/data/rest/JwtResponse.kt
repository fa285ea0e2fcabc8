/*
 * Holds a token returned by the server and verifies it with the same keys that sign requests. It
 * yields the map stored under the param claim, or null when verification fails.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.annotation.JsonProperty
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import timber.log.Timber

data class JwtResponse(
    @JsonProperty("token")
    val token: String
) {
    fun parseJwt(context: Context): Map<String, Any>? {
        // The key is chosen as in getSecretKey, so a token signed with the guest key fails here
        // and returns null.
        val key = getSecretKey(context, SignatureAlgorithm.HS256)
        return try {
            val param = Jwts.parserBuilder()
                .setSigningKey(key)
                .build()
                .parseClaimsJws(token)
                .body["param"] as Map<String, Any>
            Timber.d(param.toString())
            param
        } catch (e: JwtException) {
            null
        }
    }

    fun parseGuestJwt(context: Context): Map<String, Any>? {
        val key = getGuestSecretKey(context, SignatureAlgorithm.HS256)
        return try {
            val param = Jwts.parserBuilder()
                .setSigningKey(key)
                .build()
                .parseClaimsJws(token)
                .body["param"] as Map<String, Any>
            Timber.d(param.toString())
            param
        } catch (e: JwtException) {
            null
        }
    }
}
