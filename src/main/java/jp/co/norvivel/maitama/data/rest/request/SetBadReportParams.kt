/*
 * Describes a report against a post: its target_post_id, an Int reason code and optional free-text
 * detail, which may be null.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetBadReportParams(
    @JsonProperty("target_post_id")
    val targetPostId: Int,
    @JsonProperty("reason")
    val reason: Int,
    @JsonProperty("detail")
    val detail: String?
) : RequestParameters
