/*
 * Realm object pairing a message category number with the text shown as the baby's feelings.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class GeneralBabyMessage : RealmObject() {
    /** メッセージのカテゴリ  */
    var category: Int = 0
    /** 赤ちゃんからの気持ちテキスト  */
    var babyText: String

    init {
        babyText = ""
    }
}
