/*
 * Lets the user write a post or a reply made of text and an optional image, and hands the send to
 * ActivityClickListener on secondButton. onCreate reads the room, target and reply-source values
 * from intent extras into fields and blocks until the repository returns the enabled birth. It
 * then picks one of two layouts: the reply layout (postType 2) shows the source post and a
 * highlighted notice, and the new-post layout shows a theme hint. The post button is enabled only
 * while there is text or a bitmap, and this is rechecked on each text change. In reply mode the
 * overlay is resized and scrolled to the input on first window focus. The "connection" dialog's
 * positive click reports the post and finishes the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityPostBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.update.RoomManager
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import jp.co.norvivel.maitama.util.ext.getDisplayMetrics3

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

/**
 * Implements CoroutineScope by delegating to coroutineScope, so coroutines started on this
 * activity are cancelled in onDestroy; as a DialogListener it receives the clicks of the dialog
 * shown after a send.
 */
class PostActivity : BaseActivity(), CoroutineScope, DialogListener {

    companion object {
        /**
         * Default for every integer extra except postType; a targetId equal to it marks a
         * top-level post rather than a reply when postWithProgress notifies RoomManager.
         */
        const val INITIAL_STATE = 0

        const val classFlag = 0
    }

    lateinit var binding: ActivityPostBinding

    /**
     * Read from extra "postType" with default 2, which equals scrollPostType, so an intent without
     * it opens the reply layout; also sent as the post's type.
     */
    var postType = 0

    /**
     * Value 1 selects the thread-reply notice and the other values the comment-reply notice; also
     * logged as a string.
     */
    var hierarchyType = 0

    /**
     * Non-null enables the post button, makes back press ask for confirmation, and is sent as the
     * post image.
     */
    var selectedBitmap: Bitmap? = null

    var roomId = 0

    /**
     * postType value that selects the reply layout, the overlay resizing on text change and the
     * one-time scroll on focus.
     */
    val scrollPostType: Int = 2

    /**
     * Sent as targetPostId; a nonzero value makes postWithProgress treat the send as a reply.
     */
    var targetId = 0

    /**
     * 0 sends to the room by roomId and any other value to that theme; 1 to 12 also pick a
     * dedicated input hint.
     */
    var targetThemeId = 0

    /**
     * Reset to false when postWithProgress finishes, after both success and error.
     */
    var isSending = false

    /**
     * Keeps scrollToInput to the first window focus gain, so later focus changes do not scroll the
     * user back.
     */
    var hasScrolledToInput = false

    /**
     * For a top-level post postWithProgress overwrites it with the new post's assist flag before
     * logging.
     */
    var parentPostLabel = 0

    var parentCommentCount = 0

    var horizontalTargetId = 0

    /**
     * Cancelled in onDestroy; coroutineContext delegates to it.
     */
    val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val api by inject<Api>()
    val birthRepository by inject<BirthRepository>()
    val roomManager by inject<RoomManager>()
    var roomTitle = ""
    var roomInfo = ""
    var replySourceUserName = ""
    var replySourceProfileImageUrl = ""
    var replySourcePostAt = ""
    var replySourceDescription = ""
    var replySourceImageUrl = ""
    var birthWithChildren : BirthWithChildren? = null
    var parentPostId = 0
    /**
     * Logged as post_type: "1" or "2" maps to "0", "4" to "1", anything else to "2".
     */
    var parentPostType = "1"
    var questionId = ""

    /**
     * Scales both sides by sqrt(5,000,000 / byteCount) so the pixel bytes land near 5,000,000,
     * since bytes grow with area; e.g. 4000x3000 ARGB_8888 is 48,000,000 bytes, ratio about
     * 0.3227, giving about 1291x968, close to 5,000,000 bytes. A null bitmap changes nothing.
     */
    fun setImagePreview(bitmap: Bitmap?) {
        bitmap?.let {
            val matrix = Matrix()
            val maxSize = 5000000
            val ratio = if (bitmap.byteCount > maxSize) {
                kotlin.math.sqrt(maxSize / bitmap.byteCount.toDouble())
            } else 1.0
            // A ratio of 1.0 keeps the size when the bitmap is already within the limit.
            matrix.postScale(ratio.toFloat(), ratio.toFloat())
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.width, bitmap.height, matrix, true)
            // Replaces any earlier value with the scaled copy, so that copy is what gets sent.
            selectedBitmap = newBitmap
            binding.imageIcon.setImageBitmap(newBitmap)
            binding.imageDeleteIcon.isVisible = true
        }
    }

    /**
     * Called from onCreate and onResume; MemoryPolicy.NO_STORE keeps the result out of Picasso's
     * memory cache, and an empty or missing URL shows the default users icon.
     */
    fun loadUserIcon() {
        val pref = Preferences.of(applicationContext)
        val userIconUrl = pref.userIconUrl
        if (userIconUrl.isNullOrEmpty()) {
            binding.footerIcon.setImageResource(R.drawable.icon_users)
        } else {
            Picasso.with(this).load(userIconUrl).memoryPolicy(MemoryPolicy.NO_STORE).noFade().resize(200, 200)
                    .transform(CircleTransform()).into(binding.footerIcon)
        }
    }

    /**
     * Either text or an image is enough to enable sending, and each state also swaps the button
     * background.
     */
    fun updatePostButtonState() {
        if (binding.bodyEdit.length() > 0 || selectedBitmap != null) {
            binding.secondButton.apply {
                isEnabled = true
                setBackgroundResource(R.drawable.ripple_rect_item_03)
            }
        } else {
            binding.secondButton.apply {
                isEnabled = false
                setBackgroundResource(R.drawable.ripple_rect_item_02)
            }
        }
    }

    /**
     * Height = screen height minus (header + divider + visible frame top) plus imageIcon height
     * minus (panelTwo + labelThree); e.g. 2000 - (150 + 2 + 60) + 100 - (300 + 40) = 1548. View
     * heights are zero before layout, so this is only called after focus or on text change.
     */
    fun adjustInputLayoutHeight() {
        val screenHeight = getDisplayMetrics3().heightPixels
        val layoutParams = binding.overlayView.layoutParams
        var title = binding.headerView.height + binding.dividerView.height
        val globalVisibleRect = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(globalVisibleRect)
        // The visible frame's top, in pixels, is added before it is subtracted.
        title += globalVisibleRect.top
        layoutParams.height = screenHeight - title +
                binding.imageIcon.height - (binding.panelTwo.height +
                binding.labelThree.height)
    }

    /**
     * The action queued on the view (ActivityActionRunnable with a type other than 0 and 1): the
     * input area is resized once the views have their new heights.
     */
    fun runPendingAction() = adjustInputLayoutHeight()

    /**
     * Resizes first so the scroll target is measured, then scrolls so panelTwo sits just below
     * labelThree plus an 18 pixel gap.
     */
    fun scrollToInput() {
        adjustInputLayoutHeight()
        val scrollY = binding.panelTwo.top - binding.labelThree.height - 18
        binding.scrollBody.smoothScrollTo(0, scrollY)
    }


    /**
     * A down touch outside the focused EditText clears focus, hides the keyboard and returns false
     * without dispatching, so that tap only dismisses the keyboard; all other events pass on.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Handles only RESULT_OK for request 1 with a non-null intent: the picked URI is decoded at
     * full size and shown in the crop view while the reply and input panels are hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                1 -> if (intent != null) {
                    try {
                        intent.data?.let {
                            val bitmap = contentResolver?.openInputStream(it)?.use { stream ->
                                BitmapFactory.decodeStream(stream) }
                            binding.panelThree.visibility = View.GONE
                            binding.leftPanel.visibility = View.VISIBLE
                            binding.cropImage.visibility = View.VISIBLE
                            binding.postButton.visibility = View.VISIBLE
                            binding.panelTwo.visibility = View.GONE
                            binding.overlayView.visibility = View.GONE
                            // A failed decode yields null here rather than an exception, so the
                            // crop view is shown empty.
                            binding.cropImage.imageBitmap = bitmap
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, "エラーが発生しました", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Asks before leaving only if there is text or an image; otherwise the activity closes at
        // once.
        if (binding.bodyEdit.length() > 0 || this.selectedBitmap != null) {
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_yaseki_no_caption))
                    .setPositiveButton(getString(R.string.dialog_contains), PostDialogListener(this, 0))
                    .setNegativeButton(getString(R.string.dialog_cancel), NoOpDialogClickListener(21))
                    .setCancelable(false).create().apply {
                        // Applied after create and before show so the dialog opens at the bottom
                        // of the screen.
                        this.window?.attributes?.let {
                            it.gravity = Gravity.BOTTOM
                        }
                    }.show()
        } else {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val pref = Preferences.of(applicationContext)

        // 有効な出産情報を取得
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        val birth = birthWithChildren?.birth

        // ユーザIDの読込
        pref.userId
        val userNickName = pref.userNickname ?: ""
        binding.footerText.text = userNickName


        roomTitle = intent.getStringExtra("roomTitle") ?: ""
        roomId = intent.getIntExtra("roomId", INITIAL_STATE)
        roomInfo = intent.getStringExtra("roomInfo") ?: ""
        // An empty or missing extra falls back to the room info stored in preferences.
        if (roomInfo.isEmpty()){
            roomInfo = pref.roomInfo ?: ""
        }
        targetId = intent.getIntExtra("targetId", INITIAL_STATE)
        targetThemeId = intent.getIntExtra("targetThemeId", INITIAL_STATE)
        postType = intent.getIntExtra("postType", 2)
        hierarchyType = intent.getIntExtra("hierarchyType", INITIAL_STATE)
        replySourceUserName = intent.getStringExtra("replySourceUserName") ?: ""
        replySourceProfileImageUrl = intent.getStringExtra("replySourceProfileImageUrl") ?: ""
        replySourcePostAt = intent.getStringExtra("replySourcePostAt") ?: ""
        replySourceDescription = intent.getStringExtra("replySourceDescription") ?: ""
        replySourceImageUrl = intent.getStringExtra("replySourceImageUrl") ?: ""
        parentPostId = intent.getIntExtra("parentPostId", INITIAL_STATE)
        parentPostLabel = intent.getIntExtra("parentPostLabel", INITIAL_STATE)
        parentCommentCount = intent.getIntExtra("parentCommentCount", INITIAL_STATE)
        parentPostType = intent.getStringExtra("parentPostType")?: "1"
        questionId = intent.getStringExtra("questionId")?: ""

        val description = intent.getStringExtra("description")
        binding.bodyEdit.setText(description)

        horizontalTargetId = intent.getIntExtra("horizontalTargetId", INITIAL_STATE)

        // The image arrives through the static PostDetailActivity.takeoverImage rather than the
        // intent, and setImagePreview rescales it.
        val isImageTakeover = intent.getBooleanExtra("KEY_IMAGE_TAKEOVER", false)
        if (isImageTakeover) {
            selectedBitmap = PostDetailActivity.takeoverImage
            setImagePreview(selectedBitmap)
        }
        // Runs after the image takeover so that an image with no text already enables sending.
        updatePostButtonState()

        val negotiatedRoomTitle = RoomThemeUtil.getRoomTitle(targetThemeId, applicationContext, roomTitle)
        binding.labelFive.text = negotiatedRoomTitle

        // Reply layout: the overlay starts at full screen height until adjustInputLayoutHeight
        // measures the real views.
        if (postType == scrollPostType) {
            val screenHeight = getDisplayMetrics3().heightPixels
            val layoutParams = binding.overlayView.layoutParams
            layoutParams.height = screenHeight
            binding.panelOne.visibility = View.GONE
            binding.panelThree.visibility = View.VISIBLE
            binding.labelFour.text = replySourceUserName

            try {
                // The single H accepts hours without a leading zero; a parse failure is logged and
                // leaves the time label blank.
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                val nowDateTime = LocalDateTime.parse(this.replySourcePostAt, formatter)
                binding.labelTwo.text = DateUtils.getTimeAgo(this, nowDateTime)
            } catch (e: Exception) {
                Timber.w(e)
                binding.labelTwo.text = ""
            }
            binding.labelOne.text = replySourceDescription

            if (replySourceProfileImageUrl.isNotEmpty()) {
                Picasso.with(this).load(replySourceProfileImageUrl).memoryPolicy(MemoryPolicy.NO_STORE).noFade().resize(200, 200)
                        .transform(CircleTransform()).into(binding.labelIconTwo)
            } else {
                binding.labelIconTwo
                        .setBackgroundResource(R.drawable.icon_users)
            }

            if (replySourceImageUrl.isNotEmpty()) {
                binding.labelIcon.visibility = View.VISIBLE
                Picasso.with(this).load(replySourceImageUrl)
                        .into(binding.labelIcon)
            } else {
                binding.labelIcon.visibility = View.GONE
            }

            val replyNotice: CharSequence
            val start: Int
            var end: Int
            // The highlighted range starts at a fixed offset, 6 for thread replies and 4
            // otherwise, and covers the name's length; e.g. name "Aki" in a thread reply spans
            // characters 6 to 9.
            if (hierarchyType == 1) {
                replyNotice = getString(R.string.notice_thread_reply, replySourceUserName)
                start = 6
            } else {
                replyNotice = getString(R.string.notice_comment_reply, replySourceUserName)
                start = 4
            }
            end = start + replySourceUserName.length
            val color = getColor(R.color.main_color)
            val text = SpannableStringBuilder(replyNotice)
            // The true flag makes the size 10 dp rather than 10 px.
            val relSize = AbsoluteSizeSpan(10, true)
            text.setSpan(relSize, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val bold = StyleSpan(Typeface.BOLD)
            text.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.labelThree.text = text

        } else {
            binding.panelOne.visibility = View.VISIBLE
            binding.panelThree.visibility = View.GONE
            // Themes 1 to 12 have their own hints; any other id uses the generic hint filled with
            // the stored room title.
            val roomTitle = when (targetThemeId) {
                1 -> getString(R.string.text_hint01_post)
                2 -> getString(R.string.text_hint02_post)
                3 -> getString(R.string.text_hint03_post)
                4 -> getString(R.string.text_hint04_post)
                5 -> getString(R.string.text_hint05_post)
                6 -> getString(R.string.text_hint06_post)
                7 -> getString(R.string.text_hint07_post)
                8 -> getString(R.string.text_hint08_post)
                9 -> getString(R.string.text_hint09_post)
                10 -> getString(R.string.text_hint10_post)
                11 -> getString(R.string.text_hint11_post)
                12 -> getString(R.string.text_hint12_post)
                else -> getString(R.string.text_hint_post, pref.roomTitle ?: "")
            }
            binding.bodyEdit.hint = roomTitle
        }

        // Each view gets its own listener, told apart by the integer passed with the activity.
        val postEditAreaClickListener = PostClickListener(this, 0)
        binding.panelOne.setOnClickListener(postEditAreaClickListener)
        binding.panelTwo.visibility = View.VISIBLE
        // 投稿ボタンのクリック
        val actionButtonClickListener = ActivityClickListener(this, birth, pref, 0)
        binding.secondButton.setOnClickListener(actionButtonClickListener)

        loadUserIcon()
        val footerClickListener = PostClickListener(this, 1)
        binding.footerIcon.setOnClickListener(footerClickListener)

        // In the reply layout the overlay height is recomputed as the text grows, and the button
        // state follows every edit.
        binding.bodyEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (postType == scrollPostType) {
                    adjustInputLayoutHeight()
                }
                updatePostButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        val actionButtonClickListener1 = PostClickListener(this, 2)
        binding.actionButton.setOnClickListener(actionButtonClickListener1)

        val sendImageButtonClickListener = PostClickListener(this, 3)
        binding.imageDeleteIcon.setOnClickListener(sendImageButtonClickListener)

        val dialogSecondButtonClickListener = PostClickListener(this, 4)
        binding.postButton.setOnClickListener(dialogSecondButtonClickListener)

        val closeButtonClickListener = PostClickListener(this, 5)
        binding.cancelButton.setOnClickListener(closeButtonClickListener)
    }


    /**
     * Cancels running coroutines before the activity is torn down.
     */
    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

 
    /**
     * Reloads the user icon, which may have changed while away, and hides the notice unless an
     * explanatory note for this theme is current.
     */
    override fun onResume() {
        super.onResume()
        loadUserIcon()
        val pref = Preferences.of(this)
        val roomTitle = RoomThemeUtil.getRoomTitle(targetThemeId, this.applicationContext, "")
        binding.counterText.visibility = View.GONE
        val postExplanatoryNotesJsonModel = pref.postExplanatoryNotesJsonModel
        // Each note for this theme with both dates set is parsed as yyyy/MM/dd; if today falls
        // inside any of them, the notice is shown.
        postExplanatoryNotesJsonModel?.roomPostExplanatoryNotes?.let {
            val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
            val currentDate = LocalDate.now()
            it.forEach { model ->
                if (model.roomTheme == targetThemeId &&
                        model.displayStartDate.isNotEmpty() &&
                        model.displayEndDate.isNotEmpty()) {
                    val startDate = LocalDate.parse(model.displayStartDate, dateTimeFormatter)
                    val endDate = LocalDate.parse(model.displayEndDate, dateTimeFormatter)
                    // The range includes both the start and the end date.
                    if (startDate.rangeTo(endDate).contains(currentDate)) {
                        binding.counterText.visibility = View.VISIBLE
                        binding.counterText.text = getString(R.string.text_false_current, roomTitle)
                    }
                }
            }
        }

        val roomTheme: String = RoomThemeUtil.getRoomDescription(this.applicationContext, targetThemeId)
        // roomInfo is read as year then month and logged with a two-digit month; text that cannot
        // be parsed logs "empty".
        val roomDate = try {
            SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
        } catch (e: ParseException) {
            null
        }
        logEventWithDefaults("SV_ルーム_投稿",
                bundleOf("room" to (roomDate?.let { DateFormat.format("yyyyMM", it).toString() } ?: "empty"),
                        "room_theme" to roomTheme))
    }


    /**
     * The first focus gain comes after layout, so in the reply layout the views have real heights
     * to scroll against.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (postType == scrollPostType && !hasScrolledToInput) {
            scrollToInput()
            hasScrolledToInput = true
        }
    }

    /**
     * The "connection" tag comes from the dialog shown after a successful send; it reports with
     * the final flag true, then closes. Other tags are ignored.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "connection" -> {
                val roomDate = try {
                    SimpleDateFormat("yyyyM", Locale.US).parse(this.roomInfo)
                } catch (e: ParseException) {
                    null
                }
                MinevelUtil.sendRoomPostSent(this.applicationContext, roomDate?.let { DateFormat.format("yyyyMM", it).toString() }.orEmpty(), targetThemeId, hierarchyType.toString(), true)
                finish()
            }

        }
    }

    override fun onNegativeClick(tag: String?) {
        // NO OP
    }


}
