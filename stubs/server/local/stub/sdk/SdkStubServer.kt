/*
 * Stand-in for the marketing SDK's servers (com.syleza.sdk / com.minevel.aiqua), run on this machine:
 * remote config, event upload (dback), user server, personalization, push pictures and the crash reporter.
 * The app's string aiq_server_url points the SDK at it (http://127.0.0.1:8090/).
 */
package local.stub.sdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class SdkStubServer(val port: Int = 8090) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val base = "http://127.0.0.1:$port"

    /** Bodies of the event uploads received, in order. */
    val uploads = CopyOnWriteArrayList<JSONObject>()

    /** Crash reports received. */
    val crashReports = CopyOnWriteArrayList<JSONObject>()

    /** Paths of every request received, e.g. "GET /mobile/app.json". */
    val requests = CopyOnWriteArrayList<String>()

    /** While true, uploads are refused with HTTP 500 and not kept. */
    @Volatile
    var failUploads = false

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): SdkStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add("${exchange.requestMethod} $path")
        when {
            path.startsWith("/mobile/") && path.endsWith(".json") -> respond(exchange, 200, JSONObject()
                .put("enablePushBooster", false)
                .put("pbFetchInterval", 0)
                .put("pbMaxCampaigns", 1)
                .put("endpoints", JSONObject()
                    .put("dback", "$base/dback")
                    .put("user", "$base/user")
                    .put("personalization", "$base/personalization")
                    .put("recommendation", "$base/recommendation")))
            path.startsWith("/dback/") && path.endsWith("/data/") && exchange.requestMethod == "POST" ->
                if (failUploads) {
                    respond(exchange, 500, JSONObject().put("success", false))
                } else {
                    uploads.add(JSONObject(body))
                    respond(exchange, 200, JSONObject().put("success", true))
                }
            path == "/user" -> respond(exchange, 200, JSONObject()
                .put("inapp", JSONObject().put("campaigns", org.json.JSONArray()))
                .put("push_notifications", JSONObject().put("campaigns", org.json.JSONArray()))
                .put("geofences", org.json.JSONArray()))
            path == "/personalization" -> respond(exchange, 200, JSONObject())
            // a push's pictures (bigImageUrl, carousel items): a small PNG for any name
            path.startsWith("/images/") -> java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 4, 1), "png", it) }
                .toByteArray().let { exchange.sendResponseHeaders(200, it.size.toLong()); exchange.responseBody.write(it) }
            path == "/api/1/item/" -> {
                crashReports.add(JSONObject(body))
                respond(exchange, 200, JSONObject().put("err", 0))
            }
            else -> respond(exchange, 404, JSONObject().put("error", "not found"))
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
