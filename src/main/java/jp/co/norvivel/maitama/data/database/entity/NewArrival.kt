/*
 * Room entity storing an integer type and a displayedId as columns; the companion defines the
 * named type values, which skip 1 and 4.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class NewArrival(
    @ColumnInfo
    val type: Int,
    @ColumnInfo
    val displayedId: Int
) {

    companion object {
        const val TYPE_PRESENT = 2

        const val TYPE_NEWS = 3
        const val TYPE_MAGAZINE = 5
        const val TYPE_SHOP = 6
        const val TYPE_GUIDE = 7
        const val TYPE_BALLOON = 8
        const val TYPE_TAMAPASS = 9
    }
}
