/*
 * Keeps the state of a suspended MainActivity.createHomePage call, with fields for a
 * BirthWithChildren, an int, the latest result and label. On resume it stores the result, sets the
 * sign bit of label so the lower bits still carry the state number, and calls createHomePage with
 * the activity, null, 0 and itself, returning what that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MainActivity.createHomePage
internal class HomePageContinuation(
    val activity: MainActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var birthWithChildren: BirthWithChildren? = null
    var intOne: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        return (MainActivity::createHomePage as (MainActivity, BirthWithChildren?, Int, Continuation<Any?>) -> Any?)(this.activity, null, 0, this)
    }
}
