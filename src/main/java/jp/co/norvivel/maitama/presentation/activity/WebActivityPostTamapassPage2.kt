/*
 * Marks each saved Tamapass notice ID by inserting a NewArrival(9, id) record and hides the main
 * screen's third action icon. It returns without changing anything when no NewJsonModel or notice
 * list is saved.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.data.database.entity.NewArrival
import jp.co.norvivel.maitama.data.preference.Preferences

/**
 * 優待パスのお知らせ ID を NewArrival に登録し、メイン画面のアイコンを非表示にする
 */
internal suspend fun WebActivity.postTamapassPage2(
    webActivity: WebActivity,
) {
    val preferences = Preferences.of(webActivity.applicationContext)

    // 保存されている NewJsonModel を取得
    val newJsonModel = preferences.newJsonModel ?: return

    val tamaPassNoticeList =
        newJsonModel.tamapassNoticeList ?: return

    // The icon is hidden even when the list is empty.
    webActivity.mainBinding.actionIconThree.visibility = View.GONE

    // TamapassNoticeId リストを NewArrival レコードに変換
    val newArrival = tamaPassNoticeList.map {
        NewArrival(9, it.tamapassNoticeId)
    }

    newArrivalRepository.newArrivalDao.insertNewArrivals(newArrival)
}
