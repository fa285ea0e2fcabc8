/*
 * Fetches the gift list by calling fetch() on the activity's giftXmlFetcherLazy value and returns
 * it unchanged. Invoking it creates a fresh instance bound to the given continuation and runs
 * state 0, which sets label to 1 and starts the fetch with this object as continuation. A
 * synchronous result is returned at once; otherwise the later resume enters state 1 and returns
 * the delivered list or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Loads the gift list through the activity's GiftXmlFetcher
internal class GiftsFetchJob(
    val activity: MainActivity,
    completion: kotlin.coroutines.Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<List<GiftXmlFetcher.Gift>>) -> Any? {
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<List<GiftXmlFetcher.Gift>>): Any? {
        return (create(p1, p2) as GiftsFetchJob).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return GiftsFetchJob(this.activity, completion as kotlin.coroutines.Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var obj: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // Set before the fetch starts, so a resume goes to state 1 instead of fetching
                // again.
                this.label = 1
                @Suppress("UNCHECKED_CAST")
                obj = (suspend { this.activity.giftXmlFetcherLazy.value.fetch() })
                    .startCoroutineUninterceptedOrReturn(this as Continuation<List<GiftXmlFetcher.Gift>>)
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
