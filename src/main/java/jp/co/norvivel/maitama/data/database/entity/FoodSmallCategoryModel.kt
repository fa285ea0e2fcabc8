/*
 * Realm object for a small food category, tied to a large category through largeCategoryId, with
 * three term texts and a detail heading and body.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class FoodSmallCategoryModel : RealmObject() {

    var order: Int = 0

    var largeCategoryId: Int = 0

    var categoryName: String

    var previousTerm: String

    var mediumTerm: String

    var latterTerm: String

    var detailHead: String

    var detailBody: String

    /**
     * Gives each of the six non-null strings an empty starting value.
     */
    init {
        categoryName = ""
        previousTerm = ""
        mediumTerm = ""
        latterTerm = ""
        detailHead = ""
        detailBody = ""
    }

}
