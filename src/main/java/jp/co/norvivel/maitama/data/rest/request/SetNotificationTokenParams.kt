/*
 * Sends the device token as a non-null String under device_token.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

class SetNotificationTokenParams(
    @JsonProperty("device_token")
    val deviceToken: String
) : RequestParameters
