/*
 * Immutable event tag row, compared by value as a data class.
 */
package jp.co.norvivel.maitama.presentation.flow

data class EventTagListItem(val id: Int, val category: Int, val name: String, val hasDetail: Boolean, val targetRecordId: Int, val targetRecordType: Int, val monthNumber: Int)
