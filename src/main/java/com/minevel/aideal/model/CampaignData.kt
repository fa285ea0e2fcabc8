/*
 * Open class with no members; its empty companion can carry extension functions.
 */
package com.minevel.aideal.model

internal open class CampaignData {

    companion object
}
