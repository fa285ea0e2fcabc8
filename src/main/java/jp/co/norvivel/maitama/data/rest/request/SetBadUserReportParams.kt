/*
 * Has the same shape as the post report but targets a user, so target_user_id is a String rather
 * than an Int.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetBadUserReportParams(
    @JsonProperty("target_user_id")
    val targetUserId: String,
    @JsonProperty("reason")
    val reason: Int,
    @JsonProperty("detail")
    val detail: String?
) : RequestParameters
