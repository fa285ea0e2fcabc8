/*
 * Fetches the shown user's profile and copies its fields into profileItem; for another user's
 * profile, the name and image URL also go into the pending fields. A failed or null fetch is only
 * logged and leaves profileItem as it was. The analytics event is sent in both cases.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import timber.log.Timber

internal suspend fun ProfileActivity.ProfileLoadTask() {
    val isMyProfile = showingUserId == userId

    runCatching {
        // The !! turns a null response into an exception, so it reaches onFailure.
        api.getUserProfile(showingUserId)!!
    }.onSuccess {
        // An empty introduction is replaced by a string resource, with one text for your own
        // profile and another for other users.
        val introduction = if (it.introduction.isEmpty()) {
            if (isMyProfile) {
                getString(R.string.me_no_introduction)
            } else {
                getString(R.string.you_no_introduction)
            }
        } else {
            it.introduction
        }

        // プロフィールデータの設定
        profileItem.also { item ->
            item.defaultNickname = it.name
            item.postCount = it.postCount
            item.heartCount = it.heartCount
            item.defaultIntroduction = introduction
            item.iconUrl = it.profileImageUrl
            item.userId = it.userId
            item.mamapapa = it.mamapapa
        }

        // 他人のプロフィールであれば該パラメータを保持しておく。
        if (!isMyProfile) {
            pendingAction = it.name
            pendingTargetId = it.profileImageUrl
        }
    }.onFailure { throwable ->
        Timber.e(throwable)
    }

    // Firebase Analytics
    val preferences = Preferences.of(applicationContext)
    logEventWithDefaults(
        this,
        "Test_COMMON",
        bundleOf(
            "name" to "プロフィール取得",
            "content" to "プロフィール：$refreshReason",
            "room" to run {
                val roomInfo = preferences.roomInfo
                when (roomInfo) {
                    null -> "empty"
                    else -> {
                        try {
                            // Reads roomInfo as a four-digit year followed by the month, so
                            // "20245" parses to May 2024 and is formatted below as "202405".
                            SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
                        } catch (e: ParseException) {
                            // A ParseException gives null here, so the room value falls back to
                            // "empty".
                            null
                        }?.let { roomStartDate ->
                            DateFormat.format(
                                "yyyyMM",
                                roomStartDate
                            ).toString() ?: "empty"
                        } ?: "empty"
                    }
                }
            },
            "user_id" to preferences.userId
        )
    )
}
