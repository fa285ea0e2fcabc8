/*
 * Uses the app's Api, built on TamahiyoRetrofitClient.getService, against a BackendServer started
 * for each test with the app's unique_id. firstLaunch registers a new terminal and stores its id
 * and key. use switches the stored pair back, so one test can act as owner and then as member. The
 * tests cover a profile round trip, posts with replies, hearts and paging, care-record sharing up
 * to revocation, and refusal of wrong or expired share codes.
 */
package jp.co.norvivel.maitama.data.rest

import java.time.Clock
import java.time.Duration
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's Api, built as Koin builds it, against the backend stand-in that its URL strings point at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendApiTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = context.getString(R.string.unique_id)).start()
    /**
     * Tests change the stored terminal id and key between calls, and they rely on each call being
     * signed with the pair stored at that moment.
     */
    private val api = Api(TamahiyoRetrofitClient.getService(context), context)
    private val preferences = Preferences.of(context)

    @After
    fun stop() = server.stop()

    /** What SplashActivity does on a first launch: a new terminal id and key, stored; returns them to switch back. */
    private fun firstLaunch(): Pair<String, String> = runBlocking {
        // Cleared so that getTerminalId runs as it would on a device with nothing stored yet.
        preferences.terminalId = null
        preferences.apiKey = null
        val terminal = api.getTerminalId()
        preferences.terminalId = terminal.terminalId
        preferences.apiKey = terminal.sharedKey
        terminal.terminalId to terminal.sharedKey
    }

    private fun use(terminal: Pair<String, String>) {
        preferences.terminalId = terminal.first
        preferences.apiKey = terminal.second
    }

    private fun post(targetId: Int, description: String) = runBlocking {
        // targetId 0 makes a new post; a post id makes a reply to that post, as post(21, ...) does
        // below; 202605 is the room the list queries read.
        api.setUserPost(SetUserPostParams.createUserPostParam(targetId, 1, 0, description, 202605, null, 2, 3, 0))
    }

    @Test
    fun firstLaunchStoresTheTerminalAndItsKeySignsTheProfileRoundTrip() = runBlocking<Unit> {
        firstLaunch()
        val set = api.setUserProfile(SetUserProfileParams.createProfileParam("", "はなこ", "よろしく", null, "2026/5"))
        val fetched = api.getUserProfile(set.userId)!!
        // The room id 202605 is derived from the "2026/5" given above; the new user has 0 posts.
        assertEquals(listOf("はなこ", "よろしく", 202605, 0), listOf(fetched.name, fetched.introduction, fetched.roomId, fetched.postCount))
    }

    @Test
    fun postReplyAndHeartShowInListAndDetailAndPagingGivesOlderPosts() = runBlocking<Unit> {
        firstLaunch()
        // These make 21 top-level posts in room 202605, before one reply and one heart on post 21.
        for (n in 1..21) post(0, "投稿$n")
        post(21, "返信")
        api.setUserHeartPost(21)
        val page = api.getPostList(202605, "1", "")
        // The first page holds 20 posts, newest first: id 21, with 1 reply and 1 heart.
        assertEquals(listOf(20, 21, 1, 1), listOf(page.size, page[0].id, page[0].commentCount, page[0].heartCount))
        // Passing the first page's top id as the paging argument, the call returns just post 1.
        assertEquals(listOf(1), api.getPostList(202605, "1", page.first().id.toString()).map { it.id })
        val thread = api.getPostDetail(21, "1", "").single()
        assertEquals(listOf("投稿21", "返信"), listOf(thread.description, thread.childPosts.single().description))
    }

    @Test
    fun sharedRecordsReachTheJoinedTerminalUntilItRevokes() = runBlocking<Unit> {
        val owner = firstLaunch()
        // The owner requests a share code for group CR-1.
        val code = api.getShareCode("CR-1", 2, 1)
        // A second firstLaunch replaces the stored pair, so the calls that follow come from the
        // member.
        val member = firstLaunch()
        // Joining with the code must name the same owner that issued it.
        assertEquals(code.ownerId, api.getShareCodeAuth("CR-1", code.shareCode, 2, 1).owner_id)
        use(owner)
        // The assertions below check three of these fields: record type 3, time "9:30" and
        // contents 120.
        val record = SetShareCareRecordsParams.Records(null, 7, 0, 1, 3, "9:30", 120f, null, "", "", "2026", "12", "1", false)
        api.setShareCareRecords("CR-1", code.ownerId, null, listOf(record))
        use(member)
        // Passing null records reads the group's records as the member.
        val received = api.setShareCareRecords("CR-1", code.ownerId, null, null).records!!.single()
        assertEquals(listOf(3, "9:30", 120f), listOf(received.recordType, received.time, received.contents1))
        // The group counts two users: the owner and the member.
        assertEquals(2, api.getShareUsers("CR-1", code.ownerId).userCount)
        api.setShareRevoke("CR-1", code.ownerId)
        // After the revoke, the member's read is refused with status 100.
        val refused = assertThrows(StatusException::class.java) { runBlocking { api.setShareCareRecords("CR-1", code.ownerId, null, null) } }
        assertEquals(100, refused.status)
    }

    @Test
    fun aWrongOrExpiredShareCodeIsRefused() = runBlocking<Unit> {
        firstLaunch()
        val code = api.getShareCode("CR-2", 1, 0)
        firstLaunch()
        // Picks a six-digit code that surely differs from the issued one.
        val wrong = if (code.shareCode == "000000") "000001" else "000000"
        assertThrows(StatusException::class.java) { runBlocking { api.getShareCodeAuth("CR-2", wrong, 1, 0) } }
        // Moves the server's clock two days ahead, so the issued code is refused as expired.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(2))
        assertThrows(StatusException::class.java) { runBlocking { api.getShareCodeAuth("CR-2", code.shareCode, 1, 0) } }
    }
}
