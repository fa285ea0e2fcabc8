/*
 * Marks the activity as needing a reload, rebuilds the record items for birthWithChildren and
 * targetMonth, and passes them to the group adapter.
 */
package jp.co.norvivel.maitama.presentation.activity

class MainActivityReloadRecords(
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.needsReload = true
        val adapter = activity.groupAdapter
        val items = activity.loadRecordItems(
            months = activity.birthWithChildren,
            targetMonth = activity.targetMonth,
        )
        adapter.update(items, true)
    }
}
