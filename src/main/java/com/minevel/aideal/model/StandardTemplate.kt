/*
 * Memberless CampaignStateTemplate subclass that carries no data; its instances differ only by
 * identity.
 */
package com.minevel.aideal.model

internal class StandardTemplate : CampaignStateTemplate()
