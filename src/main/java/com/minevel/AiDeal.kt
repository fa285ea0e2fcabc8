/*
 * Tracks which screen or WebView page the host app is showing and runs a socket session for that
 * page, caching campaign data it receives. configure must run before anything else: it fills the
 * lateinit collaborators, decides whether data collection is on, and installs the
 * activity-lifecycle callbacks and the uncaught-exception handler. A page start (native
 * startLogging, or a web page's onPage through WebViewBridge) fetches campaign.json and
 * config.json into the cache, reconnects the socket and registers a CampaignReceiver. onConnect
 * then emits "init", onReply caches the returned uuid/usid/sid, and campaigns passing onReceive's
 * checks are posted to the main thread and cached. The fields contextReference, pageTypes and
 * contextStartAt together mark the active page and gate every step; stopLogging clears them.
 */
package com.minevel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.minevel.aideal.AckCallback
import com.minevel.aideal.Action
import com.minevel.aideal.ActivityHandler
import com.minevel.aideal.AiDealCacheStorage
import com.minevel.aideal.Attributes
import com.minevel.aideal.BadgeConfiguration
import com.minevel.aideal.BehaviorLogger
import com.minevel.aideal.CampaignManager
import com.minevel.aideal.CampaignReceiver
import com.minevel.aideal.CampaignState
import com.minevel.aideal.Configuration
import com.minevel.aideal.ManifestReader
import com.minevel.aideal.PageType
import com.minevel.aideal.RequestManager
import com.minevel.aideal.RollbarExceptionHandler
import com.minevel.aideal.SocketClient
import com.minevel.aideal.SystemTimer
import com.minevel.aideal.WebViewBridge
import com.minevel.aideal.WindowCallback
import com.minevel.aideal.ext.getActivityWindow
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.Conversion
import com.minevel.aideal.model.InitData
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import com.minevel.common.json.serialization.serialize
import io.socket.client.Ack
import jp.co.norvivel.maitama.R
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import kotlin.ExperimentalUnsignedTypes

/**
 * Serves as both the web bridge listener and the socket listener, so page events and connection
 * events share one set of page state. The injected SystemTimer is the single clock behind
 * contextStartAt and the age check in onReceive.
 */
@ExperimentalUnsignedTypes
internal class AiDeal(
    private val systemTimer: SystemTimer
) : WebViewBridge.Listener, SocketClient.Listener {
    /**
     * The block reads campaignManager, so reading configuration before configure throws. Being
     * lazy, it runs once: the BadgeConfiguration observer is bound to whichever manager exists at
     * first access and is not rebound by resetCampaignManager.
     */
    private val configurationDelegate = lazy {
        /**
         * Create a lazy instance of [Configuration] for the first time [configuration] getter is called.
         */
        val manager = campaignManager
        Configuration().also { BadgeConfiguration().addObserver(manager) }
    }

    private lateinit var aiDealCacheStorage: AiDealCacheStorage

    /**
     * Reading this before configure throws, because the backing field is lateinit.
     */
    internal val cacheStorage: AiDealCacheStorage
        get() = aiDealCacheStorage

    private lateinit var requestManager: RequestManager
    private lateinit var socket: SocketClient
    private lateinit var behaviorLogger: BehaviorLogger
    private lateinit var activityHandler: ActivityHandler
    private lateinit var campaignManager: CampaignManager
    private lateinit var webViewBridge: WebViewBridge
    private lateinit var manifestReader: ManifestReader

    private lateinit var apikey: String
    /**
     * Stays false until configure computes it from the manifest and the cached choice; while
     * false, the page-start, conversion and receive paths return at once.
     */
    private var dataCollectionEnabled: Boolean = false
    private var mainHandler: Handler? = null
    /**
     * A weak reference keeps the singleton from holding an Activity alive. A cleared or null
     * reference makes onPage, onConnect, log(Action) and resetSessionState do nothing.
     */
    private var contextReference: WeakReference<Context>? = null
    private var contextStartAt: Long? = null
    /**
     * Null means no active page: onConnect sends no init and onReceive drops campaigns.
     */
    private var pageTypes: ArrayList<PageType>? = null
    private var loggedIn: Boolean? = null
    private var itemPrice: Float? = null
    private var cartPrice: Float? = null
    /**
     * Holds the web page's init payload and its ack between onPage and onReply; onReply answers
     * the ack once and then clears both.
     */
    private var initDataFromWeb: InitData? = null
    private var initCallBackToWeb: Ack? = null
    private lateinit var application: Application

    val configuration: Configuration
        get() = configurationDelegate.value

    /**
     * 設定 DataCollection, 預設開啟
     */
    fun setDataCollection(enabled: Boolean) {
        this.dataCollectionEnabled = enabled
        // Persisting the choice lets getDataCollectionEnabled honour it on the next configure.
        cacheStorage.putEntry("aprDataCollection", 31536000, enabled)

        if (!enabled) {
            // Disabling closes the socket right away. Enabling only flips the flag, and the next
            // page start reconnects.
            socket.disconnect()
            contextReference?.get() ?: return
            campaignManager.restoreFromCache()
        }
    }

    /**
     * 取得 Manifest APR DataCollection，
     *   apr_data_collection true   manual true (預設書寫同 DEFAULT)
     *   apr_data_collection true   manual false (無法透過 code 開啟)
     *   apr_data_collection false  manual true (必須透過 code 開啟)
     *   apr_data_collection false  manual false (同 APR NONE)
     */
    private fun getDataCollectionEnabled(): Boolean {
        // Null when no choice was ever stored. Manifest true (or no meta-data) with nothing stored
        // gives null != false, so true. Manifest false with nothing stored gives null == true, so
        // false: collection stays off until setDataCollection(true).
        val manual = cacheStorage.getEntry("aprDataCollection")?.getBoolean("value")

        if (manifestReader.applicationInfo.metaData?.getBoolean("apr_data_collection", true) != false) {
            // apr_data_collection true
            return manual != false
        }
        // apr_data_collection false
        return manual == true
    }

    /**
     * Builds the real collaborators and hands them to the internal overload, which accepts them
     * ready-made. The current default uncaught handler is captured here, before the overload
     * replaces it, so RollbarExceptionHandler receives the previous one.
     */
    @Throws(PackageManager.NameNotFoundException::class, URISyntaxException::class)
    fun configure(
        application: Application,
        apikey: String
    ) {
        val cacheStorage = AiDealCacheStorage(application)
        // The !! throws if getInstance yields null, stopping configure before any state is
        // assigned.
        val requestManager =
            RequestManager.getInstance(Volley.newRequestQueue(application.applicationContext))!!
        val socketClient = SocketClient(apikey, application.getString(R.string.aideal_socket_url))
        val behaviorLogger = BehaviorLogger(systemTimer, socketClient)
        val activityHandler = ActivityHandler(behaviorLogger)
        val campaignManager = CampaignManager(cacheStorage, socketClient)
        val exceptionHandler = RollbarExceptionHandler(
            application,
            apikey,
            cacheStorage,
            requestManager,
            Thread.getDefaultUncaughtExceptionHandler()
        )
        val manifestReader = ManifestReader(application)
        // The bridge gets a reference back to this instance so calls coming from the WebView reach
        // this object.
        val webViewBridge = WebViewBridge().also { it.deal = this }

        configure(
            cacheStorage,
            requestManager,
            socketClient,
            behaviorLogger,
            activityHandler,
            campaignManager,
            exceptionHandler,
            manifestReader,
            webViewBridge,
            application,
            apikey
        )
    }

    internal fun configure(
        aiDealCacheStorage: AiDealCacheStorage,
        requestManager: RequestManager,
        socket: SocketClient,
        behaviorLogger: BehaviorLogger,
        activityHandler: ActivityHandler,
        campaignManager: CampaignManager,
        exceptionHandler: Thread.UncaughtExceptionHandler,
        manifestReader: ManifestReader,
        webViewBridge: WebViewBridge,
        application: Application,
        apikey: String
    ) {
        this.aiDealCacheStorage = aiDealCacheStorage
        this.requestManager = requestManager
        this.socket = socket
        this.behaviorLogger = behaviorLogger
        this.activityHandler = activityHandler
        this.campaignManager = campaignManager
        this.manifestReader = manifestReader
        this.webViewBridge = webViewBridge
        this.apikey = apikey

        // This must come after the cacheStorage and manifestReader assignments above, because
        // getDataCollectionEnabled reads both.
        dataCollectionEnabled = getDataCollectionEnabled()
        this.application = application
        application.registerActivityLifecycleCallbacks(activityHandler)
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
        MinevelLogger.setLogger(MinevelLogger.ShareLogger())
    }

    private fun isMock() : Boolean = false

    /**
     * Stamps the attributes with the cached value under "aiDealUsid" and then sends them through
     * onReceive's checks.
     */
    fun onCampaignReceived(attributes: CampaignAttributes) {
        attributes.receivedSid = cacheStorage.getValue("aiDealUsid")
        onReceive(attributes)
    }

    /**
     * Does nothing unless a page context is still alive and collection is on.
     */
    override fun onPage(initDataString: String, ack: Ack) {
        val context = contextReference?.get() ?: return
        if (!dataCollectionEnabled) {
            return
        }

        // A malformed string throws JSONException here, before any state changes.
        val json = JSONObject(initDataString)
        val pageTypeJsonArray = json.optJSONArray("page_types")
        val pageTypes = arrayListOf<PageType>()

        // A missing "page_types" array leaves pageTypes empty, not null, so onConnect and
        // onReceive still treat the page as active.
        pageTypeJsonArray?.let {
            for (i in 0 until pageTypeJsonArray.length()) {
                val pageTypeStr = pageTypeJsonArray.get(i).toString()
                val pageType = PageType.parse(pageTypeStr)
                pageTypes.add(pageType)
            }
        }

        // optDouble yields NaN for a missing price, so an absent "item_price" becomes Float.NaN,
        // and a missing "is_login" reads as false.
        initDataFromWeb = InitData(
            json.optString("uuid"),
            json.optString("usid"),
            json.optString("sid"),
            pageTypes = pageTypes,
            loggedIn = json.optBoolean("is_login"),
            itemPrice = json.optDouble("item_price").toFloat(),
            cartPrice = json.optDouble("cart_price").toFloat(),
            url = json.optString("url")
        )

        initCallBackToWeb = ack

        contextStartAt = systemTimer.currentTimeMillis()
        this.pageTypes = pageTypes

        // Both fetches are queued on Volley and finish asynchronously; their results reach the
        // cache later, not before the socket connects.
        fetchConfig(apikey)
        fetchCampaign(apikey)

        // Dropping the old connection first means the reconnect below produces a fresh onConnect,
        // and so a fresh init, for this page.
        socket.disconnect()

        val initDataFromWeb = initDataFromWeb!!

        campaignManager.observedValues.addAll(initDataFromWeb.pageTypes)
        (context as? Activity)?.runOnUiThread {
            campaignManager.restoreFromCache()
        }

        socket.connect(this)
        // A new CampaignReceiver is registered on "ReceiveCampaign" on every page start.
        socket.socket.on(
            "ReceiveCampaign",
            CampaignReceiver(
                socket,
                this
            )
        )
    }

    /**
     * Turns the bridge's JSON into a Conversion and routes it through log(conversion), with the
     * same collection and pending-reply rules.
     */
    override fun onConversion(attr: String) {
        log(attr.deserialize<Conversion>())
    }

    /**
     * Forwards the web page's event, argument and ack to the socket unchanged.
     */
    override fun onEmit(event: String, arg: Any?, ack: Ack?) {
        socket.socket.emit(event, arg, ack)
    }

    /**
     * No init is sent while pageTypes is null, which is the case after stopLogging or before any
     * native startLogging or web onPage.
     */
    override fun onConnect() {
        pageTypes ?: return

        val context = contextReference?.get() ?: return
        val uuid = cacheStorage.getValue("aiDealUuid")
        val receivedUsid = cacheStorage.getValue("aiDealUsid")
        val contextHashCode = context.hashCode()
        val currentPage = cacheStorage.getCurrentPage()
        // The cached sid is reused only when the stored current page equals this context's
        // hashCode. For example, stored 12345 with hash 12345 resends the cached sid; a different
        // hash or no stored page sends null.
        val receivedSid = if (currentPage == null || contextHashCode != currentPage) {
            null
        } else {
            cacheStorage.getValue("aiDealSid")
        }
        // A web page's payload keeps its own fields but has its ids replaced by the cached ones.
        // The native path builds InitData from the values set by startLogging.
        val initData = initDataFromWeb?.apply {
            this.uuid = uuid
            this.usid = receivedUsid
            this.sid = receivedSid
        } ?: InitData(uuid, receivedUsid, receivedSid, pageTypes = pageTypes!!, loggedIn = loggedIn, itemPrice = itemPrice, cartPrice = cartPrice)

        // log(conversion) emits at once only while replied is true, so resetting it here makes
        // conversions queue until this init is answered.
        socket.replied = false
        socket.socket.emit("init", JSONObject(initData.serialize()), AckCallback(0, socket, this))
    }

    override fun onReply(reply: JSONObject) {
        Log.d("AIDConnectivity / UUID ", reply["uuid"] as String)
        Log.d("AIDConnectivity / USID", reply["usid"] as String)
        Log.d("AIDConnectivity / SID", reply["sid"] as String)
        // JSONObject.get throws if a key is missing, and the casts throw if a value is not a
        // String. The cached ids are what the next onConnect sends back.
        cacheStorage.putStringEntry(31536000, "aiDealUuid", reply["uuid"] as String)
        cacheStorage.putWithDefaultExpiry("aiDealUsid", reply["usid"] as String)
        cacheStorage.putWithDefaultExpiry("aiDealSid", reply["sid"] as String)

        // The web page's ack is answered once, for the init it asked for, then cleared so a later
        // reply does not reach it again.
        initCallBackToWeb?.call(reply)
        initCallBackToWeb = null
        initDataFromWeb = null
    }

    private fun extractPageTypes(attributes: Attributes): ArrayList<PageType> {
        val result = arrayListOf<PageType>()

        return result
    }

    /**
     * 標記離開頁面, 僅供 Android Native 使用
     */
    fun stopLogging(context: Context?) {
        if (!dataCollectionEnabled) {
            return
        }
        context ?: return
        val contextHashCode = context.hashCode()
        val currentPage = cacheStorage.getCurrentPage()
        if (currentPage == null || contextHashCode != currentPage) {
            return
        }
        this.contextStartAt = null
        this.contextReference = null
        // Nulling pageTypes makes onConnect and onReceive ignore this page from now on.
        this.pageTypes = null
        behaviorLogger.cancel()
        socket.disconnect()
        // Replaces the stored page with -1, so onConnect's sid check no longer matches this
        // context.
        cacheStorage.putEntry("aiDealCurrentPage", 7200, -1)
        campaignManager.restoreFromCache()
    }

    /**
     * 標記進入頁面, 僅供 Web 使用
     */
    @RequiresApi
    fun startLogging(context: Context?, webView: WebView) {
        if (!dataCollectionEnabled) {
            return
        }
        context ?: return
        this.contextReference = WeakReference(context)
        cacheStorage.putEntry("aiDealCurrentPage", 7200, context.hashCode())

        // The bridge is attached only when DOM storage and JavaScript are both enabled; otherwise
        // a warning is logged and no page events arrive.
        if (!webView.settings.domStorageEnabled) {
            Log.w("AiDeal", "DOM storage is not enabled for the WebView")
        } else if (!webView.settings.javaScriptEnabled) {
            Log.w("AiDeal", "JavaScript is not enabled for the WebView")
        } else {
            webView.addJavascriptInterface(webViewBridge, "AiDealMobileSDK")
            webViewBridge.webView = webView
        }
    }

    /**
     * 標記進入頁面, 僅供 Android Native 使用
     */
    fun startLogging(context: Context?, attributes: Attributes) {
        // Same as the three-argument form with no scroll view.
        startLogging(context, null, attributes)
    }

    /**
     * 標記進入頁面, 僅供 Android Native 使用
     */
    fun startLogging(context: Context?, scrollView: View?, attributes: Attributes) {
        if (!dataCollectionEnabled) {
            return
        }
        context ?: return

        val locals = extractPageTypes(attributes)

        this.contextStartAt = systemTimer.currentTimeMillis()
        this.contextReference = WeakReference(context)
        this.pageTypes = locals
        // Clears values left by a previous page, so onConnect's native InitData does not carry
        // stale login or price data.
        this.loggedIn = null
        this.itemPrice = null
        this.cartPrice = null

        fetchConfig(apikey)
        fetchCampaign(apikey)

        socket.disconnect()
        // The current page is stored before socket.connect, so when onConnect runs, its sid check
        // can match this context.
        cacheStorage.putEntry("aiDealCurrentPage", 7200, context.hashCode())
        campaignManager.observedValues.addAll(locals)
        campaignManager.restoreFromCache()
        socket.connect(this)
        socket.socket.on(
            "ReceiveCampaign",
            CampaignReceiver(
                socket,
                this
            )
        )

        behaviorLogger.start()
        // Replaces the activity window's callback with one bound to this context, the behavior
        // logger and the optional scroll view.
        context.getActivityWindow().callback =
            WindowCallback(
                context,
                behaviorLogger,
                scrollView
            )
    }

    /**
     * Always builds a fresh payload. Only one conversion is held: a second call before the reply
     * replaces the pending one.
     */
    fun log(conversion: Conversion) {
        if (!dataCollectionEnabled) {
            return
        }
        val couponCodeJsonArray = JSONArray()
        val itemJsonArray = JSONArray()
        val jsonObject = JSONObject()
            .put("id", null)
            .put("name", null)
            .put("coupon_codes", couponCodeJsonArray)
            .put("item_count", null)
            .put("price", null)
            .put("currency", null)
            .put("items", itemJsonArray)

        socket.pendingConversion = jsonObject
        // Once init has been answered, the payload is emitted now and the pending slot is cleared.
        if (socket.replied) {
            socket.pendingConversion?.let {
                socket.emitEvent("conversion", it)
                socket.pendingConversion = null
            }
        }
    }

    /**
     * 記錄指定 Action, 僅供 Android Native 使用
     */
    fun log(action: Action) {
        contextReference?.get() ?: return
        when (action) {
            // Only the cart click has an event: no visited pages are kept to walk back through.
            Action.DidRedeemCoupon -> Unit
            Action.DidAddToCart -> {
                socket.emitEvent("cart_button_click", null)
            }
        }
    }

    fun setOfferCountDownTime(second: Int) {
        campaignManager.restoreFromCache()
    }

    /**
     * Re-stores each session value that is present, using second as its expiry; keys that are
     * absent stay absent.
     */
    fun setSessionExtendTime(second: Int) {
        cacheStorage.getValue("aiDealUsid")?.let {
            cacheStorage.putStringEntry(second, "aiDealUsid", it)
        }
        cacheStorage.getValue("aiDealSid")?.let {
            cacheStorage.putStringEntry(second, "aiDealSid", it)
        }
        cacheStorage.getValue("aiDealCampaignState")?.let {
            cacheStorage.putStringEntry(second, "aiDealCampaignState", it)
        }
    }

    fun clearAttributes() {
        cacheStorage.remove("aiDealCampaignAttributes")
    }

    /**
     * restoreFromCache runs while the session keys still exist, and they are removed afterwards.
     * Like log(Action), nothing happens without a live context.
     */
    fun resetSessionState() {
        contextReference?.get() ?: return
        campaignManager.restoreFromCache()
        cacheStorage.remove("aiDealUsid")
        cacheStorage.remove("aiDealSid")
        cacheStorage.remove("aiDealCampaignState")
    }

    override fun onReceive(attributes: CampaignAttributes) {
        if (!dataCollectionEnabled) {
            return
        }

        pageTypes ?: return

        // Example: a page started at 1,000,000 ms and a campaign at 1,200,000 ms gives 1,000,000 <
        // 1,020,000, so the campaign is dropped.
        val contextStartAt = contextStartAt ?: return

        // Ignore campaigns arriving more than three minutes after the page started
        if (contextStartAt < systemTimer.currentTimeMillis() - 180000) {
            return
        }

        // The main-thread Handler is created on first use and reused; posting moves the cache
        // writes to the main looper.
        if(mainHandler == null)
            mainHandler = Handler(Looper.getMainLooper())
        // This overwrites any value onCampaignReceived set, using the same cached key.
        attributes.receivedSid = cacheStorage.getValue("aiDealUsid")
        mainHandler!!.post {
            onReceiveInternal(this, attributes)
        }
    }

    private fun fetchCampaign(apiKey: String) {
        if (isMock()) {
            cacheStorage.putWithDefaultExpiry(
                "aiDealCampaign",
                getStringFromAssetsFile("campaign.json")
            )
            return
        }

        // The URL is the configured API base followed by the key and "/campaign.json". A failed
        // request is only logged, so the cached campaign stays as it was.
        val request = StringRequest(
            "${application.getString(R.string.aideal_api_url)}$apiKey/campaign.json",
            { response -> invokeFetchCampaign(response) },
            { error -> Log.e("AID", "Fetch campaign.json failed!", error) })
        requestManager.requestQueue.add(request)
    }

    private fun fetchConfig(apiKey: String) {
        if (isMock()) {
            cacheStorage.putWithDefaultExpiry(
                "aiDealConfig",
                getStringFromAssetsFile("config.json")
            )
            return
        }

        // Built like fetchCampaign with "/config.json"; a failed request is only logged and leaves
        // the cached config as it was.
        val request = StringRequest(
            "${application.getString(R.string.aideal_api_url)}$apiKey/config.json",
            { response -> invokeFetchConfig(response) },
            { error -> Log.e("AID", "Fetch config.json failed!", error) })
        requestManager.requestQueue.add(request)
    }

    private fun invokeFetchCampaign(response: String) {
        cacheStorage.putWithDefaultExpiry(
            "aiDealCampaign",
            response
        )
    }

    private fun invokeFetchConfig(response: String) {
        cacheStorage.putWithDefaultExpiry(
            "aiDealConfig",
            response
        )
    }

    /**
     * Swaps in a new manager. The BadgeConfiguration observer added in configurationDelegate keeps
     * the previous one.
     */
    fun resetCampaignManager() {
        campaignManager = CampaignManager(cacheStorage, socket)
    }

    private fun getStringFromAssetsFile(fileName: String): String {
        val context = contextReference?.get() ?: return ""
        val stream = context.assets.open(fileName) ?: throw RuntimeException("Cannot open file: $fileName")
        val str = StringBuilder()
        // Trims each line and joins them without separators. For example, the lines " {" and "
        // \"a\": 1 }" become "{\"a\": 1 }".
        stream.bufferedReader().readLines().forEach { str.append(it.trim()) }
        return str.toString()
    }

    /**
     * Holds the process-wide instance that callers reach through getInstance.
     */
    companion object {
        @Volatile
        private var INSTANCE: AiDeal? = null

        @ExperimentalUnsignedTypes
        @JvmStatic
        fun getInstance(): AiDeal {
            // Double-checked locking: the @Volatile read skips the lock once an instance exists,
            // and the second check inside synchronized keeps two threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                val systemTimer = SystemTimer()
                INSTANCE ?: AiDeal(systemTimer).also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Runs on the main looper. Campaigns are not cached on CART_FORM or CONVERSION pages. A
         * missing state counts as DEFAULT, and a stored string maps to the CampaignState object
         * whose toString equals it, or to UNKNOWN when none does. Only DEFAULT stores the
         * attributes and marks READY; later campaigns are not stored while the stored state
         * differs from DEFAULT.
         */
        @ExperimentalUnsignedTypes
        private fun onReceiveInternal(aiDeal: AiDeal, attributes: CampaignAttributes) {
            aiDeal.campaignManager.run {
                val weakContext = aiDeal.contextReference
                val pageTypes = aiDeal.pageTypes!!
                if (pageTypes.contains(PageType.CART_FORM) || pageTypes.contains(PageType.CONVERSION)) {
                    // skip below logics
                } else {
                    val state = aiDeal.cacheStorage.getValue("aiDealCampaignState")
                    val stateLocal = CampaignState.DEFAULT
                    val stateInCache = if (state != null) {
                        CampaignState::class.sealedSubclasses.firstOrNull {
                            it.objectInstance?.toString() == state
                        }?.objectInstance ?: CampaignState.UNKNOWN
                    } else {
                        stateLocal
                    }
                    if (stateInCache == stateLocal) {
                        aiDeal.cacheStorage.putWithDefaultExpiry(
                            "aiDealCampaignAttributes",
                            attributes.serialize()
                        )
                        aiDeal.cacheStorage.putWithDefaultExpiry(
                            "aiDealCampaignState",
                            CampaignState.READY.toString()
                        )
                        // On a CART page, or once the context is gone, the attributes are cached
                        // but not restored now.
                        if (!pageTypes.contains(PageType.CART) && weakContext != null && weakContext.get() != null)
                            restoreFromCache()
                    }
                }
            }
        }

    }

}
