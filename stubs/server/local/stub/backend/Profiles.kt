/*
 * Part of the backend stand-in (BackendServer.kt): a user's posts as their profile lists them (post/user/{user_id}/fetch),
 * newest first; `last_id` asks for those older than the last one shown. A room's post names its room in the form that
 * the app builds from a child's room (room_title, "yyyy年M月のルーム"), a theme's post its theme_id.
 */
package local.stub.backend

class Profiles(private val server: BackendServer) {
    fun register() {
        server.post("post/user/(\\d+)/fetch") { call ->
            val lastId = call.query["last_id"]?.toIntOrNull() ?: Int.MAX_VALUE
            val posts = server.community.postsOf(call.path[0].toInt()).filter { it.id < lastId }.sortedByDescending { it.id }.take(Community.PAGE)
            mapOf("posts" to posts.map { post ->
                server.community.fields(post) + mapOf(
                    "theme_id" to if (post.theme) post.boardId else null,
                    "room_title" to if (post.theme) null else "${post.boardId / 100}年${post.boardId % 100}月のルーム",
                )
            })
        }
    }
}
