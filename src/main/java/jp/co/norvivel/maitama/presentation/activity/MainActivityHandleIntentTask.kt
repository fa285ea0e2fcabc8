/*
 * Registers preset growth-record events for the given event ids. It first works out which
 * growth-record master the month maps to. Then, for each event id, it rebuilds the tag list,
 * checks the pickup and tag-master tables, and inserts an event row unless one already exists.
 * Results go back to the caller through the Ref holders: masters receives the master list, and
 * resultString collects each inserted id.
 */
package jp.co.norvivel.maitama.presentation.activity

import io.realm.Sort
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterData
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagMasterModel
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagPickup
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagPickupData
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import kotlin.jvm.internal.Ref

/**
 * masters and resultString are written here, while eventIds, monthType and incrementFlag are only
 * read.
 */
internal class MainActivityHandleIntentTask(
    private val activity: MainActivity,
    private val recordType: Int,
    private val masters: Ref.ObjectRef<List<GrowthRecordMaster>>,
    private val eventIds: Ref.ObjectRef<List<String>?>,
    private val monthType: Ref.IntRef,
    private val month: String?,
    private val incrementFlag: Ref.IntRef,
    private val tags: ArrayList<GrowthRecordEventTag>,
    private val resultString: Ref.ObjectRef<String>
) {

    suspend fun run() {
        //イベント出来事
        var mastersId = -1
        var existMasters = activity.growthRecordMasterRepository.growthRecordMasterDao
            .getExistContents(recordType)
        // When no masters exist for recordType, addDefaultGrowthRecordMasters fills a new list. If that list is
        // still empty, no event is processed.
        if (existMasters.isEmpty()) {
            existMasters = ArrayList<GrowthRecordMaster>().also {
                activity.addDefaultGrowthRecordMasters(it, recordType)
            }
        }
        // Hands the chosen list to the caller through the masters Ref before any event is
        // processed.
        masters.element = existMasters
        masters.element.let { masters ->
            if (masters.isNotEmpty()) {
                // A master whose record_type equals monthType and whose month equals the parsed
                // month sets mastersId. Later matches overwrite earlier ones, and with no match
                // the value stays -1 for every insert. For example, a match with id 5 gives 5 when
                // incrementFlag is 1, otherwise 6. month and every event id must be decimal
                // integers, since Integer.parseInt throws NumberFormatException otherwise.
                masters.forEach { master ->
                    if (master.record_type == monthType.element && month != null && master.month == Integer.parseInt(month)) {
                        when (incrementFlag.element) {
                            1 -> mastersId = master.id
                            else -> mastersId = master.id+1
                        }
                    }
                }

                // Keeps the count of tags the caller supplied, so each pass drops the tags the
                // previous pass appended before adding them again.
                val baseTagCount = tags.size
                eventIds.element?.forEach {
                    tags.subList(baseTagCount, tags.size).clear()
                    activity.growthRecordEventRepository.dao
                        .getExistContents(recordType).forEach { growthRecordEvent ->
                            tags.add(
                                GrowthRecordEventTag(
                                    growthRecordEvent.record_id,
                                    growthRecordEvent.record_event_tag_id,
                                    growthRecordEvent.record_event_tag_category,
                                    false
                                )
                            )
                        }

                    // Keys look like id12_category3 for tag 12 in category 3, the same form as the
                    // pickup key built below.
                    val growthRecordEventTagSet =
                        tags.map { tag -> "id${tag.tagId}_category${tag.category}" }
                    // Pickup rows for this month type and month whose tag_view_type is not 0,
                    // ordered by tag_priority, then id, then category.
                    val pickupTags = activity.realm.where(GrowthRecordEventTagPickup::class.java)
                        .equalTo("month_type", monthType.element).equalTo(
                            "month",
                            if (month != null) Integer.parseInt(month) else null
                        )
                        .notEqualTo("tag_view_type", 0).findAll()
                        .sort(
                            arrayOf<String>("tag_priority", "id", "category"),
                            arrayOf<Sort>(Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING)
                        )
                        .map { pickup -> pickup }
                        .let { pickupTags ->
                            GrowthRecordEventTagPickupData.CreateFromRealmModel(pickupTags)
                        }
                    var subCategoryFlag = false

                    // The flag becomes true when a pickup with a non-empty event_tag and view type
                    // 1 has the current id and also appears among the tags; such an id is not
                    // inserted.
                    for( pickTag in pickupTags) {
                        val pickTagKey = "id${pickTag.id}_category${pickTag.category}"

                        if (pickTag.event_tag.isNotEmpty()
                            && pickTag.id == Integer.parseInt(it)
                            && pickTag.tag_view_type == 1
                            && growthRecordEventTagSet.contains(pickTagKey)
                        ) {
                            subCategoryFlag = true
                        }
                    }

                    var categoryId = 0
                    var tagPresetFlag = false

                    val result = activity.realm.where(GrowthRecordEventTagMasterModel::class.java)
                        .findAll()
                        .sort(
                            arrayOf<String>("id", "category"),
                            arrayOf<Sort>(Sort.ASCENDING, Sort.ASCENDING)
                        )
                        .map { tag -> tag }.let { master ->
                            GrowthRecordEventTagMasterData.CreateFromRealmModel(master)
                        }
                    // A tag master whose id equals the current id marks it as a preset and
                    // supplies its category; if several match, the last one in id-then-category
                    // order wins.
                    result.forEach { tagMaster ->
                        if (it == tagMaster.id.toString()) {
                            categoryId = tagMaster.category
                            tagPresetFlag = true
                        }
                    }
                    // 既に登録済みのイベントは強制的に最新にしないため処理を抜ける
                    val eventPreset = activity.growthRecordEventRepository.dao
                        .getExistPresetEventContents(mastersId, Integer.parseInt(it), 0)
                    // Inserting needs all three conditions: no preset event yet for this master
                    // and id, the id present in the tag master, and no matching view-type-1
                    // pickup.
                    if (eventPreset.size == 0 && tagPresetFlag && !subCategoryFlag) {
                        // Each inserted id is added with a trailing comma, so ids 12 then 30 add
                        // "12,30," to resultString. The row's birth id falls back to 0 when none
                        // is available.
                        resultString.element += String.format("%s,", it)
                        //プリセットデータ登録
                        activity.growthRecordEventRepository.dao.insert(
                            GrowthRecordEventMaster(
                                0,
                                mastersId,
                                activity.birthWithChildren?.birth?.id?.toInt() ?: 0,
                                0,
                                Integer.parseInt(it),
                                categoryId,
                                0,
                                null
                            )
                        )
                    }
                }
            }
        }
    }
}
