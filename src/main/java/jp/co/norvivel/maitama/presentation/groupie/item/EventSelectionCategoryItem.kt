/*
 * Builds one category section of the event selection screen: a header with the category name and a
 * grid of tag check boxes built in code, one per SelectTagData. Each bind empties and refills the
 * grid, so a recycled view never keeps another category's tags. Unregistered tags get a
 * TagAndRecordClickListener that carries their event id, category id and this item. Registered
 * tags are bold, their check image is disabled and they get no click listener.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventCategoryMasterData
import jp.co.norvivel.maitama.databinding.ItemEventSelectionCategoryBinding
import jp.co.norvivel.maitama.presentation.view.EventTagCheckBoxView

class EventSelectionCategoryItem(
    val index: Int,
    private val categoryData: GrowthRecordEventCategoryMasterData,
    private val tags: List<EventSelectionItem.SelectTagData>,
    val tagListener: EventTagSelectionCallback,
    private val childLimit: Int = DEFAULT_VALUE,
) : BindableItem<ItemEventSelectionCategoryBinding>() {

    override fun getLayout(): Int = R.layout.item_event_selection_category

    override fun bind(viewBinding: ItemEventSelectionCategoryBinding, position: Int) {
        val category = categoryData.category_name
        viewBinding.apply {
            nameText.text = category
            // The divider is hidden only at adapter position 1.
            divider.isVisible = position != 1

            // タググリッド
            tagGrid.removeAllViews()
            // The grid was just emptied, so childCount is 0 here. Tags are therefore added only
            // when childLimit is above zero; with the default of 0, none are added.
            if (tagGrid.childCount < childLimit) {
                tags.forEach {
                    val label = it.eventName
                    val tag = EventTagCheckBoxView(tagGrid.context).apply {
                        // タグのレイアウトを展開してイベント名の表示先を取得
                        eventNameTextView = LayoutInflater.from(context)
                            .inflate(2131427464, this)
                            .findViewById(2131231123)
                        val checkImage = findViewById<ImageView>(2131230951)
                        eventNameTextView.text = label
                        isRegistered = it.isRegistered
                        checkImage.isSelected = false
                        eventNameTextView.setTextColor(context.getColor(2131034193))
                        // The check image is disabled for registered tags and enabled otherwise.
                        // Its selected state always starts false on bind.
                        checkImage.isEnabled = !isRegistered
                        eventNameTextView.typeface = if (isRegistered) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                        if (!it.isRegistered) {
                            setOnClickListener(TagAndRecordClickListener(this, it.eventId, it.categoryId, this@EventSelectionCategoryItem))
                        }
                    }
                    // A width of 0 with a column weight of 1 makes the columns share horizontal
                    // space evenly. topMargin is 12 pixels, since LayoutParams margins are raw
                    // pixels.
                    GridLayout.LayoutParams().apply {
                        width = 0
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                        rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                        topMargin = 12
                    }.also {
                        tag.layoutParams = it
                    }
                    tagGrid.addView(tag)
                }
            }

        }
    }

    override fun initializeViewBinding(view: View): ItemEventSelectionCategoryBinding =
        ItemEventSelectionCategoryBinding.bind(view)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
