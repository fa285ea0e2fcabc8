/*
 * Open base implementing CampaignLayout.LayoutEventListener with no members of its own.
 */
package com.minevel.aideal

internal open class CampaignPlayer: com.minevel.aideal.view.CampaignLayout.LayoutEventListener {



}
