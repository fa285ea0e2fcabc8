/*
 * Shows the pregnancy birth and the raising births in a sectioned list, and keeps user properties
 * and birth info in step with whichever birth is enabled. onCreate sets up the toolbar and the
 * group adapter. Each onResume reads the enabled birth and its share record, logs them, and then
 * calls updateList to rebuild the sections and push birth info through MinevelUtil.
 * showBirthOnHome passes the chosen birth to ChildrenSyncAction for mode 1 and to
 * ChildrenSyncAction2 otherwise. Those classes read birthId, profileBitmap, fromHome and the
 * injected services from this activity, and call updateList again after a successful sync.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.other.json.JsonUpdater
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityBabyListSettingBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.domain.update.UpdateManager
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.BabyListHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.BabyListIExplanationItem
import jp.co.norvivel.maitama.presentation.groupie.item.BabyListItem
import jp.co.norvivel.maitama.presentation.groupie.item.EmptyBirthItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Acts as the coroutine scope for its own work and for the sync actions, and as a Picasso Target
 * so that a loaded profile image can land in profileBitmap.
 */
class BabyListSettingActivity : BaseActivity(), CoroutineScope, DialogListener, Target {
    lateinit var binding: ActivityBabyListSettingBinding

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * MainScope runs launched work on the main dispatcher under a SupervisorJob; onDestroy cancels
     * it, which also stops any sync coroutine still running.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val api: Api by inject()

    val birthRepository: BirthRepository by inject()

    private val careRecordShareMasterRepository: CareRecordShareMasterRepository by inject()

    val jsonUpdater: JsonUpdater by inject()
    val updateManager: UpdateManager by inject()

    /**
     * The sync actions compare every birth against this id, not against the birth they were given,
     * so the value held here when they run decides which birth gets enabled.
     */
    var birthId = 0L

    /**
     * Read from the intent on every resume; while it is true, back and every options item open the
     * support page instead of finishing.
     */
    private var openSupportPage = false

    /**
     * Set once in onCreate from the "from_home" extra; after a successful switch the sync actions
     * finish the activity when this is true.
     */
    var fromHome = false

    /**
     * Set only by onBitmapLoaded and sent as the icon in the profile update; it stays null if no
     * load has completed.
     */
    var profileBitmap: Bitmap? = null

    /**
     * Rebuilds all three groups from the repository on each call. Raising births are ordered by
     * their date-of-birth string, descending, so the ordering is lexicographic on that string.
     */
    suspend fun updateList() {
        val birthList = birthRepository.getAllBirths()
        val mp = birthRepository.getPregnancyModeBirths()
        val raiseBirthList =
            birthRepository.getRaiseModeBirths().sortedByDescending { it.birth.dateOfBirthString() }
        val preferences = Preferences.of(this)
        // show section for mp
        val mpSection = if (mp == null) {
            // With no pregnancy-mode birth, the header carries a launcher and the body holds one
            // EmptyBirthItem; once a birth exists, the header gets no launcher and that single
            // birth is listed.
            Section(BabyListHeaderItem("妊娠中", BabySettingsLauncher(this, 0)), listOf(EmptyBirthItem()))
        } else {
            Section(BabyListHeaderItem("妊娠中", null), listOf(BabyListItem(mp, BabySettingsBirthLauncher(this, mp, 0), BabyListTask(this, mp, preferences, 0))))
        }
        // show section for baby
        val raiseSection = if (raiseBirthList.isEmpty()) {
            Section(BabyListHeaderItem("育児中", BabySettingsLauncher(this, 1)), listOf(EmptyBirthItem()))
        } else {
            // The header launcher is dropped at five or more raising births: 4 births give a
            // launcher built with 2, and 5 births give null.
            val addTask = if (raiseBirthList.size >= 5) null else {
                BabySettingsLauncher(this, 2)
            }
            Section(BabyListHeaderItem("育児中", addTask), raiseBirthList.map { BabyListItem(it, BabySettingsBirthLauncher(this, it, 1), BabyListTask(this, it, preferences, 1)) })
        }
        // show section for child explanation
        val babyExplanation = if (birthList.size > 1) {
            Section(BabyListIExplanationItem())
        } else {
            SpaceItem(0, 0)
        }

        // Diffs the new groups against the current ones with move detection turned on, rather than
        // clearing the adapter.
        groupAdapter.update(listOf(mpSection, raiseSection, babyExplanation), true)

        val isFather = Preferences.of(applicationContext).mamapapa == 1
        // Appier用の出産情報を設定
        var set = false
        // The pregnancy birth takes precedence: if it exists and is enabled, its date is sent as
        // pregnancy info and the raising births are not checked.
        mp?.let {
            if (it.birth.enabled == 1) {
                MinevelUtil.setNinshinInfo(
                    this@BabyListSettingActivity,
                    it.birth.dateOfBirthString(),
                    isFather
                )
                set = true
            }
        }

        if (!set) {
            // This re-queries the repository instead of using the sorted list, so the first
            // enabled birth in repository order is sent, and the loop stops at that first match.
            for (raiseBirth in birthRepository.getRaiseModeBirths()) {
                if (raiseBirth.birth.enabled == 1) {
                    MinevelUtil.setChildInfo(
                        this,
                        isFather,
                        raiseBirth.birth.dateOfBirthString()
                    )
                    set = true
                    break
                }
            }
        }

        // 有効な妊娠中・育児中の子がなければ出産情報をクリア
        if (!set) {
            // With no enabled birth, the sex is still sent and the birth info is cleared with
            // nulls before the user info is sent.
            MinevelUtil.getQgClient(this).apply {
                MinevelUtil.setSelfSex(this, isFather)
                MinevelUtil.setBirthInfo(this, null, null)
                MinevelUtil.sendAppsUserInfo(this)
            }
        }
    }

    /**
     * 選択した子をホームに表示する（妊娠中は ChildrenSyncAction、育児中は ChildrenSyncAction2 でサーバーへ同期する）
     */
    suspend fun showBirthOnHome(children: BirthWithChildren, preferences: Preferences) {
        if (children.birth.mode == 1) {
            ChildrenSyncAction(this, children, preferences).run(this)
        } else {
            ChildrenSyncAction2(this, children, preferences).run(this)
        }
    }

    /**
     * Dialog results are ignored here; both callbacks do nothing.
     */
    override fun onPositiveClick(args: String?) {
    }

    override fun onNegativeClick(args: String?) {
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        Timber.d("onBitmapLoaded")
        // A null bitmap leaves any earlier profileBitmap in place.
        bitmap?.let {
            profileBitmap = it
        }
    }

    override fun onBackPressed() {
        if (openSupportPage) {
            // The support URL opens in an external viewer, and this activity stays open underneath
            // it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.bn_url_support))))
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBabyListSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "妊娠・育児管理"
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_article_back)
        }

        groupAdapter = GroupAdapter()
        binding.recyclerView.apply {
            adapter = groupAdapter
            // With no item animator, the rebuild on each resume replaces rows without change
            // animations.
            itemAnimator = null
        }
        fromHome = intent.getBooleanExtra("from_home", false)
    }

    override fun onDestroy() {
        // Cancels the scope behind coroutineContext before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    /**
     * While openSupportPage is set, every menu item, the home-up arrow included, opens the support
     * page and the event counts as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (openSupportPage) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.bn_url_support))))
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_メニュー_子情報一覧")
        // This is read again on each resume from the current intent, unlike fromHome.
        openSupportPage = intent.getBooleanExtra(getString(R.string.extra_open_support_page), false)
        launch {
            val birthList = birthRepository.getAllBirths()
            // The first birth with enabled == 1 is used; if there is none, careRecordShare is null
            // and the care-sharing mode falls back to 0.
            val currentEnableBirth = birthList.firstOrNull { it.birth.enabled == 1 }
            val careRecordShare = currentEnableBirth?.let {
                // The birth id is narrowed to Int for the share repository, and only the first
                // existing content record is used.
                careRecordShareMasterRepository.getExistContents(currentEnableBirth.birth.id.toInt())?.firstOrNull()
            }
            this@BabyListSettingActivity.logUserProperties(currentEnableBirth?.birth, careRecordShare)
            MinevelUtil.setCareSharing(applicationContext, careRecordShare?.share_mode ?: 0)
            // The list is rebuilt only after the properties and care-sharing have been logged.
            updateList()
        }
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
        /** NOP */
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        /** NOP */
    }

    companion object {
        /** 子情報一覧のデフォルトID */
        const val DEFAULT_ID = 0

        /**
         * The extra set here is the one onCreate reads into fromHome.
         */
        fun newIntent(context: Context, fromHome: Boolean): Intent {
            return Intent(context, BabyListSettingActivity::class.java).apply {
                putExtra("from_home", fromHome)
            }
        }
    }
}
