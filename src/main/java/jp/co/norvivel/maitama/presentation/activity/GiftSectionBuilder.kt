/*
 * Fetches the gift list with GiftsFetchJob through async in the scope it was created with, awaits
 * it, and returns a Section built from the gifts. State 0 launches and awaits the fetch; state 1
 * takes the list when the await resumes this object. Each gift becomes a GiftItem card and a
 * GiftReadMoreItem follows, all placed in a horizontal scroll item below a header and above
 * SpaceItem(12, 0). Unlike the coupon path, the list is not capped and a failed fetch is not
 * caught here, so it reaches this coroutine's caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher
import jp.co.norvivel.maitama.presentation.groupie.item.GiftItem
import jp.co.norvivel.maitama.presentation.groupie.item.GiftReadMoreItem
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

// Fetches the gifts and builds the gift section
internal class GiftSectionBuilder(
    val showMore: Boolean,
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Section>) -> Any? {

    /**
     * The CoroutineScope given to create; state 0 casts it to CoroutineScope to start the fetch
     * with async.
     */
    var scope: Any? = null
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Section>): Any? {
        return (create(p1, p2) as GiftSectionBuilder).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instanceGiftSection = GiftSectionBuilder(
            this.showMore,
            this.activity,
            completion as Continuation<Any?>
        )
        instanceGiftSection.scope = value
        return instanceGiftSection
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var obj: Any?
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // async runs GiftsFetchJob as a child of this scope, and await rethrows its
                // exception here or in state 1.
                val fetchDeferred = (this.scope as CoroutineScope).async(
                    block = GiftsFetchJob(this.activity, null) as suspend CoroutineScope.() -> List<GiftXmlFetcher.Gift>
                )
                // Set before awaiting, so the resume lands in state 1.
                this.label = 1
                val awaitFetch: suspend () -> List<GiftXmlFetcher.Gift> = { fetchDeferred.await() }
                obj = awaitFetch.startCoroutineUninterceptedOrReturn(this)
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
        val result =
            obj as List<GiftXmlFetcher.Gift>
        // One card per gift, followed by the read-more card
        val items: MutableList<BindableItem<*>> = mutableListOf()
        // One HomeNavigationAction instance is shared by every gift card.
        val sectionSetProvider = HomeNavigationAction(0, this.activity)
        val giftReadMoreItemSectionOnClickListener = MainActivityActionRunner(28, this.activity)
        // items.size + 1 numbers the cards in list order. For example, three gifts give cards 1, 2
        // and 3, and the read-more card is added fourth.
        result.forEach { item ->
            val url = item.url
            val image = item.imageUrl
            val stringSetup = item.txt
            items.add(
                GiftItem(
                    items.size + 1,
                    url,
                    image,
                    stringSetup,
                    sectionSetProvider
                )
            )
        }
        items.add(GiftReadMoreItem(this@GiftSectionBuilder.showMore, giftReadMoreItemSectionOnClickListener))
        // An empty list leaves the section empty
        val sectionRef: Ref.ObjectRef<Section> = Ref.ObjectRef()
        val instanceGiftSection = Section()
        sectionRef.element = instanceGiftSection
        // Only a non-empty list replaces the empty Section with the header, scroll list and
        // spacer.
        if (result.isNotEmpty()) {
            val minorHeaderItem = MinorHeaderItem("たまひよの内祝", null, this@GiftSectionBuilder.showMore)
            val horizontalScrollListItem2 =
                HorizontalScrollListItem(
                    arrayListOf(Section(items)),
                    0,
                    true
                )
            val spaceItem = SpaceItem(12, 0)
            sectionRef.element =
                Section(minorHeaderItem, listOf<BindableItem<*>>(horizontalScrollListItem2, spaceItem))
        }
        val giftSection = sectionRef.element
        return giftSection
    }
}
