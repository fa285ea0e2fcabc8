/*
 * Two internal user actions: redeeming a coupon and adding to a cart.
 */
package com.minevel.aideal

internal enum class Action {
    DidRedeemCoupon,
    DidAddToCart
}
