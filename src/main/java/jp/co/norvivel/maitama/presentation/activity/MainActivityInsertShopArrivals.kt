/*
 * Saves the shop ids from the stored new JSON model as shop arrivals and hides the third badge.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.data.preference.Preferences

class MainActivityInsertShopArrivals(
    private val preferences: Preferences,
    private val activity: MainActivity,
) {
    suspend fun run() {
        // Returns early, leaving the badge as it is, when the model or its shop list is null.
        val roomThemeArray = preferences.newJsonModel ?: return
        val shops = roomThemeArray.shopList ?: return
        activity.binding.thirdBadge.visibility = View.GONE
        activity.newArrivalRepository.insertShopArrivals(ArrayList(shops.map(Preferences.NewJsonModel.Shops::shopId)))
    }
}
