/*
 * Sends the edited birth list to the server. On success it replaces the local births, refreshes
 * the RSS type, clears the pregnancy registration date when no pregnancy-mode birth remains, sets
 * the change flag and finishes the activity. Then, if the initially loaded birth is enabled, it
 * re-sends the user profile for each enabled birth's room and stores the returned room values in
 * preferences.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import kotlinx.coroutines.CancellationException
import timber.log.Timber

class DeleteBirthSync(
    private val activity: BabySettingsActivity,
    private val birthList: List<BirthWithChildren>,
    private val childId: Int,
    private val preferences: Preferences
) {
    suspend operator fun invoke() {
        // runCatching turns a network error into a failed Result instead of a thrown exception.
        val response = runCatching { activity.api.setUser(childId, birthList.toBirthList()) }
        response.onFailure {
            // Cancellation is rethrown so the coroutine still stops with its scope. Any other
            // failure shows a connection error and returns before local data changes.
            if (it is CancellationException) throw it
            Timber.e(it)
            activity.showConnectionError()
            return
        }
        if (response.isSuccess) {
            activity.birthRepository.replaceAll(birthList)
            activity.setRssType()
            if (activity.birthRepository.getPregnancyModeBirths() == null) {
                preferences.ninshinRegisterDate = ""
            }
// 登録・修正があった時はtamapassのAppChangedFlagを１にする
            Preferences.of(activity.applicationContext).tamapassAppChangedFlag = 1
            activity.finish()
        }
        // The profile refresh is skipped for an empty list or when the birth being edited is not
        // enabled.
        if (birthList.isEmpty()) {
            return
        }
        if (activity.initialBirth.birth.enabled != 1) {
            return
        }
        // Refresh the room profile of every enabled birth
        for (birth in birthList) {
            if (birth.birth.enabled != 1) {
                continue
            }
            val params: SetUserProfileParams.Profile = SetUserProfileParams.createProfileParam(
                preferences.userId ?: "", preferences.userNickname ?: "",
                preferences.userIntroduction ?: "", activity.bitmap,
                birth.birth.roomId ?: ""
            )
            val response2 = runCatching { activity.api.setUserProfile(params) }
            // A failed profile call shows the error but does not return, so later births are still
            // sent.
            response2.onFailure {
                if (it is CancellationException) throw it
                Timber.e(it)
                activity.showConnectionError()
            }

            response2.onSuccess {
                preferences.roomId = it.roomId
                // Month and day are cut from fixed positions of roomId: characters 0 to 3 give the
                // month. For a seven-character id, characters 5 and 6 give the day; otherwise only
                // character 5 does.
                val month = birth.birth.roomId?.substring(0, 4)
                val day = if (birth.birth.roomId != null && birth.birth.roomId!!.length == 7) {
                    birth.birth.roomId?.substring(5, 7)
                } else {
                    birth.birth.roomId?.substring(5, 6)
                }
                preferences.roomInfo =
                    activity.getString(R.string.home_next_room_info_text, month, day)
                preferences.roomTitle =
                    activity.getString(R.string.roomlist_title_start_date, month, day)
                preferences.roomEndedAt = it.roomEndedAt
            }
        }
    }
}
