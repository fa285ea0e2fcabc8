/*
 * Fetches answered survey ids from the API and stores each one through the repository, then sets a
 * fetched flag in preferences. A failure of the fetch is logged and returned inside the Result.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.preference.Preferences
import timber.log.Timber

internal class MainActivitySurveyIdsTask(
    private val savedActivity: MainActivity,
) {

    suspend fun run(): Result<List<Int>?> {
        return runCatching {
            val api = savedActivity.api
            api.getSurvey()
        }.onSuccess { list ->
            list?.let {
                for (item in it) {
                    savedActivity.answeredSurveyIdsRepository.insert(AnsweredSurveyIds(0, item))
                }
            }
            // This also runs when the API returned null, so the flag is set with no ids stored.
            Preferences.of(savedActivity.applicationContext).also {
                it.isFetchedAnsweredSurveyIds = 1
            }
        }.onFailure {
            Timber.w(it)
        }
    }
}
