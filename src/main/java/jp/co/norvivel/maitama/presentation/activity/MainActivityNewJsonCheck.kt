/*
 * Compares the notice and magazine ids in the stored new-JSON model with the ids the activity's
 * new-arrival repository already holds, and shows the matching new-arrival marker for each list
 * that contains an unknown id. It stops without showing anything when no model is stored.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils

internal class MainActivityNewJsonCheck(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        val preferences = Preferences.of(activity.applicationContext)
        val newJsonModel = preferences.newJsonModel ?: return
        val noticeArrivalMaxIdList = activity.newArrivalRepositoryLazy.value.getTamapassNoticeIds()
        var isNoticeNew = false
        newJsonModel.tamapassNoticeList?.forEach {
            // Any single id missing from the repository list is enough to set the flag.
            if (!RestUtils.containsInt(it.tamapassNoticeId, noticeArrivalMaxIdList)) {
                isNoticeNew = true
                return@forEach
            }
        }
        if (isNoticeNew) activity.showNoticeNewArrival()

        val magazineMaxIdList = activity.newArrivalRepository.getMagazineIds()
        var isMagazineNew = false
        newJsonModel.magazineList?.forEach {
            if (!RestUtils.containsInt(it.magazinesId, magazineMaxIdList)) {
                isMagazineNew = true
                return@forEach
            }
        }

        if (isMagazineNew) activity.showMagazineNewArrival()
    }
}
