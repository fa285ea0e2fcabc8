/*
 * Campaign lifecycle states whose text form is the lowercased simple class name, e.g. FIRST_OFFER
 * prints as "first_offer", used wherever the state is shown as a string.
 */
package com.minevel.aideal

sealed class CampaignState {

    object DEFAULT: CampaignState()
    object READY: CampaignState()
    object PRESENT: CampaignState()
    object OFFER: CampaignState()
    object FIRST_PRESENT: CampaignState()
    object FIRST_OFFER: CampaignState()
    object DISABLED: CampaignState()
    object UNKNOWN: CampaignState()

    override fun toString(): String {
        return this.javaClass.simpleName.lowercase()
    }

    companion object
}
