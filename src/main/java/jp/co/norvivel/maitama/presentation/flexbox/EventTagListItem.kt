/*
 * Holds the values one tag chip shows and returns when it is tapped.
 */
package jp.co.norvivel.maitama.presentation.flexbox

data class EventTagListItem(
    val id: Int,
    val category: Int,
    val name: String,
    val hasDetail: Boolean,
    val targetRecordId: Int,
    val targetRecordType: Int,
    val monthNumber: Int,
)
