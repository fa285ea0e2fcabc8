package jp.co.norvivel.maitama.presentation.activity

/**
 * Tap on a room info row of the community settings screen: opens the year/month picker for the
 * row at that position. The picker's search button (CommunitySettingsClickListener) writes the
 * chosen month back to the row selected by mode.
 */
class ActivityPickerCallback(
    private val activity: CommunitySettingsActivity,
    private val type: Int
) {
    enum class Action { ROOM_SETTING }

    fun activityPicker(position: Int, action: Action) {
        when (action) {
            Action.ROOM_SETTING -> {
                activity.mode = position
                CommunitySettingsClickListener(activity, CommunitySettingsClickListener.TYPE_IME_ON).onClick(null)
            }
        }
    }
}
