package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The post button's step of the post screen: sends the post with the child's age in months (or
 * pregnancy weeks) through postWithProgress, which shows the result and clears isSending.
 */
class PostActivityOnCreateCoroutine(
    private val activity: PostActivity,
    private val preferences: Preferences,
    private val birth: Birth?,
    private val ageInMonths: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.postWithProgress(preferences, birth, Ref.IntRef().apply { element = ageInMonths })
    }
}
