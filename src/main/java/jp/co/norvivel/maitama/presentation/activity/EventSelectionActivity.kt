package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import jp.co.norvivel.maitama.databinding.ActivityEventSelectionBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordEventRepository
import jp.co.norvivel.maitama.presentation.groupie.item.EventSelectionItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * できごと選択: the preset tags of a month's record (EventTypeDialogListener 0), on a pick-up page and a page of all tags.
 * A tapped tag is kept in [itemsByKey] (ActivityInvokeFunction 0); 記録する saves the selected ones (EventTagConfirmAction),
 * できごとを入力する opens a free tag (EventSelectionOpenDetailAction).
 */
class EventSelectionActivity : BaseActivity(), CoroutineScope {

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val birthRepository: BirthRepository by inject()
    internal val growthRecordEventRepository: GrowthRecordEventRepository by inject()

    lateinit var binding: ActivityEventSelectionBinding
    var birthWithChildren: BirthWithChildren? = null

    /** The tags tapped on this screen, by "id{tag}_category{category}" */
    val itemsByKey = linkedMapOf<String, GrowthRecordEventTag>()
    var hasChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = getString(R.string.event_selection_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_backpage)
        }

        val targetRecordId = intent.getIntExtra("targetRecordId", 0)
        val targetRecordType = intent.getIntExtra("targetRecordType", 0)
        val targetMonth = intent.getIntExtra("targetMonth", 0)
        val startDate = intent.getLongExtra("startDate", 0)
        val endDate = intent.getLongExtra("endDate", 0)

        // the preset tags already recorded for this birth, on any month
        val recordedTags = runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            val birthId = birthWithChildren?.birth?.id?.toInt() ?: 0
            growthRecordEventRepository.getExistUserEventContents(birthId, GrowthRecordEventMaster.VALUE_TAG_TYPE_PRESET)
                .map { GrowthRecordEventTag(it.record_id, it.record_event_tag_id, it.record_event_tag_category, true) }
        }
        val birthId = birthWithChildren?.birth?.id?.toInt() ?: 0

        val pages = listOf(EventSelectionItem.SelectionType.Pickup, EventSelectionItem.SelectionType.All).map { type ->
            EventSelectionItem(
                targetRecordId, type, targetMonth, targetRecordType, recordedTags,
                EventSelectionOpenDetailAction(this, targetRecordId, targetRecordType, targetMonth, startDate, endDate)::invoke,
                EventTagConfirmAction(this, targetRecordType, targetMonth, birthId),
                ActivityInvokeFunction(this, 0)
            )
        }
        binding.pageViewer.adapter = GroupAdapter<GroupieViewHolder>().apply { update(pages) }
        val titles = listOf(R.string.event_selection_tab_pickup, R.string.event_selection_tab_all)
        TabLayoutMediator(binding.tabLayout, binding.pageViewer) { tab, position -> tab.text = getString(titles[position]) }.attach()
        binding.pageViewer.setCurrentItem(INITIAL_TAB_INDEX, false)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
