/*
 * Watches downward scrolls of a RecyclerView laid out by a LinearLayoutManager. Once the last item
 * is in view, it posts a call to requestAddList, which by default runs the onAddList callback.
 */
package jp.co.norvivel.maitama.presentation.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * InfiniteScrollを実現するためのリスナー
 */
open class InfiniteScrollListener(private val onAddList: () -> Unit = {}) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            val adapter = recyclerView.adapter
            val itemCount = adapter?.itemCount
            val itemVisibleCount = recyclerView.childCount
            // The first visible position plus the number of attached children equals itemCount
            // only when the end of the list is shown; for example, first position 15 with 5
            // children and 20 items gives 20.
            val itemLastIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + itemVisibleCount

            if (itemCount != null && itemCount == itemLastIndex) {
                recyclerView.post {
                    requestAddList()
                }
            }
        }
    }

    /**
     * リストの末尾までスクロールした時に呼ばれる
     */
    open fun requestAddList() {
        onAddList()
    }
}
