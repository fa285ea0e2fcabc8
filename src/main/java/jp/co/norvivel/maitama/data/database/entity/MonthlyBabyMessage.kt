/*
 * Realm-persisted baby text stored together with the month it belongs to.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class MonthlyBabyMessage: RealmObject() {
    var babyText: String = ""
    var month: Int = 0
}
