/*
 * Sealed base for campaign templates, extended by StandardTemplate and OneStepTemplate within this
 * module.
 */
package com.minevel.aideal.model

internal sealed class CampaignStateTemplate
