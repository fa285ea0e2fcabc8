@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of the record list (MainActivity.loadRecordItems)
internal class RecordDataContinuation(
    val activity: MainActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var previousActivity: MainActivity? = null

    var count: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label = 0

    var index: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // A set sign bit means the load started here has finished and resumed this object: its
        // result goes on to the completion instead of starting the load again.
        if ((this.label and kotlin.Int.Companion.MIN_VALUE) != 0) return result.getOrThrow()
        // Sets the sign bit of label, keeping the state number in the lower bits; the record list
        // (MainActivity.loadRecordItems) is then entered with null, 0 and this object.
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        val record: Any? = (suspend { activity.loadRecordItems(null, 0) }).startCoroutineUninterceptedOrReturn(this)
        return record
    }
}
