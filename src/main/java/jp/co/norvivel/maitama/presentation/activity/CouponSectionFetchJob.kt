/*
 * Fetches the coupon list through activity.api and returns it to the awaiting caller. Invoking it
 * creates a fresh instance bound to the given continuation and runs state 0. If getCouponList
 * suspends, the later resume enters state 1, which returns the delivered list or rethrows its
 * failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.rest.response.GetCouponListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Loads the coupon list from the API
internal class CouponSectionFetchJob(
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    (CoroutineScope, Continuation<List<GetCouponListResponse.Item>>) -> Any? {
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<List<GetCouponListResponse.Item>>): Any? {
        return (create(p1, p2) as CouponSectionFetchJob).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CouponSectionFetchJob(this.activity, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var obj: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // Set before the call starts, so a later resume is routed to state 1 rather than
                // calling the api again.
                this.label = 1
                // A null from getCouponList becomes emptyList(), so the value handed on is never
                // null.
                val fetch: suspend () -> List<GetCouponListResponse.Item> = { this.activity.api.getCouponList() ?: emptyList() }
                obj = fetch.startCoroutineUninterceptedOrReturn(this)
                if (obj === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                obj = result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return obj
    }
}
