/*
 * Nests four ranking filter strings under one "ranking" JSON key, giving a Jackson-serialized
 * request body for the ShopNavi ranking call.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

data class GetShopNaviRankingRequest(
        @JsonProperty("ranking") val ranking: GetShopNaviRankingRequest.Ranking

) : RequestParameters {
    data class Ranking(
            @JsonProperty("tmpl") @JsonInclude() val tmpl: String,
            @JsonProperty("c_pregnancy") @JsonInclude() val c_pregnancy: String,
            @JsonProperty("c_childcare") @JsonInclude() val c_childcare: String,
            @JsonProperty("category") @JsonInclude() val category: String
    )
}
