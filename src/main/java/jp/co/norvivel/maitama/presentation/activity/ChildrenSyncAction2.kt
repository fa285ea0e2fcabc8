/*
 * Enables the birth whose id equals the activity's birthId, sends the birth list to the server,
 * and on success refreshes local state and room data. The steps match ChildrenSyncAction one for
 * one, and only the logged content value differs. Inside showProgress, run sends the in-memory
 * list with setUser. On success it launches a coroutine on the activity that saves the enabled
 * birth, rebuilds the list, chooses an rssJsonType, refreshes the RSS data, checks for updates,
 * and finishes the activity if it was opened from home. Without waiting for that coroutine, it
 * sends a profile update for the given child's roomId.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.util.ext.toBirthList
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 育児中の子を有効にしてサーバーへ同期する
 */
class ChildrenSyncAction2(private val activity: BabyListSettingActivity, private val children: BirthWithChildren, private val preferences: Preferences) {
    /**
     * A failed setUser skips every later step and only logs the error and shows a connection
     * error.
     */
    suspend fun run(scope: CoroutineScope) {
        // ママかパパか
        val mamapapa = Preferences.of(activity.applicationContext).mamapapa
        // In memory only, each birth whose id equals birthId is set to 1 and every other birth to
        // 0; if no id matches, all births are sent as disabled.
        val birthList = activity.birthRepository.getAllBirths().apply {
            forEach { birth ->
                birth.birth.enabled = if (birth.birth.id == activity.birthId) 1 else 0
            }
        }

        activity.showProgress {
            runCatching {
                val setUserParams = birthList.toBirthList()
                activity.api.setUser(
                    mamapapa,
                    setUserParams
                )
            }.onSuccess {
                // The id is read once here, and the launched coroutine enables that value.
                val enableBirthId = activity.birthId
                activity.launch {
                    // The enabled birth is saved before updateList, so the rebuilt list shows the
                    // new selection.
                    activity.birthRepository.enableBirth(enableBirthId)
                    activity.updateList()
                    val birthListPreferences = Preferences.of(activity.applicationContext)
                    // Every successful switch resets this display option to 0.
                    birthListPreferences.careMultipleBirthsDisplayOption = 0
                    run {
                        // When no enabled birth exists, rssJsonType is left unchanged.
                        activity.birthRepository.getEnabledBirth()?.birth?.let { birth ->
                            // 何週目か
                            val (week, day) = birth.weekOrMonthWithDay()
                            // 何ヶ月(切り捨て)
                            val ninshinMonth = CalcLogicManager.pregnancyMonth(week)
                            // Modes other than 1 go by months since the birthday; mode 1 goes by
                            // the pregnancy month computed above.
                            if (birth.mode != 1) {
                                // 月齢(切り捨て)3ヶ月まで/4-7ヶ月/8ヶ月以降
                                val (year, month) = birth.birthday?.run {
                                    try {
                                        // A parse failure yields null and throws the same
                                        // IllegalStateException as a missing birthday, which ends
                                        // the launched coroutine before the RSS update, the update
                                        // check and finish.
                                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(this)
                                    } catch (e: ParseException) {
                                        null
                                    }
                                }?.let { CalcLogicManager.calculateAgeToday(it) } ?: throw IllegalStateException("birthday is null")

                                // 月齢(切り捨て)
                                val ageComplete = if (year > 0) month + year * 12 else month
                                // Example: 2 years 0 months gives 24, which falls to 28; 0 years 7
                                // months maps to 24; 0 years 2 months maps to 20.
                                when {
                                    ageComplete <= 3 -> birthListPreferences.rssJsonType = 20
                                    ageComplete in 4..7 -> birthListPreferences.rssJsonType = 24
                                    else -> birthListPreferences.rssJsonType = 28
                                }

                            } else {
                                when {
                                    // Example: month 3 maps to 10, month 5 to 15, and month 9 to
                                    // 18.
                                    ninshinMonth <= 4 -> birthListPreferences.rssJsonType = 10
                                    ninshinMonth in 5..7 -> birthListPreferences.rssJsonType = 15
                                    else -> birthListPreferences.rssJsonType = 18
                                }
                            }
                        }
                    }
                    // 子情報が変更された場合、子情報に紐づくRSSの情報を保持し直す
                    activity.jsonUpdater.rssJsonUpdate()
                    // 更新の確認
                    activity.updateManager.checkUpdate()
                    // ホームから開いた場合は画面を閉じる
                    if (activity.fromHome) {
                        activity.finish()
                    }
                }

                // roomID -> prefecture code = [0..3], class = [5..6](May be 2 or 1 digit)
                val prefectureCode = children.birth.roomId?.substring(0, 4)
                // Only a 7-character roomId yields a two-character class from indexes 5 and 6;
                // other lengths take only index 5. Non-numeric text becomes null, which toString()
                // later turns into "null".
                val studentClass = children.birth.roomId?.let { roomId ->
                    if (roomId.length == 7) {
                        roomId.substring(5, 7)
                    } else {
                        roomId.substring(5, 6)
                    }
                }?.let { if (it.isEmpty()) null else it.toIntOrNull() }
                // Skipped when the selected child has no linked room.
                if (prefectureCode != null) runCatching {
                    // Absent preference values are sent as empty strings, and a null profileBitmap
                    // is passed as the icon unchanged.
                    val userId = preferences.userId ?: ""
                    val nickname = preferences.userNickname ?: ""
                    val comment = preferences.userIntroduction ?: ""
                    val userIcon = activity.profileBitmap
                    val updateRoomId = activity.getString(R.string.common_update_room_id, prefectureCode, studentClass.toString())
                    activity.api.setUserProfile(SetUserProfileParams.createProfileParam(userId, nickname, comment, userIcon, updateRoomId))
                }.onSuccess {
                    // The stored room id and end time come from the response; the info and title
                    // are formatted locally from the prefecture and class.
                    preferences.run {
                        roomId = it.roomId
                        roomInfo = activity.getString(R.string.register_room_info, prefectureCode, studentClass.toString())
                        roomTitle = activity.getString(R.string.register_room_title, prefectureCode, studentClass.toString())
                        roomEndedAt = it.roomEndedAt
                    }
                    // roomInfo has just been set, so the logged room value is the new one.
                    val bundle = bundleOf(
                        "name" to "TH_APP-3193",
                        "content" to "BabyListSetting_育児",
                        "room" to (preferences.roomInfo ?: "null"),
                        "user_id" to preferences.userId
                    )
                    activity.logEventWithDefaults("Tap_COMMON", bundle)
                }.onFailure {
                    // Cancellation propagates; any other profile-update error is logged and shown,
                    // and the room preferences keep their old values.
                    if (it is CancellationException) throw it
                    Timber.e(it)
                    when (it) {
                        else -> {
                            activity.showConnectionError()
                        }
                    }
                }
            }.onFailure {
                // When setUser fails, no local enable, list refresh or profile update takes place.
                if (it is CancellationException) throw it
                Timber.e(it)
                when (it) {
                    else -> {
                        activity.showConnectionError()
                    }
                }
            }
        }
    }
}
