/*
 * Signs parameter maps into HS256 JWTs and derives their signing keys. JwtResponse uses the same
 * key functions to verify replies, so signer and verifier stay paired. Both builders set the
 * JwtHeader fields, an issued-at time and then the map's entries as claims.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.security.MessageDigest
import java.util.Date
import javax.crypto.spec.SecretKeySpec
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.header.JwtHeader

/**
 * Wraps the compact token under a single token key, ready to be sent as query parameters.
 */
fun Map<String, Any>.toJwtParams(context: Context): Map<String, String> {
    val algorithm = SignatureAlgorithm.HS256
    val key = getSecretKey(context, algorithm)
    val jwt = Jwts.builder()
        .setHeader(BaseMapper.mapParameters(JwtHeader()))
        .setIssuedAt(Date())
        .addClaims(this)
        .signWith(key, algorithm)
        .compact()
    return mapOf("token" to jwt)
}

fun Map<String, Any>.toGuestJwtParams(context: Context): String {
    val algorithm = SignatureAlgorithm.HS256
    val key = getGuestSecretKey(context, algorithm)
    val jwt = Jwts.builder()
        .setHeader(BaseMapper.mapParameters(JwtHeader()))
        .setIssuedAt(Date())
        .addClaims(this)
        .signWith(key, algorithm)
        .compact()
    return jwt
}

fun getSecretKey(context: Context, algorithm: SignatureAlgorithm): SecretKeySpec {
    // A stored API key, when present, is used as its raw string bytes; otherwise the key is
    // derived from the unique_id resource.
    val key = Preferences.of(context).apiKey?.let {
        it.toByteArray()
    } ?: run {
        val baseStr = context.getString(R.string.unique_id)
        val hash = MessageDigest
            .getInstance("SHA-256")
            .digest(baseStr.toByteArray())

        val hex = StringBuilder()
        for (byte in hash) {
            val h = String.format("%02x", byte)
            hex.append(h)
        }
        // SHA-256 gives 32 bytes, written as 64 hex digits with two per byte. Characters 6 through
        // 37 give 32 ASCII bytes, a 256-bit key.
        hex.substring(6, 38).toByteArray() // 32文字の文字列を生成
    }

    return SecretKeySpec(key, algorithm.jcaName)
}

/**
 * Ignores any stored API key, so guest tokens always use the resource-derived key.
 */
fun getGuestSecretKey(context: Context, algorithm: SignatureAlgorithm): SecretKeySpec {
    val baseStr = context.getString(R.string.unique_id)
    val hash = MessageDigest
        .getInstance("SHA-256")
        .digest(baseStr.toByteArray())

    val hex = StringBuilder()
    for (byte in hash) {
        val h = String.format("%02x", byte)
        hex.append(h)
    }
    val key = hex.substring(6, 38).toByteArray() // 32文字の文字列を生成

    return SecretKeySpec(key, algorithm.jcaName)
}
