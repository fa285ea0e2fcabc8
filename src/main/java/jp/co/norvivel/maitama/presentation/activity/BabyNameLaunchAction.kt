/*
 * Opens the name-editing screen for one child from the baby settings screen. Invoking the action
 * copies the child's index, id, name and enabled flag into an Intent, together with the first
 * child's births id and whether disabling is allowed, and starts BabyNameSettingActivity for a
 * result with request code 1.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import jp.co.norvivel.maitama.data.database.entity.Child

class BabyNameLaunchAction(
    val activity: BabySettingsActivity,
    val index: Int,
    val child: Child,
) : () -> Unit {
    override operator fun invoke() {
        showBabyEditTermDialog(child)
    }

    fun showBabyEditTermDialog(child: Child) {
        val index = index
        val id = child.id
        val name = child.name
        val enabled: Boolean? = child.enabled == 1
        // The births id is taken from the first child only, so activity.children must not be empty
        // or first() throws.
        val birthsId = activity.children.first().birthsId.toInt()

        // Disabling is allowed only while more than one child is enabled: two enabled children
        // give true, and one gives false.
        val can_disable = activity.children.filter { it.enabled == 1 }.size > 1
        val intent = Intent(activity, BabyNameSettingActivity::class.java)
        intent.putExtra("index", index)
        intent.putExtra("child_id", id)
        intent.putExtra("name", name)
        intent.putExtra("enabled", enabled)
        intent.putExtra("can_disable", can_disable)
        intent.putExtra("birth_id", birthsId)
        activity.startActivityForResult(intent, 1)
    }
}
