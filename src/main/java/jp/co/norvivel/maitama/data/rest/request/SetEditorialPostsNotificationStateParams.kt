/*
 * Sends notificationEditorialPosts as an Int under the key notification_community_editor_qa, so
 * renaming the property leaves the JSON unchanged.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

class SetEditorialPostsNotificationStateParams(
    @JsonProperty("notification_community_editor_qa")
    val notificationEditorialPosts: Int
) : RequestParameters
