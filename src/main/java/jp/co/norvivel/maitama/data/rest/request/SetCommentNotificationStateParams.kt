/*
 * Carries the comment notification setting as an Int under notification_community_comment, a key
 * that differs from the property name.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

class SetCommentNotificationStateParams(
    @JsonProperty("notification_community_comment")
    val notificationComment: Int
) : RequestParameters
