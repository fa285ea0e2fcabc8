package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * クーポン取得用パラメータクラス
 */
data class GetCouponParams(
    @JsonProperty("coupon_id")
    val couponId: Int
) : RequestParameters
