/*
 * Builds, inside one row, a nested list for choosing event tags for record targetRecordId. Each
 * bind opens the default Realm, turns recorded tags into "id<tag>_category<category>" keys,
 * buckets candidate tags by category and filters them by SelectionType. It marks the tags already
 * on the target record. It then fills the nested adapter with a header, one
 * EventSelectionCategoryItem per non-empty category, and a bottom section, and closes Realm; the
 * realm and groupAdapter fields are reset by every bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.realm.Realm
import io.realm.Sort
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventCategoryMasterData
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventCategoryMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterData
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagPickup
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagPickupData
import kotlinx.android.synthetic.main.item_event_selection.view.*

class EventSelectionItem(
    private val targetRecordId: Int,
    private val type: SelectionType,
    private val targetMonth: Int,
    private val targetMonthType: Int,
    private val allRecordedTags: List<GrowthRecordEventTag>,
    val onRecordInputClick: () -> Unit,
    val onRecordClick: () -> Unit,
    val onTagItemClick: (tagItemId: String, item: GrowthRecordEventTag) -> Unit
) : Item() {

    // Chooses the tag source: Pickup reads month-specific pickup rows, All reads the whole tag
    // master, and Undefined adds no tags, so no category item is built.
    enum class SelectionType {
        Undefined,
        All,
        Pickup
    }

    private lateinit var realm: Realm
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    // One selectable tag handed to a category item; isRegistered is true when the tag's key was
    // found among targetRecordId's tags.
    data class SelectTagData(
        val eventId: Int,
        val categoryId: Int,
        val eventName: String,
        val isRegistered: Boolean
    )

    override fun getLayout() =
        R.layout.item_event_selection

    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int
    ) {
        viewHolder.let { holder ->
            groupAdapter = GroupAdapter<GroupieViewHolder>()
            holder.itemView.recyclerView.adapter = groupAdapter
            // With no item animator, the repeated update calls below swap rows without change
            // animations.
            holder.itemView.recyclerView.itemAnimator = null

            // Opened per bind and closed at its end, after every query has been read into data
            // objects.
            realm = Realm.getDefaultInstance()
            // タグ項目のクリックリスナー
            val onTagItemClickListener: (tagItemId: String, item: GrowthRecordEventTag) -> Unit = { key, tag ->
                onTagItemClick(key, tag)
            }

            // イベント記録ボタンのクリックリスナー
            val onRecordClickListener: () -> Unit = {
                onRecordClick()
            }

            // イベントヘッダーボタンのクリックリスナー
            val onHeaderRecordBtnClickListener: () -> Unit = {
                onRecordInputClick()
            }

            // すべての記録タグリスト
            val allTagList = ArrayList<String>()
            for (tag in allRecordedTags) {
                // Keys match on tag id and category only, e.g. tagId 5 and category 3 give
                // "id5_category3"; candidates below rebuild the same format to compare.
                allTagList.add(String.format("id%s_category%s", tag.tagId, tag.category))
            }
            // 編集中記録IDにある記録タグ
            val thisRecordTagList = ArrayList<String>()
            for (tag in allRecordedTags) {
                if (tag.recordId == targetRecordId) {
                    thisRecordTagList.add(String.format("id%s_category%s", tag.tagId, tag.category))
                }
            }

            // カテゴリIDごとのList<SelectTagData>のマッピング
            val tagIdDic = linkedMapOf<Int, ArrayList<SelectTagData>>()
            // Sorted ascending into a linked map, so this category order becomes the display order
            // of the category items.
            val realmCategoryList = realm.where(GrowthRecordEventCategoryMasterModel::class.java).findAll().sort("category_id", Sort.ASCENDING)
            for (cm in realmCategoryList) {
                // Category 0 gets no bucket, and a repeated category_id reuses the first one; tags
                // whose category has no bucket are dropped when added below.
                if (cm.category_id != 0) {
                    if (tagIdDic[cm.category_id] == null) {
                        tagIdDic[cm.category_id] = arrayListOf()
                    }
                }
            }

            if (type == SelectionType.Pickup) {
                // Only this month and month type, with a non-zero tag_view_type, ordered by
                // tag_priority, then id, then category.
                val categories = realm
                    .where(GrowthRecordEventTagPickup::class.java)
                    .equalTo("month_type", targetMonthType)
                    .equalTo("month", targetMonth)
                    .notEqualTo("tag_view_type", 0)
                    .findAll()
                    .sort(arrayOf("tag_priority", "id", "category"), arrayOf(Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING))
                    .toList()
                    .let { list ->
                        GrowthRecordEventTagPickupData.CreateFromRealmModel(list)
                    }
                for (category in categories) {
                    val tagId = String.format("id%s_category%s", category.id, category.category)

                    // ひも付けタグがない場合表示しない
                    if(category.event_tag.isEmpty())continue

                    // 各タグに登録状況を代入
                    if (thisRecordTagList.contains(tagId)) {
                        category.isSelect = true
                    }

                    // In effect, a tag_view_type 1 tag is skipped when its key is recorded on
                    // another record but not on targetRecordId: "id5_category3" recorded only
                    // elsewhere is hidden, recorded here too it shows selected, and other view
                    // types always pass.
                    if( category.tag_view_type == 1 &&
                        (category.tag_view_type != 1 ||
                                (allTagList.contains(tagId) && !thisRecordTagList.contains(tagId)))) continue

                    val t = SelectTagData(
                        category.id,
                        category.category,
                        category.event_tag,
                        category.isSelect
                    )
                    // With no bucket for the category the call yields null and adds nothing, so
                    // the tag is not shown.
                    tagIdDic[category.category]?.add(t)
                }
            } else if (type == SelectionType.All) {
                // Takes every tag master row, ordered by id then category, with no view-type or
                // already-recorded filter.
                val categories = realm
                    .where(GrowthRecordEventTagMasterModel::class.java)
                    .findAll()
                    .sort(arrayOf("id", "category"), arrayOf(Sort.ASCENDING, Sort.ASCENDING))
                    .toList()
                    .let { list ->
                        GrowthRecordEventTagMasterData.CreateFromRealmModel(list)
                    }
                for (category in categories) {
                    val tagId = String.format("id%s_category%s", category.id, category.category)

                    // ひも付けタグがない場合表示しない
                    if(category.event_tag.isEmpty())continue

                    // 各タグに登録状況を代入
                    if (thisRecordTagList.contains(tagId)) {
                        category.isSelect = true
                    }

                    val t = SelectTagData(
                        category.id,
                        category.category,
                        category.event_tag,
                        category.isSelect
                    )
                    tagIdDic[category.category]?.add(t)
                }
            }

            val items: MutableList<EventSelectionCategoryItem> = mutableListOf()
            for (entry in tagIdDic.entries.iterator()) {
                val key: Int = entry.key
                val values: ArrayList<SelectTagData> = entry.value
                when {
                    // Empty buckets get no item, and a category whose master row findFirst cannot
                    // find is skipped.
                    values.size > 0 -> {
                        // Wraps the category with its tags, a selection callback on this item, and
                        // tagIdDic.size, which counts every bucket, empty ones included.
                        realm.where(GrowthRecordEventCategoryMasterModel::class.java)
                            .equalTo("category_id", key)
                            .findFirst()?.let {
                                GrowthRecordEventCategoryMasterData.CreateFromRealmModel(it)
                            }?.let { category ->
                                EventSelectionCategoryItem(targetRecordId, category, values, EventTagSelectionCallback(this@EventSelectionItem, 0), tagIdDic.size)
                            }?.let { item ->
                                items.add(item)
                            }
                    }
                }
                // This block sits inside the entry loop, so the adapter is updated once per
                // category with the items gathered so far; the last pass shows them all, and an
                // empty tagIdDic sets no sections at all.
                val sections: MutableList<Section> = mutableListOf()
                groupAdapter.apply {
                    sections.apply {
                        // Order is fixed: header, then all category items, then the bottom item,
                        // which also gets the month and month type.
                        add(Section(EventSelectionHeaderItem(EventSelectionClickAction(this@EventSelectionItem, 0))))
                        add(Section(null, items))
                        add(Section(EventSelectionBottomItem(EventSelectionClickAction(this@EventSelectionItem, 1), targetMonthType, targetMonth)))
                    }
                    update(sections, true)
                }
            }
            realm.close()
        }
    }

}
