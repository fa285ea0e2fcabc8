/*
 * Starts CouponSectionFetchJob with async in the scope it was created with, awaits the coupon
 * list, and turns it into a Section that it writes into the shared Ref.ObjectRef instead of
 * returning it. State 0 launches and awaits the fetch; state 1 takes the list when the await
 * resumes this object. Up to three coupons become CouponHomeItem cards followed by one
 * CouponHomeReadMoreItem, placed in a horizontal scroll item under a header and above a spacer. An
 * empty list yields only a Section holding SpaceItem(0, 0), with no header or cards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.data.rest.response.GetCouponListResponse
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHomeItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHomeReadMoreItem
import jp.co.norvivel.maitama.presentation.groupie.item.HorizontalScrollListItem
import jp.co.norvivel.maitama.presentation.groupie.item.MinorHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Fetches the coupons and stores the resulting section in sectionRef
internal class CouponSectionLoader(
    val showMore: Boolean,
    val sectionRef: Ref.ObjectRef<Section>,
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * Holds the CoroutineScope passed to create; state 0 casts it to CoroutineScope, which throws
     * if it is still null.
     */
    var scope: Any? = null
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as CouponSectionLoader).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val loader = CouponSectionLoader(
            this.showMore,
            this.sectionRef,
            this.activity,
            completion as Continuation<Any?>
        )
        loader.scope = value
        return loader
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        var obj: Any?

        when (this.label) {
            0 -> {
                result.getOrThrow()
                // async starts the fetch as a child of this scope, so a failure in it also fails
                // the enclosing coroutineScope and surfaces in CouponSectionBuilder.
                val fetchDeferred = (this.scope as CoroutineScope).async(
                    block = CouponSectionFetchJob(
                        this.activity,
                        null
                    ) as suspend CoroutineScope.() -> List<GetCouponListResponse.Item>
                )
                // Set before awaiting, so the resume lands in state 1.
                this.label = 1
                val awaitFetch: suspend () -> List<GetCouponListResponse.Item> = { fetchDeferred.await() }
                obj = awaitFetch.startCoroutineUninterceptedOrReturn(this)
                if (obj === COROUTINE_SUSPENDED) {

                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // The awaited list, or the fetch's exception rethrown.
                obj = result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val result =
            obj as List<GetCouponListResponse.Item>
        // At most three coupon cards, followed by the read-more card
        val items: MutableList<BindableItem<*>> = mutableListOf()
        // Forwards a clicked coupon card's item to activity.onCouponClick; the second callback
        // argument is ignored.
        val sectionValue = MainActivityActionFunction { item, _ -> this.activity.onCouponClick(item) }
        val onReadMoreClickListener = MainActivityActionRunner(27, this.activity)
        // take(3) keeps the first three coupons, and items.size + 1 numbers them from 1 because
        // each card is added before the next is built. For example, five coupons give cards 1, 2
        // and 3, which with the read-more card makes four items.
        result.take(3).forEach { item ->
            items.add(
                CouponHomeItem(
                    items.size + 1,
                    item.id,
                    item.title,
                    item.linkType,
                    item.linkUrl,
                    item.imageUrl,
                    sectionValue
                )
            )
        }
        // The read-more card is appended even when no coupon was added.
        items.add(
            CouponHomeReadMoreItem(
                this.showMore,
                onReadMoreClickListener
            )
        )
        // An empty list only leaves a zero-size spacer
        val sectionInstance = if (result.isNotEmpty()) {
            val headerItem: MinorHeaderItem =
                MinorHeaderItem("\u30af\u30fc\u30dd\u30f3", null, this.showMore)
            // All cards go into one inner Section wrapped by a single horizontal scroll item.
            val horizontalScrollListItem2 =
                HorizontalScrollListItem(
                    arrayListOf(Section(items)),
                    0,
                    true
                )
            val spaceItem = SpaceItem(12, 0)
            Section(headerItem, listOf<BindableItem<*>>(horizontalScrollListItem2, spaceItem))
        } else {
            Section(SpaceItem(0, 0))
        }
        // The result is published only through the shared holder, which CouponSectionBuilder reads
        // once coroutineScope returns.
        this.sectionRef.element = sectionInstance
        return Unit
    }


}
