/*
 * Carries the article notification setting as an Int under notification_article; as a plain class,
 * it gets no generated equals or copy.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

class SetArticleNotificationStateParams(
    @JsonProperty("notification_article")
    val notificationArticle: Int
) : RequestParameters
