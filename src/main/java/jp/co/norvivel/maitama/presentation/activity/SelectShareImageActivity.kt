/*
 * Lists the pregnancy cards the user has already reached in a three-column grid. onCreate reads
 * the mode from the intent and sets the title. It then loads the enabled birth, works out the
 * current week and month from its expected date of birth, and keeps only the card ids before that
 * point. Each card becomes an item with a finisher built from the same list, its index and its id.
 * onResume logs a screen view named by the same mode.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ActivitySelectShareImageBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.ShareImageHistoryItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get

/**
 * 妊娠月数（週数）カードを一覧表示させる画面
 */
class SelectShareImageActivity : BaseActivity(), CoroutineScope {

    private val job: Job = SupervisorJob()

    /** Dispatchers.Main */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val birthRepositoryLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<BirthRepository>()
    }

    private lateinit var birthWithChildren: BirthWithChildren

    private lateinit var binding: ActivitySelectShareImageBinding

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Read from the intent in onCreate; 1 selects months and any other value weeks, both for the
     * title and for the logged screen name.
     */
    @JvmField
    var weekOrMonthMode = DEFAULT_MODE

    // 妊娠週数カードの画像リソース
    private val weekCardIds = arrayListOf(
        2131165991, 2131166002, 2131166013, 2131166017, 2131166018, 2131166019,
        2131166020, 2131166021, 2131165981, 2131165982, 2131165983, 2131165984, 2131165985, 2131165986,
        2131165987, 2131165988, 2131165989, 2131165990, 2131165992, 2131165993, 2131165994, 2131165995,
        2131165996, 2131165997, 2131165998, 2131165999, 2131166000, 2131166001, 2131166003, 2131166004,
        2131166005, 2131166006, 2131166007, 2131166008, 2131166009, 2131166010, 2131166011, 2131166012,
        2131166014, 2131166015, 2131166016
    )

    // 妊娠月数カードの画像リソース
    private val monthCardIds = arrayListOf(
        2131165973, 2131165974, 2131165975, 2131165976, 2131165977, 2131165978,
        2131165979, 2131165980, 2131165972
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySelectShareImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // インテントから週数・月数モードのステータスを取得
        weekOrMonthMode = intent.getIntExtra("weekOrMonthMode", DEFAULT_MODE)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.title = when (weekOrMonthMode) {
                1 -> "妊娠月数カード"
                else -> "妊娠週数カード"
            }
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        }

        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = layoutManager

        groupAdapter = GroupAdapter()
        binding.recyclerView.adapter = groupAdapter

        // RecyclerViewアニメーション停止
        binding.recyclerView.itemAnimator = null

        // Blocks the main thread until the repository returns, so the grid is filled before
        // onCreate ends.
        runBlocking {
            // Throws if the repository has no enabled birth, and the next step throws
            // IllegalStateException when that birth has no expected date.
            birthWithChildren = birthRepositoryLazy.getEnabledBirth()!!
            val birthDate = birthWithChildren.birth.expectedDateOfBirth()
                ?: throw IllegalStateException("Bad data")

            val (weekOfPregnancy, _) = CalcLogicManager.pregnancyWeekAndDay(birthDate)
            val pregnancyMonth = CalcLogicManager.pregnancyMonth(weekOfPregnancy)

            // Only cards before the current period are shown: in week 10 the first 9 week cards
            // (indexes 0 to 8) appear, and in month 4 the first 3 month cards. toList copies the
            // subList view into a new list.
            val cardIds = when (weekOrMonthMode) {
                1 -> monthCardIds.subList(0, pregnancyMonth - 1)
                else -> weekCardIds.subList(0, weekOfPregnancy - 1)
            }.toList()

            // Each item's finisher gets the full list of shown ids plus that item's own index and
            // id.
            groupAdapter.update(cardIds.mapIndexed { index, id ->
                ShareImageHistoryItem(id, SelectShareImageFinisher(this@SelectShareImageActivity, cardIds, index, id))
            }, true)
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs under SV_COMMON with the screen label stored under the frula_name string key,
        // picked by the same mode as the title.
        logEventWithDefaults("SV_COMMON",
                bundleOf(getString(R.string.frula_name) to when(weekOrMonthMode) {
                    1 -> "SV_妊娠月数カード一覧"
                    else -> "SV_妊娠週数カード一覧"
                }))
    }

    companion object {
        /** Month cards, the mode used when the intent carries none. */
        const val DEFAULT_MODE = 1
    }
}
