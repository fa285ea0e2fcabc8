/*
 * Sends the advertising ID as advertising_id; the bare @JsonInclude keeps the key in the JSON even
 * when the ID is null.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetAdvertisingIdParams (
    @JsonInclude
    @JsonProperty("advertising_id")
    val advertisingId: String?
) : RequestParameters
