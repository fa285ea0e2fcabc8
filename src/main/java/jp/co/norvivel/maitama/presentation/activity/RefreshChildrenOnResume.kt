/*
 * On resume, closes the screen if the reloaded birth resolves to a different mode; otherwise it
 * rebuilds the child rows.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.presentation.groupie.item.ChildNicknameItem

internal suspend fun BabySettingsActivity.refreshChildrenOnResume() {
    // Read before loadInitialBirth, so the comparison uses the mode held before the reload.
    val initialMode = mode
    val birth = loadInitialBirth()
    if (initialMode != resolveMode(birth)) {
        finish()
        return
    }

    val items = children.mapIndexed { index, child ->
        ChildNicknameItem(child, BabyNameLaunchAction(this, index, child))
    }
    adapter.update(items, true)
    // At three or more children, the add button is hidden.
    binding.addChildButton.visibility = if (children.size >= 3) View.GONE else View.VISIBLE
}
