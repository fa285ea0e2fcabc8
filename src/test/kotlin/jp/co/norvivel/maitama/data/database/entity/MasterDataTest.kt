/*
 * Reads master data through Realm under the real App, which Robolectric creates from the manifest
 * because no @Config overrides the application. The assertions expect the rows from the app's
 * asset. After each test stopKoin runs, so that the next App.onCreate can start Koin again. The
 * last test plants an old file and reruns onCreate, to check that a lower master version discards
 * the file and reads the asset again.
 */
package jp.co.norvivel.maitama.data.database.entity

import org.junit.After
import org.koin.core.context.stopKoin
import jp.co.norvivel.maitama.App
import io.realm.Realm
import io.realm.Sort
import jp.co.norvivel.maitama.data.preference.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MasterDataTest {
    @After
    fun stopApp() = stopKoin()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun smallCategoriesOfOneLargeCategoryAreReadFromTheAsset() {
        val realm = Realm.getDefaultInstance()
        val names = realm.where(FoodSmallCategoryModel::class.java)
            .equalTo("largeCategoryId", 3).findAll().map { it.categoryName }
        realm.close()
        // Expected order is the order in which the query returns the rows for large category 3.
        assertEquals(listOf("白身魚", "豆腐", "卵"), names)
    }

    @Test
    fun pickupTagsOfAMonthComeSortedByPriorityIdAndCategoryWithTheirMasterText() {
        val realm = Realm.getDefaultInstance()
        val pickups = realm.where(GrowthRecordEventTagPickup::class.java)
            .equalTo("month_type", GrowthRecordEventTagPickup.VALUE_MONTH_TYPE_RAISE)
            .equalTo("month", 1)
            .notEqualTo("tag_view_type", 0)
            .findAll()
            .sort(arrayOf("tag_priority", "id", "category"), arrayOf(Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING))
            .map { it }
        // The Realm is closed only after this conversion, which reads the query results.
        val tags = GrowthRecordEventTagPickupData.CreateFromRealmModel(pickups)
        realm.close()
        assertEquals(listOf("お宮参り", "寝返り", "はじめてのおでかけ"), tags.map { it.event_tag })
        assertEquals(listOf(2, 1, 3), tags.map { it.category })
    }

    @Test
    fun anOlderMasterIsDeletedAndTheAssetReadAgain() {
        // An older master file left under Realm's default name by an earlier app version.
        File(context.filesDir, "default.realm").writeText(
            """{"FoodLargeCategoryModel": [{"order": 1, "largeCategoryId": 9, "categoryName": "旧", "example": ""}]}"""
        )
        // 44 is one below the 45 expected after the check.
        Preferences.of(context).masterVersion = 44
        // App.onCreate runs again, as on the next launch, and its master version check deletes the old file.
        stopKoin()
        (context as App).onCreate()
        val realm = Realm.getDefaultInstance()
        val names = realm.where(FoodLargeCategoryModel::class.java).findAll().map { it.categoryName }
        realm.close()
        assertEquals(listOf("穀類", "野菜・果物", "たんぱく質"), names)
        // The check raises the stored version to 45 once the asset has been read.
        assertEquals(45, Preferences.of(context).masterVersion)
    }
}
