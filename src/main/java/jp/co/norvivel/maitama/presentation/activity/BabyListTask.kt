/*
 * Packages a deferred action as a no-argument function, with mode choosing which action runs.
 * Modes 0 and 1 make one birth record the one shown on home from the baby-list settings screen.
 * Any other mode, which the list constructor always sets, stamps when the notice was closed and
 * drops the first notice row. target and extra are stored untyped, so invoke casts them back
 * according to mode.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import java.util.Date
import kotlinx.coroutines.launch

class BabyListTask private constructor(target: Any, extra: Any, preferences: Preferences, mode: Int) :
    () -> Unit {
    val target = target
    val extra = extra
    val preferences: Preferences = preferences
    val mode = mode
    constructor(
        preferences: Preferences,
        list: MutableList<Group>,
        activity: NoticeListActivity
    ) : this(
        target = list, extra = activity, preferences = preferences, mode = 2
    )

    constructor(
        activity: BabyListSettingActivity,
        children: BirthWithChildren,
        preferences: Preferences,
        mode: Int
    ) : this(
        target = activity, extra = children, preferences = preferences, mode = mode
    )

    override fun invoke() {
        when (mode) {
            0 -> {
                val target = target as BabyListSettingActivity
                val extra = extra as BirthWithChildren
                logEventWithDefaults(target, "Tap_子情報一覧_ホームに表示する")
                // Only a birth that is not already enabled is switched, and birthId is set before
                // the coroutine starts on the activity's own scope.
                if (extra.birth.enabled!=1) {
                    target.birthId = extra.birth.id
                    target.launch {
                        target.showBirthOnHome(extra, preferences)
                    }
                }
                Unit
            }
            1 -> {
                val target = target as BabyListSettingActivity
                val extra = extra as BirthWithChildren
                logEventWithDefaults(target, "Tap_子情報一覧_ホームに表示する")
                if (extra.birth.enabled!=1) {
                    target.birthId = extra.birth.id
                    target.launch {
                        target.showBirthOnHome(extra, preferences)
                    }
                }
                Unit
            }
            else -> {
                val target = target as ArrayList<Any>
                val extra = extra as NoticeListActivity
                // The pattern letter H gives the hour from 0 to 23 with no padding, so five past
                // nine in the morning is stored as 9:05:00 after the date part.
                preferences.notificationOptInRequestNoticeCloseDate = DateFormat.format("yyyy/MM/dd H:mm:ss", Date())
                    .toString()
                // The list must hold at least one item or removeAt throws. The remaining rows are
                // then redrawn as one Section with no header, with moves detected.
                target.removeAt(0)
                extra.groupAdapter.update(listOf(Section(null, target as Collection<Group>)),true)
                Unit
            }
        }
    }
}
