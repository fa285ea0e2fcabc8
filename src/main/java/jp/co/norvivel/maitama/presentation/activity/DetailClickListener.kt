/*
 * Handles clicks for four targets, chosen by mode. Modes 0 and 1 open a date picker on the event
 * detail or height/weight settings activity. The picker is seeded with a date parsed from that
 * activity's text and, unless the flag is set, limited to its start and end dates. Modes 2 and 3
 * pass an arrow-down click to a post detail item or a theme post detail item. The target is held
 * as Any and cast in each branch, so a mode that doesn't match the target's type throws at click
 * time.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.PostDetailItem
import jp.co.norvivel.maitama.presentation.groupie.item.ThemePostDetailItem
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.defaultDate
import kotlin.NoWhenBranchMatchedException

class DetailClickListener(private val target: Any, private val flag: Boolean, private val mode: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                target as EventDetailActivity
                // Date(Long) reads these values as epoch milliseconds.
                val startDate = Date(target.startDate)
                val endDate = Date(target.endDate)
                // Text equal to the hint string counts as empty and falls through to
                // defaultDate(), the same as text that fails to parse.
                val date = target.binding.descriptionEdit.text.toString().takeIf {
                    it != target.getString(R.string.event_description_hint)
                }?.let {
                    try {
                        // Locale.US makes the parse independent of the device locale. Anything not
                        // in year/month/day slash form throws ParseException and becomes null.
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                    } catch (e: ParseException) {
                        null
                    }
                } ?: defaultDate()
                // With the flag set, the picker gets no selectable range.
                target.showFragment(
                    DatePickerDialogFragment.newInstance(
                        date,
                        if (!flag) startDate..endDate else null,
                        true),
                    "change_date")
            }

            1 -> {
                target as HeightWeightSettingsActivity
                val startDate = Date(target.startDate)
                val endDate = Date(target.endDate)
                // Unlike mode 0, this branch checks for no hint: any unparsable label text leads
                // to defaultDate().
                val tag = target.binding.unitText.text.toString()
                val date = try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(tag)
                } catch (e: ParseException) {
                    null
                } ?: defaultDate()
                // The last picker argument is false here and true for the event detail branch.
                target.showFragment(
                    DatePickerDialogFragment.newInstance(
                        date,
                        if (!flag) startDate..endDate else null,
                        false),
                    "change_date")
            }

            2 -> {
                // Mode 2 ignores the flag.
                target as PostDetailItem
                // The item's own arrow-down callback takes only the post id; the level and flag
                // that the theme item's callback also takes have no place in it.
                target.onArrowDownClick(target.postId)
            }
            else -> {
                target as ThemePostDetailItem
                // The item's own action (arrow-down) callback: post id, user id, level and flag.
                target.onArrowDownClick(
                    target.id,
                    target.userId,
                    when (target.type.ordinal) {
                        0 -> "0"
                        1 -> "1"
                        2 -> "2"
                        else -> throw NoWhenBranchMatchedException()
                    },
                    flag)
            }
        }
    }
}
