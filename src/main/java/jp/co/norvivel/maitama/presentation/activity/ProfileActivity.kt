/*
 * Shows a user's profile header followed by a paged list of posts: the shown user's own posts or,
 * on one's own profile, the posts that user replied to. onResume chooses between a full rebuild, a
 * reload of the replied-post groups, or a light refresh; a full rebuild goes through
 * buildProfileGroups, which resets the cursors and lists, fetches the first pages and returns the
 * header plus the section for the active tab. The scroll listener then adds later pages to the
 * first section of the active tab's list, using the per-tab cursor and hasMore flags. The activity
 * also listens to RoomManager: onRoomsLoaded queues a reload for the next resume, and user mute
 * changes are collected in mutedUsers.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.response.GetPostHistoryResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostRepliesResponse
import jp.co.norvivel.maitama.databinding.ActivityProfileBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.RoomCommentUnreadRepository
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.domain.repository.RoomNewReplyCommentRepository
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.ProfileItem
import jp.co.norvivel.maitama.presentation.groupie.item.ProfileItem.ProfilePostTabMode
import jp.co.norvivel.maitama.presentation.groupie.item.ProfilePostItem
import jp.co.norvivel.maitama.presentation.groupie.item.ProfilePostItemData
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Coroutines started with launch run in a MainScope, so their code runs on the main thread, and
 * cancel() in onDestroy stops all of them at once.
 */
class ProfileActivity : BaseActivity(), CoroutineScope, DialogListener, RoomManager.RoomUpdaterListener {
    private val coroutineScope = MainScope()
    /**
     * Delegates to the MainScope, so the activity's own launch and cancel act on that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val api: Api by inject()
    private val roomCommentUnreadRepository: RoomCommentUnreadRepository by inject()
    val roomMuteUserRepository: RoomMuteUserRepository by inject()
    private val roomNewReplyCommentRepository: RoomNewReplyCommentRepository by inject()
    private val birthRepository: BirthRepository by inject()

    val roomManager: RoomManager by inject()

    private lateinit var binding: ActivityProfileBinding
    internal lateinit var adapter: GroupAdapter<GroupieViewHolder>
    /**
     * Filled through runBlocking in onCreate, so it is set before profileItem and the list are
     * built.
     */
    var sectionList: List<BirthWithChildren>? = null
    internal lateinit var userId: String
    /**
     * isSelfProfile compares this with userId, and both fall back to "", so it is also true when
     * both values are missing.
     */
    lateinit var showingUserId: String
    private var selfPostCount = 0
    private var respondedPostCount = 0
    lateinit var profileItem: ProfileItem
    /**
     * After buildProfileGroups each list holds one Section; later pages are always added to
     * element 0.
     */
    private lateinit var selfPostGroupList: ArrayList<Section>
    private lateinit var respondedPostGroupList: ArrayList<Section>
    /**
     * Changed by the ProfileItem tab callback, and for one's own profile by buildProfileGroups
     * from the saved tab preference.
     */
    private var profilePostTabMode = ProfilePostTabMode.SelfPost
    /**
     * "" requests the first page. After each fetch it becomes the id of the last item returned, so
     * the next request continues after that item.
     */
    private var selfPostCursor = ""
    private var respondedPostCursor = ""
    /**
     * Set to false once a fetch returns no items, including a failed fetch. After that, scrolling
     * stops requesting pages for that tab until a later fetch resets the flag.
     */
    private var selfPostHasMore = true
    private var respondedPostHasMore = true
    var isSelfProfile = false
    /** 表示中の他者を非表示にしているか (メニューは解除を出す) */
    val isHideRequested: Boolean get() = runBlocking { roomMuteUserRepository.isMute(showingUserId) }
    var refreshRequested = false
    /**
     * The sentinel "first" makes the first onResume differ from the stored lastPostAt (unless that
     * is also "first"), which forces a full load labelled as on-display.
     */
    private var lastSeenPostAt = "first"
    /**
     * Set by onRoomsLoaded and cleared by the next onResume. That onResume then reloads only the
     * replied-post groups, unless a new post forces a full reload.
     */
    private var resumeRefreshPending = false
    /**
     * Pairs of (userId, isMuted) from onUserRoomChanged; cleared whenever a post detail is opened.
     */
    private val mutedUsers = arrayListOf<Pair<String, Boolean>>()
    /**
     * pendingAction and pendingTargetId are stored into the RoomMuteUser row that toggleMute
     * inserts.
     */
    var pendingAction = ""
    var pendingTargetId = ""
    var refreshReason = ""
    /**
     * Forwards its five values by position: the third becomes threadId, the fourth
     * selectedCategoryId and the fifth selectedCategoryButtonId.
     */
    private val onPostClickListener: (String, Int, Int, Int, Int) -> Unit =
        { postAt, postId, categoryColor, categoryId, categoryButtonColor ->
            openPostDetail(this, postAt, postId, categoryColor, categoryId, categoryButtonColor)
        }
    private val onReplyClickListener: (String, Int, Int, Int, Int) -> Unit =
        { postAt, postId, categoryColor, categoryId, categoryButtonColor ->
            openPostDetail(this, postAt, postId, categoryColor, categoryId, categoryButtonColor)
        }
    private val onShowMoreListener = View.OnClickListener { openUserReport() }

    /**
     * Expects the view's tag to be a Triple whose first element is a user id String. Nothing
     * happens if the tag is null or that element is not a String; otherwise another profile screen
     * opens for that user.
     */
    private val onUserClickListener = View.OnClickListener {
        val tag = it.tag as Triple<*, *, *>?

        if (tag != null) {
            val (targetUserId, _, _) = tag

            val targetId = targetUserId as? String ?: return@OnClickListener
            startActivity(createIntent(this).putExtra("userId", targetId))
        }
    }

    companion object {
        val muteListMenuItems = arrayOf("非表示中のユーザ一覧を表示", "このユーザーを報告する")
        val muteMenuItems = arrayOf("このユーザの投稿を非表示にする", "このユーザーを報告する")
        val unmuteMenuItems = arrayOf("このユーザの非表示を解除する", "このユーザーを報告する")

        /**
         * Callers must add a "userId" extra; without it showingUserId becomes "".
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }

        /**
         * The steps run in order: profile load, then cursor and list resets, then first-page
         * fetches. Each page starts from "". For one's own profile, a tab preference of 1 selects
         * SelfPost and any other value selects RespondedPost. Example: preference 0, 5 own posts
         * and 3 replies give postCount 3 and [profileItem, section of 3]. For other users the mode
         * is left unchanged.
         */
        internal suspend fun buildProfileGroups(activity: ProfileActivity): List<Group> {
            readProfile(activity)
            activity.selfPostCursor = ""
            activity.respondedPostCursor = ""
            activity.selfPostGroupList = arrayListOf()
            activity.selfPostCount = 0
            activity.respondedPostGroupList = arrayListOf()
            activity.respondedPostCount = 0
            val selfPosts = arrayListOf<Group>()
            fetchPostHistory(activity, selfPosts, activity.isSelfProfile)
            var sectionItem = Section(null, selfPosts).also { section ->
                activity.selfPostCount = selfPosts.size
                activity.selfPostGroupList.add(section)
            }
            var sectionComment: Section? = null
            if (activity.isSelfProfile) {
                val respondedPosts = arrayListOf<Group>()
                fetchRespondedPost(activity, respondedPosts)
                sectionComment = Section(null, respondedPosts).also { section ->
                    activity.respondedPostCount += respondedPosts.size
                    activity.respondedPostGroupList.add(section)
                }
                activity.profilePostTabMode = when (Preferences.of(activity).profileSelectedTab) {
                    1 -> ProfilePostTabMode.SelfPost.also { activity.profileItem.postCount = selfPosts.size }
                    else -> ProfilePostTabMode.RespondedPost.also {
                        activity.profileItem.postCount =
                            respondedPosts.size
                    }
                }
            } else {
                activity.profileItem.postCount = selfPosts.size
            }
            activity.profileItem.refreshViews(activity)

            val list = arrayListOf<Group>(activity.profileItem)
            when (activity.profilePostTabMode) {
                ProfilePostTabMode.SelfPost -> sectionItem
                // sectionComment is null for other users' profiles, so a RespondedPost mode falls
                // back to the own-post section.
                ProfilePostTabMode.RespondedPost -> sectionComment ?: sectionItem
            }.also {
                list.add(it)
            }
            return list
        }

        fun openPostDetail(
            activity: ProfileActivity,
            lastPostAt: String,
            targetId: Int,
            threadId: Int,
            selectedCategoryId: Int,
            selectedCategoryButtonId: Int
        ) {
            // Clears the mute changes collected so far before leaving the screen.
            activity.mutedUsers.clear()
            // A label is built only when selectedCategoryId is 0, from lastPostAt. A 7-character
            // value yields characters 0–3 and character 5; any other length yields characters 0–3
            // and 5–6. Any other category passes "".
            val category = when (selectedCategoryId) {
                0 -> if (lastPostAt.length == 7) {
                    activity.getString(R.string.category_selected, lastPostAt.substring(0, 4), lastPostAt.substring(
                        5, 6
                    ))
                } else {
                    activity.getString(R.string.category_selected, lastPostAt.substring(0, 4), lastPostAt.substring(
                        5, 7
                    ))
                }
                else -> ""
            }
            // Arguments follow PostDetailActivity.createIntent's order: the button id comes before
            // the category id, then "" and false.
            activity.startActivity(
                PostDetailActivity.createIntent(
                    activity,
                    targetId,
                    lastPostAt,
                    category,
                    threadId,
                    selectedCategoryButtonId,
                    selectedCategoryId,
                    "",
                    false
                )
            )
        }

        /**
         * Checks only the first section. Unread rows are looked up by the item's id, falling back
         * to its targetId. With rows, the item is highlighted when the first row's read_date sorts
         * before postAt (string comparison). With no rows, it is highlighted when postAt sorts
         * after the saved reply update time; a null update time becomes "", so any non-empty
         * postAt is highlighted. Non-ProfilePostItem entries are skipped by the safe calls.
         */
        internal suspend fun updateRespondedPostGroupList(activity: ProfileActivity) {
            activity.respondedPostGroupList.takeIf { it.isNotEmpty() }?.let {
                val sectionGroup = it[0]
                for (i in 0 until sectionGroup.itemCount) {
                    val item = sectionGroup.getItem(i) as? ProfilePostItem
                    val readPostId = item?.postData?.targetId ?: 0
                    val targetId = item?.postData?.id ?: 0
                    var readPostUnreadComments =
                        activity.roomCommentUnreadRepository.roomCommentUnreadDao.getExistContents(
                            targetId
                        ).orEmpty()
                    if (readPostUnreadComments.isEmpty()) readPostUnreadComments =
                        activity.roomCommentUnreadRepository.roomCommentUnreadDao.getExistContents(
                            readPostId
                        ).orEmpty()
                    item?.highlighted = if (readPostUnreadComments.isNotEmpty()) {
                        readPostUnreadComments.first().read_date
                            .compareTo(item?.postData?.postAt ?: "") < 0
                    } else {
                        ((item?.postData?.postAt ?: "") > (Preferences.of(activity).communityReplyPostsUpdateAt
                            ?: ""))
                    }
                }
            }
        }

        private suspend fun readProfile(activity: ProfileActivity) = activity.ProfileLoadTask()

        /** 子どもの一覧（ルームの照合に使う）を読み込む */
        private suspend fun loadOnCreateData(activity: ProfileActivity) {
            // Called through runBlocking in onCreate, so the main thread waits for the births
            // query.
            activity.sectionList = activity.birthRepository.loadAllBirths()
        }

        /** 表示中ユーザーの投稿を次のページまで取得して posts に足す。失敗はログのみで空ページになる */
        private suspend fun fetchPostHistory(activity: ProfileActivity, posts: MutableList<Group>, ownPost: Boolean) {
            // Requests the shown user's history with an empty second argument and the current
            // cursor. A thrown error is logged and treated as an empty page, which also ends
            // paging for that tab.
            val items = runCatching {
                activity.api.getPostHistory(activity.showingUserId, "", activity.selfPostCursor)
            }.onFailure { Timber.e(it) }.getOrDefault(emptyList())
            activity.selfPostHasMore = items.isNotEmpty()
            items.lastOrNull()?.id?.let { activity.selfPostCursor = it.toString() }
            // Appends to the caller's list, so buildProfileGroups and the scroll listener each
            // decide which Section receives the items.
            items.mapTo(posts) { ProfilePostItem(activity, it.toItemData(), false, false, PostTapAction(activity, it, ownPost)) }
        }

        /** 自分が返信した投稿を次のページまで取得して posts に足す */
        private suspend fun fetchRespondedPost(activity: ProfileActivity, posts: MutableList<Group>) {
            val items = runCatching {
                // Requests pages only by cursor, with no user id, so the results depend on the
                // signed-in account. Only buildProfileGroups for one's own profile and the scroll
                // listener on the replied tab call it.
                activity.api.getPostReplies("", activity.respondedPostCursor)
            }.onFailure { Timber.e(it) }.getOrDefault(emptyList())
            activity.respondedPostHasMore = items.isNotEmpty()
            items.lastOrNull()?.id?.let { activity.respondedPostCursor = it.toString() }
            // The third flag is true here and false for own posts, and taps go to
            // ActivityActionFunction instead of PostTapAction.
            items.mapTo(posts) { ProfilePostItem(activity, it.toItemData(), false, true, ActivityActionFunction(12, activity, it)) }
        }

        /**
         * Both response item types map field for field, in the same order, into
         * ProfilePostItemData.
         */
        private fun GetPostHistoryResponse.Item.toItemData() = ProfilePostItemData(id, threadId, questionId, postType,
            targetId, userId, userName, profileImageUrl, userType, roomId, roomTitle, themeId, description, imageUrl,
            isPin, postAt, editor_qa_ended_at, deletedUserType, deleted_at)

        private fun GetPostRepliesResponse.Item.toItemData() = ProfilePostItemData(id, threadId, questionId, postType,
            targetId, userId, userName, profileImageUrl, userType, roomId, roomTitle, themeId, description, imageUrl,
            isPin, postAt, editor_qa_ended_at, deletedUserType, deleted_at)

        /** 一覧の末尾までスクロールしたら、表示中のタブの次のページを読み足す。読み込み中の間は次を読まない */
        private fun createScrollListener(activity: ProfileActivity) = object : RecyclerView.OnScrollListener() {
            var pageLoad: Job? = null

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads only when scrolling downward at the very bottom of the list (no further
                // downward scroll is possible) and when no earlier page load is still running.
                if (dy <= 0 || recyclerView.canScrollVertically(1) || pageLoad?.isActive == true) return
                pageLoad = activity.launch {
                    val posts = arrayListOf<Group>()
                    val sections = if (activity.profilePostTabMode == ProfilePostTabMode.SelfPost) {
                        if (activity.selfPostHasMore) fetchPostHistory(activity, posts, activity.isSelfProfile)
                        activity.selfPostGroupList
                    } else {
                        if (activity.respondedPostHasMore) fetchRespondedPost(activity, posts)
                        activity.respondedPostGroupList
                    }
                    // The tab is read when the load starts, so the page goes to that tab's first
                    // section even if the user switches tabs during the fetch.
                    if (posts.isNotEmpty()) sections.firstOrNull()?.addAll(posts)
                }
            }
        }
    }

    /**
     * Only the header item, adapter and scroll listener are set up here; onResume fills the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        roomManager.listeners.add(this)
        with(binding) {
            userId = Preferences.of(applicationContext).userId ?: ""
            showingUserId = intent.getStringExtra("userId") ?: ""
            isSelfProfile = showingUserId == userId

            setSupportActionBar(toolbar)
            supportActionBar?.let {
                it.title = getString(R.string.post_review_profile)
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
            }
        }
        runBlocking { loadOnCreateData(this@ProfileActivity) }

        profileItem = ProfileItem(
            isSelfProfile,
            { startActivity(Intent(this, ProfileEditActivity::class.java)) },
            { ProfileMenuAction(this, 1).invoke() },
            { mode -> profilePostTabMode = mode }
        )
        adapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.adapter = adapter
        // Setting the item animator to null turns off item animations when sections change.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(createScrollListener(this))
    }

    override fun onDestroy() {
        // Cancels pending loads before unregistering, so no coroutine touches the views after
        // destruction.
        cancel()
        roomManager.listeners.remove(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isSelfProfile) {
            logEventWithDefaults(this, "SV_ルーム_自己プロフィール")
            MinevelUtil.sendScreenViewed(this, "自己プロフィール")
        } else {
            logEventWithDefaults(this, "SV_ルーム_他者プロフィール")
            MinevelUtil.sendScreenViewed(this, "他者プロフィール")
        }
        val preferences = Preferences.of(applicationContext)
        // 前回表示以降に投稿があれば一覧を再取得する
        if (lastSeenPostAt!=(preferences.lastPostAt ?: "")) {
            resumeRefreshPending=false
            refreshReason= if(lastSeenPostAt=="first") "画面表示時" else "投稿後"
            lastSeenPostAt=preferences.lastPostAt ?: ""
            this.launch { ProfileGroupsLoad() }
        } else if (resumeRefreshPending) {
            resumeRefreshPending = false
            this.launch { RespondedGroupsLoad() }
        } else {
            profileItem.refreshViews(this)
            this.launch { RespondedPostsRefresh() }
        }
        // Blocks the main thread until the check finishes.
        runBlocking { ExistContentsCheck() }
    }

    /**
     * 他者プロフィールのメニューの「非表示にする / 解除する」: mute_user の行を足すか消し、ルームの画面に伝える。
     * 非表示にしたときは、非表示中のユーザ一覧へ進めるダイアログ (TAG_MUTE) を出す
     */
    fun toggleMute() = launch {
        val muting = !roomMuteUserRepository.isMute(showingUserId)
        if (muting) {
            roomMuteUserRepository.roomMuteUserDao.insert(RoomMuteUser(0, showingUserId, pendingAction, pendingTargetId))
        } else {
            roomMuteUserRepository.roomMuteUserDao.delete(showingUserId)
        }
        roomManager.notifyUserRoomChanged(showingUserId, muting, 0, 0, 0, true)
        if (muting) {
            showFragment(AlertDialogFragment.newInstance(getString(R.string.profile_muted_title),
                getString(R.string.mute_list_title_dialog), getString(R.string.profile_muted_show_list), getString(R.string.common_cancel)), "TAG_MUTE")
        }
    }

    fun openUserReport() {
        // The report screen receives the shown user's id as "targetUserId".
        val intent = Intent(this, ViolationUserReportActivity::class.java).apply {
            putExtra("targetUserId", showingUserId)
        }
        startActivity(intent)
    }

    override fun onUserRoomChanged(userId: String, isMuted: Boolean, roomId: Int, threadId: Int, unreadCount: Int, isNew: Boolean) {
        // Duplicates are kept, so one user toggled twice appears twice, in order.
        mutedUsers.add(Pair(userId,isMuted))
    }
    override fun onEditModeChanged(isEditMode: Boolean) {}
    override fun onRoomsLoaded() {
        // Consumed by the next onResume.
        resumeRefreshPending = true
    }
    override fun onRoomDeleted() {}
    override fun onPositiveClick(tag: String?) {
        // Only TAG_MUTE is handled: it logs the tap and opens the mute list. Any other tag is
        // ignored.
        when(tag){
            "TAG_MUTE" -> {
                logEventWithDefaults(this, "Tap_COMMON"
                    ,bundleOf(
                        "name" to "Tap_ルーム_他者プロフィール_非表示中のユーザ一覧を見る"))
                startActivity(Intent(this, MuteUserListActivity::class.java))
            }
        }
    }
    override fun onNegativeClick(tag: String?) {}

    override fun onRoomsRefreshed() {}

    override fun onRoomChanged(roomId: Int, threadId: Int, unreadCount: Int, isNew: Boolean, isChanged: Boolean) {}

    override fun onRoomCountChanged(topRecommendCount: Int, newPostCount: Int) {}
}
