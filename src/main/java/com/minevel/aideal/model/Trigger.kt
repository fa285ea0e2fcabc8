package com.minevel.aideal.model

/**
 * One trigger of a campaign, as CampaignAttributes.triggers lists it. Nothing reads its contents.
 */
internal class Trigger
