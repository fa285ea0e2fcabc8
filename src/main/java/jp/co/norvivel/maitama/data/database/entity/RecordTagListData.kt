/*
 * Immutable value holder without Room annotations, pairing tag fields with a target record.
 */
package jp.co.norvivel.maitama.data.database.entity

data class RecordTagListData(
    val id: Int,
    val category: Int,
    val name: String,
    val hasDetail: Boolean,
    val targetRecordId: Int,
    val targetRecordType: Int,
    val monthNumber: Int
)
