/*
 * Rebuilds the room tabs, blocking the calling thread until setRoomTab finishes, then tells the
 * view pager adapter to redraw.
 */
package jp.co.norvivel.maitama.presentation.activity

import kotlinx.coroutines.runBlocking

internal fun onRoomAfterUpdate(activity: MainActivity) {
    runBlocking { activity.setRoomTab() }
    val viewPagerAdapter = activity.viewPagerGroupAdapter
    viewPagerAdapter.notifyDataSetChanged()
}
