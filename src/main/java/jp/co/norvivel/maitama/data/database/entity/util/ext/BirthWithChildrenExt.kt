/*
 * Maps stored birth records and their children to request parameters, and replaces list entries by
 * birth id.
 */
package jp.co.norvivel.maitama.data.database.entity.util.ext

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.rest.request.SetUserParams

/**
 * A child whose enabled is null is sent with enabled 1.
 */
fun BirthWithChildren.toBirth() = SetUserParams.Birth(
    enabled = birth.enabled,
    mode = birth.mode,
    expectedDateOfBirth = birth.expectedDateOfBirth,
    lastMenstrualDate = birth.lastMenstrualDate,
    plannedDeliveryDate = birth.plannedDeliveryDate,
    birthday = birth.birthday,
    childList = children.map { child ->
        SetUserParams.Child(
            enabled = child.enabled ?: 1,
            name = child.name
        )
    }
)

fun List<BirthWithChildren>.toBirthList() = map(BirthWithChildren::toBirth)

fun MutableList<BirthWithChildren>.upsert(birth: BirthWithChildren) {
    // Removing first drops every entry sharing the id, so the new one ends up last.
    removeAll { it.birth.id == birth.birth.id }
    add(birth)
}
