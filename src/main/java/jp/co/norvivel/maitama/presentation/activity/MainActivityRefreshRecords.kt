/*
 * Calls the activity's refreshRecords and adds no logic of its own.
 */
package jp.co.norvivel.maitama.presentation.activity

class MainActivityRefreshRecords(
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.refreshRecords()
    }
}
