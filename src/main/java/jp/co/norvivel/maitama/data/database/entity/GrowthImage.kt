/*
 * Realm object for one growth album image, holding its file name in the folder, a text and two
 * month counts.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * 成長アルバムの画像情報
 */
@RealmClass
open class GrowthImage : RealmObject() {
    /** フォルダ内の画像ファイル名 */
    var imageFileName: String
    var text: String
    var ageMonth: Int = 0
    var birthMonth: Int = 0

    /**
     * Starts the two non-null strings empty, since they have no initializer.
     */
    init {
        imageFileName = ""
        text = ""
    }
}
