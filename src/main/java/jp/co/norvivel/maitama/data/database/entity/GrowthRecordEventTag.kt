/*
 * Plain value holding whether one tag is selected for one growth record.
 */
package jp.co.norvivel.maitama.data.database.entity

data class GrowthRecordEventTag(
    val recordId: Int,
    val tagId: Int,
    val category: Int,
    val isSelected: Boolean
)
