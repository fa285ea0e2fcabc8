/*
 * Shows the retrospective view of one monthly record. The record id, month number and colour come
 * from the launching intent, and onCreate loads the enabled birth, the record's events, its
 * template and the user's own tags synchronously. Each event is paired with its tag text, looked
 * up in the Realm master tags or in the user tags depending on the tag type. The screen is then
 * built as three groupie sections: a header with the title and template, one row per event, and a
 * bottom item holding the share launcher. The Realm instance opened in onCreate stays open until
 * onDestroy because the master tag results are read from it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.realm.Realm
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityRetrospectDataBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventTagsUserRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.RetrospectDataBottomItem
import jp.co.norvivel.maitama.presentation.groupie.item.RetrospectDataHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.RetrospectDataRecordItem
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class RetrospectDataActivity : BaseActivity(), CoroutineScope, DialogListener {
    /**
     * The coroutine context comes from MainScope, so coroutines started on this activity run on
     * the main dispatcher.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        /**
         * Fallback 0 for missing intent extras, a missing birth id, a missing mode and a missing
         * record type.
         */
        const val DEFAULT_VALUE = 0
    }

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var binding: ActivityRetrospectDataBinding

    // EventRepository生成
    private val growthRecordEventRepository: GrowthRecordEventRepository by
    inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    // BirthRepository生成
    private val birthRepository: BirthRepository by
    inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    // GrowthRecordMasterRepository生成
    private val growthRecordMasterRepository: GrowthRecordMasterRepository by
    inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Repository for the tags the user created; like the others it is injected lazily through Koin
     * on first access.
     */
    private val growthRecordEventTagsUserRepository: GrowthRecordEventTagsUserRepository by
    inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Opened in onCreate and closed in onDestroy; the master tag query result depends on it
     * staying open.
     */
    private lateinit var realm: Realm
    /**
     * Filled inside runBlocking and later read for analytics and for the children's names in the
     * title.
     */
    private var birthWithChildren: BirthWithChildren? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetrospectDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives 0, so an absent record id matches no template and no events.
        val targetRecordId = intent.getIntExtra("targetRecordId", DEFAULT_VALUE)
        val monthNumber = intent.getIntExtra("monthNumber", DEFAULT_VALUE)
        val monthColor = intent.getIntExtra("monthColor", DEFAULT_VALUE)
        val mamapapa = Preferences.of(applicationContext).mamapapa
        realm = Realm.getDefaultInstance()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.header_title_retrospect)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_ico_com_03)
        }

        // All master tags are read at once and searched per event below, not queried per event.
        val tagList = realm.where(GrowthRecordEventTagMasterModel::class.java).findAll()
        var eventList: List<GrowthRecordEventMaster> = listOf()
        var templateData: GrowthRecordMaster? = null
        var userTagsList: List<GrowthRecordEventTagsUser> = listOf()
        var growthMode: Int = -1
        // runBlocking holds the main thread until every DAO call returns, so all the lists are
        // filled before the screen is built below.
        runBlocking {
            val birthEnabled = birthRepository.birthDao.getEnabledBirth()
            // With no enabled birth the id falls back to 0, and the queries below run with that
            // id.
            val birthId = birthEnabled?.birth?.id?.toInt() ?: DEFAULT_VALUE
            this@RetrospectDataActivity.birthWithChildren = birthEnabled
            // A null result becomes an empty list, so no event rows are added.
            eventList =
                growthRecordEventRepository.dao.getExistContents(targetRecordId, birthId) ?: listOf()
            growthMode = birthWithChildren?.birth?.mode ?: DEFAULT_VALUE
            // this month's record (the two-argument query gives every other one)
            val templateList = growthRecordMasterRepository.growthRecordMasterDao.getExistContents(birthId)
                .filter { it.id == targetRecordId }
            // Only the first template is used. A null or empty list leaves templateData null, which makes
            // recordType 0.
            if (!templateList.isNullOrEmpty()) {
                templateData = templateList.first()
            }
            // Every user tag is loaded, not only those of this record; matching happens per event
            // below.
            userTagsList =
                growthRecordEventTagsUserRepository.dao.getContents()
        }
        // Record type 1 selects the growth-record title; any other value, including the fallback
        // 0, selects the care-record title.
        val recordType: Int = templateData?.record_type ?: DEFAULT_VALUE

        MinevelUtil.sendGrowthRecordMonthScreenViewed(
            this,
            "ふり返り",
            recordType,
            monthNumber
        )
        // [Google Analytics] 画面閲覧
        logEventWithDefaults(
            this,
            "SV_記録機能",
            AnalyticsEvents.createScreenBundle(
                "ふり返り",
                birthWithChildren?.birth,
                recordType,
                monthNumber
            )
        )
        // タイトル、文言を整形
        // 子供の名前をつなげる
        var name = ""
        // Each name is prefixed with "&", e.g. children A and B give "&A&B", and drop(1) below
        // turns it into "A&B"; with no children the name stays empty.
        birthWithChildren?.children?.forEach {
            name += "&${it.name}"
        }
        name = name.drop(1)

        // 記録タイプに合わせて文言を作る
        val template =
            getString(
                if (recordType == 1) {
                    R.string.retrospect_growth_record_title
                } else {
                    R.string.retrospect_care_record_title
                },
                name
            )

        // Built once here and handed to the bottom item, which owns the share action.
        val shareLauncher = RetrospectShareLauncher(
            this,
            targetRecordId,
            recordType,
            monthNumber,
            monthColor
        )

        // タグ種別 0: マスタのタグ、1: ユーザーのタグ
        val eventTagListTmp: ArrayList<RetrospectDataRecordItem> = arrayListOf()
        eventList.forEach {
            // Type 0 looks in the master tags and type 1 in the user tags, and both must match id
            // and category. Any other type, or no match, leaves an empty label.
            val customEvent = if (it.record_event_tag_type == 0) {
                tagList.find { result ->
                    (result.id == it.record_event_tag_id && result.category == it.record_event_tag_category)
                }?.event_tag
            } else if (it.record_event_tag_type == 1) {
                userTagsList.find { result ->
                    (result.id == it.record_event_tag_id && result.category == it.record_event_tag_category)
                }?.event_tag
            } else {
                ""
            }
            // One row per event, kept in the order the DAO returned them.
            eventTagListTmp.add(
                RetrospectDataRecordItem(
                    it,
                    customEvent ?: "",
                    recordType,
                    mamapapa
                )
            )
        }
        groupAdapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.adapter = groupAdapter
        // Removing the item animator makes the rows appear without change animations.
        binding.recyclerView.itemAnimator = null
        val headerSection = Section(
            RetrospectDataHeaderItem(
                monthNumber,
                monthColor,
                template,
                templateData,
                mamapapa
            )
        )
        // The body section has no header of its own; its items are the event rows.
        val bodySection = Section(null, eventTagListTmp)
        val botomSection = Section(
            RetrospectDataBottomItem(
                recordType,
                shareLauncher
            )
        )

        // The list order fixes the layout: header first, event rows in the middle, bottom item
        // last.
        groupAdapter.update(
            listOf(
                headerSection,
                bodySection,
                botomSection
            ), true
        )

    }

    /**
     * The Realm instance is closed before super.onDestroy, once the screen no longer reads the tag
     * results.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    // この画面はダイアログを出さない
    override fun onPositiveClick(tag: String?) {
    }

    /**
     * Also left empty, because this screen opens no dialog whose answer it must handle.
     */
    override fun onNegativeClick(tag: String?) {
    }

}
