/*
 * Carries the daily notification setting as an Int, serialized under notification_daily.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

class SetDailyNotificationStateParams(
    @JsonProperty("notification_daily")
    val notificationDaily : Int
) : RequestParameters
