/*
 * Jackson-mapped reply that deserializes the "coupon_list" JSON array into Item objects, one per
 * coupon, each carrying its display text, image, numeric flags and a link description.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCouponListResponse(
    @JsonProperty("coupon_list") val couponList: List<Item>
) {

    data class Item(
        @JsonProperty("id") val id: Int,
        @JsonProperty("new_flag") val newFlag: Int,
        @JsonProperty("image_url") val imageUrl: String,
        @JsonProperty("coupon_type") val couponType: Int,
        @JsonProperty("title") val title: String,
        @JsonProperty("benefit") val benefit: String,
        @JsonProperty("provider") val provider: String,
        @JsonProperty("pr_flag") val prFlag: Int,
        @JsonProperty("link_type") val linkType: Int,
        @JsonProperty("link_url") val linkUrl: String?
    ) {

        /**
         * Named values for linkType; linkUrl is nullable, and other linkType numbers have no
         * constant here.
         */
        companion object {
            const val LINK_TYPE_DETAIL = 1
            const val LINK_TYPE_WEB = 2
        }

    }

}
