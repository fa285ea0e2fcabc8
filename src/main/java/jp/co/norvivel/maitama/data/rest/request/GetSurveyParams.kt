package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * Maitama用リクエストPojo
 */
data class GetSurveyParams(
        val dummy: Any?
) : RequestParameters
