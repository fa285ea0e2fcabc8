/*
 * Holds one nullable value of any type with no JsonProperty, so Jackson names the field after the
 * property, dummy.
 */
package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetDummyParams(
    val dummy : Any?
) : RequestParameters
