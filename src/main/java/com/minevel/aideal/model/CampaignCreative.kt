/*
 * Optional CSS and views; equality compares the views array by reference.
 */
package com.minevel.aideal.model

internal data class CampaignCreative(
        val css: String? = null,
        val views: Array<Views>? = null
)
