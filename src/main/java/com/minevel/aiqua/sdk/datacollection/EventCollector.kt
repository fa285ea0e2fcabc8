/*
 * Buffers events in a database and pending profile and user-detail values both in memory and in
 * preferences, and sends them together as one payload through DataSender. A single-thread executor
 * calls flush 5 seconds after construction and then every 15 seconds, and saveEvent also calls
 * flush once 100 or more events are stored. flush builds the payload under the lock and clears the
 * in-memory maps. On success it deletes the sent events and drops from preferences only the values
 * that did not change during the send. On failure it reloads the maps from preferences, so unsent
 * values go into the next payload.
 */
package com.minevel.aiqua.sdk.datacollection

import android.content.Context

import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.db.event_string.EventStringDbAdapter
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.MinevelLogger
import com.minevel.common.rest.RestClient

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class EventCollector(
    private val context: Context,
    restClient: RestClient,
    private val eventDb: EventStringDbAdapter
    ) {
    private val sender = DataSender(context, restClient)
    /**
     * Set before the payload is built and cleared in the callbacks; while it is true, further
     * flush calls return without sending.
     */
    private var isSending = false
    /**
     * Guards profile and userDetails, which the setters, buildPayload and the failure callback all
     * replace or mutate.
     */
    private val lock = ReentrantLock()

    // Pending profile and user detail data
    private var profile: JSONObject = JSONObject(
        SdkUtils.getString(context, "profileAsString", "{}")
    )
    /**
     * Both maps start from preferences, so values that were never confirmed as sent before the
     * process ended are sent again.
     */
    private var userDetails: JSONObject = JSONObject(
        SdkUtils.getString(context, "userDetailsAsString", "{}")
    )

    private val store = AppIdRepository(context)

    // Timer to schedule flush
    private val executor = ScheduledThreadPoolExecutor(1)
    private var flushTask: ScheduledFuture<*>? = null

    companion object {
        /**
         * Removes properties from [stored] if their values is the same as those in [current].
         */
        fun removeUnchanged(stored: JSONObject, current: JSONObject): JSONObject? {
            try {
                for (key in current.keys()) {
                    val storedValue = stored.opt(key)
                    // Putting null removes the key in org.json, so only keys whose string form
                    // matches are dropped, and stored is changed in place; for example, stored
                    // {a:1,b:2} with current {a:1,b:3} leaves {b:2}.
                    if (storedValue != null && current.opt(key).toString() == storedValue.toString()) {
                        stored.put(key, null)
                    }
                }
            } catch (e: JSONException) {
                MinevelLogger.error(e)
                return null
            }
            return stored
        }
    }

    init {
        if (flushTask == null) {
            flushTask = executor.scheduleAtFixedRate(
                { this.flush() },
                5L,
                15L,
                TimeUnit.SECONDS
            )
        }
    }

    private fun reset() {
        lock.withLock {
            profile = JSONObject()
            userDetails = JSONObject()
        }
    }

    private fun buildPayload(): JSONObject {
        lock.withLock {
            try {
                val events = JSONArray()
                // Events are only read here; they are deleted after a successful send by matching
                // their text.
                val eventStrings = eventDb.getEvents()
                for (eventString in eventStrings) {
                    events.put(JSONObject(eventString))
                }
                // Copies are made so that the payload keeps these values after reset replaces the
                // fields.
                val currentProfiles = JSONObject()
                for (key in profile.keys()) {
                    currentProfiles.put(key, profile.opt(key))
                }
                val currentUserDetails = JSONObject()
                for (key in userDetails.keys()) {
                    currentUserDetails.put(key, userDetails.opt(key))
                }
                val dataSize = events.length() + currentProfiles.length() + currentUserDetails.length()

                // An empty object tells flush that there is nothing to send.
                if(dataSize == 0) return JSONObject()

                return JSONObject().apply {
                    // These attributes are same for all events
                    put("userId", SdkUtils.getUserId(context))
                    put("device", "android")
                    put("events", events)
                    put("profiles", currentProfiles)
                    put("user_details", currentUserDetails)
                }.also {
                    // The reset runs while the lock is still held, so values set after this point
                    // go into fresh maps for the next payload.
                    reset()
                }
            } catch (e: JSONException) {
                MinevelLogger.error(e)
                // On a JSON error the maps are left as they are, and the empty result makes flush
                // skip the send.
                return JSONObject()
            }
        }
    }

    fun saveEvent(event: JSONObject) {
        eventDb.insertEvent(event, System.currentTimeMillis())
        // The count covers every stored event, including ones already in a payload; if a send is
        // in progress, flush returns without sending.
        if (eventDb.getEvents().size >= 100) flush()
    }

    /**
     * Pending values are kept in memory for the next payload and in preferences until a send
     * succeeds.
     */
    fun setProfileValues(value: Any?, property: String) {
        lock.withLock {
            profile.put(property, value)
            // The preference copy is re-read and merged, so it holds every value not yet
            // confirmed, even after buildPayload has reset the in-memory map.
            val stored = JSONObject(SdkUtils.getString(context, "profileAsString", "{}")).put(property, value)
            SdkUtils.putString(context, "profileAsString", stored.toString())
        }
    }

    fun setUserDetails(details: JSONObject) {
        lock.withLock {
            val stored = JSONObject(SdkUtils.getString(context, "userDetailsAsString", "{}"))
            for (key in details.keys()) {
                userDetails.put(key, details.opt(key))
                stored.put(key, details.opt(key))
            }
            SdkUtils.putString(context, "userDetailsAsString", stored.toString())
        }
    }

    @Synchronized
    fun flush() {
        if (isSending) {
            MinevelLogger.debug("Sending is in progress")
            return
        }
        isSending = true
        val payload = buildPayload()

        if (payload.length() == 0) {
            isSending = false
            return
        }

        sender.send(payload, onSuccess = {
            if (!it) return@send
            MinevelLogger.debug("Sending data to server")

            // Delete events on success
            val events = payload.optJSONArray("events") ?: JSONArray()
            val eventCount = events.length()
            for (i in 0 until eventCount) {
                // The delete below matches only rows whose stored text equals this serialization
                // of the event.
                val eventString = events.get(i).toString()
                try {
                    // A null database raises NullPointerException here, which is logged rather
                    // than rethrown.
                    eventDb.database!!.delete(
                        "minevel_event_string", "event_string == ?", arrayOf(eventString)
                    )
                } catch (e: NullPointerException) {
                    SdkUtils.logException(e, "EventStringDbAdapter", "DB is closed")
                }
            }

            // Need to check the same 'profile' and 'user_detail' fields before clearing
            // and keep non-existenting fields in profile and user_details
            store.context.let { context ->
                val localProfile = JSONObject(
                    SdkUtils.getString(context, "profileAsString", "{}")
                )
                val serverProfile = payload.optJSONObject("profiles")
                // Values changed after the payload was built stay in preferences; for example,
                // sending {plan:"a"} while preferences now hold {plan:"b"} keeps plan.
                val filteredProfile = removeUnchanged(localProfile, serverProfile ?: JSONObject())

                if (filteredProfile != null) {
                    SdkUtils.putString(context, "profileAsString", filteredProfile.toString())
                }

                val localUserDetails = JSONObject(
                    SdkUtils.getString(
                        context,
                        "userDetailsAsString",
                        "{}"
                    )
                )
                val serverUserDetails = payload.optJSONObject("user_details")
                val filteredUserDetails = removeUnchanged(
                    localUserDetails, serverUserDetails ?: JSONObject()
                )
                if (filteredUserDetails != null) {
                    SdkUtils.putString(context, "userDetailsAsString", filteredUserDetails.toString())
                }
            }
            isSending = false

        }, onFailure = {
            MinevelLogger.warn("Failed to send data to server. Probably because the network is not available.")
            lock.withLock {
                // Preferences still hold every unconfirmed value plus anything set since the
                // payload was built, so reloading them merges both into the next payload.
                profile = JSONObject(SdkUtils.getString(context, "profileAsString", "{}"))
                userDetails = JSONObject(SdkUtils.getString(context, "userDetailsAsString", "{}"))
            }
            isSending = false
        })
    }
}
