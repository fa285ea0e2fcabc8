/*
 * Opens a URLConnection, optionally adds a Basic Authorization header, and reads the response on
 * Dispatchers.IO. fetch decodes the body into T with Jackson, and fetchString returns the body as
 * text. Any exception while connecting, reading or decoding is logged and becomes null.
 */
package jp.co.norvivel.maitama.data.other.util

import android.util.Base64
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object FetchUtils {

    /**
     * 指定のURLからBasic認証を使用してデータを取得する
     */
    suspend inline fun <reified T> fetch(url: URL,
                    basicAuthCredential: BasicAuthCredential? = null): T? {
        // Because T is reified, readValue<T> gets the concrete type at each inline call site, so
        // generic targets such as lists decode correctly.
        return withContext(Dispatchers.IO) {
            Timber.d("fetch: $url")
            try {
                val con = url.openConnection()
                if (basicAuthCredential != null) {
                    con.setBasicAuthCredential(basicAuthCredential)
                }

                // Unknown JSON properties are ignored, so extra fields in the response do not make
                // decoding fail.
                val mapper = jacksonObjectMapper()
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                val inputStream: InputStream = con.getInputStream()
                return@withContext inputStream.use {
                    mapper.readValue<T>(it)
                }
            } catch (e: Exception) {
                Timber.w(e)
                return@withContext null
            }
        }
    }

    /**
     * 指定のURLからBasic認証を使用してデータを取得する
     */
    suspend fun fetchString(url: URL,
                    basicAuthCredential: BasicAuthCredential? = null): String? {
        return withContext(Dispatchers.IO) {
            Timber.d("fetchString: $url")
            try {
                val con = url.openConnection()
                if (basicAuthCredential != null) {
                    con.setBasicAuthCredential(basicAuthCredential)
                }

                val inputStream: InputStream = con.getInputStream()
                // readText loads the whole body into memory and decodes it as UTF-8, the
                // bufferedReader default. use closes the stream.
                return@withContext inputStream.bufferedReader().use {
                    it.readText()
                }
            } catch (e: Exception) {
                Timber.w(e)
                return@withContext null
            }
        }
    }

    /**
     * URLConnectionにBasic認証用のヘッダを追加する
     */
    fun URLConnection.setBasicAuthCredential(credential: BasicAuthCredential) {
        // NO_WRAP keeps the value on one line, which the header needs. For example, username "a"
        // and password "b" give "a:b", which encodes to "YTpi".
        val encoded = Base64.encodeToString(
            "${credential.username}:${credential.password}".toByteArray(),
            Base64.NO_WRAP)
        setRequestProperty("Authorization", "Basic $encoded")
    }

    /**
     * Basic認証の認証情報
     */
    data class BasicAuthCredential(
        val username: String,
        val password: String
    )
}
