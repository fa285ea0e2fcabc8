/*
 * Builds the header row of a room post list. It picks the toolbar subtitle text and its clickable
 * links by which of three configured user ids matches userId. It shows the action button only
 * while the month derived from the stored room info has not passed, and links every match of a
 * pattern in the date text to the manner terms. It also attaches the collapse toggle to the back
 * frame. The title view starts hidden and can be revealed later by a coroutine in the activity's
 * scope once a birth record and the pregnancy-week and age checks allow it. Link taps go through
 * the constructor lambdas or open the terms page in WebActivity.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ItemRoomHeaderBinding
import jp.co.norvivel.maitama.databinding.ViewPostListToolbarBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.activity.WebActivity
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

/**
 *ルームヘッダーアイテム
 *
 * @property activity                MainActivity
 * @property userId                  int
 * @property defaultText             文字列
 * @property randomText              文字列
 * @property isOwner                 boolean
 * @property onRoomClick             () -> Unit
 * @property onMannerLinkClick       マナー規約を表示
 * @property onLinkClick             () -> Unit
 * @property firstUserId             int
 * @property secondUserId            int
 * @property thirdUserId             int
 */
class RoomHeaderItem(
    val activity: MainActivity,
    private val userId: Int,
    private val defaultText: String?,
    private val randomText: String?,
    private val isOwner: Boolean,
    val onRoomClick: () -> Unit,
    val onMannerLinkClick: () -> Unit,
    val onLinkClick: () -> Unit,
    private val firstUserId: Int,
    private val secondUserId: Int,
    private val thirdUserId: Int
) : BindableItem<ItemRoomHeaderBinding>() {
    /**
     * This is applied on every bind, so a recycled root never keeps another item's background.
     */
    private val backgroundColor = Color.TRANSPARENT

    companion object {
        /**
         * Used as the start index of the colour span, so colouring always begins at character 0.
         */
        private val defaultFlag = 0

        /**
         * 文字列の中のキーワードにリンクを追加する
         *
         * @param keyword 文字列
         * @param colorEnd 先頭から色を付ける範囲の終了位置
         * @param clickCallback （View）-> Unit
         */
        fun TextView.addLinkedSpannable(
            keyword: String,
            colorEnd: Int,
            clickCallback: (View) -> Unit
        ) {
            // When the text is a SpannableStringBuilder left by an earlier call, it is not a
            // SpannableString, so it goes through SpannableString(text), which copies its spans;
            // either way, a second call keeps the first call's links.
            val spanText = if (text != null && text is SpannableString) text as SpannableString else SpannableString(text)
            val colorSpan =
                SpannableStringBuilder(spanText).apply {
                    // Colours characters from 0 up to colorEnd pink; colorEnd 0 gives an empty
                    // range, so callers passing 0 add no colour. colorEnd must not exceed the text
                    // length.
                    setSpan(
                        ForegroundColorSpan(context.getColor(R.color.font_pink)),
                        defaultFlag,
                        colorEnd,
                        0
                    )
                }
            // Only the first occurrence of keyword becomes a link.
            val linkStartIndex = spanText.indexOf(keyword)
            // LinkMovementMethod routes touches on the TextView to ClickableSpan.onClick; without
            // it the span is drawn but does not respond.
            movementMethod = LinkMovementMethod.getInstance()
            val linkSpan =
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        clickCallback(view)
                    }

                    // リンクの文字色を設定
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Replaces the link colour set by super while keeping super's underline.
                        ds.color = ContextCompat.getColor(context, R.color.setting_item_title)
                    }
                }
            val linkEndIndex = linkStartIndex + keyword.length
            // The link goes onto the builder that already carries the colour span, and
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            colorSpan.setSpan(
                linkSpan,
                linkStartIndex,
                linkEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Assigning the builder is what makes both spans visible; the TextView's previous text
            // object is dropped.
            text = colorSpan
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_room_header
    }

    override fun initializeViewBinding(view: View): ItemRoomHeaderBinding {
        return ItemRoomHeaderBinding.bind(view)
    }

    /**
     * Each bind re-binds the toolbar from the root and sets the subtitle, action button, date
     * links, toggle listener and title visibility, but the title check only finishes after bind
     * has returned.
     */
    override fun bind(viewBinding: ItemRoomHeaderBinding, position: Int) {
        val binding = viewBinding
        val root = binding.root
        val context = root.context
        root.setBackgroundColor(backgroundColor)
        // The toolbar is an included layout, found by id and bound by hand with
        // ViewPostListToolbarBinding.
        val toolbarBinding = ViewPostListToolbarBinding.bind(root.findViewById(R.id.toolbar_post_list))
        val subtitleTextView = toolbarBinding.subtitleView
        // userId is compared with the three ids in order, so if two of them are equal the first
        // matching branch wins; a match on none shows defaultText, which may be null.
        when (userId) {
            firstUserId -> { // ---最初
                subtitleTextView.text = context.getString(R.string.room_subview_first)
                val terms = context.getString(R.string.mypage_terms)
                // colorEnd 41 colours the first 41 characters of room_subview_first pink, so that
                // string has to be at least 41 characters long.
                subtitleTextView.addLinkedSpannable(terms, 41, clickCallback = //　利用規約へのリンク
                    {
                        openTermsPage(context)
                    })
                val guidepost = context.getString(R.string.room_subview_first_2)
                // This second call builds on the spans from the first, so both links end up on the
                // one TextView.
                subtitleTextView.addLinkedSpannable(guidepost, 41,
                clickCallback =
                    {
                        onLinkClick()
                    })
            }
            secondUserId -> { // ---２番目
                if (isOwner) {
                    // nextInt(2) yields 0 or 1 with equal chance, so an owner sees the note with
                    // its link about half the time and randomText otherwise; the choice is redrawn
                    // on every bind, so scrolling back can change it.
                    val thirdType = Random().nextInt(2)
                    if (thirdType == 0) {
                        subtitleTextView.text = context.getString(R.string.room_subview_second_note)
                        val tipButton = context.getString(R.string.room_tipButton_013)
                        subtitleTextView.addLinkedSpannable(tipButton, 0,
                        clickCallback =
                            {
                                onLinkClick()
                            })
                    } else {
                        subtitleTextView.text = randomText
                    }
                } else {
                    // Non-owners always get the note and its tip link.
                    subtitleTextView.text = context.getString(R.string.room_subview_second_note)
                    val tipButton = context.getString(R.string.room_tipButton_013)
                    subtitleTextView.addLinkedSpannable(tipButton, 0,
                    clickCallback =
                        {
                            onLinkClick()
                        })
                }
            }
            thirdUserId -> { // ---３番目
                if (isOwner) {
                    val thirdType = Random().nextInt(2)
                    if (thirdType == 0) {
                        subtitleTextView.text = context.getString(R.string.room_subview_third)
                        val terms = context.getString(R.string.mypage_terms)
                        subtitleTextView.addLinkedSpannable(terms, 0, clickCallback = //　利用規約へのリンク
                            {
                                openTermsPage(context)
                            })

                        // This is the same string resource as the first branch's second link, but
                        // here it is wired to onMannerLinkClick rather than onLinkClick.
                        val manner = context.getString(R.string.room_subview_first_2)
                        subtitleTextView.addLinkedSpannable(manner, 0, clickCallback = //　マナー規約リンク
                            {
                                onMannerLinkClick()
                            })
                    } else {
                        subtitleTextView.text = randomText
                    }
                } else {
                    subtitleTextView.text = context.getString(R.string.room_subview_third)
                    val terms = context.getString(R.string.mypage_terms)
                    subtitleTextView.addLinkedSpannable(terms, 0, clickCallback = //　利用規約へのリンク
                        {
                            openTermsPage(context)
                        })
                    val manner = context.getString(R.string.room_subview_first_2)
                    subtitleTextView.addLinkedSpannable(manner, 0, clickCallback = //　マナー規約リンク
                        {
                            onMannerLinkClick()
                        })
                }
            }
            else -> {
                subtitleTextView.text = defaultText
            }
        }

        val preferences = Preferences.of(context)
        // ◆部屋情報の取得
        val date =
            preferences.roomInfo?.run {
                try {
                    // roomInfo is read as a year followed by a month with pattern yyyyM; a missing
                    // roomInfo, or text that fails to parse, leaves date null.
                    SimpleDateFormat("yyyyM", Locale.US).parse(this)
                } catch (e: ParseException) {
                    null
                }
            }
        val expirationDate =
            date?.let {
                // Only the year and month of the shifted calendar survive the final yyyyMM format,
                // so the day and time adjustments matter only where they change the month.
                RestUtils.addToCalendar(it, 1, 6, 2, 1).apply {
                    add(Calendar.DAY_OF_MONTH, 0)
                }.run {
                    RestUtils.addToDate(this, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
                }.let {
                    DateFormat.format("yyyyMM", it).toString()
                }
            } ?: ""
        val nowDate =
            LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyyMM"))
        // Both sides are yyyyMM strings of the same length, so string comparison orders them by
        // month, and the button stays visible through the whole expiry month. With no parsable
        // room info, expirationDate is empty and compares below any nowDate, so isActive is false.
        val isActive =
            expirationDate >= nowDate

        // 有効期限内
        val actionButton = toolbarBinding.actionButton
        if (isActive) {
            actionButton.visibility = View.VISIBLE
            // The same listener class is built with 1 here and with 0 for the title view further
            // down.
            actionButton.setOnClickListener(RoomHeaderClickListener(this, 1))
        } else {
            actionButton.visibility = View.GONE
        }
        val postDateTextView = toolbarBinding.dateView
        // room_manner_link is compiled as a regular expression, so any regex metacharacters in
        // that string take effect.
        val patternStr = context.getString(R.string.room_manner_link)
        val span = SpannableString(postDateTextView.text)
        // Each match in the current date text gets its own ClickableSpan, and INCLUSIVE_INCLUSIVE
        // lets text inserted at a match's edges join the link.
        val matcher = Pattern.compile(patternStr).matcher(postDateTextView.text)
        while (matcher.find()) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onMannerLinkClick()
                }

                // 下線を付けない
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        postDateTextView.text = span
        postDateTextView.movementMethod = LinkMovementMethod.getInstance()
        // クリックリスナーの設定
        val toggleCollapseListener = ToggleClickListener(this, preferences, toolbarBinding, 1)
        // ToggleClickListener receives the preferences and the toolbar binding, and the whole
        // backFrame is its tap area.
        toolbarBinding.backFrame.setOnClickListener(toggleCollapseListener)
        val titeView = toolbarBinding.titleView
        // Hidden on every bind before the coroutine starts, so a recycled view never keeps a title
        // shown for another item; only the coroutine can show it again.
        titeView.visibility = View.GONE

        // The birth is read in the activity's scope, off the bind, and the title is shown when it
        // arrives.
        activity.launch {
            // getEnabledBirth is awaited inside the coroutine, and by then bind has already
            // returned.
            val birthEntity = activity.birthRepository.getEnabledBirth()
            // 出生情報が登録されている場合のみ
            if (birthEntity != null && birthEntity.birth != null) {
                // Only userId 0 runs the age check; for any other id the title stays hidden.
                if (userId == 0) {
                    // 部屋情報の年月から日付を求める
                    val roomYear = preferences.roomInfo?.substring(0, 4)?.toInt()
                    val roomMonth = preferences.roomInfo?.substring(4)?.toInt()
                    // Year Y and month 3 give "Y/3/1", the first day of the room month. A null
                    // roomInfo gives "null/null/1", which fails to parse and falls back to the
                    // current date.
                    val lastMenstruationDateStr = "$roomYear/$roomMonth/1"
                    var lastMenstruationDate =
                        try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(lastMenstruationDateStr)
                        } catch (e: ParseException) {
                            null
                        }
                    if (lastMenstruationDate == null) {
                        lastMenstruationDate = Date()
                    }
                    // Only the first element of pregnancyWeekAndDay, the week, is used.
                    val week = CalcLogicManager.pregnancyWeekAndDay(lastMenstruationDate).first.toInt()
                    val roomDate =
                        roomYear?.let { roomYear ->
                            roomMonth?.let { roomMonth ->
                                LocalDate.of(roomYear, roomMonth, 1)
                            }
                        }
                    // The last day of the room month goes from LocalDate to ISO text and then to
                    // java.util.Date, because calculateAgeToday takes a Date; a missing year or
                    // month leaves it null, and the current date is used instead.
                    var date =
                        roomDate?.with(
                            TemporalAdjusters.lastDayOfMonth()
                        )?.let {
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                it
                            )
                        }?.let { dateStr ->
                            try {
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateStr)
                            } catch (e: ParseException) {
                                null
                            }
                        }

                    if (date == null) {
                        date = Date()
                    }
                    val yearAndMonth = CalcLogicManager.calculateAgeToday(date)

                    // first is taken as the years of age and second as the months.
                    val year = yearAndMonth.first.toInt()
                    val month = yearAndMonth.second.toInt()

                    // 条件　37週以上、かつ0歳1ヶ月以下
                    val isThreeMonths =
                        week >= 37 && year == 0 && month <= 1
                    // For example, week 38 with age 0 years 1 month shows the title, while week
                    // 36, or 0 years 2 months, keeps it hidden.
                    if (isThreeMonths) {
                        // This runs from the coroutine after bind has returned and sets the view
                        // directly.
                        toolbarBinding.titleView.visibility = View.VISIBLE
                    }
                }
            }
        }
        // The listener is attached even while the title is hidden, so it works once the coroutine
        // shows the title.
        titeView.setOnClickListener(RoomHeaderClickListener(this, 0))
    }

    // 利用規約ページの表示
    fun openTermsPage(context: Context) {
        // The page title reuses the mypage_terms string that also serves as the link keyword, and
        // the intent is started from the activity passed to the constructor rather than from the
        // given context.
        val title = context.getString(R.string.mypage_terms)
        val url = context.getString(R.string.mypage_terms_url)
        val intent = WebActivity.createIntent(context, title = title, url = url)
        activity.startActivity(intent)
    }
}
