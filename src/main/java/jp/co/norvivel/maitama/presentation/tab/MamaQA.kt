/*
 * Shows five question-and-answer list pages in a ViewPager2 with tabs labelled from apHolders, and
 * remembers the selected page in Preferences. Each page is a MamaQaFragment that never fetches or
 * opens anything itself. It goes through MamaQaCallback, and MamaQA forwards those calls to the
 * onApiRequest and onClickMessage lambdas passed in by the activity. Inside a page, items is the
 * one list pushed to a Groupie adapter, and a trailing ListProgressItem marks a page request in
 * flight. Vertical drags in a list switch off horizontal paging so scrolling does not flip tabs.
 */
package jp.co.norvivel.maitama.presentation.tab

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetMamaQaResponse
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.groupie.item.ListProgressItem
import jp.co.norvivel.maitama.presentation.groupie.item.MamaQaChildItem
import jp.co.norvivel.maitama.presentation.groupie.item.MamaQaFooterItem
import jp.co.norvivel.maitama.presentation.groupie.item.MamaQaHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.MamaQaParentItem
import jp.co.norvivel.maitama.presentation.listener.InfiniteScrollListener
import kotlinx.android.synthetic.main.view_mamaqa_list.*
import timber.log.Timber
import kotlin.math.abs

class MamaQA(
    private val activity: MainActivity,
    tabs: TabLayout,
    private val viewPager: ViewPager2,
    private val onClickMessage: (String, Int?) -> Unit,
    private val onApiRequest: (Int, Int?, String?, Int?) -> Unit
) : MamaQaCallback {
    /**
     * List order is tab order, and the item at position p has contId p + 1, which latestContId
     * relies on; only the first holder has isNew set.
     */
    val apHolders = listOf(
        ApHolder(1, "新着", true),
        ApHolder(2, "妊娠中"),
        ApHolder(3, "生後0カ月～"),
        ApHolder(4, "生後7カ月～"),
        ApHolder(5, "1才児")
    )

    /**
     * The setter only writes to the ViewPager when the value actually changes, so the stream of
     * touch events from the pages does not repeat the write and log.
     */
    override var swipeEnabled = false
        set(value) {
            if (viewPager.isUserInputEnabled != value) {
                viewPager.isUserInputEnabled = value
                Timber.d("ViewPager can swipe = $value")
            }
        }

    init {
        // The limit equals the page count, so once created all five fragments stay alive with
        // their items and callback links.
        viewPager.offscreenPageLimit = apHolders.size

        // Pages restored after recreation skip createFragment, so they are linked here instead.
        activity.supportFragmentManager.fragments.filterIsInstance<MamaQaFragment>().forEach { fragment ->
            fragment.callback = this
            apHolders.firstOrNull { it.contId == fragment.contId }?.fragment = fragment
        }

        // FragmentStateAdapter(activity) uses the activity's supportFragmentManager, which is why
        // the restore loop above searches that manager.
        viewPager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = apHolders.size

            // contId and isNew travel in the arguments bundle so they survive recreation; the
            // callback and holder link cannot, so they are set here and in the restore loop.
            override fun createFragment(position: Int): Fragment {
                return MamaQaFragment().also {
                    it.arguments = bundleOf(
                        "contId" to apHolders[position].contId,
                        "isNew" to apHolders[position].isNew
                    )
                    it.callback = this@MamaQA
                    apHolders[position].fragment = it
                }
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Must be saved before logEventWithDefaults, because latestContId reads this preference.
                Preferences.of(activity).mamaQaLatestPosition = position
                activity.logEventWithDefaults("SV_ママQA一覧", bundleOf("id" to latestContId))
            }
        })

        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = apHolders[position].name
        }.attach()

        // Restores the last viewed tab without animation.
        viewPager.run {
            setCurrentItem(Preferences.of(context).mamaQaLatestPosition, false)
        }
    }

    override fun openPost(url: String, contId: Int?) {
        onClickMessage(url, contId)
    }

    /**
     * Type, key and page are passed through unchanged; the fragments use type 2 for the next page
     * and type 3 for a refresh.
     */
    override fun requestPosts(type: Int, contId: Int?, cacheKey: String?, nextPagePosition: Int?) {
        onApiRequest(type, contId, cacheKey, nextPagePosition)
    }

    /**
     * Maps the saved position back to a contId: position 2 gives 3, and anything outside 0..4
     * gives 0.
     */
    val latestContId: Int
        get() {
            val position = Preferences.of(viewPager.context).mamaQaLatestPosition
            return if (position in 0..4) position + 1 else 0
        }

    /**
     * Pairs a tab's contId and label with its page fragment and a slot for response data.
     */
    data class ApHolder(
        val contId: Int,
        val name: String,
        var isNew: Boolean = false,
        var fragment: MamaQaFragment? = null,
        var data: GetMamaQaResponse.Ap? = null
    )

    class MamaQaFragment : Fragment() {
        private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
        private val items = mutableListOf<com.xwray.groupie.Item<*>>()
        /**
         * Becomes true on the first onViewCreated; before that, updateList only collects items,
         * because the lateinit groupAdapter does not exist yet.
         */
        private var listShown = false
        /**
         * Identifies the current result set; a different key arriving in showAp discards the
         * collected items.
         */
        private var cacheKey: String? = null
        /**
         * -1 before any response, 0 when there are no more pages (footer shown, infinite scroll
         * stops); other values are sent back to fetch the next page.
         */
        private var nextPagePosition: Int = -1
        var postUrlList: List<GetMamaQaResponse.PostUrl>? = null
        lateinit var callback: MamaQaCallback

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.view_mamaqa_list, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            groupAdapter = GroupAdapter()

            recyclerView.run {
                adapter = groupAdapter
                itemAnimator = null
                // Requests the next page only if more exist, the list is non-empty and no progress
                // item is already last, so at most one page request is in flight.
                addOnScrollListener(InfiniteScrollListener {
                    if (nextPagePosition != 0 && items.isNotEmpty() && items.last() !is ListProgressItem) {
                        Timber.d("InfiniteScroll cont_id: $contId")
                        callback.requestPosts(2, contId, cacheKey!!, nextPagePosition)
                        items.add(ListProgressItem())
                        groupAdapter.update(items, true)
                    }
                })
                // Records y on ACTION_DOWN and disables pager swiping once a move drifts 10 px or
                // more vertically, e.g. down at 200 and move to 215 gives 15. Other actions
                // re-enable it, and returning false leaves the touch to the RecyclerView.
                addOnItemTouchListener(object :RecyclerView.OnItemTouchListener {
                    private var startY = 0.0f
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        val isSwipeEnabled = when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                startY = e.y
                                true
                            }
                            MotionEvent.ACTION_MOVE -> {
                                abs(startY - e.y) < 10
                            }
                            else -> true
                        }
                        callback.swipeEnabled = isSwipeEnabled

                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
            }

            swipeRefreshLayout.apply {
                // A refresh asks for type 3 with no key or page; the spinner is stopped by
                // finishLoading.
                setOnRefreshListener {
                    Timber.d("OnRefresh cont_id: $contId")
                    callback.requestPosts(3, contId, null, null)
                }
            }

            // On the first view creation, shows whatever items arrived before the view existed.
            if (!listShown) {
                listShown = true
                groupAdapter.update(items, true)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the adapter reference while the view is gone; items stays in the fragment, and
            // a new adapter is built in the next onViewCreated.
            recyclerView.adapter = null
        }

        /**
         * Null when the fragment has no arguments.
         */
        val contId: Int?
            get() = arguments?.getInt("contId")

        /**
         * Always clears the spinner and progress row first. A response with the same key and page
         * is ignored as a repeat, a new key restarts the list, and the same key with a new page
         * appends.
         */
        fun showAp(ap: GetMamaQaResponse.Ap) {
            Timber.i("show ID:${ap.contId} KEY:${ap.cacheKey} NEXT_PAGE:${ap.nextPagePosition}")

            finishLoading()

            if (cacheKey == ap.cacheKey && nextPagePosition == ap.nextPagePosition) {
                Timber.i("skip: same nextPagePosition")
                return
            }
            if (cacheKey != ap.cacheKey) {
                Timber.i("key changed!")
                items.clear()
            }

            cacheKey = ap.cacheKey
            nextPagePosition = ap.nextPagePosition
            postUrlList = ap.postUrlList
            updateList(ap.ownerMsgList)
        }

        /**
         * Adds the header only when the list starts empty, then for each owner message a parent
         * item followed by its child items.
         */
        private fun updateList(list: List<GetMamaQaResponse.OwnerMessage>) {
            Timber.i("updateList cont_id: $contId")

            if (items.isEmpty()) {
                items.add(MamaQaHeaderItem())
            }

            // One click handler per message is shared by the parent and its children; when
            // mamaFamaleFlg is 1, a parameter is appended to the comment URL before logging and
            // opening it.
            list.forEach { message ->
                val onClick: () -> Unit = {
                    val commentUrl = if (Preferences.of(context!!).mamaFamaleFlg == 1) {
                        "${message.commentUrl}&COMMENT_BUTTON_DISPLAY=true"
                    } else {
                        message.commentUrl
                    }

                    activity?.logEventWithDefaults(
                        "SV_ママQA詳細",
                        bundleOf(
                            "id" to contId,
                            "content" to commentUrl
                        )
                    )

                    callback.openPost(commentUrl, contId)
                }

                // Read from the arguments, so it is true only on the first tab.
                val isNew = arguments?.getBoolean("isNew") ?: false
                val isFolding = message.childMsgList.isNotEmpty()

                items.add(
                    MamaQaParentItem(
                        data = message,
                        isNew = isNew,
                        hasChild = isFolding,
                        onClick = onClick
                    )
                )

                val childList = message.childMsgList
                val childSize = childList.size

                // hasNext is false only on the last child, e.g. three children give true, true,
                // false.
                childList.forEachIndexed { i, childMessage ->
                    items.add(
                        MamaQaChildItem(
                            data = childMessage,
                            hasNext = childSize != i + 1,
                            onClick = onClick
                        )
                    )
                }
            }

            // When no pages remain, a footer closes the list, and the first tab also logs a list
            // event with id 99.
            if (nextPagePosition == 0) {
                items.add(MamaQaFooterItem())

                if (this.contId == 1) {
                    activity?.logEventWithDefaults("SV_ママQA一覧", bundleOf("id" to 99))
                }
            }

            // Before the view exists the items wait in the list and are shown by onViewCreated.
            if (listShown) {
                groupAdapter.update(items, true)
            }
        }

        fun finishLoading() {
            // Uses a safe call because the synthetic view lookup yields null while the fragment
            // has no view.
            swipeRefreshLayout?.isRefreshing=false
            if ((items.size > 0) && (items[items.size - 1] is ListProgressItem)) {
                items.removeAt(items.size - 1)
                groupAdapter.update(items, true)
            }
        }
    }

    /**
     * Maps dialog index i to contId i + 2, e.g. index 0 selects the entry with contId 2; every
     * matching entry is passed to onSelect.
     */
    class OnClickAddListener(private val labels: Array<String>, private val urlList: List<GetMamaQaResponse.PostUrl>, private val onSelect: (String, Int) -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            urlList.forEach {
                if (it.contId == i + 2) {
                    onSelect(it.postUrl, it.contId)
                }
            }
        }
    }

    /**
     * Opens the chosen post URL through the host's onClickMessage, then logs the tap with its
     * contId.
     */
    class OnClickAddClick(private val owner: MamaQA) : Function2<String, Int, Unit> {
        override fun invoke(postUrl: String, contId: Int) {
            owner.onClickMessage(postUrl, contId)
            owner.activity.logEventWithDefaults("Tap_ママQA一覧_投稿", bundleOf("id" to contId))
        }
    }
}
