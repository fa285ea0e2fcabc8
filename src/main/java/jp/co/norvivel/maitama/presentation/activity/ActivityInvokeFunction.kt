/*
 * Routes a callback that takes a key string and a value to one of four activities, chosen by the
 * target code given at construction. Only target 0 keeps the value as an object. Every other
 * target passes it on as a string.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import kotlin.Unit

class ActivityInvokeFunction(private val activity: BaseActivity, private val target: Int): (String, Any?) -> Unit {

    override fun invoke(result: String, value: Any?) {
        when (target) {
            0 -> {
                // Both casts are non-nullable, so a null or wrongly typed value throws
                // ClassCastException here.
                val tag = (value as GrowthRecordEventTag)
                activity as EventSelectionActivity
                activity.itemsByKey[result] = tag
                // A repeated key overwrites its map entry. The changes flag only ever goes from
                // false to true.
                if (!activity.hasChanges) {
                    activity.hasChanges = true
                }
            }
            1 -> {
                (activity as PostDetailActivity).dispatchValue(result, (value as String), null)
            }
            2 -> {
                (activity as PostSearchResultActivity).dispatchValue(result, (value as String), null)
            }
            else -> {
                (activity as WebActivity).dispatchValue(result, (value as String), null)
            }
        }
    }
}
