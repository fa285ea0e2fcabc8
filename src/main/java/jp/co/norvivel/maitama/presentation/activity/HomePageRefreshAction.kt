/*
 * Rebuilds the home page groups by calling activity.createHomePage with the activity's current
 * birthWithChildren and zeroValue, then replaces the contents of activity.groupAdapter with them
 * through update. State 0 reads the adapter and the arguments and starts the build. If the build
 * suspends, the adapter is kept in a field and state 1 finishes the update when the build resumes
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Rebuilds the home page and pushes the new sections into the adapter
internal class HomePageRefreshAction(
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * Keeps the adapter read in state 0, so state 1 updates that same instance even if the
     * activity's groupAdapter is replaced meanwhile.
     */
    lateinit var adapter: GroupAdapter<*>

    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as HomePageRefreshAction).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HomePageRefreshAction(this.activity, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var obj: Any?
        val sectionsAction: GroupAdapter<*>
        when (this.label) {
            0 -> {
                result.getOrThrow()
                sectionsAction = this@HomePageRefreshAction.activity.groupAdapter
                // Both arguments are read once before the build starts, so later changes on the
                // activity do not affect this run.
                val principal = this@HomePageRefreshAction.activity.birthWithChildren
                val principalIndex = this@HomePageRefreshAction.activity.zeroValue
                this.adapter = sectionsAction
                this.label = 1
                val create: suspend () -> List<Group> = { this@HomePageRefreshAction.activity.createHomePage(principal, principalIndex) }
                obj = create.startCoroutineUninterceptedOrReturn(this)
                if (obj === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                sectionsAction = this.adapter
                // A failed build is rethrown here, leaving the adapter's contents untouched.
                obj = result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // The true argument asks Groupie's diff to detect moved items while swapping in the new
        // groups.
        sectionsAction.update(obj as Collection<Group>, true)
        return Unit
    }


}
