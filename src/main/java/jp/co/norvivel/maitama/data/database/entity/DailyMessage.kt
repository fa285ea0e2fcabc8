/*
 * Realm model for one daily message, identified by weekOrMonth, day and birthType, holding texts,
 * icon names, an image file name and a shopping text and link. Every field defaults to 0 or "".
 * The class is open because Realm requires subclassable models.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * メッセージ
 */
@RealmClass
open class DailyMessage : RealmObject() {

    // 週目 or ヶ月目
    var weekOrMonth: Int = 0

    // 日目
    var day: Int = 0

    // 出産タイプ
    var birthType: Int = 0

    // 身長アイコン
    var heightIcon: String = ""

    var heightText: String = ""

    // 体重アイコン
    var weightIcon: String = ""

    var weightText: String = ""

    var babyText: String = ""

    var mamaText: String = ""

    var papaText: String = ""

    var seniorText: String = ""

    var babyImageFileName: String = ""

    var shoppingText: String = ""

    var shoppingLink: String = ""

    /**
     * The two values birthType takes.
     */
    companion object {
        const val BIRTH_TYPE_PREGNANCY = 0 //妊娠中
        const val BIRTH_TYPE_RAISE = 1 //子育て中
    }
}
