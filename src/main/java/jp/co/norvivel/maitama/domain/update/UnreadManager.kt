package jp.co.norvivel.maitama.domain.update

import android.app.Application
import jp.co.norvivel.maitama.data.other.json.NewJsonFetcher
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * new.json のお知らせのうち未読(new_arrivals に無いID)の件数を数えて伝える
 */
class UnreadManager(
    private val app: Application,
    private val newArrivalRepository: NewArrivalRepository,
    private val newJsonFetcher: NewJsonFetcher
) {

    val listeners = ArrayList<UnreadUpdaterListener>()

    private val scope = MainScope()

    fun update() {
        scope.launch {
            val preferences = Preferences.of(app)
            // 未取得の場合のみ new.json を取得する
            if (preferences.newJsonModel == null) {
                newJsonFetcher.fetch()
            }
            val newJsonModel = preferences.newJsonModel ?: return@launch
            val newsIds = newArrivalRepository.getNewsIds()
            val magazineIds = newArrivalRepository.getMagazineIds()
            val shopIds = newArrivalRepository.getShopIds()
            val tamapassIds = newArrivalRepository.getTamapassNoticeIds()
            val newsCount = newJsonModel.newsList.count { it.newsId !in newsIds }
            val magazineCount = newJsonModel.magazineList.orEmpty().count { it.magazinesId !in magazineIds }
            val shopCount = newJsonModel.shopList.orEmpty().count { it.shopId !in shopIds }
            val tamapassCount = newJsonModel.tamapassNoticeList.orEmpty().count { it.tamapassNoticeId !in tamapassIds }
            listeners.forEach {
                it.onNewsUnreadChanged(newsCount)
                it.onMagazineUnreadChanged()
                it.onShopUnreadChanged()
                it.onTamapassUnreadChanged()
                it.onTotalUnreadChanged(newsCount + magazineCount + shopCount + tamapassCount)
            }
        }
    }

    interface UnreadUpdaterListener {
        fun onTotalUnreadChanged(count: Int)
        fun onNewsUnreadChanged(count: Int)
        fun onMagazineUnreadChanged()
        fun onShopUnreadChanged()
        fun onTamapassUnreadChanged()
    }
}
