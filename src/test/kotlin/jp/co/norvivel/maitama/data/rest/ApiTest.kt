/*
 * Puts Api over a Retrofit TamahiyoService aimed at a MockWebServer. answer enqueues a reply of
 * the form {"token": JWT}, signed HS256 with apiKey. Its param claim carries a header status and a
 * body. The tests check the claims of the signed request, which statuses become which exception,
 * and that no request is sent without a stored terminal id and key. setUp stores the terminal id
 * and key in Preferences, where Api reads them.
 */
package jp.co.norvivel.maitama.data.rest

import com.fasterxml.jackson.databind.ObjectMapper
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import javax.crypto.spec.SecretKeySpec
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** Every server call goes through Api: a JWT request signed with the stored key, a JWT answer checked for its statuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Thirty-two ASCII characters give a 32-byte HMAC key, the 256 bits that jjwt requires for
     * HS256.
     */
    private val apiKey = "0123456789abcdef0123456789abcdef"
    private val server = MockWebServer()
    private lateinit var api: Api

    @Before
    fun setUp() {
        server.start()
        // The base URL is the server's root, so a request path is exactly the service's relative
        // path.
        val service = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(JacksonConverterFactory.create(ObjectMapper()))
            .build().create(TamahiyoService::class.java)
        api = Api(service, context)
        Preferences.of(context).terminalId = "terminal-1"
        Preferences.of(context).apiKey = apiKey
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * headerStatus sets the envelope's header.status; the body's own status field comes from the
     * body map.
     */
    private fun answer(headerStatus: Int, body: Map<String, Any?>) {
        val param = mapOf("header" to mapOf("status" to headerStatus, "message" to ""), "body" to body)
        val token = Jwts.builder().addClaims(mapOf("param" to param))
            .signWith(SecretKeySpec(apiKey.toByteArray(), "HmacSHA256"), SignatureAlgorithm.HS256).compact()
        server.enqueue(MockResponse().setBody("{\"token\":\"$token\"}"))
    }

    private val coupon = mapOf(
        "title" to "おむつ10%OFF", "image_url" to "http://127.0.0.1/c.png", "coupon_type" to 1, "benefit" to "10%OFF",
        "condition" to "", "detail" to "", "provider" to "まいたま", "pr_flag" to 0
    )

    @Test
    fun returnsTheResponseOfASignedAnswer() = runBlocking {
        // A header status of 1 and a body status of 1 together give a successful response.
        answer(1, mapOf("status" to 1, "error_message" to null, "coupon" to coupon))
        assertEquals("おむつ10%OFF", api.getCoupon(7).title)
        val request = server.takeRequest()
        assertEquals("/api/v1/present/detail/fetch", request.path)
        // The request body is form-encoded as token=<JWT>; the prefix is removed so the token can
        // be verified with the same key.
        val token = request.body.readUtf8().removePrefix("token=")
        val claims = Jwts.parserBuilder().setSigningKey(SecretKeySpec(apiKey.toByteArray(), "HmacSHA256")).build()
            .parseClaimsJws(token).body["param"] as Map<*, *>
        // The param claim holds the platform, the terminal id from preferences and the call's own
        // argument, and nothing else.
        assertEquals(mapOf("client_platform" to "android", "terminal_id" to "terminal-1", "coupon_id" to 7), claims)
    }

    @Test
    fun raisesTheStatusOfAFailedAnswer() {
        // Header 1 with body status 100 raises StatusException carrying 100.
        answer(1, mapOf("status" to 100, "error_message" to "revoked"))
        assertEquals(100, assertThrows(StatusException::class.java) { runBlocking { api.getCoupon(7) } }.status)
        // A header status of 301 raises HeaderStatusException, even though the body status is 1.
        answer(301, mapOf("status" to 1, "error_message" to null))
        assertEquals(301, assertThrows(HeaderStatusException::class.java) { runBlocking { api.getCoupon(7) } }.status)
    }

    @Test
    fun failsWithoutARequestBeforeTheTerminalIsRegistered() {
        // Only the key is cleared; the terminal id from setUp is still stored.
        Preferences.of(context).apiKey = null
        val e = assertThrows(ApiException::class.java) { runBlocking { api.getCoupon(7) } }
        assertEquals("terminalId or apiKey is null", e.message)
        // The check fails before anything is sent, so the server counts no request.
        assertEquals(0, server.requestCount)
    }
}
