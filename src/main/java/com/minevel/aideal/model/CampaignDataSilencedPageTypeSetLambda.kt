/*
 * Function typed to return a PageType set; invoke always throws NullPointerException.
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType

internal class CampaignDataSilencedPageTypeSetLambda : Function0<HashSet<PageType>?> {
    override fun invoke(): HashSet<PageType>? {
        throw NullPointerException()
    }
}
