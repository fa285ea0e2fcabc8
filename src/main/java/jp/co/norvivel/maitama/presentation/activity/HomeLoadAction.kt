/*
 * Exposes the activity's loadHome as a suspending callable object.
 */
package jp.co.norvivel.maitama.presentation.activity

internal class HomeLoadAction(private val activity: MainActivity) {
    suspend operator fun invoke() = activity.loadHome()
}
