/*
 * Stand-in for the app's backend (README, "Stand-ins"): a small HTTP server on this machine, state in memory.
 * It speaks the JWT envelope of data/rest/Api (POST: form field `token`; GET: `Authorization` header; claims
 * `param`; answers `{"token": <jwt>}` with `param.header` and `param.body`), keeps terminals, settings,
 * profiles, community posts (Community.kt) and care-record sharing (Sharing.kt), and serves the content files
 * under stubs/data/backend. Start: stubs/server/local/stub/backend/start.sh [port], or BackendServer(port).start().
 */
package local.stub.backend

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Clock
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.spec.SecretKeySpec

/** A body status other than 1, with its error_message. */
class Refusal(val status: Int, message: String) : Exception(message)

/** One installation of the app, created by terminal/id/fetch. */
class Terminal(val id: String, val key: String, val userId: Int) {
    /** What the device and notification setters stored, by wire name. */
    val settings = mutableMapOf<String, Any?>()
    var profile: Map<String, Any?>? = null
    var icon: ByteArray? = null
    val answeredSurveys = sortedSetOf<Int>()
}

/** One request after the envelope is opened. */
class Call(val terminal: Terminal?, val param: Map<String, Any?>, val query: Map<String, String>, val path: List<String>) {
    val user: Terminal get() = terminal ?: throw Refusal(101, "unknown terminal")
    fun int(name: String, from: Map<String, Any?> = param) = (from[name] as? Number)?.toInt() ?: from[name]?.toString()?.toIntOrNull() ?: 0
    fun str(name: String, from: Map<String, Any?> = param) = from[name]?.toString() ?: ""
    @Suppress("UNCHECKED_CAST")
    fun obj(name: String) = param[name] as? Map<String, Any?> ?: emptyMap()
}

class BackendServer(
    val port: Int = 8080,
    private val uniqueId: String = stringResource("unique_id"),
    private val dataDir: File = File("stubs/data/backend"),
) {
    /** The server's clock: share codes expire and posts are dated by it. */
    var clock: Clock = Clock.systemDefaultZone()
    val baseUrl = "http://127.0.0.1:$port/"
    val terminals = mutableMapOf<String, Terminal>()
    val community = Community(this)
    val sharing = Sharing(this)
    /** The body of the last POST to the gift pages (/present/) */
    @Volatile var lastPresentPost: Map<String, Any?>? = null
    private val json = jacksonObjectMapper()
    val random = SecureRandom()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = mutableListOf<Route>()

    private class Route(val method: String, val path: Regex, val guestKey: Boolean, val handle: (Call) -> Map<String, Any?>)

    init {
        http.createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
        post("terminal/id/fetch", guestKey = true) { newTerminal() }
        for (name in listOf("user/set", "notification/token/set", "advertising/id/set", "notification/set",
                "notification/article/set", "notification/community/comment/set", "notification/community/editor_qa/set")) {
            post(name) { call -> call.user.settings.putAll(call.param - COMMON); emptyMap() }
        }
        post("profile/set") { call -> mapOf("profile" to setProfile(call)) }
        post("profile/([^/]+)/fetch") { call -> mapOf("profile" to profileOf(call.path[0])) }
        // The list holds the coupons that have not ended; an ended one is still found by its id.
        post("present/fetch") { mapOf("coupon_list" to coupons().filter { !ended(it) }.map { pick(it, COUPON_ITEM) }) }
        post("present/detail/fetch") { call ->
            val coupon = coupons().find { call.int("id", it) == call.int("coupon_id") } ?: throw Refusal(2, "no such coupon")
            mapOf("coupon" to pick(coupon, COUPON_DETAIL))
        }
        post("shopnavi/ranking/") { call -> mapOf("items" to shopItems(call.str("category", call.obj("ranking")))) }
        community.register()
        sharing.register()
    }

    fun post(path: String, guestKey: Boolean = false, handle: (Call) -> Map<String, Any?>) =
        route("POST", path, guestKey, handle)

    fun route(method: String, path: String, guestKey: Boolean, handle: (Call) -> Map<String, Any?>) {
        routes += Route(method, Regex("/api/v1/$path"), guestKey, handle)
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    fun now(): LocalDateTime = LocalDateTime.now(clock)

    fun userOf(userId: String) = terminals.values.find { it.userId.toString() == userId }

    private fun serve(exchange: HttpExchange) {
        // Each call on a connection of its own: a kept-alive connection would outlive this server, which tests start anew
        exchange.responseHeaders.add("Connection", "close")
        val path = exchange.requestURI.path
        val route = routes.find { it.method == exchange.requestMethod && it.path.matches(path) }
        when {
            route != null -> answerApi(exchange, route)
            path.startsWith("/json/v1/") || path.startsWith("/xml/") || path.startsWith("/pages/") -> sendFile(exchange, File(dataDir, path))
            path.startsWith("/api/v1/cms/rss/") -> rss(exchange, path.substringAfterLast('/'))
            path.startsWith("/affiliate") -> send(exchange, 200, "application/json",
                json.writeValueAsBytes(mapOf("items" to shopItems(query(exchange)["category"] ?: "").map { pick(it, AFFILIATE_ITEM) })))
            path.startsWith("/profile_image/") -> sendBytes(exchange, userOf(path.removePrefix("/profile_image/").removeSuffix(".jpg"))?.icon)
            path.startsWith("/post_image/") -> sendBytes(exchange, community.image(path.removePrefix("/post_image/").removeSuffix(".jpg")))
            path.startsWith("/present/") -> {
                // The gift pages: a POST (the app's JSON of the children's dates) opens a session whose cookie the app
                // hands to its web view.
                if (exchange.requestMethod == "POST") {
                    lastPresentPost = json.readValue<Map<String, Any?>>(exchange.requestBody)
                    exchange.responseHeaders.add("Set-Cookie", "present_session=${UUID.randomUUID()}; Path=/")
                }
                sendFile(exchange, File(dataDir, "pages/present.html"))
            }
            path.startsWith("/tamapass/") -> sendFile(exchange, File(dataDir, "pages/tamapass.html"))
            path.startsWith("/growth_record/") -> sendFile(exchange, File(dataDir, "pages/growth_record.html"))
            else -> send(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun answerApi(exchange: HttpExchange, route: Route) {
        val token = if (exchange.requestMethod == "GET") exchange.requestHeaders.getFirst("Authorization")
        else form(exchange.requestBody.readBytes().decodeToString())["token"]
        val claims = token?.split('.')?.getOrNull(1)?.let { runCatching { json.readValue<Map<String, Any?>>(Base64.getUrlDecoder().decode(it)) }.getOrNull() }
        @Suppress("UNCHECKED_CAST")
        val param = claims?.get("param") as? Map<String, Any?> ?: emptyMap()
        val terminal = terminals[param["terminal_id"]?.toString()]
        val key = if (route.guestKey) guestKey() else terminal?.key
        var header: Map<String, Any?> = mapOf("status" to 1, "message" to "")
        var body: Map<String, Any?> = mapOf("status" to 1, "error_message" to null)
        // The request must be signed with the key the app holds for this call, else the header says 101 (auth).
        val verified = key != null && runCatching { Jwts.parserBuilder().setSigningKey(hmac(key)).build().parseClaimsJws(token) }.isSuccess
        if (!verified) {
            header = mapOf("status" to 101, "message" to "authentication failed")
        } else {
            val path = route.path.matchEntire(exchange.requestURI.path)!!.groupValues.drop(1)
            try {
                body = body + route.handle(Call(terminal, param, query(exchange), path))
            } catch (refusal: Refusal) {
                body = mapOf("status" to refusal.status, "error_message" to refusal.message)
            } catch (error: RuntimeException) {
                // A request the handler cannot read: the header's status for unknown errors.
                header = mapOf("status" to 999, "message" to error.toString())
            }
        }
        // terminal/id/fetch answers with the guest key too: the app holds no key of its own yet.
        val signKey = if (route.guestKey || key == null) guestKey() else key
        val jwt = Jwts.builder().setHeaderParam("typ", "JWT").setIssuedAt(Date())
            .claim("param", mapOf("header" to header, "body" to body))
            .signWith(hmac(signKey), SignatureAlgorithm.HS256).compact()
        send(exchange, 200, "application/json", json.writeValueAsBytes(mapOf("token" to jwt)))
    }

    private fun newTerminal(): Map<String, Any?> {
        val alphabet = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val key = (1..32).map { alphabet[random.nextInt(alphabet.size)] }.joinToString("")
        val terminal = Terminal(UUID.randomUUID().toString(), key, terminals.size + 1)
        terminals[terminal.id] = terminal
        return mapOf("terminal_id" to terminal.id, "shared_key" to key)
    }

    /** The key the app derives from its unique_id string: 32 hex characters of its SHA-256. */
    private fun guestKey(): String = MessageDigest.getInstance("SHA-256").digest(uniqueId.toByteArray())
        .joinToString("") { "%02x".format(it) }.substring(6, 38)

    private fun hmac(key: String) = SecretKeySpec(key.toByteArray(), SignatureAlgorithm.HS256.jcaName)

    private fun setProfile(call: Call): Map<String, Any?> {
        val given = call.obj("profile")
        val terminal = call.user
        val image = call.str("profile_image", given)
        if (image.isNotEmpty()) terminal.icon = Base64.getMimeDecoder().decode(image)
        terminal.profile = mapOf("name" to call.str("name", given), "introduction" to call.str("introduction", given),
            "room" to call.str("room", given))
        return pick(profileOf(terminal.userId.toString()), SET_PROFILE)
    }

    /** The profile as profile/{user_id}/fetch gives it; the room id and title come from the room's year and month. */
    fun profileOf(userId: String): Map<String, Any?> {
        val terminal = userOf(userId) ?: throw Refusal(2, "no such user")
        val profile = terminal.profile ?: emptyMap()
        val room = Regex("(\\d{4})\\D+(\\d{1,2})").find(profile["room"]?.toString() ?: "")?.destructured
        val posts = community.postsOf(terminal.userId)
        return mapOf(
            "user_id" to userId,
            "room_id" to (room?.let { (year, month) -> year.toInt() * 100 + month.toInt() } ?: 0),
            "room_title" to room?.let { (year, month) -> "${year}年${month.toInt()}月" },
            "room_ended_at" to (room?.let { (year, month) -> "${year.toInt() + 1}-${month.padStart(2, '0')}-01 00:00:00" } ?: ""),
            "type" to "1",
            "name" to (profile["name"] ?: ""),
            "profile_image_url" to iconUrl(terminal),
            "introduction" to (profile["introduction"] ?: ""),
            "mamapapa" to ((terminal.settings["mamapapa"] as? Number)?.toInt() ?: 0),
            "post_count" to posts.size,
            "total_heart_count" to posts.sumOf { it.hearts.size },
            "is_deleted" to false,
            "delete_type" to 0,
        )
    }

    fun iconUrl(terminal: Terminal?) = if (terminal?.icon != null) "${baseUrl}profile_image/${terminal.userId}.jpg" else ""

    private fun coupons(): List<Map<String, Any?>> = json.readValue(File(dataDir, "coupons.json"))

    private fun ended(coupon: Map<String, Any?>) = parseTime(coupon["expiration_date_end"]?.toString())?.isBefore(now()) == true

    private fun shopItems(category: String): List<Map<String, Any?>> =
        json.readValue<List<Map<String, Any?>>>(File(dataDir, "shop_items.json")).filter { category.isEmpty() || it["category"] == category }

    private fun rss(exchange: HttpExchange, type: String) {
        val feeds: Map<String, Any?> = json.readValue(File(dataDir, "rss.json"))
        val body = feeds[type] ?: feeds["default"]
        send(exchange, 200, "application/json", json.writeValueAsBytes(mapOf("header" to mapOf("status" to 1, "message" to ""), "body" to body)))
    }

    private fun sendFile(exchange: HttpExchange, file: File) {
        if (!file.isFile || !file.canonicalPath.startsWith(dataDir.canonicalPath)) return send(exchange, 404, "text/plain", "not found".toByteArray())
        val type = when (file.extension) { "json" -> "application/json"; "xml" -> "application/xml"; "png" -> "image/png"; else -> "text/html" }
        send(exchange, 200, "$type; charset=utf-8", file.readBytes())
    }

    private fun sendBytes(exchange: HttpExchange, bytes: ByteArray?) =
        if (bytes == null) send(exchange, 404, "text/plain", "not found".toByteArray()) else send(exchange, 200, "image/jpeg", bytes)

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun query(exchange: HttpExchange) = form(exchange.requestURI.rawQuery ?: "")

    private fun form(text: String) = text.split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        val COMMON = setOf("client_platform", "terminal_id")
        val SET_PROFILE = listOf("user_id", "room_id", "room_title", "room_ended_at", "type", "name", "profile_image_url",
            "introduction", "post_count", "is_deleted", "delete_type", "mamapapa")
        val COUPON_ITEM = listOf("id", "new_flag", "image_url", "coupon_type", "title", "benefit", "provider", "pr_flag", "link_type", "link_url")
        val COUPON_DETAIL = listOf("title", "image_url", "coupon_type", "benefit", "condition", "detail", "expiration_text",
            "expiration_date_start", "expiration_date_end", "coupon_code", "coupon_text", "barcode_image_url", "provider", "link_url", "pr_flag")
        val AFFILIATE_ITEM = listOf("img_url", "name", "url", "price")

        /** Times as the server sends them, and a reader for the forms the app sends back ("2026-12-01 9:05:03", "2026/12/01 09:05"). */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val READ_TIME = DateTimeFormatterBuilder().appendPattern("yyyy[-][/]M[-][/]d[ ]['T']H:mm[:ss]").toFormatter()

        fun parseTime(text: String?): LocalDateTime? = text?.let { runCatching { LocalDateTime.parse(it.trim(), READ_TIME) }.getOrNull() }

        /** The named fields of a record, in that order: each answer carries exactly the fields its response class declares. */
        fun pick(from: Map<String, Any?>, names: List<String>) = names.associateWith { from[it] }

        /** A string of the app's res/values/strings.xml (the server reads the same unique_id as the app). */
        fun stringResource(name: String): String =
            Regex("<string name=\"$name\">([^<]*)</string>").find(File("src/main/res/values/strings.xml").readText())?.groupValues?.get(1)
                ?: error("no string $name in src/main/res/values/strings.xml")
    }
}

fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("backend stand-in listening on ${server.baseUrl}")
}
