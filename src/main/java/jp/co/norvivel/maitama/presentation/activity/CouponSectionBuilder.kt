/*
 * Runs CouponSectionLoader inside coroutineScope and returns whatever Section the loader left in a
 * shared Ref.ObjectRef, which starts out holding an empty Section. label drives the steps: state 0
 * creates the holder and starts the loader, and state 1 runs when the loader resumes this object
 * after suspending. The holder is kept in sectionRef across that suspension, so both states read
 * the one object the loader writes into.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

// Builds the coupon section; on failure the error is logged and an empty section is returned
internal class CouponSectionBuilder(
    val showMore: Boolean,
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Section>) -> Any? {

    /**
     * Set before the loader starts, so that after a resume state 1 reads the same holder the
     * loader wrote into.
     */
    lateinit var sectionRef: Ref.ObjectRef<Section>
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Section>): Any? {
        return (create(p1, p2) as CouponSectionBuilder).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CouponSectionBuilder(
            this.showMore,
            this.activity,
            completion as Continuation<Any?>
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val objectRef: Ref.ObjectRef<Section>
        when (this.label) {
            0 -> {
                result.getOrThrow()
                objectRef = Ref.ObjectRef<Section>()
                val objectRef2 = Section()
                objectRef.element = objectRef2
                try {
                    val couponSectionLoader = CouponSectionLoader(this.showMore, objectRef, this.activity, null)
                    sectionRef = objectRef
                    label = 1
                    val loadSection: suspend () -> Unit = {
                        coroutineScope(couponSectionLoader as suspend CoroutineScope.() -> Unit)
                    }
                    // A synchronous completion falls through to return the holder; the try here
                    // covers only failures thrown while the loader is being started.
                    if (loadSection.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e2: Throwable) {
                    Timber.w(e2)
                }
            }
            1 -> {
                objectRef = sectionRef
                try {
                    // A failure delivered on resume is logged, and the holder's current Section is
                    // still returned.
                    result.getOrThrow()
                } catch (e2: Throwable) {
                    Timber.w(e2)
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val couponSection = objectRef.element
        return couponSection
    }
}
