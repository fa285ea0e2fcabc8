/*
 * Reacts to a settings switch being toggled: the settingIndex fixed at construction picks which
 * care preference the new checked state goes to, and each branch follows the same steps. The class
 * is itself a (Boolean, Switch) -> Unit function value, so an instance can be handed to whatever
 * expects that callback shape, one instance per switch with its own index. Activity fields
 * (birthWithChildren, targetType, recordMonth) are read at each call, not captured, so the logged
 * values reflect the screen's state at the moment of the tap. Only some branches refresh user
 * properties afterwards.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.Switch
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logUserProperties

/**
 * settingIndex values 0 to 11 each map to one preference field; every other value, negatives
 * included, falls into the else branch and writes careMilk. eventLabel is passed unchanged into
 * every logged bundle.
 */
class CareRecordSettingSwitchListener (
    val activity: CareRecordSettingsActivity,
    val eventLabel: String,
    val preferences: Preferences,
    val settingIndex: Int
) : (Boolean, Switch) -> Unit {
    /**
     * Each branch runs four steps in order: log the tap event, set the switch, store 1 or 0 in the
     * preference, and then in some branches call logUserProperties. Because the preference is
     * written only after the event is logged, the logged value is the new checked state rather
     * than anything read back from preferences.
     */
    override fun invoke(checked: Boolean, s: Switch) {
        val value = checked
        @Suppress("LocalVariableName")
        val _preferences = preferences
        @Suppress("LocalVariableName")
        val _activity = activity
        // Branches differ only in the event name string, the preference field written and the
        // follow-up calls, so a new setting needs a new index here plus the matching switch built
        // with that index.
        when(settingIndex) {
            // Every branch logs under the common event name "Tap_COMMON" and carries its own
            // setting-specific name inside the bundle built by
            // AnalyticsEvents.createSettingBundle. If birthWithChildren is null, the safe call
            // passes a null birth into that bundle.
            0 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u6bcd\u4e73\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                // The switch is set to the same value it reported, keeping its displayed state in
                // line with the stored preference when this callback is driven by code instead of
                // a tap.
                s.isChecked = value
                // Preferences hold these flags as Int, not Boolean: checked true stores 1 and
                // false stores 0. For example, toggling on index 5 stores carePoop = 1.
                _preferences.careBreastMilk = if (value) 1 else 0
                // Indices 0, 1, 2, 10, 11 and the else branch call logUserProperties after the
                // write. Indices 3 to 9 skip it and only log the event and store the flag.
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
            1 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u3055\u304f\u4e73\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careMilking = if (value) 1 else 0
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
            2 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u3054\u306f\u3093\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careFood = if (value) 1 else 0
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
            // Indices 3 to 9 share this shorter form with no user-property refresh.
            3 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5bdd\u308b\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careSleep = if (value) 1 else 0
            }
            4 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u8d77\u304d\u308b\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careWakeUp = if (value) 1 else 0
            }
            5 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u3046\u3093\u3061\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.carePoop = if (value) 1 else 0
            }
            6 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u304a\u3057\u3063\u3053\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.carePee = if (value) 1 else 0
            }
            7 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u304a\u98a8\u5442\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careBath = if (value) 1 else 0
            }
            8 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u4f53\u6e29\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careBodyTemperature = if (value) 1 else 0
            }
            9 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u304f\u3059\u308a\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careMedicine = if (value) 1 else 0
            }
            10 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u4eca\u65e5\u306e\u304a\u305b\u308f\u8c46\u77e5\u8b58\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careAdviceDisplayOption = if (value) 1 else 0
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
            11 -> {
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u304a\u305b\u308f\u8a18\u9332\u5c0e\u7dda\u30dc\u30bf\u30f3\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careBtnDisplayOption = if (value) 1 else 0
                // Every listener registered on the activity's careRecordManager is told its
                // records were cleared right after the flag changes. Any screen drawing care
                // buttons is therefore told to drop what it is showing before the display option
                // is applied below.
                _activity.careRecordManager.value.listeners.forEach {
                    it.onRecordsCleared()
                }
                // The second argument is true only when birth exists and its mode equals 1. With
                // birthWithChildren null, mode == 1 compares null to 1 and gives false, and
                // weekOrMonth() is skipped, so null is passed.
                MinevelUtil.setCareBtnDisplayOption(_activity, _activity.birthWithChildren?.birth?.mode == 1, _activity.birthWithChildren?.birth?.weekOrMonth())
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
            else -> {
                // The fallback writes careMilk and, like indices 0 to 2, also calls
                // logUserProperties.
                val eventTrackName = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u30df\u30eb\u30af\u8868\u793a\u8a2d\u5b9a"
                _activity.logEventWithDefaults("Tap_COMMON", AnalyticsEvents.createSettingBundle(eventTrackName, _activity.birthWithChildren?.birth, _activity.targetType, _activity.recordMonth, eventLabel, value))
                s.isChecked = value
                _preferences.careMilk = if (value) 1 else 0
                _activity.logUserProperties(_activity.birthWithChildren?.birth, null)
            }
        }
    }
}
