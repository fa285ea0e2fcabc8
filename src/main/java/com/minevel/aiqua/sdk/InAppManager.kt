/*
 * Keeps one in-app campaign manager per process; it follows activity lifecycle callbacks so it
 * always knows the activity currently on screen. Campaigns come from a server response through
 * updateCampaigns, which merges them with the stored display records. The merged campaigns are
 * persisted as a JSON array in preferences, which restoreCampaigns reads back into
 * historyCampaigns at startup. When matchAndDisplay gets a logged event, getMatchingCampaign
 * filters the campaigns by time window, display caps, event conditions, interval, frequency per
 * cycle and event-history preconditions. A main-thread countdown timer then shows the first match
 * after its delay, and showCampaign attaches the container, appends to the display history, saves
 * and logs an event. On resume, the container already shown is redrawn on the new activity without
 * recording it again, and the first stop of the app may enqueue a one-time exit push.
 */
package com.minevel.aiqua.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService
import com.minevel.aiqua.sdk.db.logged_event.LoggedEventDbAdapter
import com.minevel.aiqua.sdk.inapp.ConditionMatcher
import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.aiqua.sdk.inapp.model.Badge
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.inapp.model.InAppDataModel
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionEvaluator
import com.minevel.aiqua.sdk.inapp.precondition.TimeRangeUnit
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.MinevelLogger
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

/**
 * The shared mutable state is campaigns, historyCampaigns, campaignView, countDownTimer and the
 * current activity fields; the lifecycle callbacks update the activity fields, and timers and
 * resumes read them.
 */
internal class InAppManager(
    private val application: Application,
    private val loggedEventAdapter: LoggedEventDbAdapter,
    private val preferenceStore: AppIdRepository
) : Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Can be read without the lock, but it is only written inside the synchronized
         * getInstance, so a second caller sees the instance the first caller built.
         */
        @Volatile
        var instance: InAppManager? = null

        /**
         * The manager of this process: made on first use with the stored campaign history, and
         * registered for the application's activity callbacks.
         */
        @Synchronized
        fun getInstance(application: Application): InAppManager = instance ?: InAppManager(
            application, LoggedEventDbAdapter.getInstance(application), AppIdRepository(application)
        ).also {
            // Loads the stored records into historyCampaigns, not campaigns, so nothing can match
            // an event until updateCampaigns has run; the loaded history is what lets the first
            // update keep the old display records.
            it.restoreCampaigns()
            application.registerActivityLifecycleCallbacks(it)
            instance = it
        }

        /**
         * Returns new when its messageNo is not greater, with old's shown flag, display history
         * and closePermanent copied into it. An equal messageNo counts as not newer. Returns null
         * otherwise.
         */
        fun mergeCampaign(old: InAppContent, new: InAppContent): InAppContent? {
            // Remove the campaign if it is not the latest campaign.
            if (new.messageNo <= old.messageNo) {
                // Keep the previous record of current campaign.
                new.shown = old.shown
                // The incoming object's own history list is emptied and refilled in place, so the
                // caller's object is changed rather than copied.
                val newDisplayHistory = new.displayHistory
                newDisplayHistory.clear()
                newDisplayHistory.addAll(old.displayHistory)
                new.closePermanent = old.closePermanent
                return new
            }
            // Null tells updateCampaigns that the server sent a newer messageNo; the new content
            // is then used as it arrived, with an empty history and closePermanent and shown as
            // sent. For example, old 3 and new 3 keeps the history, while old 3 and new 4 resets
            // it.
            return null
        }
    }

    /**
     * Holds the simple class name set by start, resume and pause; onActivityStopped compares it
     * with the stopped activity.
     */
    private var currentActivityName: String? = null
    /**
     * A weak reference, so a finished activity can still be collected; readers must handle get()
     * returning null.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    @JvmField
    var campaigns: LinkedHashMap<String, InAppContent>? = null
    /**
     * Holds at most one pending display; matchAndDisplay cancels it before starting a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    var historyCampaigns // record the history only not modify
            : LinkedHashMap<String, InAppContent>? = null

    /**
     * Compared by canonical class name in shouldShowInApp.
     */
    private val hiddenActivityNames = LinkedHashSet<String>()
    /**
     * The container currently attached to an activity, or the last one attached; onActivityResumed
     * redraws it and showCampaign replaces it.
     */
    internal var campaignView: InAppContainer? = null

    /**
     * Each InAppContainer gets one of these, which gives it a reference back to this manager.
     */
    class CampaignViewListener(@JvmField val manager: InAppManager) : InAppContainer.ContainerListener

    /**
     * Ticks once a second but acts only in onFinish, so it works as a one-shot delay.
     */
    private class CampaignTimer(
        private val manager: InAppManager,
        private val campaign: InAppContent,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // do nothing.
        }

        override fun onFinish() {
            // The activity is read when the timer fires, not when it was scheduled, so the
            // campaign appears on whatever activity is current then; if that activity has been
            // collected, nothing is shown.
            val activity = manager.currentActivityRef?.get()
            if (activity != null && manager.shouldShowInApp(activity)) {
                manager.showCampaign(activity, campaign, true)
            }
        }
    }

    /**
     * Returns the first campaign, in map order, that passes every check in sequence: time window,
     * showOnce, closePermanent, maxNumTimesToShow, the when-condition, msgInterval, frequency
     * within cycle, and the preconditions last because they query the event database. Returns null
     * when no campaign passes.
     */
    private fun getMatchingCampaign(eventName: String, params: JSONObject?): InAppContent? {
        MinevelLogger.debug("getMatchingCampaign called")
        campaigns?.values?.forEach { campaign ->
            MinevelLogger.debug("getMatchingCampaign: campaign $campaign")
            val now = System.currentTimeMillis()
            // Both ends are inclusive, so a campaign is live while startTime <= now <= endTime.
            if (campaign.startTime > now || campaign.endTime < now) {
                MinevelLogger.debug("getMatchingCampaign: current time < startTime or current time > endTime")
                return@forEach
            }

            val isShown = campaign.shown
            if (campaign.showOnce && isShown) {
                MinevelLogger.debug("getMatchingCampaign: showOnce && shown")
                return@forEach
            }

            if (campaign.closePermanent) {
                MinevelLogger.debug("getMatchingCampaign: closePermanent")
                return@forEach
            }

            val displayHistory = campaign.displayHistory
            val numTimesShown = displayHistory.size
            val maxNumTimesToShow = campaign.maxNumTimesToShow
            // A value of -1 means unlimited; with maxNumTimesToShow 3 and three recorded displays,
            // the campaign is skipped.
            if (maxNumTimesToShow != -1 && maxNumTimesToShow <= numTimesShown) {
                MinevelLogger.debug("getMatchingCampaign: maxNumTimesToShow != -1 && maxNumTimesToShow <= numTimesShown")
                return@forEach
            }

            val whenCondition = campaign.whenCond
            val isCondMatched = (whenCondition.eventName == eventName)
                    .let cm@{ eventMatched ->
                        if (!eventMatched) return@cm false

                        // Lower-casing with Locale.ROOT makes "AND" and "Or" act like "and" and
                        // "or".
                        val operator = whenCondition.operator.lowercase(Locale.ROOT)
                        val conditions = whenCondition.conditions

                        // a blank operator or no conditions matches on the event name alone
                        if (operator.isBlank() || conditions.isEmpty()) return@cm true

                        // Conditions cannot be checked without parameters, so the missing data is
                        // logged as its own event and the campaign does not match.
                        if (params == null) {
                            SdkCoordinator.getInstance(application)
                                .logEvent(
                                    eventName = "inapp_param_missing",
                                    parameters = null,
                                    vts = null
                                )
                            return@cm false
                        }

                        // "and" stops at the first failing condition and "or" stops at the first
                        // passing one; any other operator text checks nothing and ends the loop
                        // without an early return.
                        for (condition in conditions) {
                            val match = ConditionMatcher.matches(condition, params)
                            if (operator == "and") {
                                if (!match) {
                                    return@cm false
                                }
                            } else if (operator == "or") {
                                if (match) {
                                    return@cm true
                                }
                            }
                        }
                        // Reached when the loop made no early return: "and" with every condition
                        // passing yields true, "or" with none passing yields false, and any other
                        // operator yields true.
                        return@cm operator != "or"
                    }
            if (!isCondMatched) {
                MinevelLogger.debug("getMatchingCampaign: condition not matching")
                return@forEach
            }

            // msgInterval is in minutes, so 5 becomes 300000 ms.
            val msgIntervalMS =
                (campaign.msgInterval * 60000)

            val currTime = System.currentTimeMillis()

            val historyLength = displayHistory.size
            // A campaign that has never been shown skips the interval, frequency and cycle checks.
            if (historyLength == 0) {
                MinevelLogger.debug("getMatchingCampaign: displayHistory is empty")

                if (checkPrecondition(campaign)) {
                    return campaign
                } else {
                    return@forEach
                }
            }
            // showCampaign appends each display, so the last entry is the most recent one.
            val lastDisplayTimeStamp = displayHistory[historyLength - 1]
            MinevelLogger.debug("getMatchingCampaign: currTime == $currTime")
            MinevelLogger.debug("getMatchingCampaign: lastDisplayTimeStamp == $lastDisplayTimeStamp")
            MinevelLogger.debug("getMatchingCampaign: msgInterval == $msgIntervalMS")
            // With a 5-minute interval and a last display 2 minutes ago, the campaign is skipped.
            if (currTime - lastDisplayTimeStamp < msgIntervalMS) {
                MinevelLogger.debug("getMatchingCampaign: currTime - lastDisplayTimeStamp < msgInterval")
                return@forEach
            }

            val frequency = campaign.frequency

            // A frequency of 0 skips the per-cycle check, so once the interval has passed only
            // maxNumTimesToShow limits it.
            if (frequency == 0) {
                MinevelLogger.debug("getMatchingCampaign: MATCH (total cap) !!!")
                if (checkPrecondition(campaign)) {
                    return campaign
                } else {
                    return@forEach
                }
            }

            // Fewer displays than frequency cannot have filled a cycle yet; with frequency 3 and
            // two displays, the campaign is allowed.
            if (historyLength < frequency) {
                MinevelLogger.debug("getMatchingCampaign: historyLength < frequency")
                if (checkPrecondition(campaign)) {
                    return campaign
                } else {
                    return@forEach
                }
            }

            // Picks the frequency-th most recent display; with frequency 2 and history [t1, t2,
            // t3], this is t2.
            val recordTimeStamp = displayHistory[historyLength - frequency]
            Calendar.getInstance().timeInMillis = currTime
            Calendar.getInstance().timeInMillis = recordTimeStamp
            val recordCalendar = Calendar.getInstance()
            recordCalendar.timeInMillis = recordTimeStamp
            // Sets hour, minute and second to zero on the same local date as that display.
            recordCalendar[recordCalendar[Calendar.YEAR], recordCalendar[Calendar.MONTH], recordCalendar[Calendar.DAY_OF_MONTH], 0, 0] = 0
            val recordTimeStamp2 = recordCalendar.timeInMillis
            // Whole days from the start of that display's day to now, rounded down; a display at
            // 22:00 yesterday checked at 09:00 today gives 33 hours, which is 1 day.
            val leftDay = kotlin.math.floor(
                (currTime - recordTimeStamp2).toDouble() / (1000 * 60 * 60 * 24)
            ).toInt()
            val cycle = campaign.cycle
            // If the last frequency displays all fall within cycle days, the cap is reached; for
            // example, leftDay 1 with cycle 2 skips the campaign, while leftDay 2 allows it.
            if (leftDay < cycle) {
                MinevelLogger.debug("getMatchingCampaign: currTime == $currTime recordTimeStamp == $recordTimeStamp cycle == $cycle")
                return@forEach
            }

            MinevelLogger.debug("getMatchingCampaign: MATCH !!!")
            if (checkPrecondition(campaign)) {
                return campaign
            } else {
                return@forEach
            }
        }
        return null
    }

    /**
     * isRecord is true for a new display fired by the timer; it is false for a redraw on resume,
     * which skips the duplicate check and does not record anything.
     */
    fun showCampaign(activity: Activity, campaign: InAppContent, isRecord: Boolean) {
        try {
            val showingCampaign = campaignView?.message
            val newCampaignId = campaign.notificationId

            // check if campaign showing which is same as the campaign to be shown now.
            if (showingCampaign != null && isRecord && showingCampaign.notificationId == newCampaignId) {
                return
            }

            // The container gets a copy made by a JSON round trip, so only the stored campaign
            // object receives the new history entry below.
            val cloneCampaign = InAppContent.Parser.parse(campaign.toJson())
            val container = InAppContainer(activity, cloneCampaign, CampaignViewListener(this))
            container.buildContent(isRecord)

            val type = campaign.type
            // Only a positive type is attached, as a full-size overlay on android.R.id.content and
            // replacing the previous container; type 0 is never attached here.
            if (type > 0) {
                container.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // remove the old campaignView of last displayed campaign
                if (campaignView != null && campaignView!!.parent != null) {
                    (campaignView!!.parent as ViewGroup).removeView(campaignView)
                    campaignView = null
                }
                campaignView = container
                activity.window.decorView.findViewById<View>(android.R.id.content).apply {
                    (this as ViewGroup).addView(campaignView)
                }
            }
            // A recorded display appends its timestamp, sets shown, writes the campaign back under
            // its id and persists everything, which feeds the next getMatchingCampaign checks.
            if (isRecord) {
                val currTime = System.currentTimeMillis()
                campaign.displayHistory.add(currTime)
                campaign.shown = true
                SdkUtils.saveNotificationTime(application, newCampaignId, "lastNotification")
                campaigns?.put(newCampaignId.toString(), campaign)

                // save campaign to local storage
                saveCampaigns()
                // Type 0 is logged as received and the other types as displayed.
                if (type == 0) {
                    InAppEventLogger.logNotificationEvent(
                        context = activity,
                        eventName = "aiq_cg_received",
                        notificationId = newCampaignId
                    )
                } else {
                    InAppEventLogger.logNotificationEvent(
                        context = activity,
                        eventName = "qg_inapp_displayed",
                        notificationId = newCampaignId
                    )
                }
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and reported rather than rethrown, so a failed display
            // leaves the timer and lifecycle callbacks running.
            val msg = "Exception in displaying campaign."
            MinevelLogger.error(e, msg)
            SdkCoordinator.getInstance(application).logException(
                SdkUtils.buildErrorDetails(activity, Exception(msg, e))
            )
        }
    }

    /**
     * Downloads the icon and each hero, body or actions background whose type is "Image" (case
     * ignored) into the "qginapp" cache; type 0 campaigns have no images. An IOException reaches
     * the caller.
     */
    @Throws(IOException::class)
    fun cacheCampaignImages(campaign: InAppContent) {
        if (campaign.type == 0) {
            return
        }
        MediaDownloadCache.downloadBitmap(application, campaign.icon, "qginapp")
        val fbCreative = campaign.fbCreative
        if (fbCreative != null) {
            val fbPushCard = fbCreative.fbPushCard
            if (fbPushCard != null) {
                val hero = fbPushCard.hero
                if (hero != null) {
                    val bg = hero.background
                    if (bg != null && "Image".equals(bg.type, ignoreCase = true)) {
                        MediaDownloadCache.downloadBitmap(application, bg.url, "qginapp")
                    }
                }
                val body = fbPushCard.body
                if (body != null) {
                    val bg = body.background
                    if (bg != null && "Image".equals(bg.type, ignoreCase = true)) {
                        MediaDownloadCache.downloadBitmap(application, bg.url, "qginapp")
                    }
                }
                val actions = fbPushCard.actions
                if (actions != null) {
                    val bg = actions.background
                    if (bg != null && "Image".equals(bg.type, ignoreCase = true)) {
                        MediaDownloadCache.downloadBitmap(application, bg.url, "qginapp")
                    }
                }
            }
        }
    }

    fun loadHistoryFromArray(campaigns: JSONArray) {
        try {
            // The map is replaced before parsing, so if an entry fails partway through, the
            // entries put so far stay in place.
            historyCampaigns = LinkedHashMap()
            val len = campaigns.length()
            var i = 0
            while (i < len) {
                val jsonCampaign = campaigns.getJSONObject(i)
                val campaign = InAppContent.Parser.parse(jsonCampaign)
                // Keys are the numeric notificationId written as a string, the same form used as
                // keys by updateCampaigns and showCampaign.
                val identifier = jsonCampaign.getLong("notificationId").toString()
                historyCampaigns?.put(identifier, campaign)
                i++
            }
        } catch (e: Throwable) {
            val msg = "Load history campaigns from JSONArray failed."
            MinevelLogger.error(e, msg)
            SdkCoordinator.getInstance(application).logException(
                SdkUtils.buildErrorDetails(application, Exception(msg, e))
            )
        }
    }

    fun loadHistoryFromObject(campaigns: JSONObject) {
        try {
            // Object keys are used as they are, with no conversion through notificationId.
            historyCampaigns = LinkedHashMap()
            val iterator = campaigns.keys()
            while (iterator.hasNext()) {
                val identifier = iterator.next()
                val jsonCampaign = campaigns.getJSONObject(identifier)
                val campaign = InAppContent.Parser.parse(jsonCampaign)
                historyCampaigns?.put(identifier, campaign)
            }
        } catch (e: Throwable) {
            val msg = "Load history campaigns from JSONObject failed."
            MinevelLogger.error(e, msg)
            SdkCoordinator.getInstance(application).logException(
                SdkUtils.buildErrorDetails(application, Exception(msg, e))
            )
        }
    }

    fun shouldShowInApp(activity: Activity): Boolean {
        // Classes with no canonical name, such as anonymous or local ones, never show campaigns.
        val name = activity.javaClass.canonicalName ?: return false
        MinevelLogger.debug("hideShowInApp: $name ${!hiddenActivityNames.contains(name)}")
        return !hiddenActivityNames.contains(name)
    }

    private fun checkPrecondition(
        campaign: InAppContent
    ): Boolean {

        // campaign.preconditions == null
        // => always show when match campaign
        val preconditions = campaign.preconditions ?: return true

        val now = System.currentTimeMillis()
        val timeRange = preconditions.timeRange
        val timeRangeInMillis = when (timeRange.unit) {
            TimeRangeUnit.MINUTE -> 1000 * 60
            TimeRangeUnit.HOUR -> 1000 * 60 * 60
        } * timeRange.value


        @Suppress("SpellCheckingInspection")
        val acceptedEvents = loggedEventAdapter.readEvents(
            selection = "timestamp >= ?",
            args = arrayOf((now - timeRangeInMillis).toString())
        )
        // Excludes are checked first: if any exclude rule is met, the campaign fails. Otherwise
        // the include rules decide, and an empty include list passes.
        val evaluator = PreconditionEvaluator()
        val isFulfilled = if (preconditions.excludes.events.isNotEmpty() &&
            evaluator.evaluate(preconditions.excludes, acceptedEvents)
        ) {
            false
        } else {
            if (preconditions.includes.events.isNotEmpty()) {
                evaluator.evaluate(preconditions.includes, acceptedEvents)
            } else {
                true
            }
        }

        if (isFulfilled) {
            MinevelLogger.debug("getMatchingCampaign: precondition fulfilled.")
            return true
        } else {
            MinevelLogger.debug("getMatchingCampaign: precondition not fulfilled.")
            return false
        }
    }

    /**
     * Returning true means a campaign was scheduled after its delay, not that it was shown;
     * without a current activity or a match, it returns false.
     */
    fun matchAndDisplay(eventName: String, params: JSONObject?) = try {
        val campaign = getMatchingCampaign(eventName, params)
        MinevelLogger.debug("campaigns matched: $campaign")
        if (currentActivityRef != null && campaign != null) {
            // delayTime is in seconds, so 3 becomes 3000 ms.
            val delay = campaign.delayTime * 1000
            // Cancelling the pending timer lets only the latest match be shown.
            // the timer is started from the main thread
            Handler(Looper.getMainLooper()).post {
                countDownTimer?.cancel()
                countDownTimer = CampaignTimer(this, campaign, delay.toLong()).start()
            }
            true
        } else {
            false
        }
    } catch (e: Exception) {
        MinevelLogger.error("Match and display inApp exception - $e")
        false
    }

    /**
     * Takes the user server's "inapp" campaigns. A campaign seen before keeps its display record
     * unless its messageNo is newer; images are cached, and expired campaigns are dropped before
     * saving.
     */
    fun updateCampaigns(response: JSONObject) {
        // A response without "inapp" leaves campaigns and storage unchanged.
        val inApp = response.optJSONObject("inapp") ?: return
        try {
            val updated = LinkedHashMap<String, InAppContent>()
            for (campaign in InAppDataModel.parse(inApp).campaigns) {
                val content = campaign.inApp
                val key = content.notificationId.toString()
                // The active map is checked before the stored history, so a record updated in this
                // process is the one kept.
                val old = campaigns?.get(key) ?: historyCampaigns?.get(key)
                // Campaigns missing from the response are dropped, because the whole map is
                // replaced below.
                updated[key] = old?.let { mergeCampaign(it, content) } ?: content
                try {
                    cacheCampaignImages(content)
                } catch (e: IOException) {
                    // Only image I/O failures are caught per campaign; any other exception aborts
                    // the update before campaigns is reassigned, so the old map stays.
                    MinevelLogger.error(e, "Exception in caching campaign images")
                }
            }
            campaigns = updated
            // Also persists the new map, since removeExpiredCampaigns always saves.
            removeExpiredCampaigns()
        } catch (e: Exception) {
            MinevelLogger.error(e, "Exception in updateCampaigns")
        }
    }

    /**
     * Removes campaigns whose endTime has passed, using the iterator so the map can change safely
     * during the loop, then saves; if campaigns is null, nothing is removed or saved.
     */
    fun removeExpiredCampaigns() {
        campaigns?.apply {
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                val campaign = iterator.next()
                if (campaign.value.endTime < System.currentTimeMillis())
                    iterator.remove()
            }
            saveCampaigns()
        }
    }

    fun restoreCampaigns() {
        val defaultValue = "[]"
        // An empty stored value becomes "[]", which gives an empty history map.
        val jsonString = SdkUtils.getString(preferenceStore.context, "campaignIdentifier", "").let {
            it.ifEmpty { defaultValue }
        }
        try {
            // The first token decides the format, so both a stored array and an object keyed by id
            // can be read; any other value is ignored.
            when (JSONTokener(jsonString).nextValue()) {
                is JSONObject -> loadHistoryFromObject(JSONObject(jsonString))
                is JSONArray -> loadHistoryFromArray(JSONArray(jsonString))
            }
        } catch (e: Throwable) {
            MinevelLogger.error(e, "Parse JSONString failed.")
        }
    }

    /**
     * Writes every active campaign, including its display history, as a JSON array under the key
     * restoreCampaigns reads.
     */
    fun saveCampaigns() {
        val context = application
        // A null map is only logged; the code below still runs and stores "[]".
        if (campaigns == null) {
            MinevelLogger.debug("`campaigns` are null")
        }
        try {
            val campaignList = JSONArray()
            campaigns?.let {
                for ((_, value) in it) {
                    campaignList.put(value.toJson())
                }
            }
            SdkUtils.putString(context, "campaignIdentifier", campaignList.toString())
        } catch (e: Throwable) {
            val msg = "Exception in updateCampaigns"
            MinevelLogger.error(e, msg)
            SdkCoordinator.getInstance(context).logException(
                SdkUtils.buildErrorDetails(context, Exception(msg, e))
            )
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        MinevelLogger.debug("activity created - " + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivityName = activity.javaClass.simpleName
        currentActivityRef = WeakReference(activity)
        MinevelLogger.debug("activity started - " + activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityName = activity.javaClass.simpleName
        currentActivityRef = WeakReference(activity)
        // Redraws the container on the resumed activity, carrying over its top margin, badge and
        // expanded state; it passes isRecord false so the display is not counted again.
        campaignView?.also { container ->
            if (shouldShowInApp(activity)) {
                container.message?.also { message ->
                    val statusBarHeight: Int
                    var badge: Badge? = null
                    val badgeView = container.badgeView
                    val fullPopupView = container.fullScreenView
                    val carouselView = container.carouselView
                    // Uses the first of the badge, full-screen and carousel views that exists;
                    // when none exists, the margin is 0 and the badge stays unchanged.
                    if (badgeView != null) {
                        statusBarHeight = badgeView.topMargin
                        badge = badgeView.campaign.badge
                    } else if (fullPopupView != null) {
                        statusBarHeight = fullPopupView.topMargin
                        badge = fullPopupView.badge.campaign.badge
                    } else if (carouselView != null) {
                        statusBarHeight = carouselView.topMargin
                        badge = carouselView.badge.campaign.badge
                    } else {
                        statusBarHeight = 0
                    }

                    message.margin = statusBarHeight.toFloat()
                    if (badge != null) {
                        message.badge = badge
                    }
                    message.expanded = container.expandStatus

                    // show campaign and badge
                    activity.runOnUiThread { showCampaign(activity, message, false) }
                }
            }
        }
        MinevelLogger.debug("activity resumed - " + activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        val context = preferenceStore.context
        try {
            // "fal" starts true when never stored, and this branch sets it to false, so the exit
            // push is enqueued at most once for each stored flag.
            val fal = SdkUtils.getBoolean(context, "fal", true)
            MinevelLogger.debug("activity stopped - " + activity.javaClass.simpleName)
            MinevelLogger.debug("activity name: $currentActivityName")
            MinevelLogger.debug("First app launch: $fal")
            // Android pauses an activity, starts the next one, then stops the first; so the names
            // match only when no new activity started, meaning the app is going to the background.
            if (currentActivityName.equals(activity.javaClass.simpleName, ignoreCase = false) && fal) {
                SdkUtils.putBoolean(context, "fal", false)
                val firstExitPush = SdkUtils.getString(context, "fep", "")
                // The flag is already cleared at this point, so a later first-exit push will not
                // be sent.
                if (firstExitPush.isEmpty()) {
                    return
                }
                MinevelLogger.debug("message: $firstExitPush")
                val ctx = currentActivityRef?.get()
                if (ctx != null) {
                    // Sends the stored "fep" string as the "message" extra with action "QG" to
                    // NotificationJobIntentService.
                    val i = Intent(ctx, NotificationJobIntentService::class.java).apply {
                        action = "QG"
                        val bundle = Bundle()
                        bundle.putString("message", firstExitPush)
                        putExtras(bundle)
                    }

                    AiquaJobIntentService.enqueueWork(ctx, i)
                    MinevelLogger.debug("enqueued the first exit push")
                }
            }
        } catch (e: Exception) {
            MinevelLogger.error("Exception: $e")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Setting the name on pause makes a stop that follows with no other activity starting
        // match in onActivityStopped.
        currentActivityName = activity.javaClass.simpleName
        MinevelLogger.debug("activity paused - " + activity.javaClass.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        MinevelLogger.debug("activity destroyed - " + activity.javaClass.simpleName)
    }
}
