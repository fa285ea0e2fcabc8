package jp.co.norvivel.maitama.data.database.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * 赤ちゃんとその赤ちゃんの子供を扱うデータモデル
 */
data class BirthWithChildren(

    @Embedded
    var birth: Birth,

    @Relation(parentColumn = "id", entityColumn = "births_id")
    var children: List<Child>
)
