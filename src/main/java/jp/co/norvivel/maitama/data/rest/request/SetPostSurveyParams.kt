/*
 * Has the same shape as SetDummyParams: one nullable value of any type, serialized under the
 * property name dummy.
 */
package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetPostSurveyParams(
    val dummy : Any?
) : RequestParameters
