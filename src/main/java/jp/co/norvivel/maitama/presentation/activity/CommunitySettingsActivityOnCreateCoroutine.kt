package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Section
import jp.co.norvivel.maitama.presentation.groupie.item.RoomInfoSettingItem
import kotlinx.coroutines.CoroutineScope

/**
 * The block that onCreate launches to build the room info rows: one for the pregnancy birth, then
 * one per raise-mode birth. CommunitySettingsClickListener launches it again to rebuild them.
 */
@Suppress("FunctionName")
fun CommunitySettingsActivityOnCreateCoroutine(
    activity: CommunitySettingsActivity
): suspend CoroutineScope.() -> Unit = {
    with(activity) {
        roomInfoSettingItems = arrayListOf()
        pregnancyBirth = birthRepository.getPregnancyModeBirths()
        // String-descending order of dateOfBirthString, so the list shows the latest string
        // first.
        raiseBirths = birthRepository.getRaiseModeBirths().sortedByDescending { it.birth.dateOfBirthString() }

        val onItemClickListener = ActivityPickerCallback(activity, 0)

        pregnancyBirth?.let { pregnancy ->

            roomInfoSettingItems.add(
                RoomInfoSettingItem(
                    activity,
                    pregnancy,
                    pregnancy.birth.roomId,
                    pregnancy.birth.id,
                    onItemClickListener
                )
            )

        }

        raiseBirths?.let { babyList ->
            babyList.forEach {
                roomInfoSettingItems.add(
                    RoomInfoSettingItem(
                        activity,
                        it,
                        it.birth.roomId,
                        it.birth.id,
                        onItemClickListener
                    )
                )
            }
        }

        // The enabled birth's row gives the profile's room (-1: none), as its room does on the server's side (DeleteBirthSync)
        selectedThemeId = roomInfoSettingItems.indexOfFirst { it.birth.birth.enabled == 1 }

        // Items appear with the pregnancy entry first, then the raise-mode births in the order
        // sorted above.
        groupAdapter.update(listOf(Section(roomInfoSettingItems)))
    }
}
