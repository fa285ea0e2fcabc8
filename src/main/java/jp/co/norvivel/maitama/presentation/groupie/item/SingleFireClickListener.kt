/*
 * Forwards a click to item.onRecordImageClick with four stored ints only while the shared
 * BooleanRef is false, and sets the flag first. Listeners that share that ref therefore fire once
 * in total.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import kotlin.jvm.internal.Ref

class SingleFireClickListener(
    val invoked: Ref.BooleanRef,
    val item: RecordDataItem,
    private val firstArg: Int,
    private val secondArg: Int,
    private val thirdArg: Int,
    private val fourthArg: Int
): View.OnClickListener {
    override fun onClick(view: View) {

        if (!invoked.element) {
            invoked.element = true
            item.onRecordImageClick(firstArg, secondArg, thirdArg, fourthArg)
        }
    }
}
