/*
 * Defines a Jackson request body holding a mamapapa value and an optional list of birth entries,
 * each with its own list of child entries. Every property is written under the snake_case key
 * named in its @JsonProperty.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetUserParams(
        @JsonProperty("mamapapa") val mamapapa: Int?,
        @JsonProperty("birth_list") @JsonInclude val birthList: List<Birth>?
) : RequestParameters {

    /**
     * Dates travel as plain strings in whatever format the caller supplies; child_list is non-null
     * and becomes [] when empty.
     */
    data class Birth(
            @JsonProperty("enabled") val enabled: Int,
            @JsonProperty("mode") val mode: Int,
            @JsonProperty("expected_date_of_birth") val expectedDateOfBirth: String?,
            @JsonProperty("last_menstrual_date") val lastMenstrualDate: String?,
            @JsonProperty("planned_delivery_date") val plannedDeliveryDate: String?,
            @JsonProperty("birthday") val birthday: String?,
            @JsonProperty("child_list") val childList: List<Child>
    )

    data class Child(
            @JsonProperty("enabled") val enabled: Int,
            @JsonProperty("name") val name: String
    )
}
