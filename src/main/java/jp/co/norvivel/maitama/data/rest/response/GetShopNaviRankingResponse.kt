/*
 * Describes the JSON body of a shop ranking response for Jackson to bind. The outer object holds
 * the item list, and each item maps one JSON object key by key through its @JsonProperty names.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * items is the only non-nullable property here, so code reading a bound response can iterate it
 * without a null check.
 */
data class GetShopNaviRankingResponse(
    @JsonProperty("items") val items: List<Item>
) {
    /**
     * Every field is nullable, so any value may arrive as null, and prices, count and timestamps
     * stay raw strings. Each JSON key comes from its annotation, so renaming a Kotlin property,
     * camelCase or snake_case, leaves the mapped key unchanged.
     */
    data class Item(
        @JsonProperty("prev_price") val prevPrice: String?,
        @JsonProperty("url") val url: String?,
        @JsonProperty("fixed") val fixed: Boolean?,
        @JsonProperty("tmpl") val tmpl: Int?,
        @JsonProperty("rule_set_id") val ruleSetId: Int?,
        @JsonProperty("item_code") val itemCode: String?,
        @JsonProperty("count") val count: String?,
        @JsonProperty("price_updated_at") val priceUpdatedAt: String?,
        @JsonProperty("norm") val norm: Int?,
        @JsonProperty("mb_url") val mbUrl: String?,
        @JsonProperty("price") val price: String?,
        @JsonProperty("mb_name") val mbName: String?,
        @JsonProperty("mb_comment") val mbComment: String?,
        @JsonProperty("rule_order") val ruleOrder: Int?,
        @JsonProperty("review_average") val reviewAverage: Int?,
        @JsonProperty("img_url")  val img_url: String?,
        @JsonProperty("category") val category: String?,
        @JsonProperty("content_date")  val content_date: String?,
        @JsonProperty("stock_flg_updated_at")  val stock_flg_updated_at: String?,
        @JsonProperty("final_weight") val final_weight: Int?,
        @JsonProperty("logic") val logic: String?,
        @JsonProperty("add_qst") val add_qst: String?,
        @JsonProperty("stock_flg") val stock_flg: String?,
        @JsonProperty("service_id")  val service_id: Int?,
        @JsonProperty("mb_img_url")  val mb_img_url: String?,
        @JsonProperty("comment")  val comment: String?,
        @JsonProperty("area") val area: String?,
        @JsonProperty("weight") val weight: Int?,
        @JsonProperty("content") val content: String?,
        @JsonProperty("name") val name: String?,
        @JsonProperty("review_count") val review_count: Int?
    )
}
