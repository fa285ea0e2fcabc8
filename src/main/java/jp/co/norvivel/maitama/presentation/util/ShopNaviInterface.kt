/*
 * Declares a suspending ranking fetch with a nullable result, which ShopNaviWebViewInterface
 * invokes on its activity.
 */
package jp.co.norvivel.maitama.presentation.util

import jp.co.norvivel.maitama.data.rest.request.GetShopNaviRankingRequest
import jp.co.norvivel.maitama.data.rest.response.GetShopNaviRankingResponse

interface ShopNaviInterface {
    suspend fun fetchRanking(request: GetShopNaviRankingRequest): GetShopNaviRankingResponse?
}
