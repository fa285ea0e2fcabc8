package jp.co.norvivel.maitama.data.rest

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.time.Clock
import java.time.Duration
import javax.crypto.spec.SecretKeySpec
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The backend stand-in, spoken to the way data/rest/Api speaks: signed JWT form posts and Authorization headers. */
class BackendStandInTest {
    private val uniqueId = "test-unique-id"
    private val server = BackendServer(18080, uniqueId).start()
    private val json = jacksonObjectMapper()
    private val guestKey = MessageDigest.getInstance("SHA-256").digest(uniqueId.toByteArray())
        .joinToString("") { "%02x".format(it) }.substring(6, 38)

    private class Device(val id: String?, val key: String)

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun call(path: String, device: Device, param: Map<String, Any?> = emptyMap(), get: Boolean = false, method: String = "POST"): Map<String, Any?> {
        val claims = mapOf("param" to mapOf("client_platform" to "android") + (device.id?.let { mapOf("terminal_id" to it) } ?: emptyMap()) + param)
        val signKey = if (get) guestKey else device.key
        val jwt = Jwts.builder().setHeaderParam("typ", "JWT").addClaims(claims).signWith(SecretKeySpec(signKey.toByteArray(), "HmacSHA256"), SignatureAlgorithm.HS256).compact()
        val connection = URL("${server.baseUrl}api/v1/$path").openConnection() as HttpURLConnection
        connection.requestMethod = if (get) "GET" else method
        if (get) connection.setRequestProperty("Authorization", jwt) else {
            connection.doOutput = true
            connection.outputStream.use { it.write("token=$jwt".toByteArray()) }
        }
        val token = json.readValue<Map<String, String>>(connection.inputStream)["token"]
        val answer = Jwts.parserBuilder().setSigningKey(SecretKeySpec(signKey.toByteArray(), "HmacSHA256")).build().parseClaimsJws(token).body["param"] as Map<String, Any?>
        assertEquals(1, (answer["header"] as Map<*, *>)["status"])
        return answer["body"] as Map<String, Any?>
    }

    private fun newDevice(): Device {
        val body = call("terminal/id/fetch", Device(null, guestKey))
        return Device(body["terminal_id"] as String, body["shared_key"] as String)
    }

    @Test
    fun profileRoundTripsUnderTheTerminalsKey() {
        val device = newDevice()
        assertEquals(32, device.key.toByteArray().size)
        val set = call("profile/set", device, mapOf("profile" to mapOf("name" to "はなこ", "introduction" to "よろしく", "room" to "2026/5")))
        val userId = (set["profile"] as Map<*, *>)["user_id"]
        val fetched = call("profile/$userId/fetch", device, mapOf("user_id" to userId))["profile"] as Map<*, *>
        assertEquals(listOf("はなこ", 202605, "2026年5月"), listOf(fetched["name"], fetched["room_id"], fetched["room_title"]))
    }

    @Test
    fun postsRepliesHeartsAndPaging() {
        val device = newDevice()
        for (n in 1..21) call("post/set", device, mapOf("post" to mapOf("target_id" to 0, "description" to "投稿$n", "room_id" to 7)))
        call("post/set", device, mapOf("post" to mapOf("target_id" to 21, "description" to "返信", "room_id" to 7)))
        call("post/heart/21/set", device)
        val page = call("post/month/7/fetch?key=1", device, get = true)["posts"] as List<Map<*, *>>
        assertEquals(listOf(20, 21, 1, 1), listOf(page.size, page[0]["id"], page[0]["comment_count"], page[0]["heart_count"]))
        val older = call("post/month/7/fetch?key=1&last_id=2", device, get = true)["posts"] as List<Map<*, *>>
        assertEquals(listOf(1), older.map { it["id"] })
        val detail = (call("post/month/detail/21/fetch?key=1", device, get = true)["parent_posts"] as List<Map<*, *>>)[0]
        assertEquals("返信", (detail["child_posts"] as List<Map<*, *>>)[0]["description"])
    }

    @Test
    fun sharedRecordsReachTheOtherMemberUntilRevoked() {
        val owner = newDevice()
        val member = newDevice()
        val code = call("share/code", owner, mapOf("care_record_id" to "CR1", "mode" to 2, "num_of_children" to 1))
        val wrong = call("share/code/auth", member, mapOf("care_record_id" to "CR1", "share_code" to "x"))
        assertEquals(2, wrong["status"])
        call("share/code/auth", member, mapOf("care_record_id" to "CR1", "share_code" to code["share_code"]))
        call("share/care/records", owner, mapOf("care_record_id" to "CR1", "owner_id" to code["owner_id"],
            "records" to listOf(mapOf("app_record_id" to 5, "record_type" to 3, "time" to "9:00"))))
        val records = call("share/care/records", member, mapOf("care_record_id" to "CR1", "owner_id" to code["owner_id"]))["records"] as List<Map<*, *>>
        assertEquals(listOf(1, 3, false), listOf(records[0]["record_id"], records[0]["record_type"], records[0]["is_deleted"]))
        call("share/revoke", member, mapOf("care_record_id" to "CR1"))
        assertEquals(100, call("share/users/fetch", member, mapOf("care_record_id" to "CR1"))["status"])
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2))
        assertEquals(3, call("share/code/auth", newDevice(), mapOf("care_record_id" to "CR1", "share_code" to code["share_code"]))["status"])
    }
}
