/*
 * Refreshes MainActivity's room and home screens on resume by comparing the activity's cached
 * fields with Preferences and the enabled birth record. A pending push launch only clicks the list
 * icon. Otherwise, while the parent role is unchanged and the list tab is selected, it reloads
 * posts after a new post or profile change, redraws the profile icon, or updates the reply and
 * unread badges. In each of those cases it then logs a screen event and selects the room tab.
 * Last, it rebuilds the home page unless nothing that page depends on has changed, and caches the
 * new birth, role and room id on the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import android.view.View
import androidx.core.os.bundleOf
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logRoomThemeOrder
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.ext.dpToPx
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The caller passes preferences, but the function also reads Preferences.of(...) again for
 * mamapapa, roomId and profileEdit. An isRevisit of true forces the home rebuild at the end.
 */
internal suspend fun onResumeHome(
    activity: MainActivity,
    preferences: Preferences,
    isRevisit: Boolean?
) {
    val birthRepository = activity.birthRepository
    val birthDao = birthRepository.birthDao
    // The enabled birth is read before any branch runs, so the final comparison with
    // activity.currentBirth uses this resume's value.
    val birth = birthDao.getEnabledBirth()
    val application = activity.applicationContext
    val preferencesOf = Preferences.of(application)
    val mamapapa = preferencesOf.mamapapa
    val app: android.content.Context = activity.applicationContext
    val preferences11 = Preferences.of(app)
    val nRoomId = preferences11.roomId
    val launchPostDetail = preferences.launchPostDetailFromPush
    // A value of 1 marks a launch from a push. The flag is reset to 0 before the click so that
    // each push clicks the list icon once, and the list-tab refresh below is skipped for this
    // resume.
    if (launchPostDetail == 1) {
        val preferences13 = preferences
        preferences13.launchPostDetailFromPush = 0
        val listIcon = activity.binding.listIcon
        listIcon.performClick()
    } else {
        val currentMamapapa = activity.currentMamapapa
        val eqMamapapa = currentMamapapa == mamapapa
        // The list-tab refresh runs only when the cached role equals the stored one. A changed
        // role goes straight to the home rebuild.
        if (eqMamapapa) {
            val listIcon = activity.binding.listIcon
            val isListSelected = listIcon.isSelected
            if (isListSelected == true) {
                val lastPostAtCache = activity.lastPostAtCache
                val lastPostAt = preferences.lastPostAt ?: ""
                val eqPost = lastPostAtCache == lastPostAt
                val postRefreshPending = activity.postRefreshPending
                // Posts reload only when lastPostAt differs from the cached copy and a refresh is
                // pending. A null preference counts as an empty string.
                if (!eqPost && postRefreshPending) {
                    activity.pageTitle = "投稿後"
                    val lastPostAt1 = preferences.lastPostAt ?: ""
                    // Caching the timestamp and clearing the pending flag stops the next resume
                    // from reloading again.
                    activity.lastPostAtCache = lastPostAt1
                    activity.postRefreshPending = false
                    activity.reloadPostList()
                } else {
                    val postRefreshPending1 = activity.postRefreshPending
                    val profileRefreshPending = activity.profileRefreshPending
                    // Both pending flags must be set, and both are cleared before the reload.
                    if (postRefreshPending1 && profileRefreshPending) {
                        activity.postRefreshPending = false
                        activity.profileRefreshPending = false
                        activity.reloadPostList()
                    } else {
                        val preferencesOf1 = Preferences.of(activity)
                        val postProfile = preferencesOf1.profileEdit
                        // A value of 1 means the profile changed. The toolbar icon is redrawn, the
                        // flag is reset to 0, and onResumeProfileEdit is launched in a new
                        // MainScope coroutine without this function waiting for it.
                        if (postProfile == 1) {
                            activity.pageTitle = "プロフィール更新後"
                            val userIconUrl = preferences.userIconUrl ?: ""
                            val isEmpty = userIconUrl.isEmpty()
                            // With no icon URL, the fixed toggle drawable is shown and no image is
                            // fetched.
                            if (isEmpty) {
                                val binding = activity.binding
                                val roomToolbar = binding.roomToolbar
                                val menuIcon = roomToolbar.menuIcon
                                menuIcon.setImageResource(R.drawable.icon_room_toggle)
                            } else {
                                val context = activity as android.content.Context
                                val width = dpToPx(context, 40)
                                val context1 = activity as android.content.Context
                                val height = dpToPx(context1, 40)
                                val picasso = Picasso.with(activity)
                                val load = picasso.load(userIconUrl)
                                // NO_STORE keeps this bitmap out of Picasso's memory cache, so a
                                // later load of the same URL does not find it there.
                                load.memoryPolicy(MemoryPolicy.NO_STORE)
                                load.centerCrop()
                                // The image is scaled and cropped to a 40 dp square, then clipped
                                // to a circle by CircleTransform.
                                load.resize(width, height)
                                load.transform(CircleTransform())
                                val binding = activity.binding
                                val roomToolbar = binding.roomToolbar
                                val menuIcon = roomToolbar.menuIcon
                                load.into(menuIcon)
                            }
                            val preferences31 = Preferences.of(activity)
                            val preferences2 = preferences31
                            preferences2.profileEdit = 0
                            val scope = MainScope()
                            val job = scope.launch {
                                activity.onResumeProfileEdit(preferences)
                            }
                            job.start()
                        } else {
                            // checkRoomReplies writes its answer into this BooleanRef, and
                            // runBlocking waits on the current thread for that answer. True shows
                            // the toolbar's bottom divider and false hides it with GONE.
                            val notReplyBadge = Ref.BooleanRef()
                            runBlocking { checkRoomReplies(activity, notReplyBadge) }
                            val replyBadge = notReplyBadge.element
                            val visibility = if (replyBadge) View.VISIBLE else View.GONE
                            val binding = activity.binding
                            val roomToolbar = binding.roomToolbar
                            val bottomDivider = roomToolbar.bottomDivider
                            bottomDivider.visibility = visibility
                            val preferencesRoomTab = Preferences.of(activity)
                            runBlocking { activity.setRoomTabUnreadBadge(preferencesRoomTab) }
                        }
                    }
                }
                // This part runs after whichever of the three branches above was taken, whenever
                // the list tab is selected.
                val application2 = activity.applicationContext
                val roomTheme = preferences.roomTheme
                val currentPageRoomParam = RoomThemeUtil.getRoomDescription(application2, roomTheme)
                val roomInfo = preferences.roomInfo ?: ""
                var formattedRoomInfo = ""
                val isTextEmpty = roomInfo.isEmpty()
                // roomInfo is parsed with the pattern yyyyM and reformatted as yyyyMM. For
                // example, "20235" parses to May 2023 and becomes "202305". An empty or unparsable
                // value leaves the room parameter as an empty string.
                if (!isTextEmpty) {
                    val strBirth = roomInfo
                    var birthDate: Date? = null
                    try {
                        val f1 = SimpleDateFormat("yyyyM", Locale.US)
                        val parsedDate = f1.parse(strBirth)
                        birthDate = parsedDate
                    } catch (e: ParseException) {
                    }
                    val drinkDate = birthDate
                    if (drinkDate != null) {
                        val f2 = DateFormat.format("yyyyMM", drinkDate)
                        val format = f2.toString()
                        val formatOrempty = format ?: ""
                        formattedRoomInfo = formatOrempty
                    }
                }
                val tabName = "SV_ルーム_投稿一覧"
                // The screen-view event carries the formatted room value and the room theme's
                // description.
                val params = bundleOf("room" to formattedRoomInfo, "room_theme" to currentPageRoomParam)
                val screenParams = params
                logEventWithDefaults(
                    activity,
                    tabName,
                    screenParams,
                )
                val roomTabRecords = activity.roomTabRecords
                val isTabRecordsListEmpty = roomTabRecords.isEmpty()
                // Theme order is logged only when the activity holds room tab records.
                if (!isTabRecordsListEmpty) {
                    activity.logRoomThemeOrder(roomTabRecords)
                }
                val tabIndex = activity.roomTabIndex(roomTheme)
                val binding = activity.binding
                val tabLayout = binding.tabLayout
                // getTabAt returns null for an index outside the layout, and then no tab is
                // selected.
                val tab = tabLayout.getTabAt(tabIndex)
                tab?.select()
            }
        }
    }
    // Skip rebuilding the home page unless forced or something it depends on has changed
    val flag = isRevisit != true
    if (flag) {
        val currentBirth = activity.currentBirth
        val birthEq = currentBirth == birth
        if (birthEq) {
            val mamapapaEq = activity.currentMamapapa == mamapapa
            if (mamapapaEq) {
                val currentRoomId = activity.currentRoomId
                val nRoomIdEq = currentRoomId == nRoomId
                if (nRoomIdEq) {
                    val homeCreated = preferences.homeCreated
                    val needsHomeUpdate = homeCreated == 1
                    if (!needsHomeUpdate) {
                        return
                    }
                }
            }
        }
    }
    // The new values are cached so that the next resume compares against them.
    activity.currentRoomId = nRoomId
    activity.currentBirth = birth
    activity.currentMamapapa = mamapapa
    activity.resetHomeState()
    // the header's menu icon: ママ or パパ (Preferences.mamapapa)
    activity.toolbarUpdater.updateIcon(activity.binding, activity.viewMainToolbarBinding)
    val menuIcon = activity.binding.menuIcon
    val isMenuIconSelected = menuIcon.isSelected
    // A selected menu icon means the home page is showing. In that case both refresh flags are
    // set, and the adapter receives the rebuilt page at once.
    if (isMenuIconSelected == true) {
        activity.homeRefreshNeeded = true
        activity.homeReloadNeeded = true
    }
    val currentBirth = activity.currentBirth
    val homePage = activity.loadHomePage(currentBirth, mamapapa)
    activity.homePage = homePage
    val currentMenuIcon = activity.binding.menuIcon
    val isMenuSelected = currentMenuIcon.isSelected
    if (isMenuSelected == true) {
        val groupAdapter = activity.groupAdapter
        val newPage = activity.homePage
        groupAdapter.update(newPage, true)
    }
    val preferences5 = preferences
    // Resetting homeCreated after the rebuild lets a later resume return early.
    preferences5.homeCreated = 0
}
