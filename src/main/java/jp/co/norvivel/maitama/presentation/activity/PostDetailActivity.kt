/*
 * Shows one room post thread, a parent post with its child comments and their grandchild replies,
 * as a Groupie list. A comment bar at the bottom takes text and an optional cropped photo, and it
 * can hand the draft to the full posting screen. getPostDetail fetches pages synchronously with
 * runBlocking, or getThemePostDetail does when a theme ID came in the intent. Each call appends
 * its items to postDetailList, moves the lastChildId cursor and updates hasMore, loadedCount and
 * totalCount, which the scroll listener checks before asking for the next page. onResume rebuilds
 * the list from the first page when the stored last-post time has changed, and onPositiveClick
 * rebuilds it after a post. The row callbacks read the shown rows back through rows to fill extras
 * for PostActivity, the report screen and profiles, and each loaded page is marked read.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread
import jp.co.norvivel.maitama.data.other.Survey
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.domain.repository.AnsweredSurveyIdsRepository
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.RoomCommentUnreadRepository
import jp.co.norvivel.maitama.domain.repository.RoomMasterRepository
import jp.co.norvivel.maitama.domain.repository.RoomMuteUserRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.PostDetailItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.groupie.item.ThemePostDetailItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import jp.co.norvivel.maitama.util.CircleTransform
import kotlinx.android.synthetic.main.activity_post_details.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope through the MainScope held in scope, so the launch calls here
 * (survey votes and the ad banner) run on the main thread and end when onDestroy calls cancel().
 * As a DialogListener it reloads the thread when a dialog reports "posted".
 */
class PostDetailActivity : BaseActivity(), CoroutineScope, DialogListener {

    /**
     * Records which level of the thread the opened postId turned out to be, worked out while a
     * page is built. It picks the hierarchy type sent to PostActivity (Parent 1, Child and
     * GrandChild 2, Undefined 0), whether onPostDetailClick opens a nested detail, which post gets
     * comments through lastPostId, and which size thresholds decide hasMore. Loading only ever
     * sets Parent, Child or GrandChild, so the value found stays in place for later pages.
     */
    enum class TargetedPostType {
        Undefined,
        Parent,
        Child,
        GrandChild
    }

    /**
     * Owns every coroutine of this screen; coroutineContext forwards to it and onDestroy cancels
     * it.
     */
    private val scope = MainScope()

    /** 直近の投稿日時*/
    private var lastPostAt: String = "first"
    /**
     * Survey or question ID from KEY_QUESTION_ID. getPostDetail copies it into every child and
     * grandchild item, it is sent to PostActivity, and it becomes survey_id in the view event for
     * post types 3 and 4.
     */
    internal var questionId: String = ""

    /** タイムライン生成用*/
    private lateinit var postDetailList: MutableList<Group>

    /** 親投稿の投稿タイプ保持*/
    internal var parentPostType: String = ""
    /** 親投稿のラベル (質問なら 1)*/
    private var parentPostLabel = 0
    /** 親子孫投稿のタイムライン生成用*/
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /** 表示対象の投稿ID*/
    private var postId = 0
    /** コメント投稿先の投稿ID*/
    internal var lastPostId = 0
    /** 直前のロード済子投稿ID*/
    private var lastChildId = ""
    /** 追加ロード可能フラグ*/
    private var hasMore = true
    /** ロード済コメント数*/
    private var loadedCount = 0
    /** 全コメント数*/
    private var totalCount = 0
    /** 投稿中フラグ*/
    internal var posting = false
    /** 処理中フラグ（posting の別名）*/
    var isBusy: Boolean
        get() = posting
        set(value) { posting = value }

    /** アンケート回答完了時のリスナー*/
    internal var surveyCompleteListener: ((Context, Int, Int) -> Unit)? = null

    /** 初回ロードフラグ*/
    private var firstLoad = false

    /** 投稿対象*/
    internal var targetType = TargetedPostType.Undefined

    /** APIインスタンス*/
    internal val api: Api by inject()
    /** 子どもリポジトリ*/
    private val birthRepository: BirthRepository by inject()
    /** 未読リポジトリ*/
    private val unreadRepository: RoomCommentUnreadRepository by inject()
    /** 回答済みアンケートのリポジトリ*/
    internal val answeredSurveyIdsRepository: AnsweredSurveyIdsRepository by inject()
    /** 子ども情報*/
    internal var birthWithChildren: BirthWithChildren? = null
    /** ミュートユーザーリポジトリ*/
    val roomMuteUserRepository: RoomMuteUserRepository by inject()
    /** ルームマスタリポジトリ*/
    val roomMasterRepository: RoomMasterRepository by inject()

    /** 広告表示用のディスパッチャ*/
    private val dispatcher: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /** 選択した写真*/
    internal var selectedImage: Bitmap? = null

    /** 親投稿情報の送信フラグ*/
    private var sendParentInfo = false

    /** ハート送信中は false（連打防止）*/
    var isHeartEnabled = true
    /** テーマハート送信中は false（連打防止）*/
    var isThemeHeartEnabled = true
    /** ルームID*/
    var roomId = 0
    /** ルーム名*/
    var roomTitle = ""
    /** ルーム情報(yyyyM)*/
    var birthMonth = ""
    /** ルームテーマID*/
    var roomThemeId = 0

    // 行のメニュー: 報告する (自分の投稿なら削除する も)
    private val onArrowDownClick: (Int) -> Unit = { targetPostId ->
        val row = rows.find { it.id == targetPostId }
        PostDetailCallbacks(this, PostDetailCallbacks.TYPE_FROM_LINKS)
                .invoke(targetPostId, row?.userId ?: "", if (row?.isParent == true) "1" else "2", row?.isDeleted == true)
    }

    /**
     * Logs the tap, then opens the profile of the user whose icon was tapped in a row.
     */
    private val onUserIconClick: (String) -> Unit = { userId ->
        logEvent("Tap_ルーム_投稿詳細_ユーザアイコン")
        openProfile(userId)
    }

    /**
     * Acts only while the opened post is the parent; when a child or grandchild is the target,
     * this callback does nothing. The new screen gets isSendParentInfo true from the default
     * argument.
     */
    private val onPostDetailClick: (Int, Int, String) -> Unit = { detailPostId, detailTargetId, detailQuestionId ->
        if (targetType == TargetedPostType.Parent) {
            startActivity(createIntent(this, detailPostId, detailTargetId, detailQuestionId))
        }
    }

    /**
     * Starts a reply to the tapped row with no text and no image. hierarchyType comes from the
     * item; in the theme path it is 1 for the parent and 2 otherwise.
     */
    private val onCommentClick: (Int, Int) -> Unit = { commentTargetId, hierarchyType ->
        logEvent("Tap_ルーム_投稿詳細_コメントする")
        openPostActivity(commentTargetId, "", null, hierarchyType)
    }

    // SurveyItem hands over the choice's index, the new vote count and the choice's survey id; the vote is sent
    // and stored before surveyCompleteListener (the parent item of the latest getPostDetail) redraws the bars.
    private val onSurveyClick: (Int, Int, Int) -> Unit = { answerIndex, surveyJoinCount, surveyId ->
        launch { SurveyClickCoroutine(this@PostDetailActivity, surveyId, surveyJoinCount, answerIndex).invokeSuspend() }
    }

    /**
     * Unlike onPostDetailClick, this opens the nested detail whatever targetType is. getPostDetail
     * sets canSeeMore only on the third grandchild of a child with more than three comments.
     */
    private val onSeeMoreClick: (Int, Int, String) -> Unit = { detailPostId, detailTargetId, detailQuestionId ->
        startActivity(createIntent(this, detailPostId, detailTargetId, detailQuestionId))
    }

    /**
     * Hides the whole comment bar when a row reports it; nothing in this class shows the bar
     * again.
     */
    private val onShuttingDownComment: () -> Unit = {
        comment_area_view.visibility = View.GONE
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        /**
         * Hands a picked bitmap to PostActivity outside the Intent. openPostActivity sets it
         * together with the KEY_IMAGE_TAKEOVER flag. Being in the companion, it is shared by every
         * instance, and this class never clears it.
         */
        var takeoverImage: Bitmap? = null

        /** 違反報告ダイアログの選択肢*/
        val violationItems = arrayOf("この投稿を報告する")

        /**
         * Builds the intent that onCreate reads back. isSendParentInfo decides whether the view
         * event carries parent_post_id and post_type or only the room.
         */
        fun createIntent(context: Context, postId: Int, targetId: Int, questionId: String,
                         isSendParentInfo: Boolean = true): Intent {
            return Intent(context, PostDetailActivity::class.java).apply {
                putExtra("KEY_POST_ID", postId)
                putExtra("KEY_TARGET_ID", targetId)
                putExtra("KEY_QUESTION_ID", questionId)
                putExtra("KEY_IS_SEND_PARENT_INFO", isSendParentInfo)
            }
        }

        /** ルームの情報を添えて投稿詳細を開く*/
        fun createIntent(context: Context, roomId: Int, title: String, roomInfo: String, focusPostId: Int,
                         threadId: Int, theme: Int, tip: String, fromSearch: Boolean): Intent {
            // Reuses the basic overload, so focusPostId becomes the post to show, threadId the
            // target ID and tip the question ID, and KEY_IS_SEND_PARENT_INFO is true. A nonzero
            // theme makes loading go through getThemePostDetail.
            return createIntent(context, focusPostId, threadId, tip).apply {
                putExtra("KEY_ROOM_ID", roomId)
                putExtra("KEY_ROOM_TITLE", title)
                putExtra("KEY_ROOM_INFO", roomInfo)
                putExtra("KEY_ROOM_THEME_ID", theme)
            }
        }
    }

    /**
     * Reads the enabled birth, starts the ad banner, copies the intent extras into fields, and
     * wires the comment bar and the list. The first page is loaded by onResume rather than here,
     * because lastPostAt starts as "first".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details)
        val pref = Preferences.of(applicationContext)
        val tutorialFinishFlag = pref.communityTutorialFinishFlag
        // The tutorial is started on top, and the setup below still runs in the meantime.
        if (tutorialFinishFlag == 0) {
            startActivity(Intent(this, CommunityTutorialActivity::class.java))
        }
        // Blocks the main thread until the enabled birth is read, because the ad banner below and
        // the post button's listener need it. With no enabled birth, no banner is requested and
        // the listener gets null.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        birthWithChildren?.birth?.let { birth ->
            val contentId = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()
            // The room goes out in yyyyMM form, so a stored roomInfo of "20245" becomes "202405".
            showAdBanner(dispatcher, birth, contentId,
                    GamAdBannerView.ContentType.ROOM_DETAIL, "", formatRoomInfo(pref.roomInfo))
        }
        // Marks the first page, on which a full page means 19 children (18 grandchildren for a
        // child target) instead of 20. It is cleared after the first successful load.
        this.firstLoad = true
        postId = intent.getIntExtra("KEY_POST_ID", 0)
        questionId = intent.getStringExtra("KEY_QUESTION_ID") ?: ""
        // A missing extra means false, so a bare intent logs the view event with the room only.
        sendParentInfo = intent.getBooleanExtra("KEY_IS_SEND_PARENT_INFO", false)
        // A value of 0 means no room came in; openPostActivity then falls back to the room in
        // Preferences.
        roomId = intent.getIntExtra("KEY_ROOM_ID", 0)
        roomTitle = intent.getStringExtra("KEY_ROOM_TITLE") ?: ""
        // Room info in the yyyyM form, passed unchanged to PostActivity as roomInfo.
        birthMonth = intent.getStringExtra("KEY_ROOM_INFO") ?: ""
        roomThemeId = intent.getIntExtra("KEY_ROOM_THEME_ID", 0)

        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            title = getString(R.string.post_details_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.arrow_left)
        }

        // The bar's own icon opens the profile for the user ID in Preferences, or for an empty ID
        // when none is stored.
        findViewById<ImageView>(R.id.userIcon).setOnClickListener {
            logEvent("Tap_ルーム_投稿詳細_ユーザアイコン")
            openProfile(pref.userId ?: "")
        }
        // Moves the draft to the full posting screen. The text and any cropped image go along with
        // lastPostId as the target and a hierarchy type from targetType (Parent 1, Child or
        // GrandChild 2, else 0). The inline draft is then cleared and the post button refreshed.
        findViewById<ImageView>(R.id.post_detail_expansion).setOnClickListener {
            val type = when (targetType) {
                TargetedPostType.Parent -> 1
                TargetedPostType.Child, TargetedPostType.GrandChild -> 2
                else -> 0
            }
            openPostActivity(lastPostId, postEditText.text.toString(),
                    selectedImage, type)
            postEditText.setText("")
            selectedImage = null
            imagePostButtonCheck.visibility = View.GONE
            updatePostButton(postEditText.isFocused)
        }

        imagePostButton.setOnClickListener {
            // Picking is offered only while no image is attached; the result comes back in
            // onActivityResult under request code 1.
            if (selectedImage == null) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    this@PostDetailActivity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
                startActivityForResult(intent, 1)
            }
        }
        // The check mark shows that an image is attached. It appears after a pick, and tapping it
        // (below) drops the image.
        imagePostButtonCheck.visibility = View.GONE
        imagePostButtonCheck.setOnClickListener {
            if (selectedImage != null) {
                selectedImage = null
                imagePostButtonCheck.visibility = View.GONE
                updatePostButton(postEditText.isFocused)
            }
        }
        // Stays hidden until updatePostButton decides from focus and draft content.
        postButton.visibility = View.GONE
        // 投稿中は多重に送信しない (PostDetailActivityOnCreate8)
        postButton.setOnClickListener(ActivityClickListener(this, birthWithChildren?.birth, pref, ActivityClickListener.TYPE_POST_DETAIL))
        // While the text box has focus, the ad banner is hidden to leave room for typing; losing
        // focus brings it back.
        postEditText.setOnFocusChangeListener { _, b ->
            gamAdBannerView.visibility = if (b) View.GONE else View.VISIBLE
            updatePostButton(b)
        }
        // Refreshes the post button after every edit, so it stays enabled only while there is text
        // or an image.
        postEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updatePostButton(postEditText.isFocused)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Ends cropping: the crop view and its button hide, the list and bottom bar return, and
        // the cropped bitmap becomes the attached image.
        cropButton.setOnClickListener {
            cropImageView.visibility = View.GONE
            cropButton.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            bottomView.visibility = View.VISIBLE
            selectedImage = cropImageView.croppedBitmap
            updatePostButton(postEditText.isFocused)

        }

        // postDetailList stays empty until onResume loads the first page; rows reads from this
        // list.
        postDetailList = mutableListOf()
        groupAdapter = GroupAdapter()
        recyclerView.adapter = groupAdapter
        // With no item animator, adapter updates after paging and reloads are drawn without
        // animation.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The check runs only when the scroll state changes while the list cannot move
                // further down.
                if (!recyclerView.canScrollVertically(1)) {
                    // Both gates must pass. hasMore says the last page was full, and loadedCount <
                    // totalCount says the parent's comment count has not been reached. For
                    // example, with totalCount 45, 40 loaded and a full last page, another page
                    // loads; at 45 loaded, loading stops.
                    if (this@PostDetailActivity.hasMore && this@PostDetailActivity.loadedCount < this@PostDetailActivity.totalCount) {
                        groupAdapter.let {
                            // Runs synchronously on the main thread. The call appends the page to
                            // postDetailList and returns only the new items.
                            val list = getPostDetail(lastChildId, onSurveyClick, onArrowDownClick,
                                    onUserIconClick, onCommentClick, onSeeMoreClick, onPostDetailClick,
                                    onShuttingDownComment)
                            // Drops the trailing SpaceItem footer so the new section lands after
                            // the last row; a new footer is then added behind it.
                            it.remove(it.getItem(it.itemCount - 1))
                            it.add(Section(null, list))
                            //リストの最後は余白を取る
                            it.add(SpaceItem(100))
                        }
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        MinevelUtil.trackView(this, "投稿詳細")
        val preferences = Preferences.of(applicationContext)
        // The icon is fetched with memory caching and network storing off, so a changed icon shows
        // on return. An empty URL falls back to the default icon.
        val profileImageUrl = Preferences.of(applicationContext).userIconUrl ?: ""
        if (profileImageUrl.isNotEmpty()) {
            Picasso.with(this@PostDetailActivity)
                    .load(profileImageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .resize(200, 200)
                    .transform(CircleTransform())
                    .into(userIcon)
        } else {
            userIcon.setImageResource(R.drawable.user_icon)
        }
        // Reloads from the first page only when the last-post time in Preferences differs from the
        // one last seen, with a null preference compared as "". lastPostAt starts as "first", so
        // the first resume always loads unless the preference holds exactly that text.
        if (lastPostAt != (preferences.lastPostAt ?: "")) {
            lastPostAt = preferences.lastPostAt ?: ""
            // Paging state is reset before the fresh fetch, but firstLoad is not, so after the
            // first success the 20-item thresholds apply.
            hasMore = true
            loadedCount = 0
            totalCount = 0
            postDetailList = mutableListOf()
            getPostDetail("", onSurveyClick, onArrowDownClick, onUserIconClick,
                    onCommentClick, onSeeMoreClick, onPostDetailClick, onShuttingDownComment)
            // Replaces the adapter content with the whole rebuilt list and a fresh footer; the
            // page returned by getPostDetail is already in postDetailList.
            groupAdapter.update(listOf(Section(null, postDetailList), SpaceItem(100)), true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        if (ev.action == MotionEvent.ACTION_DOWN) {

            val currentFocusView = currentFocus
            if (currentFocusView is EditText) {
                val rect = Rect()
                currentFocusView.getGlobalVisibleRect(rect)
                // A press outside the focused text box clears its focus, which makes the focus
                // listener show the banner and refresh the post button. It also hides the keyboard
                // and returns without calling super, so that press reaches no view.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    currentFocusView.clearFocus()
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** 広告バナーの表示*/
    private fun showAdBanner(dispatcher: ExecutorCoroutineDispatcher, birth: Birth, contentId: String,
                             contentType: GamAdBannerView.ContentType, keyword: String, room: String) {
        // Launched in the activity scope, so cancel() in onDestroy stops it. The single-thread
        // dispatcher is handed along for the banner's own work.
        launch {
            ShowAdBannerCoroutine(this@PostDetailActivity, dispatcher, birth, contentId, contentType, keyword, room).load(this)
        }
    }

    /** 違反報告ダイアログの表示*/
    private fun showViolationDialog(targetPostId: Int) {
        // Offers one choice, the report entry, which opens the report screen for the post. The
        // dialog cannot be dismissed by an outside tap or the back key, only by the cancel button.
        val builder = AlertDialog.Builder(this)
                .setItems(violationItems, DialogInterface.OnClickListener { _, _ ->
                    openViolationReport(targetPostId)
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false)
        val dialog = builder.create()
        // Anchors the dialog to the bottom of the screen; the attributes are set before show().
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.show()
    }

    /** スレッドの行 (PostDetailItem, ThemePostDetailItem) の、返信先とメニューに要る値*/
    private class ThreadRow(val id: Int, val userId: String, val userName: String?, val profileImageUrl: String?, val postAt: String?,
                            val description: String?, val imageUrl: String?, val commentCount: Int, val isParent: Boolean, val isDeleted: Boolean)

    /** 表示中の行。先頭は親投稿*/
    private val rows get() = postDetailList.mapNotNull {
        /**
         * Rebuilt from postDetailList on every read, with footers and any other group types
         * skipped. The first row is the parent of the first page, and a row counts as deleted when
         * deletedAt is non-empty.
         */
        when (it) {
            is PostDetailItem -> ThreadRow(it.postId, it.userId, it.userName, it.profileImageUrl, it.postAt, it.description, it.imageUrl,
                    it.commentCount, it.type == PostDetailItem.Type.Parent, !it.deletedAt.isNullOrEmpty())
            is ThemePostDetailItem -> ThreadRow(it.id, it.userId, it.userName, it.profileImageUrl, it.postAt, it.description, it.imageUrl,
                    it.commentCount, it.type == ThemePostDetailItem.Type.Parent, !it.deletedAt.isNullOrEmpty())
            else -> null
        }
    }

    /** 投稿画面を開く: 返信先の行とスレッド、ルーム (なければ自分のルーム) を渡す*/
    private fun openPostActivity(targetId: Int, description: String, image: Bitmap?, hierarchyType: Int) {
        val intent = Intent(this, PostActivity::class.java)
        intent.putExtra("hierarchyType", hierarchyType)
        intent.putExtra("targetId", targetId)
        intent.putExtra("description", description)
        intent.putExtra("parentPostType", parentPostType)
        val pref = Preferences.of(this)
        // The row is null when the target is not among the loaded rows, for example lastPostId 0
        // before any load; the reply-source extras are then null.
        val row = rows.find { it.id == targetId }
        // The first row is the parent post and supplies parentPostId and parentCommentCount; both
        // are 0 when nothing is loaded.
        val parent = rows.firstOrNull()
        // Room ID and title fall back to the ones in Preferences when the intent brought none.
        intent.putExtra("roomId", if (roomId != 0) roomId else pref.roomId)
        intent.putExtra("roomTitle", roomTitle.ifEmpty { pref.roomTitle })
        intent.putExtra("roomInfo", birthMonth)
        // The theme ID is 0 unless the screen was opened for a theme.
        intent.putExtra("targetThemeId", roomThemeId)
        intent.putExtra("replySourceUserName", row?.userName)
        intent.putExtra("replySourceProfileImageUrl", row?.profileImageUrl)
        intent.putExtra("replySourcePostAt", row?.postAt)
        intent.putExtra("replySourceDescription", row?.description)
        intent.putExtra("replySourceImageUrl", row?.imageUrl)
        intent.putExtra("parentPostId", parent?.id ?: 0)
        intent.putExtra("parentPostLabel", parentPostLabel)
        intent.putExtra("parentCommentCount", parent?.commentCount ?: 0)
        intent.putExtra("questionId", questionId)
        if (image != null) {
            // 画像は Intent に載せずに静的フィールドで受け渡す
            intent.putExtra("KEY_IMAGE_TAKEOVER", true)
            takeoverImage = image
        }
        startActivity(intent)
    }

    /** プロフィール画面を開く*/
    private fun openProfile(userId: String) {
        // The user ID is added as a plain extra on the intent from ProfileActivity.createIntent.
        val intent = ProfileActivity.createIntent(this)
        intent.putExtra("userId", userId)
        startActivity(intent)
    }

    /** ユーザーIDを受け取るコールバック: そのユーザーのプロフィールを開く*/
    fun onStringCallback(userId: String) = openProfile(userId)

    /** 違反報告画面を開く*/
    internal fun openViolationReport(targetPostId: Int) {
        val intent = Intent(this, ViolationPostReportActivity::class.java)
        intent.putExtra("targetPostId", targetPostId)
        // テーマの投稿はテーマの通報になる
        intent.putExtra("targetThemeId", roomThemeId)
        // Sends the stored roomInfo unchanged, not the yyyyMM form used for analytics.
        intent.putExtra("roomInfo", Preferences.of(this).roomInfo ?: "")
        startActivity(intent)
    }

    /** 入力内容とフォーカスに応じて投稿ボタンの状態を切り替える*/
    fun updatePostButton(isFocused: Boolean) {
        // There are three outcomes. With no focus and no text or image, the button is hidden and
        // disabled. With focus but an empty draft, it shows disabled. Any text or image shows it
        // enabled, focused or not.
        val isEmpty = selectedImage == null && postEditText.text.toString() == ""
        if (!isFocused && isEmpty) {
            postButton.isEnabled = false
            postButton.visibility = View.GONE
            return
        }
        postButton.isEnabled = !isEmpty
        postButton.visibility = View.VISIBLE
    }

    /** roomInfo(yyyyM)をyyyyMM形式に変換*/
    internal fun formatRoomInfo(roomInfo: String?): String {
        // Null gives "". The default lenient SimpleDateFormat reads four digits for the year and
        // the rest for the month, so "20245" gives "202405" and "202412" gives "202412". Text that
        // fails to parse gives "".
        if (roomInfo == null) {
            return ""
        }
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
        } catch (e: ParseException) {
            // 変換できない場合は空文字
        }
        return if (date != null) DateFormat.format("yyyyMM", date).toString() else ""
    }

    /**
     * Fetches one page of the thread and turns it into items in display order: the parent, then
     * each child followed by its grandchildren. It blocks the caller with runBlocking and updates
     * the shared paging and target fields. It appends the page to the activity's postDetailList
     * and returns just this page, or an empty list when the request fails.
     */
    fun getPostDetail(
        lastChildId: String,
        surveyClickAction: (Int, Int, Int) -> Unit,
        onArrowDownClick: (Int) -> Unit,
        onUserIconClick: (String) -> Unit,
        onCommentClick: (Int, Int) -> Unit,
        onSeeMoreClick: (Int, Int, String) -> Unit,
        onPostDetailClick: (Int, Int, String) -> Unit,
        shuttingDownCommentState: () -> Unit
    ): List<Group> {
        // Theme posts use their own item type and page rules.
        if (roomThemeId != 0) return getThemePostDetail(lastChildId)
        var parentPostId = 0
        // Becomes hasMore: true when the list the target level pages through came back full.
        var isItC = false
        // This local list shadows the field; the field itself is updated through
        // this@PostDetailActivity at the end.
        val postDetailList = mutableListOf<PostDetailItem>()
        var nextChildId = ""
        runBlocking {
            runCatching {
                // An empty lastChildId asks for the first page; any other value asks for the page
                // after that ID.
                api.getPostDetail(postId, "", lastChildId)
            }.onSuccess { res ->
                res.forEach { info ->
                    parentPostId = info.id ?: 0
                    //投稿対象の設定
                    if (postId == info.id) {
                        targetType = TargetedPostType.Parent
                    }
                    parentPostType = info.postType.toString()
                    parentPostLabel = info.postLabel ?: 0
                    // The survey is parsed only when it arrived as a LinkedHashMap; any other
                    // shape leaves the parent without a survey.
                    val surveyMap = if (info.survey is LinkedHashMap<*, *>)
                        Survey.parse(info.survey as LinkedHashMap<String, Any?>) else null

                    if (targetType == TargetedPostType.Parent) {
                        // For a parent target, the page is full at 19 children on the first load
                        // and at 20 later. A first page of 19 children sets hasMore; 18 does not.
                        if (info.childPosts.size >= if (firstLoad) 19 else 20) {
                            isItC = true
                        }
                    }
                    /***** 親投稿 *****/
                    info.id?.let {
                        // The parent's comment count is the total that the scroll listener
                        // compares loadedCount with.
                        totalCount = info.commentCount ?: 0
                        val post = PostDetailItem(
                                type = PostDetailItem.Type.Parent,
                                postId = info.id ?: 0,
                                threadId = info.threadId,
                                questionId = info.questionId,
                                userId = info.userId ?: "",
                                postType = info.postType,
                                targetId = 0,
                                userName = info.userName,
                                profileImageUrl = info.profileImageUrl,
                                userType = info.userType,
                                roomId = info.roomId,
                                roomTitle = info.roomTitle,
                                isPin = info.isPin ?: false,
                                postAt = info.postAt,
                                editorQaEndedAt = info.editor_qa_ended_at,
                                deletedUserType = info.deletedUserType,
                                deletedAt = info.deletedAt,
                                description = info.description,
                                imageUrl = info.imageUrl,
                                commentCount = info.commentCount ?: 0,
                                survey = surveyMap,
                                canSeeMore = false,
                                answeredSurveyIds = answeredSurveyIdsRepository.loadContents(),
                                //リスナーの登録
                                onSurveyClick = surveyClickAction,
                                onArrowDownClick = onArrowDownClick,
                                onUserIconClick = onUserIconClick,
                                onCommentClick = onCommentClick,
                                onSeeMoreClick = onSeeMoreClick,
                                onPostDetailClick = onPostDetailClick,
                                onShuttingDownComment = shuttingDownCommentState
                        )
                        // Replaced each time a parent item is built, so the survey listener
                        // belongs to the newest parent item.
                        surveyCompleteListener = post.getSurveyCompleteListener()
                        postDetailList.add(post)
                    }
                    /***** 子投稿 *****/
                    if (info.childPosts.isNotEmpty()) {
                        // The cursor for the next page starts at the last child's ID; grandchild
                        // IDs below may move it further.
                        nextChildId = info.childPosts.last().id.toString()
                    }
                    info.childPosts?.forEach { child ->
                        //投稿対象の設定
                        if (postId == child.id) {
                            targetType = TargetedPostType.Child
                        }
                        if (targetType == TargetedPostType.Child) {
                            // When a child is the target, a full page of its grandchildren is 18
                            // on the first load and 20 later.
                            if (child.grandChildPosts.size >= if (firstLoad) 18 else 20) {
                                isItC = true
                            }
                        }

                        child.id?.let {
                            // Counts only child rows that have an ID; the parent is never counted.
                            loadedCount++
                            postDetailList.add(
                                    PostDetailItem(
                                            type = PostDetailItem.Type.Child,
                                            postId = child.id ?: 0,
                                            threadId = child.threadId,
                                            questionId = questionId,
                                            userId = child.userId ?: "",
                                            postType = child.postType,
                                            targetId = child.targetId ?: 0,
                                            userName = child.userName,
                                            profileImageUrl = child.profileImageUrl,
                                            userType = child.userType,
                                            roomId = child.roomId,
                                            roomTitle = child.roomTitle,
                                            isPin = child.isPin ?: false,
                                            postAt = child.postAt,
                                            editorQaEndedAt = child.editor_qa_ended_at,
                                            deletedUserType = child.deletedUserType,
                                            deletedAt = child.deletedAt,
                                            description = child.description,
                                            imageUrl = child.imageUrl,
                                            commentCount = child.commentCount ?: 0,
                                            survey = null,
                                            canSeeMore = false,
                                            //リスナーの登録
                                            onSurveyClick = null,
                                            onArrowDownClick = onArrowDownClick,
                                            onUserIconClick = onUserIconClick,
                                            onCommentClick = onCommentClick,
                                            onSeeMoreClick = onSeeMoreClick,
                                            onPostDetailClick = onPostDetailClick,
                                            onShuttingDownComment = shuttingDownCommentState
                                    )
                            )
                        }

                        //投稿対象の設定
                        for (grandChild in child.grandChildPosts) {
                            // Finds the target among this child's grandchildren before any of them
                            // is built, so the whole group is treated as a grandchild target.
                            if (postId == grandChild.id) {
                                targetType = TargetedPostType.GrandChild
                                break
                            }
                        }

                        for ((inGrandChildCount, grandChild) in child.grandChildPosts.withIndex()) {
                            if (targetType == TargetedPostType.GrandChild) {
                                if (child.grandChildPosts.size >= if (firstLoad) 18 else 20) {
                                    isItC = true
                                }
                            }

                            grandChild.id?.let {
                                if (targetType == TargetedPostType.GrandChild || targetType == TargetedPostType.Child) {
                                    // When the target is a child or grandchild, paging walks the
                                    // grandchildren, so the cursor follows the last grandchild
                                    // instead of the last child.
                                    nextChildId = grandChild.id.toString()
                                }
                                loadedCount++
                                val isSeeMore: Boolean = if (targetType != TargetedPostType.GrandChild && targetType != TargetedPostType.Child) {
                                    val countFlg: Boolean = (child.commentCount ?: 0) > 3
                                    //3件目のみの場合を想定
                                    if (countFlg && inGrandChildCount == 2) {
                                        true
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }

                                postDetailList.add(
                                        PostDetailItem(
                                                type = PostDetailItem.Type.GrandChild,
                                                postId = grandChild.id ?: 0,
                                                threadId = grandChild.threadId,
                                                questionId = questionId,
                                                userId = grandChild.userId ?: "",
                                                postType = grandChild.postType,
                                                targetId = grandChild.targetId ?: 0,
                                                userName = grandChild.userName,
                                                profileImageUrl = grandChild.profileImageUrl,
                                                userType = grandChild.userType,
                                                roomId = grandChild.roomId,
                                                roomTitle = grandChild.roomTitle,
                                                isPin = grandChild.isPin ?: false,
                                                postAt = grandChild.postAt,
                                                editorQaEndedAt = grandChild.editor_qa_ended_at,
                                                deletedUserType = grandChild.deletedUserType,
                                                deletedAt = grandChild.deletedAt,
                                                description = grandChild.description,
                                                imageUrl = grandChild.imageUrl,
                                                commentCount = 0,
                                                survey = null,
                                                canSeeMore = isSeeMore,
                                                //リスナーの登録
                                                onSurveyClick = null,
                                                onArrowDownClick = onArrowDownClick,
                                                onUserIconClick = onUserIconClick,
                                                onCommentClick = onCommentClick,
                                                onSeeMoreClick = onSeeMoreClick,
                                                onPostDetailClick = onPostDetailClick,
                                                onShuttingDownComment = shuttingDownCommentState
                                        )
                                )
                            }

                        }
                    }

                    //コメント投稿先の投稿IDの設定
                    if (targetType == TargetedPostType.Parent) {
                        // Replies go to the parent when it is the target, otherwise to the first
                        // returned child. With no children, the previous value stays.
                        lastPostId = info.id ?: 0
                    } else {
                        if (info.childPosts.isNotEmpty()) {
                            lastPostId = info.childPosts.first().id ?: 0
                        }
                    }
                }

                hasMore = isItC
                // Stored even when empty. An empty response also leaves hasMore false, so no
                // further page is requested.
                this@PostDetailActivity.lastChildId = nextChildId
                this@PostDetailActivity.postDetailList.addAll(postDetailList)

                // Analytics use the yyyyMM form of the room from Preferences.
                val roomInfoId = formatRoomInfo(Preferences.of(this@PostDetailActivity).roomInfo)

                if (sendParentInfo) {
                    // Question posts (types 3 and 4) carry survey_id and map post_type 3 to "2"
                    // and 4 to "1". Every other type sends post_type "0" without survey_id.
                    val bundle = when (parentPostType) {
                        "3", "4" -> bundleOf(
                                "room" to roomInfoId,
                                "parent_post_id" to parentPostId,
                                "post_type" to if (parentPostType == "3") "2" else "1",
                                "survey_id" to questionId
                        )
                        else -> bundleOf(
                                "room" to roomInfoId,
                                "parent_post_id" to parentPostId,
                                "post_type" to "0"
                        )
                    }
                    this@PostDetailActivity.logEvent("SV_ルーム_投稿詳細", bundle)
                } else {
                    this@PostDetailActivity.logEvent("SV_ルーム_投稿詳細", bundleOf("room" to roomInfoId))
                }

                // Cleared only after a success, so a failed first load keeps the first-page
                // thresholds.
                if (firstLoad) {
                    firstLoad = false
                }
            }.onFailure {
                // On failure only the log happens: the paging fields and the shared list keep
                // their values, and an empty list is returned.
                Timber.d(it)
            }
            // Runs after either outcome and marks each built post read; on failure there are none.
            markRead(postDetailList.map { it.postId })
        }
        return postDetailList
    }

    /**
     * 未読管理の既読日時: 読んだ投稿ごとに、行があれば更新し、なければ追加する。プロフィールはサーバーの投稿日時
     * (yyyy-MM-dd HH:mm:ss) と文字列で比べるので、同じ形で書く
     */
    private suspend fun markRead(postIds: List<Int>) {
        // Does one repository lookup per post, then either updates its first row or inserts a new
        // row with id 0.
        postIds.forEach { postId ->
            val readDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            val unreadList = unreadRepository.getExistContents(postId)
            if (!unreadList.isNullOrEmpty()) {
                // Only the first matching row is updated; any further rows for the same post stay
                // as they are.
                val first = unreadList.first()
                val unread = RoomCommentUnread(first.id, first.post_id, readDate)
                unreadRepository.update(unread.id, unread.post_id, unread.read_date)
            } else {
                unreadRepository.insert(RoomCommentUnread(0, postId, readDate))
            }
        }
    }

    /**
     * テーマの投稿詳細 (getThemePostDetail): 親・子・孫を ThemePostDetailItem で並べ、ハートは
     * PostDetailCallbacks (TYPE_HEART_THEME_BUTTON) で送る。ページ送りと返信先は getPostDetail と同じ
     */
    private fun getThemePostDetail(lastChildId: String): List<Group> {
        val items = mutableListOf<ThemePostDetailItem>()
        val heart = PostDetailCallbacks(this, PostDetailCallbacks.TYPE_HEART_THEME_BUTTON)
        // Passes the item's current isSentHeart and the item itself to the shared heart callback.
        val onHeartClick: (String, Int, ThemePostDetailItem) -> Unit = { userId, id, item -> heart(userId, id, item.isSentHeart, item) }
        // Reduces the item's four-value menu callback to the post ID, so the menu finds its row
        // through rows as in the non-theme path.
        val onArrowDown: (Int, String?, String?, Boolean) -> Unit = { id, _, _, _ -> onArrowDownClick(id) }
        // The same two lists are handed to every item built in this call.
        val hearts = arrayListOf<Pair<Int, Int>>()
        val votes = arrayListOf<Pair<Int, Int>>()
        runBlocking {
            runCatching {
                api.getThemePostDetail(postId, "", lastChildId)
            }.onSuccess { res ->
                res.forEach { parent ->
                    val parentId = parent.id ?: 0
                    // 親への返信は 1、子・孫への返信は 2
                    val onComment: (Int, Int, String, String, String?, String, String, Int) -> Unit =
                        { _, id, _, _, _, _, _, _ -> onCommentClick(id, if (id == parentId) 1 else 2) }
                    if (postId == parentId) targetType = TargetedPostType.Parent
                    parentPostType = parent.postType.toString()
                    parentPostLabel = parent.postLabel ?: 0
                    // The parent's comment count is the total the scroll listener checks, as in
                    // getPostDetail.
                    totalCount = parent.commentCount ?: 0
                    items += ThemePostDetailItem.fromParentPost(this@PostDetailActivity, parent, null, false, onSurveyClick,
                            onArrowDown, onUserIconClick, onComment, onHeartClick, onSeeMoreClick, onPostDetailClick,
                            onShuttingDownComment, false, hearts, votes)
                    parent.childPosts.forEach { child ->
                        if (postId == child.id) targetType = TargetedPostType.Child
                        items += ThemePostDetailItem.fromChildPost(this@PostDetailActivity, child, parent.questionId, false,
                                onArrowDown, onUserIconClick, onComment, onHeartClick, onSeeMoreClick, onPostDetailClick,
                                onShuttingDownComment, false, hearts, votes)
                        child.grandChildPosts.forEach { grandChild ->
                            if (postId == grandChild.id) targetType = TargetedPostType.GrandChild
                            items += ThemePostDetailItem.fromGrandChildPost(this@PostDetailActivity, grandChild, parent.questionId,
                                    false, onArrowDown, onUserIconClick, onComment, onHeartClick, onSeeMoreClick,
                                    onPostDetailClick, onShuttingDownComment, false, hearts, votes, child.id ?: 0)
                        }
                    }
                    // Unlike getPostDetail, fullness is judged on children alone, 19 on the first
                    // load and 20 later, whatever the target level. With several parents, the last
                    // one decides.
                    hasMore = parent.childPosts.size >= if (firstLoad) 19 else 20
                    // The cursor moves only when children came back.
                    parent.childPosts.lastOrNull()?.let { this@PostDetailActivity.lastChildId = it.id.toString() }
                    // Replies go to the parent when it is the target, otherwise to the first
                    // child; with no children, lastPostId stays unchanged.
                    lastPostId = if (targetType == TargetedPostType.Parent) parentId else parent.childPosts.firstOrNull()?.id ?: lastPostId
                }
                // Counts every built item except one parent per returned entry. For example, 1
                // parent, 5 children and 7 grandchildren add 12.
                loadedCount += items.size - res.size
                // Cleared only after a success, so a failed first load keeps the first-page
                // thresholds.
                firstLoad = false
            }.onFailure {
                Timber.d(it)
            }
            // Marks each built item read; on failure there are none.
            markRead(items.map { it.id })
        }
        // Appended after runBlocking returns; on failure items is empty and nothing is added.
        postDetailList.addAll(items)
        return items
    }

    /**
     * Handles only the image picker (request code 1) with RESULT_OK and a URI. The crop view, its
     * button and the check mark show, the list and bottom bar hide, and the picked image is
     * decoded into the crop view. Any exception on the way shows an error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (resultData != null) {
                    try {
                        val uri = resultData.data
                        if (uri != null) {
                            imagePostButtonCheck.visibility = View.VISIBLE
                            cropImageView.visibility = View.VISIBLE
                            cropButton.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            bottomView.visibility = View.GONE
                            val cr = contentResolver
                            val inputStream = cr?.openInputStream(uri)
                            // use closes the stream once decoding is done.
                            inputStream.use { cropImageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, "エラーが発生しました", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Runs when a dialog reports "posted". The draft and image are cleared, posting is released so
     * the button can send again, and the thread is rebuilt from the first page.
     */
    override fun onPositiveClick(result: String?) {
        if (result == "posted") {
            posting = false
            this.selectedImage = null
            imagePostButtonCheck.visibility = View.GONE
            postEditText.setText("")

            // After a successful post, the list is rebuilt from the first page. The loaded count
            // is reset with it.
            loadedCount = 0
            postDetailList = mutableListOf()
            // Uses the same callbacks as onResume, so the rebuilt rows behave the same way.
            getPostDetail("", onSurveyClick, onArrowDownClick, onUserIconClick,
                    onCommentClick, onSeeMoreClick, onPostDetailClick, onShuttingDownComment)
            groupAdapter.update(listOf(Section(null, postDetailList), SpaceItem(100)), true)
        }
    }

    /**
     * A negative answer needs no action here.
     */
    override fun onNegativeClick(result: String?) {
    }

    override fun onBackPressed() {
        // 戻るキーによる画面終了は無効
    }

    override fun onDestroy() {
        // Cancels the MainScope, which also stops any banner load launched in showAdBanner,
        // and closes the banner dispatcher.
        cancel()
        dispatcher.close()
        super.onDestroy()
    }

}
