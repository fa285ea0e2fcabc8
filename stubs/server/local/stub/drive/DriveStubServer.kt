/*
 * Stand-in for Google Drive (README, "Stand-ins"), run on this machine: the part of the Drive v3 REST API that the
 * app's backup and restore use (TakeOverActivity and its Drive classes): files create, list, update with media (a
 * resumable upload), get with alt=media, and delete. The files are kept in memory while it runs. The app's string
 * drive_root_url points the Drive client at it (http://127.0.0.1:8071/).
 */
package local.stub.drive

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.json.JSONObject

class DriveStubServer(val port: Int = 8071) {
    class DriveFile(val id: String, var name: String, val mimeType: String, var content: ByteArray = ByteArray(0)) {
        fun json(): JSONObject = JSONObject().put("kind", "drive#file").put("id", id).put("name", name).put("mimeType", mimeType)
    }

    /** The files on the drive, in the order they were created */
    val files: MutableList<DriveFile> = java.util.concurrent.CopyOnWriteArrayList()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private var nextId = 1

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): DriveStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        // Each call on a connection of its own: a kept-alive connection would outlive this server, which tests start anew
        exchange.responseHeaders.add("Connection", "close")
        // The client sends PATCH as a POST that names the method in this header
        val method = exchange.requestHeaders.getFirst("X-HTTP-Method-Override") ?: exchange.requestMethod
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
        val body = (if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes()
        val file = files.find { it.id == path.substringAfterLast("/") }
        when {
            path == "/drive/v3/files" && method == "POST" -> {
                val metadata = JSONObject(String(body))
                val created = DriveFile("file${nextId++}", metadata.getString("name"), metadata.optString("mimeType"))
                files.add(created)
                respond(exchange, 200, created.json())
            }
            path == "/drive/v3/files" && method == "GET" ->
                respond(exchange, 200, JSONObject().put("kind", "drive#fileList").put("files", JSONArray(files.map { it.json() })))
            file == null -> respond(exchange, 404, JSONObject().put("error", JSONObject().put("code", 404).put("message", "File not found: $path")))
            // A resumable upload: the first request carries the new metadata and is answered with the session's
            // address, where the content is then put.
            path.startsWith("/upload/drive/v3/files/") && method == "PATCH" -> {
                if (body.isNotEmpty()) JSONObject(String(body)).optString("name").ifEmpty { null }?.let { file.name = it }
                exchange.responseHeaders.add("Location", "http://127.0.0.1:$port${path}?uploadType=resumable&upload_id=${file.id}")
                respond(exchange, 200, JSONObject())
            }
            path.startsWith("/upload/drive/v3/files/") && method == "PUT" -> {
                file.content = body
                respond(exchange, 200, file.json())
            }
            method == "GET" && query["alt"] == "media" -> {
                exchange.sendResponseHeaders(200, file.content.size.toLong())
                exchange.responseBody.write(file.content)
            }
            method == "GET" -> respond(exchange, 200, file.json())
            method == "DELETE" -> {
                files.remove(file)
                exchange.sendResponseHeaders(204, -1)
            }
            else -> respond(exchange, 405, JSONObject().put("error", JSONObject().put("code", 405).put("message", "$method $path")))
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
