/*
 * Base for growth chart rows that share how a chart cell and a month label are drawn. Subclasses
 * supply the binding and the two month actions. bindContent finds the GrowthContent for a cell
 * position and shows its title and a background picked from content.color. It also enables the
 * cell and routes its click to an ItemClickHandler that gets the content and this item.
 * bindMonthLabel shows or hides the month text together with its spacer.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthContent

abstract class GrowthChartBase<T : ViewBinding> : BindableItem<T>() {

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun isSelectable(): Boolean {
        return false
    }

    abstract fun onPrimaryAction(month: String)

    abstract fun onSecondaryAction(month: String)

    /**
     * Shows the content whose position equals [index] in [view], or hides [view] when there is none.
     *
     */
    fun bindContent(view: View, contents: List<GrowthContent>, index: Int) {

        // find returns the first content with this position, so later duplicates are ignored; no
        // match leaves the view hidden.
        val filteredContent = contents.find {
            index == it.position
        }
        // A missing content or a blank url both count as disabled; for example a url of "  "
        // disables the cell.
        val disabled =
            filteredContent?.url.isNullOrBlank()
        val enabled = disabled.not()
        view.apply {
            visibility = if (filteredContent != null) View.VISIBLE else View.GONE
        }

        filteredContent?.let { content ->
            val titleView = view.findViewById<TextView>(R.id.textViewTitle)
            val lineView = view.findViewById<View>(R.id.contentAdMarkLayout)
            val spaceView = view.findViewById<View>(R.id.page_indecator)
            titleView.apply {
                text = content.title
            }
            // Codes 1 and 2 pick their own background; any other value falls back to the plain
            // black shape.
            val areaColor = when (content.color) {
                1 -> {
                    R.drawable.shape_01_bg_black_gen
                }
                2 -> {
                    R.drawable.shape_01_bg_black_hibari
                }
                else -> {
                    R.drawable.shape_01_bg_black
                }
            }
            // The drawable is applied only when the view found is an ImageView; otherwise only its
            // enabled state and click handling change.
            if (lineView is ImageView) {
                lineView.apply {
                    setImageResource(areaColor)
                }
            }
            // The page indicator is shown only for cells with a usable url.
            spaceView.apply {
                visibility = if (disabled) View.GONE else View.VISIBLE
            }
            lineView.apply {
                isEnabled = enabled
            }
            // Disabled cells get a null listener, so a recycled view cannot keep the click from
            // earlier content.
            if (enabled) {
                lineView.setOnClickListener(
                    ItemClickHandler(
                        ItemClickStrategy.STRTEGY_AREA,
                        content,
                        this
                    )
                )
            } else {
                lineView.setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * Puts the number over a "月" line, so 4 becomes "4\n月"; a null month hides both views and
         * leaves the old text in place.
         */
        fun bindMonthLabel(monthText: TextView, spaceView: View, month: Int?) {
            monthText.apply {
                visibility = if (month != null) View.VISIBLE else View.GONE
            }
            spaceView.apply {
                visibility = if (month != null) View.VISIBLE else View.GONE
            }
            month?.let {
                // 月表示
                monthText.text = it.toString() + "\n月"
            }
        }
    }
}
