/*
 * Builds the menu screen as one RecyclerView fed by a Groupie GroupAdapter: a user icon section,
 * an AR baby section, a headed section of menu rows, and a footer. onCreate builds every item once
 * and pushes them in a single update. It then launches createArBabyArea on the activity's
 * MainScope, which fills the AR baby label later through setArBabyText. onResume logs the screen
 * view and reloads the user icon. onDestroy cancels the scope, so a pending AR baby lookup ends
 * with the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import androidx.annotation.StringRes
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityMenuBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.MenuFooterItem
import jp.co.norvivel.maitama.presentation.groupie.item.MenuHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.MenuItem
import jp.co.norvivel.maitama.presentation.groupie.item.MyPageArBabyItem
import jp.co.norvivel.maitama.presentation.groupie.item.MyPageIconItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Implements CoroutineScope by handing back the MainScope context, so the bare launch in onCreate
 * and cancel in onDestroy both act on that one scope; DialogListener receives the button clicks of
 * the dialogs shown here.
 */
class MenuActivity : BaseActivity(), CoroutineScope, DialogListener {
    /**
     * MainScope dispatches on the main thread, so code launched from it, such as createArBabyArea,
     * can touch the adapter and views directly.
     */
    private val scope = MainScope()

    /**
     * Left public rather than private because the extension function createArBabyArea in another
     * file reads it, and extensions cannot see private members; Koin resolves it lazily on first
     * access.
     */
    val birthRepository: BirthRepository by inject()

    private lateinit var binding: ActivityMenuBinding
    /**
     * Assigned in onCreate before the launch, so setArBabyText, which runs only from that
     * coroutine, always finds it set.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Read again in every onResume, which the lifecycle only runs after onCreate has assigned it.
     */
    private lateinit var myPageIconItem: MyPageIconItem
    /**
     * Kept as a field so setArBabyText can change its label after the first adapter update.
     */
    private lateinit var arBabyItem: MyPageArBabyItem

    override fun getAnimation(): Animation {
        return Animation.POPUP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.menu)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.hamburg_icon)
        }

        // GroupAdapterを定義
        groupAdapter = GroupAdapter()

        binding.recyclerView.adapter = groupAdapter
        // With no item animator, the full rebind caused by notifyDataSetChanged in setArBabyText
        // is drawn without change animations.
        binding.recyclerView.itemAnimator = null

        //menu作成開始
        Timber.d("createMenuPage")

        val preferences = Preferences.of(applicationContext)
        // Login state is read only here; onResume does not read it again, so MyPageIconItem keeps
        // the value from creation time.
        val isLogin = preferences.userId != ""
        val actionOfCalendar = MenuActionFunction(this@MenuActivity, MenuActionType.CALENDAR)
        val actionOfAlarm = MenuActionFunction(this@MenuActivity, MenuActionType.ALARM)
        // Unlike the other actions, the coupon action is built from a request code and the
        // preferences instead of a MenuActionType.
        val actionOfCoupon = ActivityActionFunction(
            CouponListRequestCode.MENU,
            this,
            preferences
        )
        val actionOfEditBirth =
            MenuActionFunction(this@MenuActivity, MenuActionType.EDIT_BIRTH)
        val actionOfEditName =
            MenuActionFunction(this@MenuActivity, MenuActionType.EDIT_NAME)
        val actionOfEditUid =
            MenuActionFunction(this@MenuActivity, MenuActionType.EDIT_UID)
        val actionOfCustomColor =
            MenuActionFunction(this@MenuActivity, MenuActionType.CUSTOM_COLOR)
        val actionOfSinIn =
            MenuActionFunction(this@MenuActivity, MenuActionType.SIGN_IN)
        // The icon item receives every account-related action, plus the login flag, in this fixed
        // argument order.
        myPageIconItem = MyPageIconItem(
            isLogin,
            actionOfCalendar,
            actionOfAlarm,
            actionOfCoupon,
            actionOfEditBirth,
            actionOfEditName,
            actionOfEditUid,
            actionOfCustomColor,
            actionOfSinIn
        )
        val userIconSection = Section(myPageIconItem)

        /**
         * AR赤ちゃんセクション
         */
        val actionOfArBabyIcon =
            MenuActionFunction(this@MenuActivity, MenuActionType.AR_BABY_ICON)
        val actionOfArBabyImage =
            MenuActionFunction(this@MenuActivity, MenuActionType.AR_BABY_IMAGE)
        val actionOfArBabyVideo =
            MenuActionFunction(this@MenuActivity, MenuActionType.AR_BABY_VIDEO)
        // The AR baby item starts without text from this activity; its label is set only once
        // createArBabyArea finishes.
        arBabyItem = MyPageArBabyItem(actionOfArBabyIcon, actionOfArBabyImage, actionOfArBabyVideo)
        val arBabySection = Section(arBabyItem)

        val menuFstHeaderItem =
            MenuHeaderItem(getString(R.string.change_result))

        val fstActionOfChange =
            MenuActionFunction(this@MenuActivity, MenuActionType.CHANGE)
        val ptnSelectCtsItem = MenuItem(
            getString(R.string.create_ptn_selected_cts), fstActionOfChange
        )

        val fstActionOfResult =
            MenuActionFunction(this@MenuActivity, MenuActionType.RESULT)
        val ptnResultCtsItem = MenuItem(
            getString(R.string.analyse_result_cts), fstActionOfResult
        )
        val fstActionOfList = MenuActionFunction(this@MenuActivity, MenuActionType.LIST)
        val ptnCtsListItem = MenuItem(
            getString(R.string.ptn_cts_list), fstActionOfList
        )
        val fstActionOfRecord = MenuActionFunction(this@MenuActivity, MenuActionType.RECORDS)
        val ptnRecordItem = MenuItem(
            getString(R.string.move_history), fstActionOfRecord
        )
        val fstActionOfMasterData =
            MenuActionFunction(this@MenuActivity, MenuActionType.MASTER_DATA)
        val ptnMasterDataItem = MenuItem(
            getString(R.string.change_master_data), fstActionOfMasterData
        )
        val fstActionOfGuide = MenuActionFunction(this@MenuActivity, MenuActionType.GUIDE)
        val changeGuideItem = MenuItem(
            getString(R.string.guide), fstActionOfGuide
        )
        val fstActionOfSeventhItem =
            MenuActionFunction(this@MenuActivity, MenuActionType.SEVENTH_ITEM)
        val seventhMenuItem = MenuItem(
            getString(2131755476), fstActionOfSeventhItem
        )
        // 区切り用の空行
        val blankDrawableItem = MenuItem("")
        val fstActionOfOut =
            MenuActionFunction(this@MenuActivity, MenuActionType.WENT_OUT_RESULT)
        val changeWentOutItem = MenuItem(
            getString(R.string.went_out_result), fstActionOfOut
        )
        val fstActionOfPrevent =
            MenuActionFunction(this@MenuActivity, MenuActionType.PREVENT_GO_OUT_RESULT)
        val changePreventItem = MenuItem(
            getString(R.string.prevent_go_out_result), fstActionOfPrevent
        )

        val actionOfNotificationSetting =
            MenuActionFunction(this@MenuActivity, MenuActionType.NOTIFICATION_SETTING)
        val notificationSettingItem = MenuItem(
            getString(R.string.notification_setting), actionOfNotificationSetting
        )
        val actionOfDataDelete =
            MenuActionFunction(this@MenuActivity, MenuActionType.DATA_DELETE)
        val dataDeleteItem =
            MenuItem(getString(R.string.data_delete), actionOfDataDelete)

        val actionOfTerms =
            MenuActionFunction(this@MenuActivity, MenuActionType.TERMS_OF_SERVICE)
        val termsItem = MenuItem(
            getString(R.string.terms_of_service), actionOfTerms
        )
        val actionOfPrivacyPolicy =
            MenuActionFunction(this@MenuActivity, MenuActionType.PRIVACY_POLICY)
        val privacyPolicyItem = MenuItem(
            getString(R.string.privacy_policy), actionOfPrivacyPolicy
        )
        val actionOfOpenSource =
            MenuActionFunction(this@MenuActivity, MenuActionType.OPEN_SOURCE)
        val openSourceItem =
            MenuItem(getString(R.string.open_source), actionOfOpenSource)
        val actionOfContact = MenuActionFunction(this@MenuActivity, MenuActionType.CONTACT)
        val contactItem = MenuItem(
            getString(R.string.contact), actionOfContact
        )
        // The order of this list is the order on screen: icon, AR baby, then the header followed
        // by its rows in list order, then the footer.
        val sections = listOf<Group>(
            userIconSection, arBabySection,
            Section(
                menuFstHeaderItem, listOf(
                    ptnSelectCtsItem, ptnResultCtsItem,
                    ptnCtsListItem, ptnRecordItem, ptnMasterDataItem, changeGuideItem,
                    seventhMenuItem,
                    blankDrawableItem, changeWentOutItem, changePreventItem,
                    notificationSettingItem, dataDeleteItem,
                    termsItem, privacyPolicyItem,
                    openSourceItem, contactItem
                )
            ),
            MenuFooterItem()
        )
        // Starting from an empty adapter, this single update adds all groups at once.
        groupAdapter.update(sections)
        // Launched after the update, so the AR baby item is already shown when its text arrives;
        // the work is cancelled if the activity is destroyed first.
        launch { createArBabyArea() }
    }

    override fun onDestroy() {
        // Cancels the MainScope job before the activity is torn down, so a suspended
        // createArBabyArea never resumes on a destroyed activity.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("MenuActivity onResume")
        // Both the analytics event and the screen view are sent on every resume, not only on
        // creation.
        logEventWithDefaults(this, "SV_メニュー_一覧")
        MinevelUtil.sendScreenViewed(this, "メニュー")
        // Reloaded on every resume rather than once in onCreate.
        myPageIconItem.loadUserIcon(this)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** The menu's dialogs only inform (openDialog, showInfoDialog) */
    override fun onPositiveClick(key: String?) {
    }

    override fun onNegativeClick(key: String?) {
        // do nothing
    }

    /** AR赤ちゃんの欄の文: createArBabyArea がお腹の赤ちゃんの時期に合わせて書く */
    fun setArBabyText(text: String) {
        // The field is changed in place; the adapter is not given a new item to diff, so it must
        // be told to rebind.
        arBabyItem.labelText = text
        // Rebinds every row, not only the AR baby row, because no position is passed.
        groupAdapter.notifyDataSetChanged()
    }

    /** 項目の説明をダイアログで出す (MenuActionFunction) */
    fun openDialog(@StringRes messageId: Int) = showFragment(AlertDialogFragment.newInstance(null, getString(messageId)), null)

    /** 使い方ガイドの文をダイアログで出す (MenuActionFunction) */
    fun showInfoDialog(message: String) = showFragment(AlertDialogFragment.newInstance(null, message), null)

    companion object {
        const val NO_VALUE = 0
    }
}
