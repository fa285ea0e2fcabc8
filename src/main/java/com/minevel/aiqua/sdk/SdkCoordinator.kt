/*
 * Runs the SDK as one shared coordinator built on the application context. Construction opens the
 * event databases, deletes files in the qgsdkres directory, creates the default notification
 * channels and installs a crash handler. getInstance then fetches remote config, and both the
 * success and the error handler end in startSdk. startSdk builds the recommendation client,
 * initializes AIQP, restores saved inbox entries and registers a foreground listener. Each move to
 * the foreground logs launch events and queries the user server, whose response updates in-app
 * campaigns, geofences and push-boost state. The companion fields hold process-wide state that
 * these paths share.
 */
package com.minevel.aiqua.sdk

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.core.app.AiquaJobIntentService
import com.minevel.aiqua.geofence.GeofenceCapabilityChecker
import com.minevel.aiqua.geofence.GeofenceRegistrar
import com.minevel.aiqua.recommendation.RecommendationClient
import com.minevel.aiqua.sdk.datacollection.EventCollector
import com.minevel.aiqua.sdk.db.event_string.EventStringDbAdapter
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.model.LoggedEvent
import com.minevel.aiqua.sdk.notification.NotificationChannelManager
import com.minevel.aiqua.sdk.remoteconfig.RemoteConfigFetcher
import com.minevel.aiqua.sdk.remoteconfig.RemoteConfigResult
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.MinevelLogger
import com.minevel.common.CacheStorage
import com.minevel.common.Callback
import com.minevel.common.ForegroundTracker
import com.minevel.common.rest.RestApi
import com.minevel.common.rest.RestClient
import jp.co.norvivel.maitama.R
import com.syleza.sdk.AIQP
import com.syleza.sdk.AiqInbox
import com.syleza.sdk.CompletionHandler
import java.io.File
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.TreeMap
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

/**
 * Only a weak reference to the context is kept, so every method that needs a context returns
 * early, or returns null, once it has been cleared.
 */
class SdkCoordinator(contextIn: Context) {
  /**
   * Built in init from the shared rest client and the event string database; profile values, user
   * details and saved events all pass through it.
   */
  internal val dataCollector: EventCollector
  val restClient = RestClient()
  /**
   * Stays null until startSdk finds a non-empty recommendation_endpoint preference.
   */
  var recommendationRequest: RecommendationClient? = null
  val contextRef: WeakReference<Context>
  internal val loggedEventDb: LoggedEventDbAdapter
  /**
   * Starts as true, so events logged before the first tracker callback can still trigger in-app
   * matching in logEvent; executorStartListener updates it afterwards.
   */
  var isForeground = true
  val executor = Executors.newFixedThreadPool(4)

  /**
   * A non-null listener given to fetchUserServerData must be of this type, because
   * ConfigResponseHandler casts it to reach the context.
   */
  private class ContextCallback(val context: Context) : Callback

  init {
    val context = contextIn
    contextRef = WeakReference(context)
    // Both database adapters are opened here before EventCollector receives the event string
    // database.
    loggedEventDb = LoggedEventDbAdapter.getInstance(context)
    loggedEventDb.open()
    val eventStringDb = EventStringDbAdapter.getInstance(context)
    eventStringDb.open()
    dataCollector = EventCollector(context, restClient, eventStringDb)

    // Remove resources downloaded in earlier sessions
    val resourceDir = File(context.filesDir.path + File.separator + "qgsdkres")
    SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "qgsdkres  : " + resourceDir.absolutePath)
    // list() returns null when the directory does not exist, and then nothing is deleted; delete()
    // reports failure, for example on a non-empty subdirectory, by returning false, which is not
    // logged.
    val fileNames = resourceDir.list()
    if (fileNames != null) {
      for (fileName in fileNames) {
        val file = File(resourceDir.absolutePath + File.separator + fileName)
        try {
          if (file.delete()) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "deleted File: $fileName")
          }
        } catch (e: Exception) {
          SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Exception deleting file: $fileName")
        }
      }
    }

    // Default notification channels for the sdk
    val notificationManager = NotificationChannelManager.getInstance(context).notificationManager
    // The filter removes only ids with the AIQUA_ prefix, which po and pho never have, so it does
    // not change the two checks below.
    val existingChannelIds = notificationManager.notificationChannels
      .map { it.id }
      .filter { !it.startsWith("AIQUA_") }
      .toHashSet()
    // Each channel is created only when missing; po uses default importance and pho uses high
    // importance, for heads-up display.
    if (!existingChannelIds.contains("po")) {
      notificationManager.createNotificationChannel(
        NotificationChannel("po", "Your Personalized Offers", NotificationManager.IMPORTANCE_DEFAULT)
      )
    }
    if (!existingChannelIds.contains("pho")) {
      notificationManager.createNotificationChannel(
        NotificationChannel("pho", "Your Personalized Heads Up Offers", NotificationManager.IMPORTANCE_HIGH)
      )
    }

    // Put the SDK's crash handler in front of the current default handler
    val handler = AiquaUncaughtExceptionHandler(
      contextRef.get(), appId ?: SdkUtils.getSharedPreferences(context).getString("appId", null),
      Thread.getDefaultUncaughtExceptionHandler()
    )
    // Companion.appId is set only by fetchRemoteConfig, which getInstance calls after
    // construction, so on a first construction the handler usually gets the appId preference
    // instead.
    Thread.setDefaultUncaughtExceptionHandler(handler)
  }

  /**
   * startSdk registers this listener with ForegroundTracker. A FOREGROUND state sets isForeground
   * before onAppForeground runs, so the launch events it logs can match in-app campaigns; any
   * other state only clears the flag.
   */
  internal val executorStartListener: ForegroundTracker.StateListener =
    object : ForegroundTracker.StateListener {
      override fun onStateChanged(state: ForegroundTracker.State) {
        if (state == ForegroundTracker.State.FOREGROUND) {
          isForeground = true
          onAppForeground()
        } else {
          isForeground = false
        }
      }
    }

  fun setProfileValue(value: Any?, property: String) {
    dataCollector.setProfileValues(value, property)
  }

  fun setUserDetails(userDetails: JSONObject) {
    dataCollector.setUserDetails(userDetails)
  }

  /**
   * Same as logEvent with no vts value.
   */
  fun trackEvent(eventName: String?, parameters: JSONObject?) {
    logEvent(eventName, parameters, null)
  }

  /**
   * Delegates to the collector's flush of queued events.
   */
  fun flushEvents() {
    dataCollector.flush()
  }

  /**
   * Returns silently when the context is gone or the name is null. Otherwise the event is
   * validated, enriched with attribution ids, stored both in the upload queue and in the local
   * logged-event table, and matched against in-app campaigns.
   */
  fun logEvent(eventName: String?, parameters: JSONObject?, vts: Double?) {
    val context = contextRef.get() ?: return

    if (eventName == null) {
      return
    }

    try {
      val eventToWrite = eventName
      // When both rules fail, the dot message is logged. For example, "a.b" gives the dot error
      // and a 65-character name gives the length error; neither event is stored.
      if (eventName.contains(".") || eventName.length > 64) {
        val errorMessage = if (eventName.contains(".")) {
          "eventName" + " should not contain \".\" "
        } else {
          "eventName should be maximum of 64 characters"
        }
        SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", errorMessage)
        // Prevent invalid event
        return
      }
      // Clears the companion flag that records an outstanding notification click.
      if ("notification_clicked".equals(eventToWrite, ignoreCase = true)) {
        notificationClickPending = false
      }
      val event = JSONObject()
      event.put("eventName", eventToWrite)
      // JSONObject.put removes the key when the value is null, so a null vts or null parameters
      // leave that key out of the event.
      event.put("vts", vts)
      event.put("parameters", parameters)

      run {
        // add notification id in the parameter if view through event
        val viewThroughInfo = getRecentNotificationId(
          3600L, "lastNotification",
          "attributionWindow"
        )
        if (viewThroughInfo != null) {
          // The dp preference defaults to 0, so dripPush is set only when a stored drip push id
          // equals the attributed notification id.
          val dripPushId = SdkUtils.getLong(context, 0L, "dp")
          // drip push
          if (dripPushId == viewThroughInfo) {
            event.put("dripPush", true)
          }
          event.put("notificationId", viewThroughInfo)
        }
      }

      run {
        // add notification id in the parameter if click through event
        val clickThroughInfo = getRecentNotificationId(
          86400L, "lastClickNotification",
          "clickAttributionWindow"
        )
        if (clickThroughInfo != null) {
          event.put("lastClkdNotId", clickThroughInfo)
        }
      }

      // The queued copy is sent through the collector; the logged-event row keeps only the name,
      // the timestamp and the raw parameters, and trimOldEvents is run after each insert.
      saveEvent(event)
      loggedEventDb.insertEvent(
        LoggedEvent(eventToWrite, System.currentTimeMillis(), parameters)
      )
      loggedEventDb.trimOldEvents()

      // Launch events are not matched here; ConfigResponseHandler matches them after the
      // user-server response has refreshed the campaigns.
      val isLaunchEvent = eventToWrite.equals("app_launched", ignoreCase = true) ||
        eventToWrite.equals("first_app_launched", ignoreCase = true)
      val manager = inAppManager
      if (manager != null && !isLaunchEvent && isForeground) {
        manager.matchAndDisplay(eventToWrite, parameters)
      }
      SdkUtils.log(LogLevel.DEBUG, "EVENTS", event.toString())
    } catch (e: JSONException) {
      // Only JSONException is caught; other exceptions from the collector or the database reach
      // the caller.
      SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Error in sending events %s", e)
    }
  }

  // Stores the event and flushes the stored events once 100 or more are queued
  fun saveEvent(event: JSONObject) {
    dataCollector.saveEvent(event)
  }

  /**
   * Needs the appId and senderId preferences to be non-empty; it then copies them into the
   * companion fields, which other code reads.
   */
  fun fetchRemoteConfig(pushBoostCheck: Boolean) {
    val context = contextRef.get() ?: return
    val appId = SdkUtils.getSharedPreferences(context).getString("appId", "")
    val senderId = SdkUtils.getSharedPreferences(context).getString("senderId", "")
    if ("" == senderId || "" == appId) {
      SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Please call initializeSdk function in onCreate() method")
      return
    }
    Companion.appId = appId
    Companion.senderId = senderId

    SdkUtils.log(
      LogLevel.SETTINGS, "SETTINGS", "%s: %s\n %s: %s\n %s: %s\n",
      "appId", appId, "userId", getUserId(), "senderId", senderId
    )

    // fetch user details only once every 12 hours
    if (pushBoostCheck) {
      val lastGetDetailsTime = SdkUtils.getSharedPreferences(context)
        .getLong("lastGetUserDetailsTime", 0)
      val currentTimeInSeconds = SdkUtils.currentTimeSeconds()
      // The early return skips the remote config fetch as well. For example, a last time of 1000 s
      // and a current time of 40000 s give 39000 < 43200, so nothing is fetched.
      if (currentTimeInSeconds - lastGetDetailsTime < 3600L * 12) {
        return
      }
    }

    // The timestamp is written right after the work is enqueued, before the fetch runs, so a
    // failed fetch still starts a new 12-hour wait.
    val intent = Intent(context, NotificationJobIntentService::class.java)
    intent.action = "get_user_details"
    AiquaJobIntentService.enqueueWork(context, intent)
    val currentTimeInSeconds = SdkUtils.currentTimeSeconds()
    SdkUtils.putLong(
      context, currentTimeInSeconds,
      "lastGetUserDetailsTime"
    )

    // The base URL comes from a string resource. Success and failure both lead to startSdk, so the
    // SDK starts either way.
    val fetcher = RemoteConfigFetcher(context.getString(R.string.aiq_server_url), appId, restClient)
    val onSuccess = RemoteConfigHandler(this, appId)
    val onError = RemoteConfigErrorHandler(this, appId)
    fetcher.fetch(onSuccess, onError)
  }

  /**
   * startSdk runs before the endpoint preferences are cleared, so it reads whatever
   * recommendation_endpoint was stored by an earlier fetch.
   */
  private class RemoteConfigErrorHandler(val coordinator: SdkCoordinator, val appId: String?) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      MinevelLogger.error(error, "Error fetching remote config")
      // Still start SDK with null endpoints
      val userId = coordinator.getUserId()
      startSdk(coordinator, appId, userId)
      val context = coordinator.contextRef.get()
      if (context != null) {
        ensureRepository(context)
        SdkUtils.putString(repo!!.context, "dback_endpoint", null)
        SdkUtils.putString(repo!!.context, "user_endpoint", null)
        SdkUtils.putString(repo!!.context, "recommendation_endpoint", null)
        SdkUtils.putString(repo!!.context, "personalization_endpoint", null)
      }
    }
  }

  /**
   * Endpoints are saved before startSdk so that it sees the new recommendation endpoint; a missing
   * endpoints object stores null for all four keys.
   */
  private class RemoteConfigHandler(val coordinator: SdkCoordinator, val appId: String?) :
    (RemoteConfigResult) -> Unit {
    override fun invoke(endpoints: RemoteConfigResult) {
      // Save to shared preferences
      val context = coordinator.contextRef.get()
      if (context != null) {
        ensureRepository(context)
        SdkUtils.putString(repo!!.context, "dback_endpoint", endpoints.endpoints?.dback)
        SdkUtils.putString(repo!!.context, "user_endpoint", endpoints.endpoints?.user)
        SdkUtils.putString(repo!!.context, "recommendation_endpoint", endpoints.endpoints?.recommendation)
        SdkUtils.putString(repo!!.context, "personalization_endpoint", endpoints.endpoints?.personalization)
      }

      val userId = coordinator.getUserId()
      startSdk(coordinator, appId, userId)
      coordinator.handlePushBooster(endpoints)
    }
  }

  /**
   * Keeps at most one push-boost job, under job id 73635609, in step with the latest config:
   * mismatched jobs are cancelled, and a new job is scheduled when boost is enabled and the period
   * is non-zero.
   */
  private fun handlePushBooster(config: RemoteConfigResult) {
    val context = contextRef.get() ?: return
    PushBooster.setPushBoostConfig(config)
    // lastBoostTime is in minutes, so 30 gives a period of 1,800,000 ms.
    val period = PushBooster.lastBoostTime * 60000L
    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    SdkUtils.log(LogLevel.DEBUG, "QGPushAmplification", "Number of scheduled jobs: %s", jobScheduler.allPendingJobs.size)

    // Check whether there are pending jobs for this job type
    for (pendingJob in jobScheduler.allPendingJobs) {
      // Jobs with any other id belong to other code and are left alone.
      if (pendingJob.id != 73635609) continue
      // Different period or push boost is disabled -> cancel the job
      if (!PushBooster.boostEnabled || pendingJob.intervalMillis != period) {
        jobScheduler.cancel(pendingJob.id)
      }
    }

    // A zero lastBoostTime gives a zero period and means no job, even when boost is enabled.
    if (!PushBooster.boostEnabled || period == 0L) {
      return
    }

    // Schedule job to send an event to the server after a certain amount of time
    val componentName = ComponentName(context, JobSchedulerService::class.java)

    // A network connection of any type is required before the job runs.
    val jobInfoBuilder = JobInfo.Builder(73635609, componentName)
      .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
    // Run no earlier than 5 minutes from now
    jobInfoBuilder.setMinimumLatency(5 * 60 * 1000L).setOverrideDeadline(period)
    jobScheduler.schedule(jobInfoBuilder.build())
    SdkUtils.log(LogLevel.DEBUG, "QGPushAmplification", "scheduled the job to send an event to the server")
  }

  /**
   * A firstLaunchTime of 0 means that none was stored, so first_app_launched is logged only on the
   * first foreground, before app_launched.
   */
  fun onAppForeground() {
    val context = contextRef.get() ?: return
    val time = SdkUtils.getLong(context, 0L, "firstLaunchTime")
    if (time == 0L) {
      SdkUtils.putLong(context, System.currentTimeMillis(), "firstLaunchTime")
      logEvent("first_app_launched", null, null)
    }
    logEvent("app_launched", null, null)

    SdkUtils.handleAppLaunch(context)

    val version = "7.22.0"
    // The SDK version is written as a profile value on every foreground.
    setProfileValue(version, "sdkVersion")

    val locationProvider = LocationProvider(context)
    val capable = GeofenceCapabilityChecker(context, locationProvider).isGeofencingCapable()
    // In-app is always requested; geofencing is requested only when the device check passes, and
    // this is computed again on each foreground.
    fetchUserServerData(inAppEnabled = true, geofenceEnabled = capable, ContextCallback(context))
  }

  /**
   * Applies a user-server response in order: campaigns, geofences, then push boost and exit push.
   * Launch matching follows only when a listener is given. first_app_launched is matched at most
   * once per install. app_launched is matched unless that first match displayed something. On a
   * first run a displayed first-launch campaign suppresses app_launched; on later runs the stored
   * flag makes fired false, so app_launched is matched.
   */
  private class ConfigResponseHandler(
    val coordinator: SdkCoordinator,
    val application: Application, val listener: Callback?
  ) :
    (JSONObject) -> Unit {
    override fun invoke(response: JSONObject) {
      // inAppManager is non-null here because fetchUserServerData calls initInAppManager before it
      // sends the request.
      inAppManager!!.updateCampaigns(response)
      GeofenceRegistrar(application).applyConfig(response)
      coordinator.handleRemoteMessage(response)
      if (listener != null) {
        val contextCallback = listener as ContextCallback
        ensureRepository(contextCallback.context)
        val fired = if (SdkUtils.getBoolean(
            repo!!.context,
            "firstLaunchInAppMatched", false
          )
        ) {
          false
        } else {
          val firedOnFirstLaunch = inAppManager!!.matchAndDisplay("first_app_launched", null)
          // The flag is stored whether or not the match displayed anything, so a first launch with
          // no matching campaign still uses up the one-time check.
          SdkUtils.putBoolean(
            repo!!.context,
            "firstLaunchInAppMatched", true
          )
          firedOnFirstLaunch
        }
        if (!fired) {
          inAppManager!!.matchAndDisplay("app_launched", null)
        }
      }
    }
  }

  /**
   * Only logs; no campaigns, geofences or launch matching are applied on this path.
   */
  private class UserFetchErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      MinevelLogger.error("User server fetching error %s, using cache data", error)
    }
  }

  private class ResourceFetchTask : Runnable {
    override fun run() {
      try {
        InAppContent.Parser.parse(JSONObject())

        throw NullPointerException()
      } catch (e: Throwable) {
        SdkUtils.logException(e, "Coordinator", "Failed to fetch resources")
        MinevelLogger.error(e, "Failed to fetch resources")
        SdkUtils.buildErrorDetails(null, Exception("Failed to fetch resources.", e))
        throw NullPointerException()
      }
    }

    class ResourceFetchFallbackTask : Runnable {
      override fun run() {
        throw NullPointerException()
      }
    }
  }

  /**
   * Both flags must be non-null because they are force-unwrapped. The endpoint comes from the
   * user_endpoint preference written by the remote-config handlers.
   */
  fun fetchUserServerData(
    inAppEnabled: Boolean?,
    geofenceEnabled: Boolean?, listener: Callback?
  ) {
    val context = contextRef.get() ?: return
    val application = context.applicationContext as Application
    initInAppManager(application)
    val client = UserServerClient().apply { cacheStorage = CacheStorage(application) }
    val repository = AppIdRepository(application)
    val userServerEndpoint =
      SdkUtils.getString(application, "user_endpoint", null)
    val inAppFlag: Boolean = inAppEnabled!!
    val geofenceFlag: Boolean = geofenceEnabled!!
    val onSuccess = ConfigResponseHandler(this, application, listener)
    val onError = UserFetchErrorHandler()
    val appId = repository.getAppId()

    val userId: String = SdkUtils.getUserId(application).toString()
    val acceptPushNotifications = PushBooster.boostEnabled
    val firstExitPush = SdkUtils.getString(application, "fep", "")
    // exitPush=1 asks for an exit-push message only while none is stored under fep;
    // handleRemoteMessage stores the first one it gets.
    val firstExitPushMissing = firstExitPush.isEmpty()
    // user id created less than a day ago
    val firstTime: Boolean =
      System.currentTimeMillis() - SdkUtils.getLong(application, 0L, "userIdCreateTime") < 24 * 60 * 60 * 1000L

    if (userServerEndpoint != null) {
      val uriBuilder = Uri.parse(userServerEndpoint)
        .buildUpon()
        .appendQueryParameter("device", "android")
        .appendQueryParameter("appId", appId)
        .appendQueryParameter("userId", userId)
        .appendQueryParameter("inapp", if (inAppFlag) "1" else "0")
        .appendQueryParameter("geofencing", if (geofenceFlag) "1" else "0")
        .appendQueryParameter("pushNotifications", if (acceptPushNotifications) "1" else "0")
        .appendQueryParameter("exitPush", if (firstExitPushMissing) "1" else "0")
        .appendQueryParameter("firstTime", if (firstTime) "1" else "0")
      val url = uriBuilder.toString()
      // Validate url
      try {
        // java.net.URL rejects a malformed string before any request is made; the error handler is
        // then called directly.
        URL(url)
      } catch (e: MalformedURLException) {
        MinevelLogger.error(e, "URL: $url is invalid")
        onError(UserServerClient.UserServerException.InvalidResponseException)
        return
      }

      // The client's callbacks route the response and errors to the handlers built above.
      val callback = client.ResponseCallback(onSuccess, onError)
      val errorCallback = client.ErrorCallback(onSuccess, onError)

      RestApi.request(restClient, url, callback, errorCallback, 10, 16)
    } else {
      MinevelLogger.error("user server url is null")
      // With no endpoint stored, for example after a failed remote-config fetch cleared it, this
      // foreground applies no campaigns and matches no launch events.
      onError(UserServerClient.UserServerException.InvalidResponseException)
    }
  }

  fun getUserId(): Long? {
    val context = contextRef.get() ?: return null
    return SdkUtils.getUserId(context)
  }

  fun addJavascriptBridge(webView: WebView) {
    val context = contextRef.get() ?: return
    // Exposes JsBridge to page JavaScript under the name aiqMobileSdk.
    webView.addJavascriptInterface(JsBridge(context, webView), "aiqMobileSdk")
  }

  /**
   * The preference holds JSON with time in seconds and id. The id is returned while the time is
   * within the window: a window from the preference, or the default. For example, time 1000, now
   * 4000 and window 3600 give 3000 < 3600, so the id is returned. A blank preference, an expired
   * entry or malformed JSON returns null.
   */
  fun getRecentNotificationId(
    defaultPeriodInSeconds: Long,
    notificationIdKey: String, notificationTimeKey: String,
  ): Long? {
    val context = contextRef.get() ?: return 0L
    val lastClickString =
      SdkUtils.getSharedPreferences(context).getString(notificationIdKey, "")
    if ("" == lastClickString) return null
    try {
      val notificationWindow = SdkUtils.getSharedPreferences(context).getLong(
        notificationTimeKey, defaultPeriodInSeconds
      )
      val lastNotification = JSONObject(lastClickString)
      // A missing time reads as 0, which puts the entry outside any practical window.
      val notificationTime = lastNotification.optLong("time", 0L)
      val currentTime = SdkUtils.currentTimeSeconds()
      return if (currentTime - notificationTime < notificationWindow) {
        // optLong returns 0 when the id field is missing.
        lastNotification.optLong("id")
      } else {
        null
      }
    } catch (exception: JSONException) {
      SdkUtils.log(LogLevel.DEBUG, "Coordinator", "JSONException in getting the notification id from preferences")
    }
    return null
  }

  /**
   * Goes through logEvent, so the same name checks, attribution and in-app matching apply.
   */
  fun logException(parameters: JSONObject) {
    logEvent("qg_exception", parameters, null)
  }

  private fun handleRemoteMessage(remoteMessage: JSONObject) {
    try {
      val context = contextRef.get()
      if (context == null) {
        SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Skip handling remote message due to lost of context.")
        return
      }
      ensureRepository(context)
      // fep is read before handleBoost so that only a message arriving when none is stored is
      // saved; the first exit-push message received is kept.
      val fep = SdkUtils.getString(repo!!.context, "fep", "")
      PushBooster.handleBoost(context, remoteMessage)

      // fetch or add first exit push message.
      if (fep.isEmpty() && remoteMessage.has("exit-push")) {
        val firstExitPushMessage = remoteMessage.optJSONObject("exit-push")
        SdkUtils.log(LogLevel.DEBUG, "Coordinator", "First exit push message: $firstExitPushMessage")

        if (firstExitPushMessage != null) {
          SdkUtils.putString(repo!!.context, "fep",
              firstExitPushMessage.toString()
          )
        }
      }
    } catch (exception: Exception) {
      SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Exception in fetch/add first exit push: %s", exception)
    }
  }

  /**
   * Profile ids are set only when both _lnuid and _lnchid are present and non-blank after trimming
   * control characters and spaces.
   */
  fun handleLineUrl(url: String) {
    val link = Uri.parse(url) ?: return
    val lineUserId = link.getQueryParameter("_lnuid")
    val lineChId = link.getQueryParameter("_lnchid")

    if (lineUserId != null && lineChId != null) {
      val trimmedLineUserId = lineUserId.trim { it <= ' ' }
      val trimmedLineChId =
        lineChId.trim { it <= ' ' }
      if (!trimmedLineUserId.isEmpty() && !trimmedLineChId.isEmpty()) {
        setProfileValue(trimmedLineUserId, "line_uid")
        setProfileValue(trimmedLineChId, "line_channel_id")
        run lineClick@{
          try {
            val rawAiquaAttr = link.getQueryParameter("aiqua_attr")
            // Without a usable aiqua_attr no line click event is logged either
            if (rawAiquaAttr == null || rawAiquaAttr.trim { it <= ' ' }.isEmpty()) {
              return@lineClick
            }
            // Empty trailing pieces are dropped, so "123.abc" gives notificationId "123", while
            // "123." gives one piece and is rejected by the size check below.
            val aiquaAttrReturn =
              rawAiquaAttr.split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (aiquaAttrReturn.size < 2 || aiquaAttrReturn[0].trim { it <= ' ' }.isEmpty()) {
              return@lineClick
            }
            val parameters = JSONObject()
            parameters.put("notificationId", aiquaAttrReturn[0])
            // Logging notification_clicked also clears notificationClickPending in logEvent.
            logEvent("notification_clicked", parameters, null)
          } catch (e: JSONException) {
            MinevelLogger.debug(e.message + " in handle Line URL")
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "${e.message} in handle Line URL")
          }
          try {
            val parameters = JSONObject()
            parameters.put("url", link.toString())

            // Only UTM keys whose values are non-blank are copied; the full link is always
            // included as url.
            for (key in SdkConstants.UTM_PARAMS.filterIsInstance<String>()) {
              val value = link.getQueryParameter(key)
              if (value == null || value.trim { it <= ' ' }.isEmpty()) {
                continue
              }
              parameters.put(key, value)
            }
            logEvent("qg_line_click", parameters, null)
          } catch (e: JSONException) {
            MinevelLogger.debug(e.message + " in handle Line URL")
            SdkUtils.log(LogLevel.DEBUG, "Coordinator", "${e.message} in handle Line URL")
          }
        }
      }
    }
    val lineNotFollower = link.getQueryParameter("aiq_id_line_not_follower")
    if (lineNotFollower != null) {
      // toBoolean is true only for "true", ignoring case; other values store false.
      setProfileValue(lineNotFollower.toBoolean(), "line_not_follower")
    }

    val qgNotFollower = link.getQueryParameter("qg_not_follower")
    if (qgNotFollower != null) {
      setProfileValue(qgNotFollower.toBoolean(), "qg_not_follower")
    }

    // toBoolean on a null string is false, so both flags must be present and true before the
    // stored ids are blanked.
    if (lineNotFollower.toBoolean() && qgNotFollower.toBoolean()) {
      setProfileValue("", "line_uid")
      setProfileValue("", "line_channel_id")
    }
  }

  /**
   * A gcmId key only logs an error and is still set. null is stored as JSONObject.NULL, and values
   * other than numbers, strings and booleans are dropped without notice.
   */
  fun setUserAttribute(value: Any?, property: String) {
    if ("gcmId" == property) {
      SdkUtils.log(LogLevel.DEVELOPER_ERRORS, "DEVELOPER_ERROR", "Keys cannot be %s", "gcmId")
    }
    if (value == null) {
      setProfileValue(JSONObject.NULL, property)
    } else if (value is Number ||
      value is String ||
      value is Boolean ||
      value === JSONObject.NULL
    ) {
      setProfileValue(value, property)
    }
  }

  /**
   * Logs recommendation_impression when the items array has at least one entry, or exists and
   * expType is no_rec. The callback is always called, even with null data, under the key response.
   */
  class RecommendationResponseHandler(
    val coordinator: SdkCoordinator,
    private val callback: CompletionHandler
  ) :
    (JSONObject?) -> Unit {
    override fun invoke(data: JSONObject?) {
      if (data != null) {
        try {
          val eventParams = JSONObject()
          eventParams.put("scenario_id", data.optString("scenarioId"))
            .put("model_id", data.optString("modelId"))
            .put("recommendation_id", data.optString("recId"))
          val items = data.optJSONArray("items")
          val expType = data.optString("expType")
          if (items != null && (items.length() >= 1 || "no_rec" == expType)) {
            coordinator.logEvent("recommendation_impression", eventParams, null)
          }
        } catch (e: JSONException) {
          MinevelLogger.error(e, "Error getting recommendation parameters")
        }
      }
      callback.onRequestCompleted(mapOf("response" to data))
    }

  }

  private class NoOpCompletionHandler : CompletionHandler {
    override fun onRequestCompleted(map: Map<String, Any?>) {
    }
  }

  /**
   * Process-wide state, shared by every coordinator and by the handler classes above.
   */
  companion object {
    @JvmField
    internal var inAppManager: InAppManager? = null

    @JvmField
    var appId: String? = null
    @JvmField
    var senderId: String? = null
    @JvmField
    internal var repo: AppIdRepository? = null
    // Reset when a notification_clicked event is logged
    @JvmField
    var notificationClickPending = false
    @JvmField
    var instance: SdkCoordinator? = null

    @JvmStatic
    fun ensureRepository(context: Context) {
      if (repo != null) return
      repo = AppIdRepository(context)
    }

    /**
     * The first call builds the coordinator on the application context and starts the
     * remote-config fetch; later calls return the same instance whatever context is passed.
     */
    @JvmStatic
    fun getInstance(context: Context): SdkCoordinator {
      // Use application context in case an application object is not used.
      val app = context.applicationContext
      if (instance == null) {
        instance = SdkCoordinator(app)
        instance!!.fetchRemoteConfig(true)
      }
      return instance as SdkCoordinator
    }

    /**
     * userId must be non-null whenever a recommendation endpoint is stored, because it is
     * force-unwrapped.
     */
    @JvmStatic
    fun startSdk(coordinator: SdkCoordinator, appId: String?, userId: Long?) {
      val context = coordinator.contextRef.get() ?: return
      ensureRepository(context)

      // initialize recommendation request
      val recommendEndpoint = SdkUtils.getString(repo!!.context, "recommendation_endpoint", null)
      if (recommendEndpoint.isNullOrEmpty()) {
        MinevelLogger.warn("recommendation url is invalid")
      } else {
        coordinator.recommendationRequest =
          RecommendationClient(recommendEndpoint, appId, userId!!, coordinator.restClient)
      }

      // then initialize qg sdk
      try {
        AIQP.initialize(context.applicationContext)
      } catch (e: Exception) {
        MinevelLogger.error(e, "Exception in initializing sdk")
      }

      //
      // restore the AIQ_INBOX data saved before the app was restarted
      //
      val inboxes = AiqInbox.inboxes
      val inboxDataString = SdkUtils.getSharedPreferences(context).getString("AIQ_INBOX", "")
      if (inboxDataString != "" && inboxDataString != "{}") {
        try {
          val inboxData = JSONObject(inboxDataString)
          val keys = inboxData.keys()
          // Entries are collected in a separate map, so a JSON error part-way leaves the current
          // inboxes as they were; TreeMap orders them by numeric key.
          val restoredInboxes = TreeMap<Long, AiqInbox>()
          while (keys.hasNext()) {
            val key = keys.next()
            val inboxJson = inboxData.getJSONObject(key)
            // skip inbox item already expired or not yet reach start time
            if (System.currentTimeMillis() < inboxJson.optLong("startTime") * 1000 ||
              System.currentTimeMillis() >= inboxJson.optLong("endTime") * 1000
            ) {
              continue
            }
            val inbox = AiqInbox(
              inboxJson.getString("notificationId"),
              inboxJson.getString("image"),
              inboxJson.getString("deepLink"),
              inboxJson.getString("title"),
              inboxJson.getString("text"),
              inboxJson.optJSONObject("qgPayload"),
              inboxJson.getLong("startTime"),
              inboxJson.getLong("endTime")
            )
            inbox.status = AiqInbox.Status.valueOf(inboxJson.getString("status"))
            restoredInboxes[key.toLong()] = inbox
          }
          // replace the cached inboxes
          inboxes.clear()
          inboxes.putAll(restoredInboxes)
        } catch (e: JSONException) {
          SdkUtils.logException(e, "AiqInbox", "Load inboxes exception")
        }
      }

      val tracker = ForegroundTracker.getInstance()
      val listener = coordinator.executorStartListener
      // The lock guards the shared listener list. A repeated call finds the listener already
      // registered and returns before the foreground check, so onAppForeground does not run twice.
      tracker.lock.lock()
      try {
        // already registered
        if (tracker.listeners.contains(listener)) {
          return
        }
        tracker.listeners.add(listener)
      } finally {
        tracker.lock.unlock()
      }
      // If the app is already in the foreground, run the foreground work now
      if (tracker.state.get() == ForegroundTracker.State.FOREGROUND) {
        coordinator.onAppForeground()
      }
    }

    @JvmStatic
    fun initInAppManager(application: Application) {
      if (inAppManager != null) {
        return
      }
      inAppManager = InAppManager.getInstance(application)
    }

    /**
     * Same as getInstance.
     */
    @JvmStatic
    fun obtain(context: Context): SdkCoordinator {
      return getInstance(context)
    }

    @JvmStatic
    fun isQgMessage(payload: String): Boolean {
      try {
        if (JSONObject(payload).optString("source").equals("QG", ignoreCase = true)) {
          return true
        }
      } catch (e: JSONException) {
      }
      return false
    }
  }

}
