/*
 * Runs a two-sided (left and right) care timer screen: it shows elapsed seconds pushed from a
 * background timer service and can save them as a care record. onCreate reads the starting values
 * and target date from the launching intent, restores the button state from two stored stop flags,
 * and wires the buttons to listeners that share one service intent and the Preferences instance.
 * Seconds arrive as Bundle messages through a broadcast receiver's handler, which updates
 * leftSeconds and rightSeconds and stops the service once either side passes maxSeconds. save
 * rounds those seconds to minutes and writes the record. A native ad is also loaded into the list,
 * on a single-thread dispatcher that onDestroy closes after cancelling the scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordTimerBinding
import jp.co.norvivel.maitama.domain.update.CareRecordManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.receiver.TimerUpdateReceiver
import jp.co.norvivel.maitama.presentation.service.TimerService
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.TimeUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors

@Suppress("DEPRECATION")
class CareRecordTimerActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
    /**
     * MainScope supplies a SupervisorJob with the main dispatcher, so launch in save runs on the
     * UI thread and one failing child does not cancel the others; cancel() in onDestroy ends them
     * all.
     */
    override val coroutineContext = MainScope().coroutineContext
    val careRecordManager: Lazy<CareRecordManager> = inject()
    /**
     * Backs only the ad loading coroutine; one thread means ad requests from this screen run one
     * at a time.
     */
    private val ioDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private var targetRecordId: Int = 0
    private var targetYear = ""
    private var targetMonth = ""
    private var targetDay = ""
    private var targetChildrenId = 0
    /**
     * Elapsed seconds per side, seeded from the intent extras and then overwritten by each handler
     * message; save converts them to minutes.
     */
    var leftSeconds = 0
    var rightSeconds = 0
    var targetType: Int = 0
    var recordMonth = ""
    /**
     * Wraps activityHandler and is sent to the service as replyTo, so the service can post
     * messages back to this screen.
     */
    private var replyMessenger: Messenger? = null
    private var serviceMessenger: Messenger? = null
    /**
     * Guards every unbindService call, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    var serviceBound = false

    // タイマーの上限秒数
    private val maxSeconds: Int = 7200
    /**
     * Holds the record's start time as four HHmm characters, cut from a yyyyMMddHHmm string in
     * save.
     */
    private var startTime: String = ""

    lateinit var binding: ActivityCareRecordTimerBinding
    var birthWithChildren: BirthWithChildren? = null

    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    private lateinit var activityHandler: ActivityHandler

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {

            // Once bound, the first message (what = 1) hands the service the reply messenger;
            // serviceBound is set only after that attempt, even if sending failed.
            serviceMessenger = Messenger(binder)

            try {
                val msg: Message = Message.obtain(null, 1, 0, 0)
                msg.replyTo = replyMessenger
                serviceMessenger?.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            serviceBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            serviceMessenger = null
            serviceBound = false
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // A press outside the focused EditText clears focus and hides the keyboard, and returning
        // false without calling super keeps that press from reaching any other view.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val r = Rect()
                view.getGlobalVisibleRect(r)
                if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        val preferences = Preferences.of(applicationContext)
        val intent = Intent(this, TimerService::class.java)
        // Both stop flags set to 1 is the same state the overflow branches write when they stop
        // the service, so a later launch of this screen finds no side running.
        preferences.careLeftTimerStop = 1
        preferences.careRightTimerStop = 1
        intent.putExtra("timer", "reset")
        // The reset command is delivered with startService first and the service is then stopped,
        // so it receives the reset before stopService.
        startService(intent)
        stopService(intent)

        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        targetChildrenId = intent.getIntExtra("targetChildrenId", 0)
        // A missing string extra becomes the text "null" here, because toString on a null String?
        // returns that text.
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        leftSeconds = intent.getIntExtra("leftValue", 0)
        rightSeconds = intent.getIntExtra("rightValue", 0)
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        // Concatenated target date, for example "yyyy" + "MM" + "dd", used as the analytics date
        // and passed to the start button listener.
        val date = "$targetYear$targetMonth$targetDay"

        groupAdapter = GroupAdapter()
        binding.recordList.adapter = groupAdapter
        binding.recordList.itemAnimator = null

        activityHandler = ActivityHandler(Looper.getMainLooper())
        val activityRef: WeakReference<CareRecordTimerActivity> = WeakReference(this)

        replyMessenger = Messenger(activityHandler)

        val preferences = Preferences.of(applicationContext)
        val mamapapa = preferences.mamapapa
        // timeText shows the left side, labelText the right side and footerText their sum, in the
        // format from TimeUtils.formatDuration; a null result leaves the text unchanged.
        TimeUtils.formatDuration(leftSeconds)?.let { binding.timeText.text = it }
        TimeUtils.formatDuration(rightSeconds)?.let { binding.labelText.text = it }
        TimeUtils.formatDuration(leftSeconds + rightSeconds)?.let { binding.footerText.text = it }
        // Receives the timer ticks: each message carries "key" (checked only for "left", anything
        // else counts as the right side) and "message" as elapsed seconds, which may be 0 if
        // missing.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val bundle = msg.data
                val key = bundle.getString("key")
                val message = bundle.getInt("message", 0)
                val totalSeconds: Int = leftSeconds + rightSeconds

                if (key == "left") {
                    // Past 7200 seconds the service is stopped and the value is pinned to the
                    // limit, so a message of 7201 stores and shows 7200.
                    if (message > maxSeconds) {
                        preferences.careLeftTimerStop = 1
                        preferences.careRightTimerStop = 1

                        stopService(Intent(this@CareRecordTimerActivity, TimerService::class.java))

                        if (serviceBound) {
                            unbindService(serviceConnection)
                            serviceBound = false
                        }
                        leftSeconds = maxSeconds
                        TimeUtils.formatDuration(maxSeconds)?.let { binding.timeText.text = it }
                    } else {
                        // A left tick leaves only the stop and timer icons visible, with only stop
                        // enabled; the right branch below mirrors this with the start and alarm
                        // icons.
                        binding.startIcon.visibility = View.GONE
                        binding.startIcon.isEnabled = false
                        binding.stopIcon.visibility = View.VISIBLE
                        binding.stopIcon.isEnabled = true
                        binding.timerIcon.visibility = View.VISIBLE
                        binding.timerIcon.isEnabled = false
                        binding.alarmIcon.visibility = View.GONE
                        binding.alarmIcon.isEnabled = false
                        leftSeconds = message
                        TimeUtils.formatDuration(message)?.let { binding.timeText.text = it }
                    }
                } else {
                    if (message > maxSeconds) {
                        preferences.careLeftTimerStop = 1
                        preferences.careRightTimerStop = 1

                        stopService(Intent(this@CareRecordTimerActivity, TimerService::class.java))

                        if (serviceBound) {
                            unbindService(serviceConnection)
                            serviceBound = false
                        }
                        rightSeconds = maxSeconds
                        TimeUtils.formatDuration(leftSeconds)?.let { binding.timeText.text = it }
                    } else {
                        binding.startIcon.visibility = View.VISIBLE
                        binding.startIcon.isEnabled = false
                        binding.stopIcon.visibility = View.GONE
                        binding.stopIcon.isEnabled = false
                        binding.timerIcon.visibility = View.GONE
                        binding.timerIcon.isEnabled = false
                        binding.alarmIcon.visibility = View.VISIBLE
                        binding.alarmIcon.isEnabled = true
                        rightSeconds = message
                        TimeUtils.formatDuration(message)?.let { binding.labelText.text = it }
                    }
                }

                // The divider's layout weight grows with the total up to one hour: 1800 seconds
                // gives 1800 / 3600 = 0.5, and totals of 0 or above 3600 keep the previous weight.
                if (1 <= totalSeconds && totalSeconds < 3601) {
                    val divider = totalSeconds.toDouble() / 3600
                    val params = LinearLayout.LayoutParams(
                        binding.divider.layoutParams.width,
                        binding.divider.layoutParams.height, divider.toFloat()
                    )
                    binding.divider.layoutParams = params
                }

                // The footer is refreshed on every message from the values just stored, unlike
                // totalSeconds above, which was read before this message was applied.
                TimeUtils.formatDuration(leftSeconds + rightSeconds)?.let { binding.footerText.text = it }
            }
        }

        val receiver = TimerUpdateReceiver()
        // インテントフィルタの作成
        val intentFilter = IntentFilter().apply {
            addAction("UPDATE_ACTION")
            addAction("android.intent.action.SCREEN_ON")
            addAction("android.intent.action.SCREEN_OFF")
        }
        // API Level 33以上の場合は明示的にレシーバを登録する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later a receiver with non-system actions must declare whether it
            // is exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the
            // system.
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }

        // Handlerを設定
        receiver.setHandler(handler)

        // Produces the 12-character yyyyMMddHHmm string whose layout save relies on when slicing.
        val sdf = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN)

        val intent = Intent(this, TimerService::class.java)

        // Restores the running-side icons when the screen is reopened: left flag 0 with right flag
        // 1 gives the same layout as a left tick, and the reverse gives the right-side layout; any
        // other pair keeps the layout defaults.
        if (preferences.careLeftTimerStop == 0 && preferences.careRightTimerStop == 1) {
            binding.startIcon.visibility = View.GONE
            binding.startIcon.isEnabled = false
            binding.stopIcon.visibility = View.VISIBLE
            binding.stopIcon.isEnabled = true
            binding.timerIcon.visibility = View.VISIBLE
            binding.timerIcon.isEnabled = false
            binding.alarmIcon.visibility = View.GONE
            binding.alarmIcon.isEnabled = false
        }
        if (preferences.careLeftTimerStop == 1 && preferences.careRightTimerStop == 0) {
            binding.startIcon.visibility = View.VISIBLE
            binding.startIcon.isEnabled = false
            binding.stopIcon.visibility = View.GONE
            binding.stopIcon.isEnabled = false
            binding.timerIcon.visibility = View.GONE
            binding.timerIcon.isEnabled = false
            binding.alarmIcon.visibility = View.VISIBLE
            binding.alarmIcon.isEnabled = true
        }

        // All listeners below share this one service intent and the Preferences instance, so a
        // command from one button reaches the same TimerService as the others.
        binding.startIcon.setOnClickListener(
            CareRecordTimerClickListener(
                this,
                preferences,
                intent,
                sdf
            )
        )
        binding.stopIcon.setOnClickListener(
            CareRecordTimerClickListener2(
                this,
                preferences,
                intent,
                1
            )
        )
        binding.timerIcon.setOnClickListener(
            CareRecordTimerClickListener(
                this,
                preferences,
                sdf,
                intent
            )
        )
        binding.alarmIcon.setOnClickListener(
            CareRecordTimerClickListener2(
                this,
                preferences,
                intent,
                2
            )
        )
        binding.resetIcon.setOnClickListener(
            CareRecordTimerClickListener2(
                preferences,
                this,
                intent
            )
        )
        binding.resetButton.setOnClickListener(
            CareRecordTimerClickListener2(
                preferences,
                intent,
                this,
                0
            )
        )
        binding.startButton.setOnClickListener(
            ActionClickListener(
                22,
                this,
                date
            )
        )
        binding.stopButton.setOnClickListener(
            CareRecordTimerClickListener2(
                preferences,
                intent,
                this,
                4
            )
        )

        // 広告
        runBlocking {
            // Blocks until the enabled birth is read, because the ad targeting below and save both
            // need birthWithChildren.
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        // Without an enabled birth no ad item is built, adBannerItem stays null and the ad section
        // ends up empty.
        adBannerItem =
            birthWithChildren?.birth?.let { enabledBirth ->

                val (weekOrMonth, dayCount) = enabledBirth.weekOrMonthWithDay()

                val adUnitId = "YOUR_AD_UNIT_ID"

                // Random numeric correlator: a value below about 10^16 plus 10^15, so the string
                // has at least 16 digits and changes per screen.
                val correlator = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()

                // "sango" is the default for every targeting value; the mode 1 branch replaces
                // month, sango_month, week and day, while the other branch replaces only
                // sango_month.
                var month: String = "sango"
                var sangoMonth: String = "sango"
                var week: String = "sango"
                var day: String = "sango"

                if (enabledBirth.mode == 1) {
                    // 妊産婦の場合
                    month =
                        CalcLogicManager.pregnancyMonth(weekOrMonth).toString()
                    sangoMonth = "none"
                    week = weekOrMonth.toString()
                    day = dayCount.toString()
                } else {
                    // 赤ちゃんの場合
                    sangoMonth = weekOrMonth.toString()
                }
                val customTargeting =
                    bundleOf("correlator" to correlator)

                Timber.d("ad request type:OSEWA_MILK_TIMER num:1 month:$month sango_month:$sangoMonth week:$week day:$day")

                val adRequest = AdManagerAdRequest.Builder()
                    .addCustomTargeting("env", "REAL")
                    .addCustomTargeting("versionID", "MAITAMA_APP")
                    .addCustomTargeting("screen_type", "native")
                    .addCustomTargeting("contents", "OSEWA_MILK_TIMER")
                    .addCustomTargeting("position", "BOTTOM")
                    .addCustomTargeting("num", "1")
                    .addCustomTargeting("month", month)
                    .addCustomTargeting("sango_month", sangoMonth)
                    .addCustomTargeting("week", week)
                    .addCustomTargeting("day", day)
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, customTargeting)
                    .build()

                AdBannerItem(
                    scope = this,
                    adDeferred = async(ioDispatcher) {
                        suspendCoroutine<NativeCustomFormatAd?> { continuation ->
                            val builder = AdLoader.Builder(
                                this@CareRecordTimerActivity,
                                adUnitId
                            )
                            builder.forCustomFormatAd(
                                "YOUR_CUSTOM_FORMAT_ID",
                                { customFormatAd ->
                                    continuation.resume(customFormatAd)
                                },
                                { ad, _ ->
                                    val url = ad.getText("CLICKURL")?.toString()
                                    val target = ad.getText("TARGETBROWSER")
                                    Timber.d("ad click : $target $url")
                                    url?.let {
                                        var linkUrl = it
                                        if (linkUrl.isNotEmpty()) {

                                            // \h matches horizontal whitespace, including
                                            // non-breaking spaces, so both ends of the URL are
                                            // trimmed of it.
                                            val regex1 = "^[\\h]+".toRegex()
                                            linkUrl = linkUrl.replace(regex1, "")

                                            val regex2 = "[\\h]+$".toRegex()
                                            linkUrl = linkUrl.replace(regex2, "")

                                            // TARGETBROWSER "webview" opens the link inside the
                                            // app with no title, a missing target only logs a
                                            // warning, and any other value goes to openUrl.
                                            when {
                                                target == null -> {
                                                    Timber.w("target is null")
                                                }
                                                target.equals("webview") -> {
                                                    val title: String? = null
                                                    openWebPage(title, linkUrl)
                                                }
                                                else -> {
                                                    openUrl(linkUrl)
                                                }
                                            }
                                        }
                                    }
                                })
                            val adListener: AdListener = object : AdListener() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {

                                    Timber.d("ad onAdFailedToLoad " + when (adError.code) {
                                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
                                        AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
                                        AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
                                        AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
                                        else -> "UNKNOWN"
                                    })

                                    // Resuming with null lets the deferred complete, so the banner
                                    // item is not left waiting after a failed load.
                                    continuation.resume(null)
                                }
                            }

                            val adLoader = builder.withAdListener(adListener).build()

                            adLoader.loadAd(adRequest)
                        }
                    },
                    adType = null
                )
            }?.also {
                // onLoadFailed is attached only when an item was built.
                it.onLoadFailed = ActivityActionFunction(1, this@CareRecordTimerActivity, it)
            }
        // listOfNotNull makes the section empty rather than holding a null item.
        adSection = Section(null, listOfNotNull(adBannerItem))

        // The list is a 12-unit space item followed by the ad section; the true argument asks
        // Groupie to detect moved items when diffing.
        groupAdapter.update(
            listOf(
                SpaceItem(12, 0),
                adSection
            ),
            true
        )
    }

    private var adBannerItem: AdBannerItem? = null
    lateinit var adSection: Section

    /**
     * Target of replyMessenger, so service replies land here on the main looper; what = 2 is
     * accepted and ignored, and other codes go to the default Handler handling.
     */
    class ActivityHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> {
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first ends the ad coroutine before the executor behind ioDispatcher is shut
        // down.
        cancel()
        ioDispatcher.close()
        super.onDestroy()
    }

    companion object {

        const val adSlotIndex: Int = 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val preferences = Preferences.of(applicationContext)
        // With both sides at zero the stored start time and values are cleared, so the next save
        // takes the current time as the start instead of an old stored one.
        if (leftSeconds == 0 && rightSeconds == 0) {
            preferences.careTimerStartDateTime = ""
            preferences.careTimerLeftValue = 0
            preferences.careTimerRightValue = 0
        }
        val date = "$targetYear$targetMonth$targetDay"
        // 解析処理
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "授乳タイマー",
            date
        )

        logEventWithDefaults(
            this,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                name = "SV_おせわ記録機能_授乳タイマー",
                birthWithChildren?.birth,
                targetType,
                recordMonth,
                date
            )
        )
    }

    override fun onPositiveClick(type: String?) {
    }

    override fun onNegativeClick(type: String?) {
    }

    fun save(preferences: Preferences) {
        // Runs on the main dispatcher of this activity's scope, so cancel() in onDestroy can end
        // it before the record is written.
        launch {
            val sdf = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN)
            val date = RestUtils.formatNow(sdf)

            // 秒を分に変換
            val left =
                if (leftSeconds % 60 >= 30) {
                    leftSeconds / 60 + 1
                } else {
                    leftSeconds / 60
                }
            val right =
                if (rightSeconds % 60 >= 30) {
                    rightSeconds / 60 + 1
                } else {
                    rightSeconds / 60
                }

            // With no stored start, the current time becomes the start and is stored, and the
            // record keeps the date from the intent; with a stored start, its yyyy, MM and dd
            // replace the target date and its HHmm becomes the start time.
            if (preferences.careTimerStartDateTime?.isEmpty() == true) {
                val year = date.substring(0, 4)
                val month = date.substring(4, 6)
                val day = date.substring(6, 8)

                preferences.careTimerStartDateTime =
                    "$year$month$day" + date.substring(8, 12)
                startTime = date.substring(8, 12)
            } else {
                // substring needs the stored value to be at least 12 characters; a null value
                // turns each field into the text "null".
                targetYear = preferences.careTimerStartDateTime?.substring(0, 4).toString()
                targetMonth = preferences.careTimerStartDateTime?.substring(4, 6).toString()
                targetDay = preferences.careTimerStartDateTime?.substring(6, 8).toString()
                // preferencesに保存した時刻
                startTime = preferences.careTimerStartDateTime?.substring(8, 12).toString()
            }
            // Every record built here uses id 0 (a new row) and record type 1 (breast milk).
            val maxRecordNo = 0

            // contents1 holds the left minutes and contents2 the right minutes, both as Float.
            val careRecordMaster = CareRecordMaster(
                id = maxRecordNo,
                record_year = targetYear,
                record_month = targetMonth,
                record_day = targetDay,
                births_id = targetRecordId,
                children_id = targetChildrenId,
                record_type = 1,
                contents1 = left.toFloat(),
                contents2 = right.toFloat(),
                time = startTime
            )

            // The !! throws if no enabled birth was loaded in onCreate, ending the coroutine
            // before the record or the analytics event below.
            addCareRecordMaster(birthWithChildren!!, careRecordMaster)

            // 解析処理
            logEventWithDefaults(
                this@CareRecordTimerActivity,
                "Tap_COMMON",
                AnalyticsEvents.createFractionBundle(
                    name = "Tap_おせわ記録機能_タイマー_登録完了",
                    birthWithChildren?.birth,
                    targetType,
                    recordMonth,
                    recordDate = "$targetYear$targetMonth$targetDay",
                    time = startTime.substring(0, 2) + getString(R.string.time_hour) + startTime.substring(
                        2,
                        4
                    ),
                    leftFraction = left.toString() + getString(R.string.time_mins),
                    rightFraction = right.toString() + getString(R.string.time_mins)
                )
            )
        }
    }
}
