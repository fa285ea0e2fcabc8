/*
 * Shows the push notification settings screen as a RecyclerView of switch rows built from
 * Preferences. Each resume copies the system-level notification permission into
 * notificationDevice, then reloads the enabled birth and mamapapa in a coroutine and rebuilds the
 * list, so switch states follow both the OS setting and the stored per-category values. Rows pass
 * their toggles to NotificationToggleListener with a numeric code, and the toggle save classes in
 * this package reach the notification endpoints through api. The coroutine scope lives until
 * onDestroy cancels it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityNotificationSettingBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.NoticeItem
import jp.co.norvivel.maitama.presentation.groupie.item.NotificationSettingFooterItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class NotificationSettingsActivity : BaseActivity(), CoroutineScope, DialogListener {

    /**
     * Main-thread scope behind the CoroutineScope interface; every launch in this class runs on it
     * and is cancelled in onDestroy.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Not private because the toggle save classes call the notification endpoints through it.
     */
    val api: Api by inject()
    private val birthRepository: BirthRepository by inject()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var binding: ActivityNotificationSettingBinding
    /**
     * Values from the last load, compared in onResume to detect a change; mamapapa holds
     * DEFAULT_VALUE until the first load finishes.
     */
    private var birthWithChildren: BirthWithChildren? = null
    private var mamapapa = DEFAULT_VALUE

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The launched block is dispatched rather than run inline, so the list below is built
        // before these fields are loaded.
        launch {
            birthWithChildren = birthRepository.birthDao.getEnabledBirth()
            mamapapa = Preferences.of(applicationContext).mamapapa
        }

        // Toolbar
        setSupportActionBar(binding.appBar)
        supportActionBar?.apply {
            title = getString(R.string.settings_title_notification)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        // RecyclerView
        groupAdapter = GroupAdapter()
        binding.list.adapter = groupAdapter
        // With no animator, rows do not animate when the whole list is replaced on each resume.
        binding.list.itemAnimator = null
        // The first build uses the preferences as they are now; onResume rebuilds the list after
        // notificationDevice is refreshed.
        groupAdapter.update(createMenuPage(), true)
    }

    override fun onDestroy() {
        // Cancels the scope before teardown, so pending loads stop before the activity is
        // destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val pref = Preferences.of(this)
        // The OS permission is mirrored into notificationDevice before the rebuild because every
        // switch shows on only when notificationDevice is 1; after the user blocks notifications
        // in system settings, all switches render off.
        if (isNotificationEnabled()) {
            pref.notificationDevice = 1
        } else {
            pref.notificationDevice = 0
        }

        launch {
            val birthWithChildren = birthRepository.birthDao.getEnabledBirth()
            val mamapapa = Preferences.of(applicationContext).mamapapa
            // The fields are overwritten only when the birth or mamapapa changed, but the list is
            // rebuilt either way.
            if (this@NotificationSettingsActivity.birthWithChildren != birthWithChildren
                || this@NotificationSettingsActivity.mamapapa != mamapapa
            ) {
                this@NotificationSettingsActivity.birthWithChildren = birthWithChildren
                this@NotificationSettingsActivity.mamapapa = mamapapa
            }
            // The rebuild runs inside the coroutine so it comes after the DAO read.
            groupAdapter.update(createMenuPage(), true)
        }

        // Minevel:アクセスログ
        MinevelUtil.sendScreenViewed(this, "通知設定")

        // Firebase:アクセスログ
        logEventWithDefaults("SV_メニュー_通知設定")
    }

    /**
     * Reports whether the app may post notifications at all, independent of any category switch on
     * this screen.
     */
    internal fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
    }

    /**
     * Builds four groups in a fixed order: the always-shown category switches, a spacer, the
     * member-only section and the footer. A switch is on only when notificationDevice and its own
     * category preference both equal 1, and each switch passes a code to
     * NotificationToggleListener that selects the category it changes.
     */
    private fun createMenuPage(): List<Group> {
        val pref = Preferences.of(this@NotificationSettingsActivity)
        // Member rows depend on a non-empty userId; for other users the member Section is still
        // added with an empty list, so the group order does not change.
        val isLogin = Preferences.of(applicationContext).userId != ""
        // Items only shown to logged-in users
        val notice = if (isLogin) {
            listOf(
                NoticeItem(
                    title = getString(R.string.notif_cat_member_title)
                ),
                NoticeItem(
                    title = getString(R.string.notif_cat_editor_pick),
                    isSwitchOn = pref.notificationDevice == 1
                            && pref.notificationEditorialPosts == 1,
                    onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 0)
                ),
                NoticeItem(
                    title = getString(R.string.notif_cat_comment),
                    isSwitchOn = pref.notificationDevice == 1
                            && pref.notificationComment == 1,
                    onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 1)
                )
            )
        } else {
            listOf()
        }
        return listOf(
            Section(
                null,
                listOf(
                    NoticeItem(
                        title = getString(R.string.notif_cat_advice),
                        subTitle = getString(R.string.notif_cat_advice_subtitle),
                        isSwitchOn = pref.notificationDevice == 1
                                && pref.notificationAdvice == 1,
                        onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 2)
                    ),
                    NoticeItem(
                        title = getString(R.string.notif_cat_daily),
                        subTitle = getString(R.string.notif_cat_daily_subtitle),
                        isSwitchOn = pref.notificationDevice == 1
                                && pref.notificationDaily == 1,
                        onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 4)
                    ),
                    NoticeItem(
                        title = getString(R.string.notif_cat_articles),
                        isSwitchOn = pref.notificationDevice == 1
                                && pref.notificationArticle == 1,
                        onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 3)
                    ),
                    NoticeItem(
                        title = getString(R.string.notif_cat_care),
                        isSwitchOn = pref.notificationDevice == 1
                                && pref.notificationCare == 1,
                        onSwitchToggleListener = NotificationToggleListener(this@NotificationSettingsActivity, pref, 5)
                    )
                )
            ),
            SpaceItem(51, 0),
            Section(
                null,
                notice
            ),
            Section(
                NotificationSettingFooterItem()
            )
        )
    }

    /**
     * Non-cancelable prompt whose key "notification_off" is the one onPositiveClick acts on, so
     * the two strings have to stay equal.
     */
    internal fun showNotificationOffDialog() {
        showFragment(
            AlertDialogFragment.newInstance(
                "",
                getString(R.string.message_recommend_notification),
                cancelable = false
            ),
            "notification_off"
        )
    }

    /**
     * Only "notification_off" is acted on: it opens the app's notification settings. Other dialog
     * keys are ignored.
     */
    override fun onPositiveClick(key: String?) {
        when (key) {
            "notification_off" -> {
                // EXTRA_APP_PACKAGE is the platform key for the target package; the literal
                // "app_package" and "app_uid" extras send the same app identity under plain string
                // keys.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }
        }
    }

    /**
     * Declining the prompt needs no action here.
     */
    override fun onNegativeClick(key: String?) {
    }
}
