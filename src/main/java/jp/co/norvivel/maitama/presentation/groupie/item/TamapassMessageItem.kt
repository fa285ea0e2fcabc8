/*
 * A layout view that shows a three-icon message and decides its own visibility from values stored
 * in Preferences. setUp first hides the view while a date derived from the stored close date is
 * still later than now. Otherwise it shows the view only when the conflict flag is set, or when
 * the member type is "mail_member" or "member" and the app-changed flag is set. dismiss records
 * today as the close date and resets the changed flag, which is what keeps the next setUp call
 * from showing the message again.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.util.DateUtils
import jp.co.norvivel.maitama.util.currentDateTime

class TamapassMessageItem(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {
    /**
     * Inflation has to run before the icon properties below, since their findViewById calls are
     * initialised in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_tamapass_message, this, true)
    }

    companion object {
        /**
         * Value written back to the app-changed flag on dismiss; only 1 counts as set in setUp.
         */
        const val defaultIndex = 0
    }

    val iconFirst: ImageView = findViewById(R.id.tamapass_icon_1)
    val iconSecond: ImageView = findViewById(R.id.tamapass_icon_2)
    val iconThird: ImageView = findViewById(R.id.tamapass_icon_3)

    fun dismiss() {
        val context = context
        val preferences = Preferences.of(context)
        // Written in the same "yyyy/MM/dd" pattern that setUp parses.
        preferences.tamapassMsgClosedDate = DateUtils.formatCurrentDate("yyyy/MM/dd")
        // Resetting to 0 means a member-type match alone no longer shows the message; only the
        // conflict flag can.
        preferences.tamapassAppChangedFlag = defaultIndex
        visibility = GONE
    }

    fun setUp(isPapaMode: Boolean) {
        val context = context
        val preferences = Preferences.of(context)
        val tamapassMemberType = preferences.tamapassMemberType
        var conflictFlag = preferences.tamapassConflictFlag == 1
        var changeFlag = preferences.tamapassAppChangedFlag == 1
        var closeDateStr = preferences.tamapassMsgClosedDate
        var closeDate: Date? = null

        if (closeDateStr != null) {
            try {
                var sdf = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                // A date that cannot be parsed leaves closeDate null, so the view behaves as if it
                // had never been closed.
                closeDate = sdf.parse(closeDateStr)
            } catch (e: ParseException) {
            }
        }
        // Stays hidden until three days after it was closed
        if (closeDate != null) {
            // The show date is built from the close date through RestUtils, then three days are
            // added; the view stays hidden while that date is later than now.
            val showDate = RestUtils.addToCalendar(closeDate, 1, 0, 2, 0)
            showDate.add(Calendar.DAY_OF_MONTH, 3)
            val date = RestUtils.addToDate(showDate, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)

            if (date > currentDateTime()) {
                visibility = GONE
                return
            }
        }

        // A null member type skips this block, so the view is hidden even when the conflict flag
        // is set.
        tamapassMemberType?.let {
            val isConflictType = tamapassMemberType == "mail_member" ||
                    tamapassMemberType == "member"
            if (conflictFlag || (isConflictType && changeFlag)) {
                // Papa mode picks the blue icon set, otherwise the orange set.
                if (isPapaMode) {
                    iconFirst.setImageResource(R.drawable.maitama_img_tamapass_icon_blue1)
                    iconSecond.setImageResource(R.drawable.maitama_img_tamapass_icon_blue2)
                    iconThird.setImageResource(R.drawable.maitama_img_tamapass_icon_blue3)
                } else {
                    iconFirst.setImageResource(R.drawable.maitama_img_tamapass_icon_orange1)
                    iconSecond.setImageResource(R.drawable.maitama_img_tamapass_icon_orange2)
                    iconThird.setImageResource(R.drawable.maitama_img_tamapass_icon_orange3)
                }
                // Each icon's listener gets its own position: 0, 1 or 2.
                iconFirst.setOnClickListener(TamapassMessageClickListener(this, 0))
                iconSecond.setOnClickListener(TamapassMessageClickListener(this, 1))
                iconThird.setOnClickListener(TamapassMessageClickListener(this, 2))
                visibility = VISIBLE
                return
            }
        }
        visibility = GONE
    }
}
