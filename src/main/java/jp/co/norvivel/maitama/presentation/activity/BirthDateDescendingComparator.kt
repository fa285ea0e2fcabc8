/*
 * Orders births newest first by passing each birth's dateOfBirth to compareValues in reversed
 * argument order.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren

class BirthDateDescendingComparator : Comparator<BirthWithChildren> {
    override fun compare(p0: BirthWithChildren, p1: BirthWithChildren): Int = compareValues(p1.birth.dateOfBirth(), p0.birth.dateOfBirth())
}
