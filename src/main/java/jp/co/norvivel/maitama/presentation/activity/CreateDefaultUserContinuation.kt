/*
 * Keeps the state of a suspended MainActivity.createDefaultUser call. On resume it stores the
 * result, sets the sign bit of label while the lower bits keep the state number, and calls
 * createDefaultUser again with the activity and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MainActivity.createDefaultUser
internal class CreateDefaultUserContinuation(val activity: MainActivity, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label = 0

    var birth: Birth? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        val x: Any? = MainActivity.createDefaultUser(activity, this)
        return x
    }
}
