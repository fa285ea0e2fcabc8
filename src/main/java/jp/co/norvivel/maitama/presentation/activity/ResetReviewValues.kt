/*
 * Sets the review value to 0 for each birth that the DAO returns, keyed by that birth's id
 * converted to Int.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences

private suspend inline fun MainActivity.resetReviewValues(preferences: Preferences) {
    val chRepository = birthRepository
    for (ch in chRepository.birthDao.getAllBirths()) {
        val browseId = ch.birth.id.toInt()
        preferences.setReviewValue(browseId, 0)
    }
}
