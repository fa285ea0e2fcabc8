/*
 * Gives every saved birth lacking a room ID one built from stored room info, returning early when
 * no birth needs it or no room info is stored.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

private suspend fun MainActivity.applyRoomInfo(preferences: Preferences) {
    val babyList = birthRepository.getAllBirths()
    val targetBabyList = babyList.filter {
        it.birth.roomId.isNullOrEmpty()
    }
    if (targetBabyList.isEmpty()) {
        return
    }
    val roomInfo = preferences.roomInfo
    val log: Map<String, String?> = mapOf(
        "name" to "TH_APP-3193",
        "content" to "roomInfo_確認",
        "room" to (preferences.roomInfo ?: "null"),
        "user_id" to preferences.userId
    )
    // Logged before the empty check, so a missing room info is recorded as the text null.
    logEventWithDefaults("Tap_COMMON", bundleOf(*log.toList().toTypedArray()))
    if (roomInfo.isNullOrEmpty()) {
        return
    }
    // For 12345 the parts are 1234 and 5; other lengths take the fifth and sixth characters as the
    // second part.
    val roomId = if (roomInfo.length == 5) {
        getString(R.string.baby_room_id, roomInfo.substring(0, 4), roomInfo.substring(4, 5))
    } else {
        getString(R.string.baby_room_id, roomInfo.substring(0, 4), roomInfo.substring(4, 6))
    }
    babyList.forEach {
        if (it.birth.roomId.isNullOrEmpty()) {
            birthRepository.updateBirth(it.birth.id, roomId)
        }
    }
}
