/*
 * Stand-in for the marketing SDK's servers (com.syleza.sdk / com.minevel.aiqua), run on this machine:
 * remote config, event upload (dback), user server, personalization, recommendations, push pictures and the crash
 * reporter; and the campaign-overlay SDK's (com.minevel.aideal) campaign.json and config.json.
 * The app's strings aiq_server_url and aideal_api_url point the SDKs at it (http://127.0.0.1:8090/).
 */
package local.stub.sdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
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

    /** The push booster settings of the remote config: on/off and the fetch interval in minutes. */
    @Volatile
    var pushBooster = false
    @Volatile
    var pbFetchInterval = 0L

    /** The user server's reply: in-app campaigns, booster pushes and geofences for this user. */
    @Volatile
    var userReply: JSONObject = JSONObject()
        .put("inapp", JSONObject().put("campaigns", JSONArray()))
        .put("push_notifications", JSONObject().put("campaigns", JSONArray()))
        .put("geofences", JSONArray())

    /** Items to recommend, by scenario id. */
    val recommendations = ConcurrentHashMap<String, JSONArray>()

    /** The campaign-overlay SDK's campaigns (CampaignConfig's fields: campaignId, elementId, templateType, ...). */
    val aidealCampaigns = CopyOnWriteArrayList<JSONObject>()

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): SdkStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        // Each call on a connection of its own: a kept-alive connection would outlive this server, which tests start anew
        exchange.responseHeaders.add("Connection", "close")
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests.add("${exchange.requestMethod} $path")
        when {
            path.startsWith("/mobile/") && path.endsWith(".json") -> respond(exchange, 200, JSONObject()
                .put("enablePushBooster", pushBooster)
                .put("pbFetchInterval", pbFetchInterval)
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
            path == "/user" -> respond(exchange, 200, userReply)
            path.startsWith("/recommendation/api/v1.0/app/") && path.endsWith("/recommendation") -> recommend(exchange, path)
            path == "/personalization" -> respond(exchange, 200, JSONObject())
            // the pictures of pushes (bigImageUrl, carousel items) and in-app messages (icons): a small PNG for any name
            path.startsWith("/images/") -> java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 4, 1), "png", it) }
                .toByteArray().let { exchange.sendResponseHeaders(200, it.size.toLong()); exchange.responseBody.write(it) }
            path == "/api/1/item/" -> {
                crashReports.add(JSONObject(body))
                respond(exchange, 200, JSONObject().put("err", 0))
            }
            // aideal: /api/v1/{apikey}/campaign.json lists the campaigns, config.json holds them by element id
            path.startsWith("/api/v1/") && path.endsWith("/campaign.json") -> respond(exchange, 200, JSONObject().put("campaigns", JSONArray(aidealCampaigns)))
            path.startsWith("/api/v1/") && path.endsWith("/config.json") -> respond(exchange, 200, JSONObject()
                .put("apikey", path.split("/")[3])
                .put("campaignObjectsByElementId", JSONObject(aidealCampaigns.associateBy { it.getInt("elementId").toString() })))
            else -> respond(exchange, 404, JSONObject().put("error", "not found"))
        }
    }

    /** The scenario's items, as many as num_items asks, and the script that hands them to the page. */
    private fun recommend(exchange: HttpExchange, path: String) {
        val scenarioId = path.split("/")[7]
        val all = recommendations[scenarioId] ?: return respond(exchange, 404, JSONObject().put("error", "no scenario"))
        val count = query(exchange)["num_items"]?.toIntOrNull() ?: all.length()
        val items = JSONArray((0 until minOf(count, all.length())).map { all.get(it) })
        respond(exchange, 200, JSONObject().put("scenarioId", scenarioId).put("modelId", "stand-in")
            .put("recId", "${requests.size}").put("items", items).put("expType", if (items.length() == 0) "no_rec" else "rec")
            .put("recommendation_js", "JSON.parse(${JSONObject.quote(items.toString())})"))
    }

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.query.orEmpty().split("&")
        .filter { "=" in it }.associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun respond(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
