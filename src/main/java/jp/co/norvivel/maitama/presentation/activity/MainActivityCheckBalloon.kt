/*
 * Keeps the state of a suspended MainActivity.checkBalloon call. On resume it stores the result,
 * sets the sign bit of label while keeping the state number in the lower bits, and starts
 * activity.checkBalloon() again with itself as continuation, returning that call's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MainActivity.checkBalloon
internal class CheckBalloonContinuation(val activity: MainActivity, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var previousActivity: MainActivity? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        return (suspend { activity.checkBalloon() }).startCoroutineUninterceptedOrReturn(this)
    }
}
