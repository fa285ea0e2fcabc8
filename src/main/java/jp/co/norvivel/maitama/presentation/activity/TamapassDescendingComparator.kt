/*
 * Orders strings in reverse natural order by swapping compareTo's operands.
 */
package jp.co.norvivel.maitama.presentation.activity

class TamapassDescendingComparator<T: String> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return b.compareTo(a)
    }
}
