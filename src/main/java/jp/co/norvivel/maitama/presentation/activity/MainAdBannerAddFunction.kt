/*
 * When invoked, adds the given banner item to one of MainActivity's sections: index 0 targets
 * topBannerSection, and any other index targets adviceSection.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem

/**
 * バナー・広告枠更新の機能項目
 *
 * @property activity メイン
 * @property adBannerItem バナー
 * @property actionIndex 更新アクション種別
 */
class MainAdBannerAddFunction(
    private val activity: MainActivity,
    private val adBannerItem: AdBannerItem,
    private val actionIndex: Int
) :
    () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                activity.topBannerSection.add(adBannerItem)
            }
            else -> {
                activity.adviceSection.add(adBannerItem)
            }
        }
    }
}
