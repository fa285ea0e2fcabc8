/*
 * Mutable per-campaign record in which every field has a default, so it can be built empty and
 * filled in field by field; ids and cronTime start at zero, optional values at null.
 */
package com.minevel.aideal.model

/**
 * Data-class equality covers all eighteen properties, the triggers list included.
 */
internal data class CampaignAttributes(
        var elementId: Int = 0,
        var campaignId: Int = 0,
        var couponCode: String? = null,
        var isControl: Boolean? = null,
        var receivedSid: String? = null,
        var policyId: Int? = null,
        var cronTime: Long = 0L,
        var configurationType: String? = null,
        var scoreThreshold: Float? = null,
        var phase: Int? = null,
        var incentiveType: String? = null,
        var incentiveId: Int? = null,
        var segmentId: Int? = null,
        var isInformationCampaign: Boolean = false,
        var campaignArmId: Int? = null,
        var campaignArmMeta: String? = null,
        var modelName: String? = null,
        var triggers: ArrayList<Trigger>? = null
)
