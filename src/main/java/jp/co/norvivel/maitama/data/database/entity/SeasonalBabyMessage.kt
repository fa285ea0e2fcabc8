/*
 * Realm-stored object holding a baby message text and its month number.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class SeasonalBabyMessage : RealmObject() {

    var babyText: String = ""

    var month: Int = 0
}
