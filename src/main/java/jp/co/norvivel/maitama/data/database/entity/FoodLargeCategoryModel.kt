/*
 * Realm object for one large food category, holding its display order, its id, a name and example
 * text.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class FoodLargeCategoryModel : RealmObject() {
    var order: Int = 0

    var largeCategoryId: Int = 0

    var categoryName: String

    var example: String

    /**
     * Both strings have no initializer of their own, so they start empty here.
     */
    init {
        categoryName = ""
        example = ""
    }

}
