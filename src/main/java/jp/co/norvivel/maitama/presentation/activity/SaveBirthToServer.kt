/*
 * Uploads the edited birth list, then the user profile, and then syncs care-sharing state. If
 * setUser fails, it logs, shows a connection error and stops. On success, it stores local data,
 * creates a share master, refreshes the RSS type, revokes sharing if flagged, sets the changed
 * flag and calls finish(). The profile upload and the sharing sync still run after finish(),
 * because finish() only schedules closing the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logUserProperties
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import timber.log.Timber

internal suspend fun BabySettingsActivity.saveBirthToServer(
    targetBirth: BirthWithChildren,
    birthId: Int,
    birthList: List<BirthWithChildren>,
    savedBirth: BirthWithChildren?,
    preferences: Preferences,
    roomName: String?,
    roomIndex: Int?
) {
    val setUserResult = runCatching {
        api.setUser(birthId, birthList.toBirthList())
    }
    setUserResult.exceptionOrNull()?.let {
        Timber.e(it)
        showConnectionError()
        return
    }
    if (setUserResult.isSuccess) {
        if (savedBirth == null && targetBirth.birth.mode == 1) {
            val cal = Calendar.getInstance()
            // The date is written as year/month/day with a zero-padded month and day; Calendar
            // months start at zero, so month index 2 is written as "03".
            preferences.ninshinRegisterDate =
                "${cal[Calendar.YEAR]}/${String.format("%02d", cal[Calendar.MONTH] + 1)}/${String.format("%02d", cal[Calendar.DAY_OF_MONTH])}"
        }
        birthRepository.replaceAll(birthList)

        // This runs after replaceAll, so the enabled birth it reads comes from the newly stored
        // list.
        runBlocking { createShareMasterForEnabledBirth() }

        setRssType()

        if (shareRevokeInProgress) {
            setShareRevoke(
                targetBirth.birth.id.toInt(),
                false
            )
        }

        // Any child with id 0 counts as a nickname change; the flag is also set when a date
        // changed or the child count differs, for example two children at first and three now.
        val isNicknameChanged =
            initialBirth.children.any { it.id.toInt() == 0 }
        if (
            isNicknameChanged ||
            expectedDateChanged ||
            birthDateChanged ||
            initialBirth.children.size != children.size
        ) {
            Preferences.of(applicationContext).tamapassAppChangedFlag = 1
        }
        finish()
    }

    // The profile update runs only once setUser has succeeded.
    val profileResult = runCatching {
        // Preference values that are not set are sent as empty strings.
        val param = SetUserProfileParams.createProfileParam(
            preferences.userId ?: "",
            preferences.userNickname ?: "",
            preferences.userIntroduction ?: "",
            bitmap,
            targetBirth.birth.roomId ?: ""
        )
        api.setUserProfile(param)
    }
    profileResult.getOrNull()?.let { result ->
        preferences.apply {
            userId = result.userId
            roomId = result.roomId
            // If roomIndex is null, toString() yields the text "null".
            roomInfo =
                getString(R.string.baby_setting_apper_22, roomName, roomIndex.toString())
            roomTitle = getString(R.string.ritalining_title, roomName, roomIndex.toString())
            roomEndedAt = result.roomEndedAt
        }
        logEventWithDefaults(
            "Tap_COMMON",
            bundleOf(
                "name" to "TH_APP-3193",
                "content" to "BabySetting_所属ルーム変更",
                "room" to (preferences.roomInfo ?: "null"),
                "user_id" to preferences.userId
            )
        )
    }
    // A profile failure only logs and shows the error; unlike a setUser failure, it does not
    // return, so the sharing sync below still runs.
    profileResult.exceptionOrNull()?.let {
        Timber.e(it)
        showConnectionError()
    }

    // Sharing state is synced only for an enabled birth.
    if (targetBirth.birth.enabled != 1) return
    val shareMaster =
        careRecordShareMasterRepository.dao.getExistContents(targetBirth.birth.id.toInt())
    // Only the first share-master row is used; when there is none, share mode falls back to 0.
    logUserProperties(targetBirth.birth, shareMaster?.firstOrNull())
    MinevelUtil.setCareSharing(this, shareMaster?.firstOrNull()?.share_mode ?: 0)
}
