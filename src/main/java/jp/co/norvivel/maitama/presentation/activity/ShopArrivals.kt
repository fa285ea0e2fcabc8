/*
 * Hides the third badge and stores every shopId from the saved JSON model's shopList as shop
 * arrivals. It returns with no changes when the model or its shopList is null.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.data.preference.Preferences

internal suspend fun MainActivity.shopArrivals(preferences: Preferences, activity: MainActivity) {
    val jsonList = preferences.newJsonModel ?: return
    jsonList.shopList ?: return
    binding.thirdBadge.visibility = View.GONE
    newArrivalRepositoryLazy.value.apply {
        val shopList = arrayListOf<Int>()
        jsonList.shopList.forEach { shopList.add(it.shopId)}
        insertShopArrivals(shopList)
    }
}
