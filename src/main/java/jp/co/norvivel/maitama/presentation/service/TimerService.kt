/*
 * Runs two separate count-up timers, left and right, in a started service. Each one is a Runnable
 * on a main-looper handler that posts itself again every second. Each tick sends a broadcast
 * limited to this app, with action UPDATE_ACTION, key "left" or "right", and the seconds as
 * "message". onStartCommand starts one timer from the intent's values. A stop request, or reaching
 * limitSeconds, sends a message that removes that timer's pending tick. A preference flag also
 * ends a timer at its next tick. A partial wake lock is held from onCreate until onDestroy, and
 * bound clients get a Messenger.
 */
package jp.co.norvivel.maitama.presentation.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import android.os.RemoteException
import java.lang.ref.WeakReference
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.util.TimeUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * タイマーサービス
 */
class TimerService: Service(), CoroutineScope {

    private val scope = MainScope()
    // メインスレッドのハンドラ
    private val uiHandler = Handler(Looper.getMainLooper())
    // 停止状態を通知するハンドラ
    private var messageHandler = Handler(Looper.getMainLooper())
    // 開始からの経過時間(秒)
    private var leftSeconds = -1
    /**
     * Seconds of the right timer, counted the same way as leftSeconds.
     */
    private var rightSeconds = -1
    /**
     * Worked example: a start value of 7200 seeds 7199, and the first tick raises it to 7200. That
     * tick still broadcasts 7200 and posts its next tick, but the stop message it queued first
     * removes that post.
     */
    private val limitSeconds = 7200 // 2時間(秒)
    private val rightStopWhat = 2
    private val leftStopWhat = 1
    // 起動時に指定されたタイマーの種別
    private var timerName: String? = ""

    companion object {
        /**
         * The wake lock is held in the companion object, so it is shared by every instance of this
         * service.
         */
        private var wakeLock: PowerManager.WakeLock? = null

        private fun sendTimerBroadcast(service: TimerService, key: String, value: Int) {
            val bcIntent = Intent().apply {
                // setPackage limits delivery to receivers inside this app.
                setPackage(service.baseContext.packageName)
                putExtra("key", key)
                putExtra("message", value)
                action = "UPDATE_ACTION"
            }
            service.baseContext.sendBroadcast(bcIntent)
        }
    }

    // 左側のタイマーの処理
    private val leftRunnable = object : Runnable {
        override fun run() {
            val pref = Preferences.of(applicationContext)
            // When the stop flag is 1, the tick returns without posting itself again, so the timer
            // stays stopped until a new start command.
            if (pref.careLeftTimerStop != 1) {
                //ヘルパー起動時にタイマーが計測されていない時、タイマーに保存された時間をセットする
                if (pref.screenCareTimerLeftValue > 0 && pref.screen == 1) {
                    // A saved value is used only once and then cleared. Example: a saved 300 with
                    // screen 1 sets the timer to 300, and the next tick counts 301.
                    leftSeconds = pref.screenCareTimerLeftValue
                    pref.screenCareTimerLeftValue = 0
                    pref.careTimerLeftValue = 0
                    pref.careTimerStopTime = ""
                } else {
                    // 既に起動している場合、カウントアップを行う
                    leftSeconds++
                }

                // タイマーリミット時間を超えたら停止
                if(leftSeconds >= limitSeconds){
                    val message = Message()
                    message.what = leftStopWhat
                    messageHandler.sendMessage(message)
                }
                TimeUtils.formatDuration(leftSeconds)
                // 再帰的に呼び出し
                uiHandler.postDelayed(this, 1000)
                // タイマー更新処理
                sendTimerBroadcast(this@TimerService, "left", leftSeconds)
            }
        }
    }

    // 右側のタイマーの処理
    private val rightRunnable = object : Runnable {
        override fun run() {
            val pref = Preferences.of(applicationContext)
            // Same flow as the left timer, using the right timer's own preference values.
            if (pref.careRightTimerStop != 1) {
                //ヘルパー起動時にタイマーが計測されていない時、タイマーに保存された時間をセットする
                if (pref.screenCareTimerRightValue > 0 && pref.screen == 1) {
                    rightSeconds = pref.screenCareTimerRightValue
                    pref.screenCareTimerRightValue = 0
                    pref.careTimerRightValue = 0
                    pref.careTimerStopTime = ""
                } else {
                    // 既に起動している場合、カウントアップを行う
                    rightSeconds++
                }

                // タイマーリミット時間を超えたら停止
                if (rightSeconds >= limitSeconds) {
                    val message = Message()
                    message.what = rightStopWhat
                    messageHandler.sendMessage(message)
                }
                TimeUtils.formatDuration(rightSeconds)
                // 再帰的に呼び出し
                uiHandler.postDelayed(this, 1000)
                sendTimerBroadcast(this@TimerService, "right", rightSeconds)
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Replies to a message with what 1 by sending a message with what 2 to msg.replyTo, so the
     * client must set replyTo. Any other what is passed to the base Handler.
     */
    class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1  -> {
                    try {
                        val rc = Message.obtain(null, 2, 0, 0)
                        msg.replyTo.send(rc)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Each bind creates a new handler on the main looper and returns the Messenger's binder to the
     * client.
     */
    override fun onBind(intent: Intent): IBinder? {
        val mLooper = Looper.getMainLooper()
        val handler = ServiceHandler(mLooper)
        val mContext = WeakReference<Context?>(this)
        return Messenger(handler).binder
    }

    override fun onCreate() {
        super.onCreate()
        // スリープを防ぐための処理
        val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        // A lock left held by an earlier instance is released before it is replaced, so at most
        // one lock is held at a time.
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PartialWakelock")
        // The lock has no timeout. onDestroy releases it and stops the ticks.
        wakeLock?.acquire()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ticks, pending stop messages and the wake lock are always cleared when the service ends.
        uiHandler.removeCallbacksAndMessages(null)
        messageHandler.removeCallbacksAndMessages(null)
        wakeLock?.let { if (it.isHeld) it.release() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A missing or unrecognized "timer" value falls through to the right timer branch.
        timerName = intent?.getStringExtra("timer")
        if (timerName == "leftStop") {
            val message = Message()
            message.what = leftStopWhat
            messageHandler.sendMessage(message)
        } else if (timerName == "rightStop") {
            val message = Message()
            message.what = rightStopWhat
            messageHandler.sendMessage(message)
        } else {
            if (timerName == "left") {
                val leftTimerValue = intent?.getIntExtra("leftTimerValue", -1)
                val rightTimerValue = intent?.getIntExtra("rightTimerValue", -1)
                // The start value is lowered by one because the first tick adds one. Example: 60
                // becomes 59, and the first broadcast is 60. A missing extra gives -1, so the
                // first broadcast is -1.
                leftSeconds = leftTimerValue!! - 1
                TimeUtils.formatDuration(rightTimerValue!!)

                // post runs the first tick on the main looper's next turn, and later ticks follow
                // one second apart.
                uiHandler.post(leftRunnable)
            } else {
                val leftTimerValue = intent?.getIntExtra("leftTimerValue", -1)
                val rightTimerValue = intent?.getIntExtra("rightTimerValue", -1)
                if (leftTimerValue != null && rightTimerValue != null) {
                    rightSeconds = rightTimerValue - 1
                    TimeUtils.formatDuration(leftTimerValue)
                }
                uiHandler.post(rightRunnable)
            }

        }
        val looper = Looper.getMainLooper()

        // The stop handler is installed at the end of each call. A stop message sent earlier in
        // the same call therefore goes to the handler installed by the previous call. Any what
        // other than 1 removes the right timer's ticks.
        messageHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == leftStopWhat) {
                    uiHandler.removeCallbacks(leftRunnable)
                } else {
                    uiHandler.removeCallbacks(rightRunnable)
                }
            }
        }
        // START_NOT_STICKY: the system does not restart the service after it is killed, so the
        // timers stop until a new start command.
        return START_NOT_STICKY
    }
}
