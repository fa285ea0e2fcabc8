/*
 * Replaces the activity's birthWithChildren with what the birth DAO's getEnabledBirth returns,
 * suspending until it arrives.
 */
package jp.co.norvivel.maitama.presentation.activity

internal class BirthWithChildrenLoader(
    private val activity: PostSearchResultActivity
) {
    suspend fun load() {
        activity.apply {
            birthWithChildren = birthRepository
                .birthDao
                .getEnabledBirth()
        }
    }
}
