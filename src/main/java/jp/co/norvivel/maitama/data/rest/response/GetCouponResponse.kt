/*
 * Jackson-mapped reply that deserializes a single "coupon" JSON object into Coupon, carrying its
 * text, images, validity period, redeemable code or barcode and an optional link for one coupon.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCouponResponse(
    @JsonProperty("coupon") val coupon: Coupon
) {

    /**
     * The expiration, code, barcode and link fields are nullable, so a coupon may lack any of
     * them; title, imageUrl, benefit, condition, detail, provider and both integers are non-null.
     */
    data class Coupon(
        @JsonProperty("title") val title: String,
        @JsonProperty("image_url") val imageUrl: String,
        @JsonProperty("coupon_type") val couponType: Int,
        @JsonProperty("benefit") val benefit: String,
        @JsonProperty("condition") val condition: String,
        @JsonProperty("detail") val detail: String,
        @JsonProperty("expiration_text") val expirationText: String?,
        @JsonProperty("expiration_date_start") val expirationDateStart: String?,
        @JsonProperty("expiration_date_end") val expirationDateEnd: String?,
        @JsonProperty("coupon_code") val couponCode: String?,
        @JsonProperty("coupon_text") val couponText: String?,
        @JsonProperty("barcode_image_url") val barcodeImageUrl: String?,
        @JsonProperty("provider") val provider: String,
        @JsonProperty("link_url") val linkUrl: String?,
        @JsonProperty("pr_flag") val prFlag: Int
    )

}
