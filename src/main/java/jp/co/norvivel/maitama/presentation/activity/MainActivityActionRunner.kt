/*
 * Runs the main screen's tap actions. A runner holds an integer action code and the MainActivity,
 * and invoke() dispatches on that code to switch tabs, open settings, web pages or content, show
 * dialogs or log analytics events. Tapping the home tab also rebuilds the layout, may reload the
 * home page in a coroutine, and pushes user attributes to the marketing client. All state lives on
 * the activity: its binding, groupAdapter, homePage, room and birth data, and the Preferences
 * store. Nested actions, such as the no-data item's click, run by building a new runner with
 * another code and invoking it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHomeReadMoreItem
import jp.co.norvivel.maitama.presentation.groupie.item.TopNoDataItem
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** ActivityClickHandler (kind 17) and GiftReadMoreItem name this class MainActivityAction. */
typealias MainActivityAction = MainActivityActionRunner

class MainActivityActionRunner(
    val action: Int,
    val activity: MainActivity,
) : () -> Any {

    /**
     * Builds a runner for code 26 and does not keep the banner item.
     */
    constructor(activity: MainActivity, item: AdBannerItem) : this(26, activity)

    companion object {
        /** 内祝の「もっと見る」(GiftReadMoreItem): 内祝のヘルプを開く */
        const val READ_LATER = 28
    }

    /** 行のタップ (GiftReadMoreItem): code の処理を実行する */
    fun action(code: Int, item: Any) = MainActivityActionRunner(code, activity).invoke()

    /** ホームのクーポン欄の「もっと見る」(CouponHomeReadMoreItem) */
    fun runCouponHomeReadMore(item: CouponHomeReadMoreItem, view: View) = invoke()

    /**
     * Returns true for codes 0 and 25 and false for code 1; every other code returns Unit from the
     * final line. Code 28 (READ_LATER) and any other unmatched code, negative ones included, take
     * the else branch and open the gift help URL.
     */
    override fun invoke(): Any {
        when(action){
            0 -> {
                    // These two flags are set on every home tap, even when home is already
                    // selected and nothing else happens.
                    activity.isHomeTabOpened = true
                    activity.isHomeTabVisited = true
                    // The whole switch runs only when the home button is not yet selected, so
                    // tapping home while on home only sets the two flags above and returns true.
                    if (!activity.binding.homeButton.isSelected) {
                            activity.binding.adBannerSecondary.clearAds()

                            // The counter goes up before the callback, so onHomeTabTapCountChanged
                            // already sees the new count.
                            activity.homeTabTapCount++
                            activity.onHomeTabTapCountChanged()

                            // runBlocking holds the calling thread until fetchRoomUser finishes,
                            // so roomUserId is filled in before the reload check below reads it.
                            if (activity.roomUserId == "") {
                                runBlocking { activity.fetchRoomUser() }
                            }

                            activity.binding.homeToolbar.root.setVisibility(View.VISIBLE)
                            activity.binding.recordToolbar.root.setVisibility(View.GONE)
                            activity.binding.roomToolbar.root.setVisibility(View.GONE)
                            activity.binding.closeIcon.setVisibility(View.GONE)
                            activity.binding.titleText.setVisibility(View.GONE)

                            activity.prepareHomeTab()

                            // footer領域のコンストレイントをホーム用ツールバーに合わせる
                            run {
                                // clone copies the current constraints of contentLayout, so only
                                // the divider's top link changes; everything else in the layout
                                // keeps its existing constraints.
                                val constraintSet = ConstraintSet()
                                constraintSet.clone(activity.binding.contentLayout)
                                constraintSet.connect(activity.binding.footerDividerOne.id, ConstraintSet.TOP, activity.binding.homeToolbar.root.id, ConstraintSet.BOTTOM)
                                constraintSet.applyTo(activity.binding.contentLayout)
                            }

                            // 再読込が必要な場合はホーム画面の項目を取得し直す
                            if (activity.needsHomeReload || activity.isHomeReloadRequested() == true || (activity.roomUserId != "" && activity.roomCount != 0)) {
                                // The home page is reloaded when any of these holds: a reload is
                                // pending, a reload request returns true (a null result counts as
                                // no), or there is a room user with a nonzero room count.
                                // needsHomeReload is cleared only after loadHomePage returns, so a
                                // throw leaves it set for the next tap. The load runs in the
                                // activity's scope, and the page is shown if home is still the tab.
                                activity.launch {
                                    activity.homePage = activity.loadHomePage()
                                    activity.needsHomeReload = false
                                    if (activity.binding.homeButton.isSelected) activity.groupAdapter.update(activity.homePage, true)
                                }
                            }

                            // Hides the fragment container, coordinator layout and subtitle so
                            // that only the recycler list shows the home items.
                            activity.binding.frameContainer.setVisibility(View.GONE)
                            activity.binding.coordinatorLayout.setVisibility(View.GONE)
                            activity.binding.subtitleText.setVisibility(View.GONE)
                            activity.binding.recyclerList.setVisibility(View.VISIBLE)
                            // The adapter gets the homePage that is already held; a reload
                            // above replaces it when it arrives.
                            activity.groupAdapter.update(activity.homePage, true)

                            // The toolbar background is chosen from whether any birth record is
                            // loaded, not from its contents.
                            val hasBirth = activity.birthWithChildren != null
                            activity.toolbarUpdater.updateBackground(activity.binding, hasBirth)

                            // Appierへユーザー情報を送る
                            run {
                                val mainActivity = activity

                                // Stays 0 when there is no birth record. Otherwise runBlocking
                                // waits on countCareSharing, again blocking the calling thread.
                                var postCount = 0
                                val currentBirth = mainActivity.birthWithChildren
                                if (currentBirth != null) {
                                    runBlocking {
                                        postCount = mainActivity.countCareSharing(currentBirth)
                                    }
                                }

                                // selfSex is true only when parentType is 1; any other value,
                                // including an unset default, counts as false.
                                val selfSex = mainActivity.parentType == 1
                                // isDelivery is null when there is no birth record or its mode is
                                // null, and true only for mode 1; later checks use == true, so
                                // null behaves like false.
                                val isDelivery = mainActivity.birthWithChildren?.birth?.mode?.let { it == 1 }
                                val edt = mainActivity.birthWithChildren?.birth?.dateOfBirthString()
                                // The stored room info is parsed with pattern yyyyM and written
                                // back as yyyyMM, so 20245 becomes year 2024 and month 5, then
                                // 202405, and 202412 stays 202412. A missing value or a
                                // ParseException yields an empty string.
                                val address = Preferences.of(mainActivity).roomInfo?.let { roomInfoCode ->
                                    try {
                                        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfoCode)
                                    } catch (e: ParseException) {
                                        null
                                    }?.let {
                                        DateFormat.format("yyyyMM", it).toString()
                                    }
                                } ?: ""
                                val childcareWeek = mainActivity.birthWithChildren?.birth?.weekOrMonth()
                                val careSharingDate = postCount
                                val qgClient = MinevelUtil.getQgClient(mainActivity)
                                MinevelUtil.setSelfSex(qgClient, selfSex)
                                // birthInfo and dob below parse the same string with the same
                                // pattern; both are null when there is no birth or the text does
                                // not match yyyy/MM/dd.
                                val birthInfo = edt?.let { try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) } catch (e: ParseException) { null } }
                                MinevelUtil.setBirthInfo(qgClient, isDelivery, birthInfo)
                                MinevelUtil.setRoomParameter(mainActivity, address, null)
                                val dob = edt?.let { try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) } catch (e: ParseException) { null } }
                                val installDate = Preferences.of(mainActivity).installDate?.let { try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) } catch (e: ParseException) { null } }
                                // install_date is sent only when formatting gives a non-empty
                                // string, which skips a missing or unparseable install date.
                                val installDateFormatted = MinevelUtil.formatDateTime(installDate)
                                if (installDateFormatted.isNotEmpty()) {
                                    MinevelUtil.setParameter(qgClient, "install_date", installDateFormatted)
                                }
                                // getAttribution can be null before Adjust has an attribution, in
                                // which case no tracker token is set.
                                val trackerToken = Adjust.getAttribution()?.trackerToken
                                if (!trackerToken.isNullOrEmpty()) {
                                    MinevelUtil.setParameter(qgClient, "tracker_token", trackerToken)
                                }
                                // In delivery mode the date is used for week counting and
                                // converted to a pregnancy month. Otherwise the child's age in
                                // months is years × 12 + months, so 1 year 3 months sends 15.
                                // Nothing is sent when the date is missing.
                                if (dob != null) {
                                    if (isDelivery == true) {
                                        val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(dob)
                                        MinevelUtil.setParameter(qgClient, "month_child_age", CalcLogicManager.pregnancyMonth(weeks))
                                    } else {
                                        val (y, m, _) = CalcLogicManager.calculateAgeToday(dob)
                                        MinevelUtil.setParameter(qgClient, "month_child_age", y * 12 + m)
                                    }
                                }
                                // All parameters set above are applied before this send; the care
                                // button option and care sharing count are set after it.
                                MinevelUtil.sendAppsUserInfo(qgClient)
                                MinevelUtil.setCareBtnDisplayOption(mainActivity, isDelivery, childcareWeek)
                                MinevelUtil.setCareSharing(mainActivity, careSharingDate)

                                // Tamapass会員種別をAppierに送る
                                run {
                                    // The member type is written only when it is non-null and
                                    // non-empty, so an empty preference leaves any earlier value
                                    // on the client untouched.
                                    val memberQgClient = MinevelUtil.getQgClient(mainActivity)
                                    val preferences = Preferences.of(mainActivity)
                                    val tamapassMemberType = preferences.tamapassMemberType
                                    if (!tamapassMemberType.isNullOrEmpty()) {
                                        MinevelUtil.setParameter(memberQgClient, "tamapass_member_type", preferences.tamapassMemberType ?: "")
                                    }
                                }


                                // 移行未完了かつチュートリアル完了済みなら初期設定完了イベントを送る
                                run {
                                    val pref = Preferences.of(mainActivity)
                                    // Both flags are written before the event is built and logged,
                                    // so this block runs at most once per install even if building
                                    // or logging fails afterwards. It also marks the answered
                                    // survey IDs as fetched.
                                    if (pref.migrationFinishFlag != 1 && pref.tutorialFinishFlag == 1) {
                                        pref.migrationFinishFlag = 1
                                        pref.isFetchedAnsweredSurveyIds = 1
                                        val isDelivery = mainActivity.birthWithChildren?.birth?.mode?.let { it == 1 }
                                        val dob = mainActivity.birthWithChildren?.birth?.dateOfBirthString()
                                        val qgClient = MinevelUtil.getQgClient(mainActivity)
                                        val birthDate = dob?.let { try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) } catch (e: ParseException) { null } }
                                        val settingPref = Preferences.of(mainActivity)
                                        // Unlike install_date, the birth date keys are put even
                                        // when formatDateTime returns an empty string, for example
                                        // when the birth date is missing.
                                        val eventParams = JSONObject().apply {
                                            put("media_type", "app")
                                            put("media_name", "tamahiyo_app")
                                            // self_sex here comes from the Mamapapa preference,
                                            // with 1 mapping to 女, as the earlier parameter does.
                                            put("self_sex", if (settingPref.mamapapa == 1) "女" else "男")
                                            // The mode 1 test picks both the stage label and which
                                            // date key carries the birth date, matching the
                                            // isDelivery split used for month_child_age.
                                            if (isDelivery == true) {
                                                put("ninshin_or_ikuji", "妊娠中")
                                                put("expected_date_of_birth", MinevelUtil.formatDateTime(birthDate))
                                            } else {
                                                put("ninshin_or_ikuji", "育児中")
                                                put("child_birthday_1", MinevelUtil.formatDateTime(birthDate))
                                            }
                                            val installDate = settingPref.installDate?.let { try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) } catch (e: ParseException) { null } }
                                            val installDateStr = MinevelUtil.formatDateTime(installDate)
                                            if (installDateStr.isNotEmpty()) {
                                                put("install_date", installDateStr)
                                            }
                                            val trackerToken = Adjust.getAttribution()?.trackerToken
                                            if (!trackerToken.isNullOrEmpty()) {
                                                put("tracker_token", trackerToken)
                                            }
                                            if (birthDate != null) {
                                                if (isDelivery == true) {
                                                    val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(birthDate)
                                                    put("month_child_age", CalcLogicManager.pregnancyMonth(weeks))
                                                } else {
                                                    val (y, m, _) = CalcLogicManager.calculateAgeToday(birthDate)
                                                    put("month_child_age", y * 12 + m)
                                                }
                                            }
                                            put("app_version", "5.5.5")
                                        }
                                        // Sends the one-time first_setting_finished event with
                                        // these parameters through the client's coordinator.
                                        qgClient.sdkCoordinator.logEvent("first_setting_finished", eventParams, null)
                                    }
                                }
                            }

                            // Screen-view events are logged only when the tab actually switches,
                            // not when home is tapped again.
                            logEventWithDefaults(activity, "SV_ホーム")
                            MinevelUtil.sendScreenViewed(activity, "ホーム")
                    }
                    return true
            }
            1 -> {
                    // 連打防止のためボタンを一時的に無効化する
                    activity.binding.actionIconTwo.setEnabled(false)
                    // Posts MainActivityDelayedAction with code 1 to run on the main looper 100 ms
                    // later; the tap handler below runs at once, while the button is still
                    // disabled.
                    Handler(Looper.getMainLooper()).postDelayed(MainActivityDelayedAction(activity, 1), 100)

                    activity.onActionIconTwoTapped()
                    return false
            }
            2 -> {
                    // Passes the home button to the activity's generic tab handler instead of
                    // running code 0 directly.
                    activity.onTabButtonTapped(activity.binding.homeButton)
            }
            3 -> {
                    // 子情報設定画面へ
                    activity.startActivity(BabyListSettingActivity.newIntent(activity, false))
            }
            4 -> {
                    // The content opened is the tutorial section title resource, sent as both the
                    // analytics parameter and the openContent argument, with null for the first
                    // argument.
                    val content = activity.getString(R.string.section_tutorial_title)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン一覧",
                        bundleOf("content" to content))
                    activity.openContent(
                        null,
                        content,
                        null)
            }
            5 -> {
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf(
                        activity.getString(R.string.analytics_param_name) to
                                "Tap_ホーム_おせわきろくをつける"
                    )
                )
                // Codes 5 and 24 both start the care record; they differ only in the analytics
                // event they log first.
                activity.startCareRecord()
            }
            6 -> {
                    // 子情報設定画面へ
                    activity.startActivity(BabyListSettingActivity.newIntent(activity, false))
            }
            7 -> {
                    // When there is no birth record or its id is null, the tap does nothing and
                    // logs nothing.
                    val birthId = activity.birthWithChildren?.birth?.id
                    if (birthId != null) {
                        logEventWithDefaults(activity, "Tap_ホーム_生まれたらタップ")
                        val intent = Intent(activity, BirthReportActivity::class.java)
                        // The birth id is passed under the extra key birth_id.
                        intent.putExtra("birth_id", birthId)
                        activity.startActivity(intent)
                    }
            }
            8 -> {
                activity.onHomeItemTapped()
            }
            9 -> {
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf(
                        activity.getString(R.string.analytics_param_name) to
                                "Tap_ホーム_子情報一覧"
                    )
                )
                // Codes 9 and 12 run the same steps: the same event name, then the list settings
                // screen with true. Codes 3, 6 and 23 open it with false and log nothing.
                val intent = BabyListSettingActivity.newIntent(activity, true)
                activity.startActivity(intent)
            }
            10 -> {
                logEventWithDefaults(activity, "Tap_ホーム_お子様画像選択")
                // The tag photo_register is the one given to showFragment for this dialog.
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        "写真設定",
                        "表示したい画像を選択してください。\n選択した画像の中心点から、表示エリアの大きさ分にカットされた画像がアプリに表示されます。\n※表示する画像の位置・大きさ・向きの調整などはできません。横向きに設定されてしまった場合、画像自体を編集して、向きを変更する必要があります。\n※画像を長押しすると削除することができます。",
                        "はい",
                        "キャンセル"
                    ),
                    "photo_register"
                )
            }
            11 -> {
                // The confirmation is shown with the tag photo_delete, and nothing is logged for
                // this tap.
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        "画像削除",
                        "画像を削除してもよいですか？",
                        "はい",
                        "キャンセル"
                    ),
                    "photo_delete"
                )
            }
            12 -> {
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf(
                        activity.getString(R.string.analytics_param_name) to
                                "Tap_ホーム_子情報一覧"
                    )
                )
                val intent = BabyListSettingActivity.newIntent(activity, true)
                activity.startActivity(intent)
            }
            13 -> {
                logEventWithDefaults(activity, "Tap_ホーム_名づけ")
                activity.openUrlResource(R.string.home_help_jump_nazuke_url, null)
            }
            14 -> {
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf("name" to "Tap_ホーム_SHOPランキングもっと見る")
                )
                // Unlike most Tap_COMMON events, which use the analytics_param_name resource as
                // the key, this one and codes 21, 27 and the else branch use the literal key name.
                activity.openUrlResource(R.string.home_help_jump_shoplinking_url, null)
            }
            15 -> {
                    // Codes 15 to 20 share one pattern and differ only in the string resource they
                    // open; they pass an empty string as openContent's first argument, where code
                    // 4 passes null.
                    val content = activity.getString(R.string.details_card_image_4_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            16 -> {
                    val content = activity.getString(R.string.details_card_image_5_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            17 -> {
                    val content = activity.getString(R.string.details_card_image_6_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            18 -> {
                    val content = activity.getString(R.string.details_card_image_7_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            19 -> {
                    val content = activity.getString(R.string.details_card_image_8_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            20 -> {
                    val content = activity.getString(R.string.details_card_image_9_url)
                    logEventWithDefaults(activity,
                        "Tap_ホーム_デジタルマガジン画像",
                        bundleOf("content" to content))
                    activity.openContent(
                        "",
                        content,
                        null
                    )
            }
            21 -> {
                    // 投稿一覧のヘッダーアイコンタップ
                    logEventWithDefaults(
                        activity, "Tap_COMMON",
                        bundleOf("name" to "Tap_ルーム_投稿一覧_ヘッダユーザアイコン")
                    )
                    // The user page opens with whatever roomUserId currently holds; this branch
                    // does not fetch the room user first.
                    val userId = activity.roomUserId
                    if (userId != null) activity.openUserPage(userId)
            }
            22 -> {
                    activity.openUrlResource(R.string.preset_item_home_url, null)
            }
            23 -> {
                val intent = BabyListSettingActivity.newIntent(activity, false)
                activity.startActivity(intent)
            }
            24 -> {
                    // The tap bundle is built from the birth, or from null when there is no birth
                    // record.
                    val currentBirth = activity.birthWithChildren
                    logEventWithDefaults(
                        activity, "Tap_COMMON",
                        AnalyticsEvents.createTapBundle(
                            "Tap_記録機能_おせわきろくをつける（予習）", currentBirth?.birth
                        )
                    )
                    activity.startCareRecord()
            }
            25 -> {
                // As with home, the tab only switches when the record button is not already
                // selected; code 25 returns true either way.
                if (!activity.binding.recordButton.isSelected) {
                    // Both banners are cleared here, while the home switch clears only the
                    // secondary one.
                    activity.binding.adBanner.clearAds()
                    activity.binding.adBannerSecondary.clearAds()
                    // switchFragment(null) goes before the visibility changes so the list view is
                    // shown without a fragment attached.
                    activity.switchFragment(null)
                    activity.binding.frameContainer.setVisibility(View.GONE)
                    activity.binding.coordinatorLayout.setVisibility(View.GONE)
                    activity.binding.subtitleText.setVisibility(View.GONE)
                    activity.binding.recyclerList.setVisibility(View.VISIBLE)
                    activity.binding.homeToolbar.root.setVisibility(View.GONE)
                    activity.binding.recordToolbar.root.setVisibility(View.VISIBLE)
                    activity.binding.roomToolbar.root.setVisibility(View.GONE)

                    // 記録画面のコンストレイントに
                    run {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(activity.binding.contentLayout)
                        constraintSet.connect(activity.binding.footerDividerOne.id, ConstraintSet.TOP, activity.binding.recordToolbar.root.id, ConstraintSet.BOTTOM)
                        constraintSet.applyTo(activity.binding.contentLayout)
                    }

                    // With no birth record the toolbar's text and list are hidden, and the list
                    // shows only a no-data item whose click runs code 23 to open child settings.
                    if (activity.birthWithChildren == null) {
                            activity.binding.recordToolbar.noDataText.setVisibility(View.GONE)
                            activity.binding.recordToolbar.listContainer.setVisibility(View.GONE)

                            activity.groupAdapter.update(
                                listOf(
                                TopNoDataItem { MainActivityActionRunner(23, activity)() }
                                ), true)
                    } else {
                            activity.binding.recordToolbar.noDataText.setVisibility(View.VISIBLE)
                            activity.binding.recordToolbar.listContainer.setVisibility(View.VISIBLE)

                            // This branch loads the record list; the record tutorial opens on each
                            // switch here until recordTutorialFinishFlag is 1, and this method
                            // never sets that flag.
                            activity.loadRecordList()
                            // 初めて開いた記録タブには記録のチュートリアルを重ねる
                            if (Preferences.of(activity).recordTutorialFinishFlag != 1) {
                                activity.startActivity(Intent(activity, RecordTutorialActivity::class.java))
                            }
                    }
                }

                return true
            }
            26 -> {
                // bannerSection が未初期化のため例外を投げる
                throw UninitializedPropertyAccessException("lateinit property bannerSection has not been initialized")
            }
            27 -> {
                // クーポン画面へ
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf("name" to "Tap_ホーム_クーポンもっと見る")
                )
                // Opens the coupon screen after logging the tap; it returns Unit, like every
                // branch other than 0, 1 and 25.
                activity.startActivity(Intent(activity, CouponActivity::class.java))
            }
            else -> {
                // Reached by READ_LATER (28) and every code not matched above.
                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    bundleOf("name" to "Tap_ホーム_内祝もっと見る")
                )
                activity.openUrlResource(R.string.gift_help_jump_url, null)
            }
        }
        // Reached by all branches except 0, 1 and 25, which return earlier, and 26, which throws.
        return Unit
    }
}
