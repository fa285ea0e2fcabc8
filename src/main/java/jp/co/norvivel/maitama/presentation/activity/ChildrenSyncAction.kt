/*
 * Enables the birth whose id equals the activity's birthId, sends the birth list to the server,
 * and on success updates local storage, preferences and the screen. Inside showProgress, run sends
 * the in-memory list with setUser. On success it launches a separate coroutine on the activity
 * that saves the enabled birth, rebuilds the list, chooses an rssJsonType from the enabled birth's
 * age or pregnancy month, refreshes the RSS data, checks for updates, and finishes the activity
 * when it was opened from home. Without waiting for that coroutine, it sends a profile update
 * built from the given child's roomId when one exists and stores the returned room data. A failure
 * at either network step shows a connection error.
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
 * 妊娠中の子を有効にしてサーバーへ同期する
 */
class ChildrenSyncAction(private val activity: BabyListSettingActivity, private val children: BirthWithChildren, private val preferences: Preferences) {
    /**
     * All network work runs inside showProgress. If setUser fails, none of the success steps run;
     * the error is only logged and a connection error is shown.
     */
    suspend fun run(scope: CoroutineScope) {
        // ママかパパか
        val mamapapa = Preferences.of(activity.applicationContext).mamapapa
        // These flags change only in memory: each birth whose id equals birthId gets 1 and every
        // other birth gets 0, so if nothing matches, all births are sent as disabled. Nothing is
        // saved locally until enableBirth runs after success.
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
                // The id is captured before launching, so the later coroutine uses the value from
                // the moment setUser succeeded.
                val enableBirthId = activity.birthId
                /** ロジックを抜けて実行する */
                activity.launch {
                    // The enabled birth is saved first and the list rebuilt before the preferences
                    // change, so the screen reflects the new selection.
                    activity.birthRepository.enableBirth(enableBirthId)
                    activity.updateList()
                    val enableChildrenPreferences = Preferences.of(activity.applicationContext)
                    // Every successful switch resets this display option to 0.
                    enableChildrenPreferences.careMultipleBirthsDisplayOption = 0
                    run {
                        // If no enabled birth is found, rssJsonType keeps its previous value.
                        activity.birthRepository.getEnabledBirth()?.birth?.let { currentEnableBirth ->
                            // 何週目か
                            val (week, day) = currentEnableBirth.weekOrMonthWithDay()
                            // 何ヶ月(切り捨て)
                            val completePregnancyMonth = CalcLogicManager.pregnancyMonth(week)
                            // Any mode other than 1 is classed by age in months from the birthday;
                            // mode 1 is classed by pregnancy month, which is computed from the
                            // week in every case.
                            if (currentEnableBirth.mode != 1) {
                                // 月齢(切り捨て)3ヶ月まで/4-7ヶ月/8ヶ月以降
                                val (year, month) = currentEnableBirth.birthday?.run {
                                    try {
                                        // An unparseable birthday becomes null and ends in the
                                        // same IllegalStateException as a missing one; thrown
                                        // inside the launched coroutine, it stops rssJsonUpdate,
                                        // checkUpdate and finish from running.
                                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(this)
                                    } catch (e: ParseException) {
                                        null
                                    }
                                }?.let { CalcLogicManager.calculateAgeToday(it) } ?: throw IllegalStateException("birthday is null")

                                // 月齢(切り捨て)
                                val ageComplete = if (year > 0) month + year * 12 else month
                                // Example: 1 year 2 months gives 14, which falls to 28; 0 years 5
                                // months gives 5, which maps to 24; 0 years 3 months maps to 20.
                                when {
                                    ageComplete <= 3 -> enableChildrenPreferences.rssJsonType = 20
                                    ageComplete in 4..7 -> enableChildrenPreferences.rssJsonType = 24
                                    else -> enableChildrenPreferences.rssJsonType = 28
                                }

                            } else {
                                when {
                                    // Example: pregnancy month 4 maps to 10, month 6 to 15, and
                                    // month 8 or later to 18.
                                    completePregnancyMonth <= 4 -> enableChildrenPreferences.rssJsonType = 10
                                    completePregnancyMonth in 5..7 -> enableChildrenPreferences.rssJsonType = 15
                                    else -> enableChildrenPreferences.rssJsonType = 18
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
                // if roomId is null -> both is null
                val prefectureCode = children.birth.roomId?.substring(0, 4)
                // A 7-character roomId gives a two-character class from indexes 5 and 6; any other
                // length gives the single character at index 5. Empty or non-numeric text becomes
                // null, and studentClass.toString() then passes the text "null" into the string
                // resources.
                val studentClass = children.birth.roomId?.let { roomId ->
                    if (roomId.length == 7) {
                        roomId.substring(5, 7)
                    } else {
                        roomId.substring(5, 6)
                    }
                }?.let { if (it.isEmpty()) null else it.toIntOrNull() }
                // 紐づけRoomID等の変更
                // Skipped when the selected child has no linked room.
                if (prefectureCode != null) runCatching {
                    // Missing user fields are sent as empty strings, and the icon is null when no
                    // bitmap has loaded.
                    val userId = preferences.userId ?: ""
                    val nickname = preferences.userNickname ?: ""
                    val comment = preferences.userIntroduction ?: ""
                    val userIcon = activity.profileBitmap
                    val updateRoomId = activity.getString(R.string.common_update_room_id, prefectureCode, studentClass.toString())
                    val user = SetUserProfileParams.createProfileParam(userId, nickname, comment, userIcon, updateRoomId)
                    activity.api.setUserProfile(user)
                }.onSuccess {
                    // The room id and end time come from the server response, while the info and
                    // title are rebuilt locally from the same prefecture and class values.
                    preferences.run {
                        roomId = it.roomId
                        roomInfo = activity.getString(R.string.register_room_info, prefectureCode, studentClass.toString())
                        roomTitle = activity.getString(R.string.register_room_title, prefectureCode, studentClass.toString())
                        roomEndedAt = it.roomEndedAt
                    }

                    // roomInfo is read after the assignment above, so the event records the new
                    // room text.
                    val bundle = bundleOf(
                        "name" to "TH_APP-3193",
                        "content" to "BabyListSetting_妊娠",
                        "room" to (preferences.roomInfo ?: "null"),
                        "user_id" to preferences.userId
                    )
                    activity.logEventWithDefaults("Tap_COMMON", bundle)
                }.onFailure {
                    // Cancellation is rethrown so it propagates instead of being reported. Any
                    // other error is logged and shown as a connection error, and the preferences
                    // are left as they were.
                    if (it is CancellationException) throw it
                    Timber.e(it)
                    when (it) {
                        else -> {
                            activity.showConnectionError()
                        }
                    }
                }
            }.onFailure {
                // When setUser fails, neither the local enable step nor the profile update runs.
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
