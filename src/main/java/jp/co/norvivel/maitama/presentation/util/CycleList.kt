/*
 * Returns the given items in order endlessly, starting a fresh iterator after the last item and
 * recording each result in last.
 */
package jp.co.norvivel.maitama.presentation.util

/**
 * 無限ループリスト
 */
class CycleList<T>(private vararg val items: T) {
    var iterator: Iterator<T>? = null
    var last: T? = null
        private set

    fun next(): T {

        when (iterator) {
            null -> iterator = items.iterator()
            else -> if (!(iterator!!.hasNext())) {
                iterator = items.iterator()
            }
        }

        // With no items, this next() throws.
        last = iterator!!.next()

        return last as T
    }
}
