package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * アンケートAPIレスポンス
 */
data class GetSurveyResponse(
        @JsonProperty("survey_result")
        val surveyResult: List<Int>?
)
