/*
 * Builds a care-record settings screen as a Groupie list. It combines display switches, whose
 * states are read from Preferences, with a partner-sharing menu whose rows depend on the stored
 * share state. onCreate reads the target date and type from the launching Intent, loads the
 * enabled birth synchronously and fills the adapter once. onResume then calls reload(), which
 * rereads the share-master row, may start a coroutine on the activity's MainScope to fetch the
 * share-user count, and may rebuild the list through createMenuPage(). The fields shared,
 * shareMode and shareUserCount carry state between reload(), createMenuPage() and the dialog
 * callbacks, and onDestroy cancels the scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.databinding.ActivityCareSettingBinding
import jp.co.norvivel.maitama.domain.update.CareRecordManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.CareMenuBottomItem
import jp.co.norvivel.maitama.presentation.groupie.item.CareMenuTopItem
import jp.co.norvivel.maitama.presentation.groupie.item.CareRecordSharingHeadingItem
import jp.co.norvivel.maitama.presentation.groupie.item.CareRecordSharingMenuItem
import jp.co.norvivel.maitama.presentation.groupie.item.MenuItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Receives dialog button clicks as a DialogListener and delegates CoroutineScope to MainScope(),
 * so launch() runs on the main thread until cancel() in onDestroy stops it.
 */
class CareRecordSettingsActivity :
    CareRecordBaseActivity(),
    DialogListener,
    CoroutineScope by MainScope() {

    /**
     * Koin resolves this dependency lazily, on the first access of value.
     */
    val careRecordManager: Lazy<CareRecordManager> = inject()

    /**
     * The three date parts are joined into one string, which goes to every switch listener and to
     * both analytics calls.
     */
    private var targetYear: String = ""
    private var targetMonth: String = ""
    private var targetDay: String = ""
    /**
     * Comes from the "targetType" extra and falls back to DEFAULT_VALUE when the extra is absent.
     */
    var targetType = DEFAULT_VALUE
    var recordMonth: String = ""
    private lateinit var binding: ActivityCareSettingBinding
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    var birthWithChildren: BirthWithChildren? = null
    /**
     * Kept so that reload() can compare it with a fresh preference read.
     */
    private var mamapapaType: Int = DEFAULT_VALUE
    /**
     * True when the share-master row has a non-zero share_mode. Both createMenuPage() and reload()
     * set it, and it picks which sharing rows are shown.
     */
    private var shared: Boolean = false
    /**
     * Shown in the sharing heading. It comes from the share-master row, or from the share-user API
     * inside reload().
     */
    var shareUserCount: Int = 0
    /**
     * Set only in reload(), from the share-master row, before the share-user request is launched.
     */
    private var careRecordId: String = ""
    /**
     * Set to 1 or 2 only in reload(). Only the value 2, together with shared, hides the invitation
     * row.
     */
    var shareMode: Int = DEFAULT_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCareSettingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", DEFAULT_VALUE)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        // Blocks the main thread until the birth is loaded, because createMenuPage() at the end of
        // onCreate branches on this birth's mode.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            mamapapaType = Preferences.of(applicationContext).mamapapa
        }

        setSupportActionBar(binding.appbarLayout)
        val actionBar = supportActionBar
        actionBar?.apply {
            title = getString(R.string.care_setting)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_24_close)
        }

        groupAdapter = GroupAdapter()

        binding.recyclerView.adapter = groupAdapter
        // With no item animator, the repeated update() calls from reload() swap rows without
        // change animations.
        binding.recyclerView.itemAnimator = null

        // This first build runs before any reload(), so shareMode is still DEFAULT_VALUE. The
        // invitation row therefore appears here even for a share in mode 2, until reload()
        // rebuilds the list.
        groupAdapter.update(createMenuPage())
    }

    /**
     * 説明文をダイアログで表示する
     */
    fun showMessage(messageId: Int, title: String?) {
        // Passes a null tag, so clicks on this dialog match neither tag that onPositiveClick
        // handles.
        showFragment(this, AlertDialogFragment.newInstance(title, getString(messageId)), null)
    }

    override fun onDestroy() {
        // Cancels the MainScope first, so a pending share-user coroutine started by reload()
        // cannot update the adapter after the activity is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the list can be
        // built twice at startup.
        reload()
        val minevelDateStr = "$targetYear$targetMonth$targetDay"
        // Reports the screen view with the target type and the joined date string. The label
        // argument is a fixed literal.
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a",
            minevelDateStr
        )
        // Logs the common screen-view event, with a bundle built from the birth, targetType,
        // recordMonth and the same date string.
        logEventWithDefaults(
            this@CareRecordSettingsActivity,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a",
                birthWithChildren?.birth,
                targetType,
                recordMonth,
                minevelDateStr
            )
        )
    }

    /**
     * Assembles the whole list on every call. It first reads the share-master row synchronously.
     * It then builds either eleven category switches, when the birth mode is 2, or a single preset
     * switch otherwise. Finally it appends the sharing section and the hidden-button switch. The
     * groups are added in this order: footer text plus switches, a spacer, the sharing heading
     * plus its menu, a 16 spacer, then the hidden-switch section and a 32 spacer.
     */
    @Suppress("ComplexMethod", "MagicNumber")
    private fun createMenuPage(): List<Group> {
        val preferences = Preferences.of(this)
        val dateStr = "$targetYear$targetMonth$targetDay"

        val menuGroup = mutableListOf<Group>()

        // メニュー表示/非表示
        val menuTitle = getString(R.string.care_record_menu_switch)
        val menuItem = MenuItem(menuTitle)

        val birthId = birthWithChildren?.birth?.id

        // When there is no birth or no share-master row, shared and shareUserCount keep whatever
        // values they already had.
        if (null != birthId) {
            runBlocking {
                careRecordShareMasterRepository.getExistContents(birthId.toInt())?.firstOrNull()?.let {
                    shared = it.share_mode != 0
                    // A null user count in the row becomes DEFAULT_VALUE, so the heading shows 0.
                    shareUserCount = it.care_record_share_user_count ?: DEFAULT_VALUE
                }
            }
        }
        val sharingHeadingItem = CareRecordSharingHeadingItem(
            shareUserCount,
            getString(R.string.care_record_sharing_heading),
            getString(R.string.care_record_sharing_min_text)
        )

        // Only set when the bottom menu items are not shown
        var presetSection: Section? = null
        val childBirthInfo = birthWithChildren?.birth
        // The branch returns a Triple that is destructured into three values. Mode 2 gives (switch
        // section, footer item, 16). A null birth or any other mode gives (null, null, 0) and sets
        // presetSection as a side effect.
        val (menuSection, menuFooterItem, spaceItemHeight) = when {
            childBirthInfo != null &&
                childBirthInfo.mode == 2 -> {
                // 「母乳」ON/OFF
                val menuBottomItem1Title = getString(R.string.menu_title_breast_milk)
                // Each switch listener receives this activity, the date string, the shared
                // Preferences and its own integer. The integers do not follow display order; the
                // second switch, for example, passes 12.
                val menuBottomItem1Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    0
                )
                // The switch starts on only when the stored value equals 1. Any other value,
                // including 0, shows it as off.
                val careBreastMilk = preferences.careBreastMilk == 1
                val menuBottomItem1Icon = R.drawable.care_ic_24_breastmilk
                val menuBottomItem1 = CareMenuBottomItem(
                    menuBottomItem1Title,
                    menuBottomItem1Sw,
                    careBreastMilk,
                    menuBottomItem1Icon
                )

                // 「哺乳瓶」ON/OFF
                val menuBottomItem2Title = getString(R.string.menu_title_milk)
                val menuBottomItem2Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    12
                )
                val careMilk = preferences.careMilk == 1
                val menuBottomItem2Icon = R.drawable.care_ic_24_bottle
                val menuBottomItem2 = CareMenuBottomItem(
                    menuBottomItem2Title,
                    menuBottomItem2Sw,
                    careMilk,
                    menuBottomItem2Icon
                )

                // 「搾乳」ON/OFF
                val menuBottomItem3Title = getString(R.string.menu_title_milking)
                val menuBottomItem3Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    1
                )
                val careMilking = preferences.careMilking == 1
                val menuBottomItem3Icon = R.drawable.care_ic_24_milking
                val menuBottomItem3 = CareMenuBottomItem(
                    menuBottomItem3Title,
                    menuBottomItem3Sw,
                    careMilking,
                    menuBottomItem3Icon
                )

                // 「離乳食」ON/OFF
                val menuBottomItem4Title = getString(R.string.menu_title_food)
                val menuBottomItem4Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    2
                )
                val careFood = preferences.careFood == 1
                val menuBottomItem4Icon = R.drawable.care_ic_24_food
                val menuBottomItem4 = CareMenuBottomItem(
                    menuBottomItem4Title,
                    menuBottomItem4Sw,
                    careFood,
                    menuBottomItem4Icon
                )

                val menuBottomItem5Title = getString(R.string.menu_title_sleep)
                val menuBottomItem5Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    3
                )
                val careSleep = preferences.careSleep == 1
                val menuBottomItem5Icon = R.drawable.care_ic_24_sleep
                val menuBottomItem5 = CareMenuBottomItem(
                    menuBottomItem5Title,
                    menuBottomItem5Sw,
                    careSleep,
                    menuBottomItem5Icon
                )

                val menuBottomItem6Title = getString(R.string.menu_title_wake_up)
                val menuBottomItem6Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    4
                )
                val careWakeUp = preferences.careWakeUp == 1
                val menuBottomItem6Icon = R.drawable.care_ic_24_wake_up
                val menuBottomItem6 = CareMenuBottomItem(
                    menuBottomItem6Title,
                    menuBottomItem6Sw,
                    careWakeUp,
                    menuBottomItem6Icon
                )

                // 「うんち」ON/OFF
                val menuBottomItem7Title = getString(R.string.menu_title_poop)
                val menuBottomItem7Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    5
                )
                val carePoop = preferences.carePoop == 1
                val menuBottomItem7Icon = R.drawable.care_ic_24_poop
                val menuBottomItem7 = CareMenuBottomItem(
                    menuBottomItem7Title,
                    menuBottomItem7Sw,
                    carePoop,
                    menuBottomItem7Icon
                )

                // 「おしっこ」ON/OFF
                val menuBottomItem8Title = getString(R.string.menu_title_pee)
                val menuBottomItem8Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    6
                )
                val carePee = preferences.carePee == 1
                val menuBottomItem8Icon = R.drawable.ic_24_pee
                val menuBottomItem8 = CareMenuBottomItem(
                    menuBottomItem8Title,
                    menuBottomItem8Sw,
                    carePee,
                    menuBottomItem8Icon
                )

                // 「おふろ」ON/OFF
                val menuBottomItem9Title = getString(R.string.menu_title_bath)
                val menuBottomItem9Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    7
                )
                val careBath = preferences.careBath == 1
                val menuBottomItem9Icon = R.drawable.care_ic_24_bath
                val menuBottomItem9 = CareMenuBottomItem(
                    menuBottomItem9Title,
                    menuBottomItem9Sw,
                    careBath,
                    menuBottomItem9Icon
                )

                // 「体温」ON/OFF
                val menuBottomItem10Title = getString(R.string.menu_title_body_temperature)
                val menuBottomItem10Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    8
                )
                val careBodyTemperature = preferences.careBodyTemperature == 1
                val menuBottomItem10Icon = R.drawable.care_ic_24_body_temperature
                val menuBottomItem10 = CareMenuBottomItem(
                    menuBottomItem10Title,
                    menuBottomItem10Sw,
                    careBodyTemperature,
                    menuBottomItem10Icon
                )

                // 「与薬」ON/OFF
                val menuBottomItem11Title = getString(R.string.menu_title_medicine)
                val menuBottomItem11Sw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    9
                )
                val careMedicine = preferences.careMedicine == 1
                val menuBottomItem11Icon = R.drawable.care_ic_24_medicine
                val menuBottomItem11 = CareMenuBottomItem(
                    menuBottomItem11Title,
                    menuBottomItem11Sw,
                    careMedicine,
                    menuBottomItem11Icon
                )

                // The order of this list is the order in which the eleven switches are displayed.
                val items = listOf(
                    menuBottomItem1,
                    menuBottomItem2,
                    menuBottomItem3,
                    menuBottomItem4,
                    menuBottomItem5,
                    menuBottomItem6,
                    menuBottomItem7,
                    menuBottomItem8,
                    menuBottomItem9,
                    menuBottomItem10,
                    menuBottomItem11
                )

                // The section has no header; the footer text is placed before it at the
                // menuSection add step below.
                val menuSection = Section(null, items)
                val menuFooterTitle = getString(R.string.care_record_menu_switch_end_text)
                val menuFooterItem = MenuItem(menuFooterTitle)
                // This height is used for the spacer right after the switch block in this branch.
                val spaceItemHeight = 16
                Triple(menuSection, menuFooterItem, spaceItemHeight)
            }
            else -> {
                val presetMenuItemTitle = getString(R.string.menu_title_preset)
                // The preset switch passes integer 10, a value none of the eleven category
                // switches use.
                val presetMenuItemSw = CareRecordSettingSwitchListener(
                    this@CareRecordSettingsActivity,
                    dateStr,
                    preferences,
                    10
                )
                val careAdviceDisplayOption = preferences.careAdviceDisplayOption == 1
                // This is a top-style item, unlike the bottom-style items of the other branch, and
                // it starts on only when careAdviceDisplayOption equals 1.
                val presetMenuItem = CareMenuTopItem(presetMenuItemTitle, presetMenuItemSw, careAdviceDisplayOption)
                val presetMenu = listOf(presetMenuItem)
                // Assigned inside the when as a side effect; it is read only when the last
                // settings section is assembled.
                presetSection = Section(null, presetMenu)

                // With two nulls, listOfNotNull below yields an empty first section, and the
                // spacer after it gets height 0.
                Triple(null, null, 0)
            }
        }

        // パートナーへの共有セクション
        val groupSharingAll =
            CareRecordSharingMenuItem(
                getString(R.string.care_record_sharing_item_menu_title001),
                CareRecordSharingActionFunction(
                    this@CareRecordSettingsActivity,
                    0
                )
            )

        // The invitation row is hidden only when shared is true and shareMode is 2. For example,
        // unshared shows it, shared with mode 1 shows it, and shared with mode 2 replaces it with
        // a spacer.
        val itemInvitation =
            if (!shared || shareMode != 2) {
                CareRecordSharingMenuItem(
                    getString(R.string.care_record_sharing_item_menu_title004),
                    CareRecordSharingActionFunction(
                        this@CareRecordSettingsActivity,
                        1
                    )
                )
            } else {
                // A zero-size SpaceItem takes the place of a hidden row, so the sharing section
                // always holds five entries.
                SpaceItem(0, 0)
            }

        // The PIN-code row appears only while not shared; the stop and receive rows below appear
        // only while shared.
        val itemPinCode =
            if (shared) {
                SpaceItem(0, 0)
            } else {
                CareRecordSharingMenuItem(
                    getString(R.string.care_record_sharing_item_menu_title003),
                    CareRecordSharingActionFunction(
                        this@CareRecordSettingsActivity,
                        2
                    )
                )
            }

        // Integers 0 to 4 tell the sharing action handlers of the five rows apart; this row passes
        // 3.
        val itemStop =
            if (shared) {
                CareRecordSharingMenuItem(
                    getString(R.string.care_record_sharing_item_menu_title002),
                    CareRecordSharingActionFunction(
                        this@CareRecordSettingsActivity,
                        3
                    )
                )
            } else {
                SpaceItem(0, 0)
            }

        val itemReceive =
            if (shared) {
                CareRecordSharingMenuItem(
                    getString(R.string.care_record_sharing_item_new_content),
                    CareRecordSharingActionFunction(
                        this@CareRecordSettingsActivity,
                        4
                    )
                )
            } else {
                SpaceItem(0, 0)
            }

        // This section is nested inside the section that also holds sharingHeadingItem, so the
        // heading stays directly above these rows.
        val sectionSharingAll =
            Section(
                null,
                listOf(
                    groupSharingAll,
                    itemInvitation,
                    itemPinCode,
                    itemStop,
                    itemReceive
                )
            )

        menuGroup.apply {
            // listOfNotNull drops both entries in the non-mode-2 branch, which leaves this section
            // empty.
            add(Section(null, listOfNotNull(menuFooterItem, menuSection)))
            add(SpaceItem(spaceItemHeight, 0))

            add(Section(null, listOf(sharingHeadingItem, sectionSharingAll)))

            // 「このボタンを表示しない」ON/OFF
            add(SpaceItem(16, 0))
            val itemHiddenTitle = getString(R.string.menu_title_nonvisibility)
            // The hidden-button switch passes integer 11 and is added in both branches.
            val itemHiddenSw = CareRecordSettingSwitchListener(
                this@CareRecordSettingsActivity,
                dateStr,
                preferences,
                11
            )
            val careBtnDisplayOption = preferences.careBtnDisplayOption == 1
            val itemHidden = CareMenuTopItem(itemHiddenTitle, itemHiddenSw, careBtnDisplayOption)
            // presetSection is non-null only outside mode 2. In that case the preset switch
            // follows the hidden-button switch in the same section.
            add(Section(null, listOfNotNull(menuItem, itemHidden, presetSection)))
            add(SpaceItem(32, 0))
        }

        return menuGroup
    }

    /**
     * Only request code 1 with RESULT_OK and a true "resultShareCodeAuth" extra closes this
     * screen, passing the same Intent back as its own result. Every other result leaves the screen
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val resultShareCodeAuth = data?.getBooleanExtra("resultShareCodeAuth", false)
                ?: false
            if (resultShareCodeAuth) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Blocks the main thread while it reads the birth and the share-master row. The list is then
     * rebuilt either at once, when not shared, or later from the launched coroutine, when the
     * share-user request succeeds.
     */
    private fun reload() {
        runBlocking {
            val freshBirthWithChildren = birthRepository.getEnabledBirth()
            val freshMamapapaType = Preferences.of(applicationContext).mamapapa
            if (birthWithChildren != freshBirthWithChildren || mamapapaType != freshMamapapaType) {
                birthWithChildren = freshBirthWithChildren
                mamapapaType = freshMamapapaType
            }

            // Without an enabled birth the block ends early and the list keeps its previous
            // content.
            val birthId = birthWithChildren?.birth?.id?.toInt() ?: return@runBlocking
            // With no share-master row for this birth, reload() also returns without changes.
            val detailShareMasterEntity = careRecordShareMasterRepository.getExistContents(birthId)
                ?.firstOrNull() ?: return@runBlocking
            // A share counts as active only when share_mode is non-zero and both the record id and
            // the owner id are present. Any other row takes the unshared branch below.
            if (detailShareMasterEntity.share_mode != 0 &&
                detailShareMasterEntity.care_record_id != null &&
                detailShareMasterEntity.share_owner_id != null
            ) {
                // The non-null assertion relies on the null check in the condition above.
                careRecordId = detailShareMasterEntity.care_record_id!!

                // This launch belongs to the activity's MainScope, so reload() returns without
                // waiting for the share-user request and any menu rebuild.
                this@CareRecordSettingsActivity.launch {
                    // This coroutine runs only after the runBlocking block reaches its end. So
                    // shared and shareMode below are already set when createMenuPage() runs at the
                    // success path.
                    val request = runCatching {
                        // 共有ユーザ情報を取得
                        api.getShareUsers(
                            careRecordId,
                            detailShareMasterEntity.share_owner_id!!
                        )
                    }
                    // On success the count is both kept in the field and written to the
                    // share-master row, and only then is the list rebuilt.
                    if (request.isSuccess) {
                        request.getOrThrow().apply {
                            shareUserCount = userCount
                            // createMenuPage() reads the count from the share-master row
                            careRecordShareMasterRepository.dao.updateCareRecordShareUserCount(birthId, userCount)
                        }
                        groupAdapter.update(createMenuPage())
                    }
                    // A failed request is logged and leaves the list as it was. Only a
                    // StatusException with status 100 leads on to revokeShare.
                    request.exceptionOrNull()?.let {
                        Timber.e(it)
                        if (it is StatusException &&
                            it.status == 100
                        ) {
                            // revokeShare receives every care-record master row for this birth
                            // along with the share-master row id.
                            val targetList = careRecordMasterRepository.getExistContents(birthId)
                            revokeShare(
                                targetList,
                                detailShareMasterEntity.id,
                                birthId
                            )
                        }
                    }
                }

                // A non-zero share_mode other than 1 or 2 leaves shared and shareMode at their
                // previous values.
                if (detailShareMasterEntity.share_mode == 1) {
                    shared = true
                    shareMode = 1
                } else if (detailShareMasterEntity.share_mode == 2) {
                    shared = true
                    shareMode = 2
                }
            } else {
                // shareMode is not reset here, but the invitation check also needs shared, so this
                // rebuild shows the invitation and PIN rows.
                shared = false
                shareUserCount = 0
                groupAdapter.update(createMenuPage())
            }
        }
    }

    /**
     * The "share_stopped" tag triggers the stop flow: read the rows, call the revoke API, then on
     * success revoke locally and show a completion dialog. That dialog's tag,
     * "share_stopped_completed", comes back here and leads to reload().
     */
    override fun onPositiveClick(tag: String?) {
        if (tag == "share_stopped") {
            // Blocks the main thread for the whole stop flow, including the network call.
            runBlocking {
                val birthId = birthWithChildren?.birth?.id?.toInt() ?: return@runBlocking
                val targetList = careRecordMasterRepository.getExistContents(birthId)
                // A share-master row must exist here; a null result or an empty list throws.
                val detailShareMasterEntity = careRecordShareMasterRepository.getExistContents(birthId)!!.first()

                // A missing record id or owner id ends the block without a request and without any
                // dialog.
                val careRecordId = detailShareMasterEntity.care_record_id ?: return@runBlocking
                val ownerId = detailShareMasterEntity.share_owner_id ?: return@runBlocking
                val request = runCatching {
                    // 共有停止API
                    api.setShareRevoke(careRecordId, ownerId)
                }
                if (request.isSuccess) {
                    revokeShare(
                        targetList,
                        detailShareMasterEntity.id,
                        birthId
                    )
                    // The completion dialog is shown only after revokeShare has run, and its tag
                    // routes its positive click to reload().
                    showFragment(
                        this@CareRecordSettingsActivity,
                        AlertDialogFragment.newInstance(
                            getString(R.string.care_record_sharing_title),
                            getString(R.string.care_record_sharing_min_text1),
                            null,
                            null,
                            false
                        ),
                        "share_stopped_completed"
                    )
                }
                // On failure nothing is revoked locally; a connection error is shown instead.
                request.exceptionOrNull()?.let {
                    Timber.e(it)
                    this@CareRecordSettingsActivity.showConnectionError()
                }
            }
        } else if (tag == "share_stopped_completed") {
            // 共有停止完了ダイアログの場合は画面をリロード
            reload()
        }
    }

    override fun onNegativeClick(tag: String?) {
        // キャンセルボタンの場合は何もしない
    }

    companion object {
        /**
         * The shared zero default for targetType, mamapapaType and shareMode, and for a null
         * share-user count.
         */
        private const val DEFAULT_VALUE = 0
    }
}
