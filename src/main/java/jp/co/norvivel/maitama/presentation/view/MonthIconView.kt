/*
 * Inflates the month icon layout into itself during construction and exposes its header, number,
 * month, raise and circle views as read-only properties for callers to fill in. It looks up the
 * same view IDs as the large icon but has no update logic of its own.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import jp.co.norvivel.maitama.R

class MonthIconView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val headerTextView: TextView
    val numberTextView: TextView
    val monthTextView: TextView
    val raiseNumberTextView: TextView
    val raiseMonthTextView: TextView
    val raiseHeaderTextView: TextView
    val raiseYearMonthNumberTextView: TextView
    val raiseYearMonthTextView: TextView
    val circleBackgroundView: ImageView

    init {
        // Passing this as root attaches the inflated children and returns this FrameLayout, so
        // view is the icon itself.
        val view = LayoutInflater
            .from(getContext())
            .inflate(R.layout.view_month_icon, this)
        headerTextView = view.findViewById(R.id.view_month_icon_header_text)
        numberTextView = view.findViewById(R.id.view_month_icon_number_text)
        monthTextView = view.findViewById(R.id.view_month_icon_month_text)
        raiseNumberTextView = view.findViewById(R.id.view_month_icon_number_raise_text)
        raiseMonthTextView = view.findViewById(R.id.view_month_icon_month_raise_text)
        raiseHeaderTextView = view.findViewById(R.id.view_month_icon_header_raise_text)
        raiseYearMonthNumberTextView =
            view.findViewById(R.id.view_month_icon_absolute_number_raise_text)
        raiseYearMonthTextView =
            view.findViewById(R.id.view_month_icon_absolute_month_raise_text)
        // Each lookup expects its ID in view_month_icon, because every property is typed non-null.
        circleBackgroundView = view.findViewById(R.id.view_month_icon_circle)
    }
}
