/*
 * Startup data in which uuid, usid and sid are var and can be reassigned after construction, while
 * page types, login state and prices are fixed; sdkVersion, userAgent, supportStatus and device
 * have defaults.
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType

/**
 * Each instance built without a userAgent gets its own new UserAgent.
 */
internal data class InitData(var uuid: String?,
                             var usid: String?,
                             var sid: String?,
                             val pageTypes: ArrayList<PageType>,
                             val loggedIn: Boolean?,
                             val itemPrice: Float?,
                             val cartPrice: Float?,
                             val url: String? = null,
                             val sdkVersion: String = "7.22.0",
                             val userAgent: UserAgent = UserAgent(),
                             val supportStatus: String = "full",
                             val device: String = "app") {

    companion object
}
