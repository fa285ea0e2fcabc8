/*
 * Function returning a nullable Boolean whose invoke always throws NullPointerException.
 */
package com.minevel.aideal.model

internal class CampaignDataIsControlLambda : Function0<Boolean?> {
    override fun invoke(): Boolean? {
        throw NullPointerException()
    }
}
