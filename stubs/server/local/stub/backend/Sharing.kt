/*
 * Part of the backend stand-in (BackendServer.kt): care-record sharing, in memory. A share is named by the
 * care_record_id of the terminal that issues its code; members join with that id and the code before it
 * expires, upload and fetch records, and leave with share/revoke. The body statuses are those the app's screens read:
 * 100 for a wrong code or a terminal that is no member, 201 for an expired code, 200 for another user's care record.
 */
package local.stub.backend

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Share(val ownerId: Int) {
    var code = ""
    var expiresAt: LocalDateTime = LocalDateTime.MIN
    val members = mutableSetOf<Terminal>()
    val records = mutableListOf<MutableMap<String, Any?>>()
    val changedAt = mutableMapOf<Any?, LocalDateTime>()
}

class Sharing(private val server: BackendServer) {
    private val shares = mutableMapOf<String, Share>()

    fun register() {
        server.post("share/code") { call ->
            val careRecordId = call.str("care_record_id")
            val share = shares.getOrPut(careRecordId) { Share(call.user.userId).also { it.members += call.user } }
            if (call.user !in share.members) throw Refusal(200, "care record $careRecordId is shared by another user")
            // six digits with no leading zero: the app keeps the code as a number
            share.code = (100_000 + server.random.nextInt(900_000)).toString()
            share.expiresAt = server.now() + CODE_LIFETIME
            mapOf("owner_id" to share.ownerId, "share_code" to share.code, "expires_at" to share.expiresAt.format(EXPIRES))
        }
        server.post("share/code/auth") { call ->
            val share = shares[call.str("care_record_id")]
            if (share == null || share.code.isEmpty() || share.code != call.str("share_code")) throw Refusal(100, "wrong share code")
            if (server.now() > share.expiresAt) throw Refusal(201, "the share code has expired")
            share.members += call.user
            mapOf("owner_id" to share.ownerId)
        }
        server.post("share/users/fetch") { call -> mapOf("user_count" to member(call).members.size) }
        server.post("share/care/records") { call -> mapOf("care_record_id" to call.str("care_record_id")) + records(call, member(call)) }
        server.post("share/revoke") { call -> member(call).members -= call.user; emptyMap() }
    }

    private fun member(call: Call): Share =
        shares[call.str("care_record_id")]?.takeIf { call.user in it.members } ?: throw Refusal(100, "not sharing this care record")

    /**
     * Merges the uploaded records (a record without a known record_id is new and gets one; is_deleted marks a deletion)
     * and answers with every record changed since last_fetched_at, the caller's own included.
     */
    @Suppress("UNCHECKED_CAST")
    private fun records(call: Call, share: Share): Map<String, Any?> {
        val since = BackendServer.parseTime(call.str("last_fetched_at"))
        val now = server.now()
        for (upload in call.param["records"] as? List<Map<String, Any?>> ?: emptyList()) {
            val record = share.records.find { it["record_id"] == call.int("record_id", upload) }
                ?: mutableMapOf<String, Any?>("record_id" to share.records.size + 1, "is_deleted" to false).also { share.records += it }
            record.putAll(upload.filterKeys { it in FIELDS && it != "record_id" })
            share.changedAt[record["record_id"]] = now
        }
        val changed = share.records.filter { since == null || share.changedAt.getValue(it["record_id"]) >= since }
        return mapOf("owner_id" to share.ownerId, "records" to changed.map { BackendServer.pick(it, FIELDS) })
    }

    companion object {
        val CODE_LIFETIME: Duration = Duration.ofHours(24)
        /** expires_at as the code screen parses it. */
        val EXPIRES: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm")
        val FIELDS = listOf("record_id", "children_index", "birth_type", "record_type", "time", "contents1", "contents2",
            "mama_comment", "papa_comment", "record_year", "record_month", "record_day", "is_deleted")
    }
}
