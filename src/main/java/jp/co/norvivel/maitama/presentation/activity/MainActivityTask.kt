/*
 * Runs one MainActivity action chosen by mode, as a function that returns Any?. Mode 0 stamps when
 * the home opt-in request was closed and refreshes home. Mode 1 switches to the room tab and
 * returns whether the post list was shown, and mode 2 opens the shop page and returns false. Modes
 * 3 and 5 open the calendar, while mode 4 and any other mode open the growth chart, all returning
 * Unit. Both constructors take the same values in a different order.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivityTask(activity: MainActivity, preferences: Preferences, mode: Int) :
    () -> Any? {
    val activity: MainActivity = activity
    val preferences: Preferences = preferences
    val mode = mode

    constructor(preferences: Preferences, activity: MainActivity, mode: Int) : this(activity, preferences, mode)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                activity.apply {
                    preferences.notificationOptInRequestHomeCloseDate =
                        DateFormat.format("yyyy/MM/dd H:mm:ss", Date()).toString()
                    // refreshHomePage is suspended work started on MainActivity's own scope, and
                    // invoke does not wait for it.
                    launch {
                        activity.refreshHomePage()
                    }
                }
                Unit
            }

            1 -> {
                activity.apply {
                    lastPostAt = preferences.lastPostAt ?: ""
                    hasNewPost = false
                    // z becomes true only when the room post list is actually shown, and it is the
                    // result of mode 1.
                    var z = false
                    // The tab setup runs only if the list icon is not already selected. The
                    // transition handling below runs either way.
                    if (!binding.listIcon.isSelected) {
                        binding.adBanner.clearAds()
                        selectHeaderIcon(null)
                        binding.titleText.visibility = View.GONE
                        // If the theme name is empty or the id is 0, an error dialog tagged
                        // error_set_room is shown in place of the list and z stays false.
                        if (roomThemeName == "" || roomThemeId == 0) {
                            showFragment(
                                activity,
                                AlertDialogFragment.newInstance(
                                    title = activity.getString(R.string.notice_build_room),
                                    message = activity.getString(R.string.notice_build_room_msg),
                                    cancelable = false,
                                ),
                                "error_set_room",
                            )
                        } else {
                            z = true
                            postListLoadTrigger = "ルームタブタップ時"
                            activity.viewPagerGroupAdapter.apply {
                                // Every ViewPager item is marked as not loaded. Each item must be
                                // a PostListViewPagerItem or the cast throws.
                                for (i in 0 until itemCount) {
                                    (getItem(i) as PostListViewPagerItem).hasLoaded = false
                                }
                            }
                            binding.tabLayout.getTabAt(0)?.select()
                            showRoomPostList()
                        }
                    }
                    // Each listed target starts its work in a new MainScope on the main dispatcher
                    // rather than in the activity's scope. Any other value starts nothing.
                    when (transitionTarget) {
                        "room" -> {
                            MainScope().async {
                                activity.showRoomTheme(preferences)
                            }.start()
                        }

                        "11041" -> {
                            MainScope().async {
                                activity.showRoomPostFromNotification()
                            }.start()
                        }

                        "11045" -> {
                            MainScope().async {
                                activity.showRoomReplyFromNotification()
                            }.start()
                        }
                    }
                    // Clearing transitionTarget keeps the same navigation from running again on
                    // the next room tab tap.
                    transitionTarget = ""
                    // apply is inline, so this return leaves invoke itself with z.
                    return z
                }
            }

            2 -> {
                activity.apply {
                    // The shop work runs only when secondBadge is not already selected, and the
                    // result is false in both cases.
                    if (!binding.secondBadge.isSelected) {
                        preferences.homeCreated = 1
                        logEventWithDefaults(activity, "SV_SHOP")
                        MinevelUtil.sendScreenViewed(activity, "サンプルショップ")
                        openWebPage(R.string.transition_shop, null)
                        // The shop badge is cleared only while thirdBadge is visible, but
                        // updateShopTab is launched every time the shop opens.
                        if (binding.thirdBadge.visibility == View.VISIBLE) {
                            launch {
                                activity.clearShopBadge(preferences)
                            }
                        }
                        launch {
                            activity.updateShopTab()
                        }
                    }
                    return false
                }
            }

            3 -> {
                activity.apply {
                    // homeCreated is set to 1 by modes 3 and up, and by mode 2 only when it opens
                    // the shop.
                    preferences.homeCreated = 1
                    logEventWithDefaults(activity, "Tap_ホーム_カレンダー")
                    startActivity(Intent(activity, CalendarActivity::class.java))
                    headerViewModel().update()
                    badgeManager().refresh()
                }
                Unit
            }

            4 -> {
                activity.apply {
                    preferences.homeCreated = 1
                    logEventWithDefaults(activity, "Tap_ホーム_成長早見表")
                    startActivity(GrowthChartActivity.createIntent(activity, null, null))
                }
                Unit
            }

            5 -> {
                activity.apply {
                    preferences.homeCreated = 1
                    logEventWithDefaults(activity, "Tap_ホーム_カレンダー")
                    startActivity(Intent(activity, CalendarActivity::class.java))
                    headerViewModel().update()
                    badgeManager().refresh()
                }
                Unit
            }

            else -> {
                activity.apply {
                    preferences.homeCreated = 1
                    logEventWithDefaults(activity, "Tap_ホーム_成長早見表")
                    startActivity(GrowthChartActivity.createIntent(activity, null, null))
                }
                Unit
            }
        }
    }
}
