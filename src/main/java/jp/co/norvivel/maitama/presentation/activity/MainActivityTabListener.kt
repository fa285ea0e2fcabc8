/*
 * Handles taps on the room screen's theme tabs. Selecting a tab maps its label to a numeric room
 * theme, stores it in preferences, then updates the toolbar title, reloads the ad banner and sends
 * several analytics events. A tab with an empty label opens community settings instead.
 * Reselecting while the stored theme is 0 repeats the title and screen-view logging. Every
 * selection then launches MainActivityTabSelectedTask on a main-thread scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.syleza.sdk.QG
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.groupie.item.formatRoomMonth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logRoomThemeOrder
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class MainActivityTabListener(
    private val mainActivity: MainActivity,
    private val preferences: Preferences
) : TabLayout.OnTabSelectedListener {
    /**
     * Acts only when the stored theme is 0, the general room, so reselecting a themed tab does
     * nothing. It rebuilds the title from the stored room title and sends the screen-view events
     * again.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        if (preferences.roomTheme == 0) {
            val roomTabTitle =
                mainActivity.getString(
                    R.string.maintitle_room,
                    preferences.roomTitle
                )
            mainActivity.binding.roomToolbar.toolbarTitle.text = roomTabTitle
            logEventWithDefaults(
                mainActivity,
                "SV_ルーム_投稿一覧",
                bundleOf(
                    "room" to
                            (formatRoomMonth(preferences.roomInfo, "")),
                    "room_theme" to
                            mainActivity.getString(R.string.t_room_collapsing_room_theme)
                )
            )
            // The theme order is logged only once tab records exist.
            if (mainActivity.roomTabRecords.isNotEmpty()) {
                mainActivity.logRoomThemeOrder(mainActivity.roomTabRecords)
            }

            // This call passes "empty" as the room fallback, while the event bundle above passes
            // an empty string.
            MinevelUtil.sendPostListScreenViewed(
                preferences.roomTheme,
                mainActivity.applicationContext,
                formatRoomMonth(preferences.roomInfo, "empty")
            )
        }
    }

    /**
     * Nothing needs undoing here, because the newly selected tab sets all state.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    /**
     * Theme mapping and logging are skipped until the activity reports its room tabs as
     * initialized, so tab setup cannot overwrite the stored theme or log taps. The follow-up task
     * at the end still runs in either case.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (mainActivity.roomTabsInitialized) {
            // censorshipSetting becomes the toolbar title and roomTabTitle becomes the ad banner
            // directory. Both stay empty for the empty-label tab.
            var censorshipSetting = ""
            var roomTabTitle = ""
            // Branches match the shown tab text against localized strings, so the theme id depends
            // on the label text. Each branch writes its id to preferences at once, so later steps
            // read the new value.
            when (tab.text) {
                mainActivity.getString(R.string.Self_introduction) -> {
                    preferences.roomTheme = 4
                    censorshipSetting = mainActivity.getString(R.string.SelfIntroduction_Contents)
                    roomTabTitle = mainActivity.getString(R.string.self_introduction)
                }
                mainActivity.getString(R.string.Extracurricular_activities) -> {
                    preferences.roomTheme = 6
                    censorshipSetting = mainActivity.getString(R.string.Club_Contents)
                    roomTabTitle = mainActivity.getString(R.string.extracurricular_activities)
                }
                mainActivity.getString(R.string.Teacher) -> {
                    preferences.roomTheme = 7
                    censorshipSetting = mainActivity.getString(R.string.Teacher_Contents)
                    roomTabTitle = mainActivity.getString(R.string.teacher)
                }
                mainActivity.getString(R.string.other) -> {
                    preferences.roomTheme = 5
                    censorshipSetting = mainActivity.getString(R.string.other_Contents)
                    roomTabTitle = mainActivity.getString(R.string.room_theme_other)
                }
                mainActivity.getString(R.string.Entrance_exams) -> {
                    preferences.roomTheme = 1
                    censorshipSetting = mainActivity.getString(R.string.Exam_Contents)
                    roomTabTitle = mainActivity.getString(R.string.room_theme_exam)
                }
                mainActivity.getString(R.string.study) -> {
                    preferences.roomTheme = 2
                    censorshipSetting = mainActivity.getString(R.string.Study_Contents)
                    roomTabTitle = mainActivity.getString(R.string.room_theme_gakushu)
                }
                mainActivity.getString(R.string.Subject) -> {
                    preferences.roomTheme = 3
                    censorshipSetting = mainActivity.getString(R.string.Subject_Contents)
                    roomTabTitle = mainActivity.getString(R.string.subject)
                }
                mainActivity.getString(R.string.my_pace) -> {
                    preferences.roomTheme = 8
                    censorshipSetting = mainActivity.getString(R.string.my_pace)
                    roomTabTitle = mainActivity.getString(R.string.my_pace_contents)
                }
                mainActivity.getString(R.string.life) -> {
                    preferences.roomTheme = 9
                    censorshipSetting = mainActivity.getString(R.string.life_room_theme)
                    roomTabTitle = mainActivity.getString(R.string.life_contents)
                }
                mainActivity.getString(R.string.my_dream) -> {
                    preferences.roomTheme = 10
                    censorshipSetting = mainActivity.getString(R.string.my_dream_room_theme)
                    roomTabTitle = mainActivity.getString(R.string.my_dream_contents)
                }
                mainActivity.getString(R.string.relationships) -> {
                    preferences.roomTheme = 11
                    censorshipSetting = mainActivity.getString(R.string.relationships_room_theme)
                    roomTabTitle = mainActivity.getString(R.string.relationships_contents)
                }
                mainActivity.getString(R.string.entertainment) -> {
                    preferences.roomTheme = 12
                    censorshipSetting = mainActivity.getString(R.string.entertainment_room_theme)
                    roomTabTitle = mainActivity.getString(R.string.entertainment_contents)
                }
                "" -> {

                }
                else -> {
                    // Any other label, including a null one, falls back to theme 0. Its title is
                    // formatted with the stored room title, and the QA notification flag is
                    // cleared.
                    preferences.roomTheme = 0
                    censorshipSetting = mainActivity.getString(R.string.maintitle_room, preferences.roomTitle)
                    roomTabTitle = mainActivity.getString(R.string.Room_Contents)
                    preferences.roomNewEditorQANotification = 0
                }
            }

            // An empty label marks the settings tab. The stored theme is left unchanged, and the
            // community settings screen opens instead of a post list.
            if (tab.text == "") {
                mainActivity.startActivity(CommunitySettingsActivity.createIntent(mainActivity, true))
                logEventWithDefaults(
                    mainActivity,
                    "Tap_COMMON",
                    bundleOf(
                        "name" to "Tap_ルーム_投稿一覧_タブ",
                        "room" to (formatRoomMonth(preferences.roomInfo, "")),
                        "room_theme" to mainActivity.getString(R.string.t_room_collapsing_room_theme2)
                    )
                )
            } else {
                mainActivity.binding.roomToolbar.toolbarTitle.text = censorshipSetting
                // The banner is reloaded only when both the birth data and its birth entry are
                // present; otherwise no ad request is made.
                mainActivity.birthWithChildren?.let { birthWithChildren ->
                    birthWithChildren.birth?.let { birth ->
                        // 16-digit random number sent with the ad request
                        val randomUrl = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()
                        // The theme title picked above is passed as the directory, so each theme
                        // sends its own value.
                        MainActivity.loadGamAdBanner(
                            mainActivity,
                            request = mainActivity.adRequest, birth = birth,
                            randomUrl = randomUrl,
                            contentType = GamAdBannerView.ContentType.ROOM_LIST,
                            roomInfo = formatRoomMonth(preferences.roomInfo, ""),
                            directory = roomTabTitle
                        )
                    }
                }

                // The description is looked up from the theme id stored just above, so it matches
                // the new tab. The same value is reused in the events below and in the QG payload.
                val roomThemeDescription =
                    RoomThemeUtil.getRoomDescription(mainActivity.applicationContext, preferences.roomTheme)
                logEventWithDefaults(
                    mainActivity,
                    "SV_ルーム_投稿一覧",
                    bundleOf(
                        "room" to (formatRoomMonth(preferences.roomInfo, "")),
                        "room_theme" to roomThemeDescription
                    )
                )
                if (mainActivity.roomTabRecords.isNotEmpty()) {
                    mainActivity.logRoomThemeOrder(mainActivity.roomTabRecords)
                }
                // This tap event has the same name as the one in the settings branch, but it
                // carries the theme description instead of a fixed string.
                logEventWithDefaults(
                    mainActivity,
                    "Tap_COMMON",
                    bundleOf(
                        "name" to "Tap_ルーム_投稿一覧_タブ",
                        "room" to (formatRoomMonth(preferences.roomInfo, "")),
                        "room_theme" to roomThemeDescription
                    )
                )

                // As on reselection, "empty" is the room fallback for this screen-view call.
                MinevelUtil.sendPostListScreenViewed(
                    preferences.roomTheme,
                    mainActivity.applicationContext,
                    formatRoomMonth(preferences.roomInfo, "empty")
                )

                // The payload combines fixed media identifiers with the current room and theme,
                // and is logged through the QG client's coordinator.
                val syleZaClient: QG = MinevelUtil.getQgClient(context = mainActivity.applicationContext)
                val params = JSONObject().apply {
                    put("media_type", "app")
                    put("media_name", "tamahiyo_app")
                    put("room", formatRoomMonth(preferences.roomInfo, "empty"))
                    put("room_theme", roomThemeDescription)
                }
                syleZaClient.sdkCoordinator.logEvent("room_tab_tapped", params, null)
            }
        }

        // The task is launched outside the initialization check, so it runs on every selection,
        // including the settings tab and selections made before the tabs are initialized.
        MainScope().launch {
            MainActivityTabSelectedTask(
                tab, mainActivity,
                preferences
            ).invoke()
        }.start()
    }
}

