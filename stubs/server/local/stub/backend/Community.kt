/*
 * Part of the backend stand-in (BackendServer.kt): the community, posts per room and per theme board, in memory.
 * A post with target_id 0 opens a thread; any other is a reply (child, then grandchild) to that post. The editors'
 * survey threads (post_type 3) come from editorSurvey: each option has an id of its own, which post/survey/{id}/set takes.
 */
package local.stub.backend

import java.time.LocalDateTime
import java.util.Base64

class Post(
    val id: Int,
    val theme: Boolean,
    val boardId: Int,
    val target: Post?,
    val author: Terminal,
    val given: Map<String, Any?>,
    val image: ByteArray?,
    val postAt: LocalDateTime,
) {
    val root: Post = target?.root ?: this
    val depth: Int = (target?.depth ?: -1) + 1
    var commentCount = 0
    val hearts = mutableSetOf<Int>()
    var deletedAt: LocalDateTime? = null
    /** A survey's options, by option id */
    var options = emptyMap<Int, String>()
}

class Community(private val server: BackendServer) {
    private val posts = mutableListOf<Post>()
    /** The reports of posts and users, as sent, with the reporter's user id */
    val badReports = mutableListOf<Map<String, Any?>>()
    private val editor = Terminal("editor", "", 0).apply { profile = mapOf("name" to "編集部") }
    private var lastOptionId = 0

    fun register() {
        for (theme in listOf(false, true)) {
            val board = if (theme) "theme" else "month"
            server.route("GET", "post/$board/(\\d+)/fetch", true) { call -> list(call, theme) }
            server.route("GET", "post/$board/detail/(\\d+)/fetch", true) { call -> detail(call, theme) }
            server.route("GET", "post/${if (theme) "theme/" else ""}(\\d+)/search", true) { call -> search(call, theme) }
            server.post("post/${if (theme) "theme/" else ""}set") { call -> add(call, theme) }
            server.post("post/${if (theme) "theme/" else ""}heart/(\\d+)/set") { call ->
                val post = find(call.path[0].toInt(), theme)
                if (!post.hearts.remove(call.user.userId)) post.hearts += call.user.userId
                emptyMap()
            }
            server.post("post/${if (theme) "theme/" else ""}bad_report/set") { call ->
                find(call.int("target_post_id"), theme)
                badReports += call.param - BackendServer.COMMON + ("reporter" to call.user.userId)
                emptyMap()
            }
            server.route("DELETE", "post/$board/(\\d+)", false) { call ->
                val post = find(call.path[0].toInt(), theme)
                if (post.author !== call.user) throw Refusal(2, "not your post")
                post.deletedAt = server.now()
                emptyMap()
            }
        }
        server.post("user/bad_report/set") { call ->
            server.userOf(call.str("target_user_id")) ?: throw Refusal(2, "no such user")
            badReports += call.param - BackendServer.COMMON + ("reporter" to call.user.userId)
            emptyMap()
        }
        server.post("post/new/replies/fetch") { call ->
            val since = BackendServer.parseTime(call.query["last_time"])
            val replies = posts.filter { it.target?.author === call.user && it.author !== call.user && (since == null || it.postAt > since) }
            mapOf(
                "posts" to replies.map { BackendServer.pick(fields(it), listOf("user_id", "post_at")) },
                "new_posts" to replies.map {
                    mapOf("target_id" to it.target?.id, "post_id" to it.id, "post_at" to it.postAt.format(BackendServer.TIME),
                        "user_id" to it.author.userId.toString(), "theme_id" to if (it.theme) it.boardId else null)
                },
            )
        }
        server.post("post/new/editor_qa/(\\d+)/fetch") { call ->
            val since = BackendServer.parseTime(call.query["last_time"])
            val questions = posts.filter {
                !it.theme && it.boardId == call.path[0].toInt() && call.int("post_type", it.given) == QUESTION &&
                    (since == null || it.postAt > since)
            }
            mapOf("posts" to questions.map { BackendServer.pick(fields(it), listOf("id", "description", "editor_qa_ended_at", "post_at")) })
        }
        server.post("post/survey/fetch") { call -> mapOf("survey_result" to call.user.answeredSurveys.toList()) }
        server.post("post/survey/(\\d+)/set") { call ->
            val id = call.path[0].toInt()
            if (posts.none { id in it.options }) throw Refusal(2, "no such survey option")
            call.user.answeredSurveys += id
            emptyMap()
        }
        // A user's posts, newest first; `last_id` is the last one shown.
        server.post("post/user/([^/]+)/fetch") { call ->
            val lastId = call.query["last_id"]?.toIntOrNull() ?: Int.MAX_VALUE
            val page = posts.filter { it.author.userId.toString() == call.path[0] && it.deletedAt == null && it.id < lastId }
            mapOf("posts" to page.sortedByDescending { it.id }.take(PAGE).map { BackendServer.pick(fields(it, call.terminal), HISTORY) })
        }
        // Others' replies to the caller's posts, newest first; `last_id` is the last one shown.
        server.post("post/with/replies/fetch") { call ->
            val lastId = call.query["last_id"]?.toIntOrNull() ?: Int.MAX_VALUE
            val page = posts.filter { it.target?.author === call.user && it.author !== call.user && it.deletedAt == null && it.id < lastId }
            mapOf("posts" to page.sortedByDescending { it.id }.take(PAGE).map { BackendServer.pick(fields(it, call.terminal), HISTORY + "comment_count") })
        }
    }

    fun postsOf(userId: Int) = posts.filter { it.author.userId == userId && it.deletedAt == null }

    /** An editors' survey thread in the room [roomId], open for votes until [endsAt]. */
    fun editorSurvey(roomId: Int, question: String, options: List<String>, endsAt: LocalDateTime): Post {
        val given = mapOf("post_type" to 3, "description" to question, "question_id" to "Q${posts.size + 1}",
            "editor_qa_ended_at" to endsAt.format(BackendServer.TIME))
        return Post(posts.size + 1, false, roomId, null, editor, given, null, server.now()).also { post ->
            post.options = options.associateBy { ++lastOptionId }
            posts += post
        }
    }

    fun image(id: String) = posts.find { it.id.toString() == id }?.image

    private fun find(id: Int, theme: Boolean) = posts.find { it.id == id && it.theme == theme } ?: throw Refusal(2, "no such post")

    private fun add(call: Call, theme: Boolean): Map<String, Any?> {
        val given = call.obj("post")
        val boardId = call.int(if (theme) "theme_id" else "room_id", given)
        val targetId = call.int("target_id", given)
        var target = if (targetId == 0) null else find(targetId, theme)
        if (target != null && target.root.boardId != boardId) throw Refusal(2, "the post is on another board")
        // Replies nest two levels deep; a reply to a grandchild joins its parent.
        if (target != null && target.depth == 2) target = target.target
        val image = call.str("image", given).takeIf { it.isNotEmpty() }?.let { Base64.getMimeDecoder().decode(it) }
        val post = Post(posts.size + 1, theme, boardId, target, call.user, given, image, server.now())
        posts += post
        target?.let { it.commentCount++ }
        return emptyMap()
    }

    /** Threads of a board, newest first; `last_id` names the first thread of the last page, and asks for the page after it. */
    private fun list(call: Call, theme: Boolean): Map<String, Any?> {
        val lastId = call.query["last_id"]?.toIntOrNull()
        val threads = posts.filter { it.theme == theme && it.target == null && it.boardId == call.path[0].toInt() && it.id <= (lastId ?: it.id) }
        val page = threads.sortedByDescending { it.id }.drop(if (lastId == null) 0 else PAGE).take(PAGE)
        return mapOf("posts" to page.map { BackendServer.pick(fields(it, call.terminal), names(LIST, theme)) })
    }

    /** The thread with its replies and their replies, oldest first; `last_id` asks for replies after that one. */
    private fun detail(call: Call, theme: Boolean): Map<String, Any?> {
        val parent = find(call.path[0].toInt(), theme)
        val lastId = call.query["last_id"]?.toIntOrNull() ?: 0
        val children = posts.filter { it.target === parent && it.id > lastId }.map { child ->
            val grandChildren = posts.filter { it.target === child }.map { BackendServer.pick(fields(it), names(GRAND_CHILD, theme)) }
            BackendServer.pick(fields(child) + ("grand_child_posts" to grandChildren), names(CHILD, theme))
        }
        return mapOf("parent_posts" to listOf(BackendServer.pick(fields(parent, call.terminal) + ("child_posts" to children), names(LIST + "child_posts", theme))))
    }

    /**
     * Threads whose description holds every word of `search` (comma-separated) and, when `refine` names codes
     * "mode-unit-value" (unit 0 weeks, 1 months, 2 years), that were written for one of those stages; `last_id`, as in
     * [list], names the first thread of the last page.
     */
    private fun search(call: Call, theme: Boolean): Map<String, Any?> {
        val words = call.query["search"].orEmpty().split(',').filter { it.isNotBlank() }
        val codes = call.query["refine"].orEmpty().split(',').filter { it.isNotBlank() }.map { code -> code.split('-').map { it.toIntOrNull() } }.filter { it.size == 3 }
        val lastId = call.query["last_id"]?.toIntOrNull()
        val found = posts.filter { post ->
            val stage = call.int("week_or_month", post.given)
            post.theme == theme && post.target == null && post.boardId == call.path[0].toInt() && post.deletedAt == null && post.id <= (lastId ?: post.id) &&
                words.all { call.str("description", post.given).contains(it) } &&
                (codes.isEmpty() || codes.any { (mode, unit, value) ->
                    mode == call.int("mode", post.given) && value == if (unit == 2) stage / 12 else stage
                })
        }.sortedByDescending { it.id }.drop(if (lastId == null) 0 else PAGE).take(PAGE)
        return mapOf("posts" to found.map { BackendServer.pick(fields(it), names(SEARCH, theme)) })
    }

    /** Every field a post can show to [viewer]; each answer picks the ones its response class declares. */
    private fun fields(post: Post, viewer: Terminal? = null): Map<String, Any?> {
        val given = post.given
        return mapOf(
            "id" to post.id, "thread_id" to post.root.id.toString(), "question_id" to (given["question_id"] ?: ""),
            "post_type" to (given["post_type"] ?: 0), "post_label" to (given["post_label"] ?: 0), "target_id" to (post.target?.id ?: 0),
            "user_id" to post.author.userId.toString(), "user_name" to (post.author.profile?.get("name") ?: ""),
            "profile_image_url" to server.iconUrl(post.author), "user_type" to 1,
            "room_id" to post.boardId.takeIf { !post.theme }, "theme_id" to post.boardId.takeIf { post.theme },
            "room_title" to if (post.theme) null else "${post.boardId / 100}年${post.boardId % 100}月のルーム", "is_pin" to false,
            "description" to (given["description"] ?: ""),
            "image_url" to post.image?.let { "${server.baseUrl}post_image/${post.id}.jpg" },
            "comment_count" to post.commentCount, "heart_count" to post.hearts.size,
            "post_at" to post.postAt.format(BackendServer.TIME),
            // The app parses this for every room post; a thread that is no editor's question ended when it was posted.
            "editor_qa_ended_at" to (given["editor_qa_ended_at"] ?: post.postAt.format(BackendServer.TIME)),
            "deleted_user_type" to if (post.deletedAt != null) 1 else 0, "deleted_at" to post.deletedAt?.format(BackendServer.TIME),
            "survey" to post.options.takeIf { it.isNotEmpty() }?.entries?.withIndex()?.associate { (n, option) ->
                "${n + 1}" to mapOf("id" to option.key, "title" to option.value,
                    "result" to server.terminals.values.count { option.key in it.answeredSurveys }, "is_post" to (option.key in (viewer?.answeredSurveys ?: emptySet())))
            },
        )
    }

    /** The room form of a field list, or its theme form: theme_id for room_id, without the room's own fields. */
    private fun names(room: List<String>, theme: Boolean) =
        if (!theme) room else room.map { if (it == "room_id") "theme_id" else it } - ROOM_ONLY

    companion object {
        const val PAGE = 20
        /** post_type of an editor's question (PostDetailItem.QUESTION). */
        const val QUESTION = 4
        val ROOM_ONLY = setOf("room_title", "is_pin", "editor_qa_ended_at", "survey")
        val LIST = listOf("id", "thread_id", "question_id", "post_type", "post_label", "user_id", "user_name", "profile_image_url",
            "user_type", "room_id", "room_title", "description", "image_url", "is_pin", "comment_count", "heart_count", "post_at",
            "editor_qa_ended_at", "deleted_user_type", "deleted_at", "survey")
        val GRAND_CHILD = listOf("id", "thread_id", "question_id", "user_id", "post_type", "target_id", "user_name", "profile_image_url",
            "user_type", "room_id", "room_title", "is_pin", "heart_count", "post_at", "editor_qa_ended_at", "deleted_user_type",
            "deleted_at", "description", "image_url")
        val CHILD = GRAND_CHILD + listOf("comment_count", "grand_child_posts")
        val HISTORY = listOf("id", "thread_id", "question_id", "post_type", "target_id", "user_id", "user_name", "profile_image_url",
            "user_type", "room_id", "room_title", "theme_id", "description", "image_url", "is_pin", "post_at", "editor_qa_ended_at",
            "deleted_user_type", "deleted_at", "survey")
        val SEARCH = listOf("id", "thread_id", "post_type", "post_label", "user_id", "user_name", "profile_image_url", "room_id",
            "description", "image_url", "comment_count", "heart_count", "post_at")
    }
}
