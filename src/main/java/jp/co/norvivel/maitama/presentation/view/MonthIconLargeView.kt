/*
 * Inflates the large month icon layout and, through updateMonth, fills in its texts and tints its
 * circle background. Only the AttributeSet constructor calls findViews. After the Context-only
 * constructor, findViews must run before updateMonth, or the lateinit fields throw. updateMonth
 * shows one of three raise frames, chosen by dateKind and month, and writes the same header,
 * number and month strings into the plain and raise text views alike.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import jp.co.norvivel.maitama.R

class MonthIconLargeView : FrameLayout {

    private lateinit var headerTextView: TextView
    private lateinit var numberTextView: TextView
    private lateinit var monthTextView: TextView
    private lateinit var raiseNumberTextView: TextView
    private lateinit var raiseMonthTextView: TextView
    private lateinit var raiseHeaderTextView: TextView
    private lateinit var raiseYearMonthNumberTextView: TextView
    private lateinit var raiseYearMonthTextView: TextView
    lateinit var circleBackgroundView: ImageView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        findViews()
    }

    /**
     * Inflates nothing on its own; the caller has to invoke findViews.
     */
    constructor(context: Context) : super(context)

    /**
     * Each call attaches a further copy of the layout to this FrameLayout.
     */
    fun findViews() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_month_icon_large, this)
            .apply {
                headerTextView = findViewById(R.id.view_month_icon_header_text)
                numberTextView = findViewById(R.id.view_month_icon_number_text)
                monthTextView = findViewById(R.id.view_month_icon_month_text)
                raiseNumberTextView = findViewById(R.id.view_month_icon_number_raise_text)
                raiseMonthTextView = findViewById(R.id.view_month_icon_month_raise_text)
                raiseHeaderTextView = findViewById(R.id.view_month_icon_header_raise_text)
                raiseYearMonthNumberTextView =
                    findViewById(R.id.view_month_icon_absolute_number_raise_text)
                raiseYearMonthTextView =
                    findViewById(R.id.view_month_icon_absolute_month_raise_text)
                circleBackgroundView = findViewById(R.id.view_month_icon_circle)
            }
    }

    /**
     * 月アイコンを更新する.
     */
    fun updateMonth(
        dateKind: Int,
        month: Int,
        @ColorInt color: Int
    ) {
        // These frames are looked up on every call rather than cached; exactly one of them ends up
        // VISIBLE.
        val raiseTextLayout = findViewById<View>(R.id.view_month_icon_raise_frame)
        val raiseTextYearMonthLayout =
            findViewById<View>(R.id.view_month_icon_year_raise_text_month)
        val raiseTextYearLayout = findViewById<View>(R.id.view_month_icon_raise_text_year)
        var headerText: String
        var numberText = month.toString()
        val monthText = context.getString(R.string.label_month)
        // dateKind 0 shows the relative frame with label_relative as the header; any other value
        // treats month as an absolute age in months.
        if (dateKind == 0) {
            headerText = context.getString(R.string.label_relative)
            raiseTextLayout.visibility = VISIBLE
            raiseTextYearMonthLayout.visibility = GONE
            raiseTextYearLayout.visibility = GONE
        } else {
            // Under a year, for example month 7, the header is empty and the number is 7.
            if (month < 12) {
                headerText = ""
                raiseTextLayout.visibility = GONE
                raiseTextYearMonthLayout.visibility = VISIBLE
                raiseTextYearLayout.visibility = GONE
            } else {
                // From 12 months up, the header carries the whole years and the number carries the
                // remainder: month 27 gives 2 for the header and 3 for the number.
                headerText =
                    context.getString(R.string.format_date_age_with_unit, month / 12)
                numberText =
                    (month % 12).toString()
                raiseTextLayout.visibility = GONE
                raiseTextYearMonthLayout.visibility = GONE
                raiseTextYearLayout.visibility = VISIBLE
            }
        }
        // All text views receive the same values whatever frame is visible, so switching frames
        // later needs no extra text updates.
        headerTextView.text = headerText
        raiseHeaderTextView.text = headerText
        numberTextView.text = numberText
        monthTextView.text = monthText
        raiseNumberTextView.text = numberText
        raiseMonthTextView.text = monthText
        raiseYearMonthNumberTextView.text = numberText
        raiseYearMonthTextView.text = monthText
        // If the drawable fails to load, the circle keeps its previous image.
        context.getDrawable(R.drawable.bg_month_icon)?.apply {
            colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            circleBackgroundView.setImageDrawable(this)
        }
    }
}
