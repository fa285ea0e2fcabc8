/*
 * Shows a paged list of past articles in a RecyclerView, taking its query (mode, week-or-month,
 * day and lists of article ids and content types to exclude) from the launching intent. onCreate
 * builds the first page through createPage on the activity's main-thread coroutine scope, and
 * readMore appends a further page at a given offset. Both request one article more than they show,
 * to learn whether another page exists. When a read-more button is present it is the adapter's
 * last group, and readMore relies on that; onDestroy cancels the scope that runs these coroutines.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ActivityMoreArticlesBinding
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.presentation.groupie.item.ArticleItem
import jp.co.norvivel.maitama.presentation.groupie.item.ReadMoreButtonItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class MoreArticlesActivity : BaseActivity(), CoroutineScope {

    override fun getAnimation(): Animation = Animation.POPUP

    companion object {
        const val DEFAULT_MODE = 0
        const val PAGE_SIZE = 20
    }

    /**
     * Delegates to the MainScope declared below, so each bare launch in this class runs on the
     * main thread under that scope's job and is cancelled with it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private val articleRepository: ArticleRepository by inject()
    /**
     * Set from the intent in onCreate; createPage and readMore take mode as a parameter instead of
     * reading this field.
     */
    private var mode: Int = DEFAULT_MODE

    private lateinit var binding: ActivityMoreArticlesBinding

    private val scope = MainScope()

    /**
     * Fetches the first page at offset 0 and turns it into list items. It requests pageCount + 1
     * articles so that one extra result signals a further page: with pageCount 20, a reply of 21
     * shows 20 articles plus a read-more button, while a reply of 15 shows all 15 and no button.
     */
    private suspend fun createPage(
        mode: Int,
        weekOrMonth: Int,
        day: Int,
        pageCount: Int,
        excludeArticleIds: List<Long>,
        excludeArticleContentTypes: ArrayList<Int>
    ): List<Group> {
        // Mode 1 passes 0 as the repository's first argument and every other mode, DEFAULT_MODE
        // included, passes 1; the remaining arguments are the same in both branches.
        val articles = when (mode) {
            1 -> articleRepository.getPastArticlesAll(
                0,
                weekOrMonth,
                day,
                pageCount + 1,
                0,
                excludeArticleIds,
                excludeArticleContentTypes
            )
            else -> articleRepository.getPastArticlesAll(
                1,
                weekOrMonth,
                day,
                pageCount + 1,
                0,
                excludeArticleIds,
                excludeArticleContentTypes
            )
        }.let {
            val content = it.take(pageCount)
            val hasMoreContent = it.count() > pageCount
            Pair(
                content,
                hasMoreContent
            )
        }

        val groups = articles.first.map {
            // Each item gets its article, this activity and the code 11 wrapped in an
            // ActivityActionFunction as its onClickAction.
            ArticleItem(
                it.title,
                it.imageUrl,
                onClickAction = ActivityActionFunction(
                    11, this,
                    it
                ),
                contentType = it.contentType
            )
        }

        // The read-more button goes after the articles: readMore removes the last item.
        return if (articles.second) {
            return groups + listOf(
                ReadMoreButtonItem(
                    MoreArticlesReadMoreAction(
                        this,
                        mode,
                        weekOrMonth,
                        day,
                        pageCount,
                        excludeArticleIds,
                        excludeArticleContentTypes
                    )
                )
            )

        } else groups
    }

    /**
     * Loads the page at offset with the same one-extra lookahead as createPage and appends it to
     * the list. It removes the adapter's last group without checking it, so it expects that group
     * to be the read-more button added by createPage or by an earlier call. The exclude lists are
     * passed through unchanged.
     */
    fun readMore(
        mode: Int,
        weekOrMonth: Int,
        day: Int,
        offset: Int,
        alreadyDownloadedArticleIds: List<Long>,
        alreadyDownloadedArticleContentTypes: ArrayList<Int>
    ) {
        // Runs on the MainScope, so the adapter is changed on the main thread once the fetch
        // returns.
        launch {
            // Matches the page size of 20 that onCreate passes for the first page.
            val pageCount = 20
            val articles = when (mode) {
                1 -> articleRepository.getPastArticlesAll(
                    0,
                    weekOrMonth,
                    day,
                    pageCount + 1,
                    offset,
                    alreadyDownloadedArticleIds,
                    alreadyDownloadedArticleContentTypes
                )
                else -> articleRepository.getPastArticlesAll(
                    1,
                    weekOrMonth,
                    day,
                    pageCount + 1,
                    offset,
                    alreadyDownloadedArticleIds,
                    alreadyDownloadedArticleContentTypes
                )
            }.let {
                val content = it.take(pageCount)
                val hasMoreContent = it.count() > pageCount
                Pair(
                    content,
                    hasMoreContent
                )
            }

            // 更に表示ボタンを消す
            groupAdapter.removeGroupAtAdapterPosition(groupAdapter.groupCount - 1)

            // 更に表示後のコンテンツを追加
            val downloaded = articles.first.take(pageCount).map {
                ArticleItem(
                    it.title,
                    it.imageUrl,
                    onClickAction = ActivityActionFunction(
                        11, this@MoreArticlesActivity,
                        it
                    ),
                    contentType = it.contentType
                )
            }
            groupAdapter.addAll(downloaded)

            // 更に表示ボタンを追加
            if (articles.second) {
                // The new button's action receives the offset this call was given, along with
                // pageCount and the exclude lists.
                groupAdapter.add(
                    ReadMoreButtonItem(
                        MoreArticlesReadMoreWithOffsetAction(
                            this@MoreArticlesActivity,
                            mode,
                            weekOrMonth,
                            day,
                            offset,
                            pageCount,
                            alreadyDownloadedArticleIds,
                            alreadyDownloadedArticleContentTypes
                        )
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            ActivityMoreArticlesBinding.inflate(
                layoutInflater, null, false
            )
        setContentView(binding.root)

        // Missing extras fall back to DEFAULT_MODE for mode and 0 for week-or-month and day.
        mode = this.intent.getIntExtra("mode", DEFAULT_MODE)
        val week = this.intent.getIntExtra("week_or_month", 0)
        val day = this.intent.getIntExtra("day", 0)
        // The intent must carry both exclude lists as serializable ArrayLists; the casts do not
        // check element types.
        val excludeArticleIdList = this.intent.getSerializableExtra("exclude_ids") as ArrayList<Long>
        val excludeArticleContentTypeList =
            this.intent.getSerializableExtra("exclude_content_types") as ArrayList<Int>

        //*** ツールバーの設定 ***
        this.setSupportActionBar(binding.toolbar)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.title = "おすすめ記事一覧"
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        }

        // Set before the first launch below, because both the first-page coroutine and readMore
        // use this lateinit adapter.
        groupAdapter = GroupAdapter()
        binding.recyclerView.adapter = groupAdapter

        // The first page is loaded on the MainScope, so the list receives its items after the
        // fetch resumes.
        launch {
            // update replaces whatever groups the adapter holds with the first page, button
            // included when there is more.
            groupAdapter.update(
                createPage(
                    mode,
                    week, day,
                    20,
                    excludeArticleIdList,
                    excludeArticleContentTypeList
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen logs the event again.
        logEventWithDefaults(this, "SV_おすすめ記事一覧")
    }

    override fun onDestroy() {
        // Cancels the scope before the superclass teardown, ending any first-page or readMore
        // coroutine still running.
        scope.cancel()
        super.onDestroy()
    }
}
