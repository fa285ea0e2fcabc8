/*
 * Immutable campaign settings whose numbers default to zero and text fields to null, so partial
 * input still builds.
 */
package com.minevel.aideal.model

internal data class CampaignConfig(
        val campaignControlPercent: Int = 0,
        val campaignId: Int = 0,
        val elementId: Int = 0,
        val customCss: String? = null,
        val templateType: String? = null,
        val variables: String? = null
)
