/*
 * Extends the example class, so its servers, teardown and inherited test run here too, and adds
 * one test for each other SDK job. Each test opens a logged page through startPage, then acts on
 * the SDK or its socket server. It checks the events the server received through received, or the
 * SDK's cacheStorage values read through idleUntil, because results arrive asynchronously. The
 * superclass's @After stops logging and both servers after each test.
 */
package com.minevel

import android.os.Looper
import com.minevel.aideal.Action
import com.minevel.aideal.Attributes
import com.minevel.aideal.model.Conversion
import jp.co.norvivel.maitama.presentation.activity.idleUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The campaign-overlay SDK's jobs, beside its example's run (inherited): campaigns, conversions, behaviour, opting out. */
@OptIn(ExperimentalUnsignedTypes::class)
class AiDealTest : AiDealExample() {
    @Test
    fun aPushedCampaignIsAcknowledgedAndCachedAsReady() {
        startPage()
        // Waiting for the cached session id means the server's init acknowledgment has arrived, so
        // the campaign is pushed to a session that is already set up.
        idleUntil { aiDeal.cacheStorage.getValue("aiDealSid") }!!
        socketServer.sendCampaign(mapOf("campaignId" to 7, "elementId" to 3, "couponCode" to "MAMA10"))

        assertEquals(7, JSONObject(received("campaign_receive")!!).getInt("campaignId"))
        assertEquals("ready", idleUntil { aiDeal.cacheStorage.getValue("aiDealCampaignState") })
        assertEquals("MAMA10", JSONObject(aiDeal.cacheStorage.getValue("aiDealCampaignAttributes")!!).getString("couponCode"))
    }

    @Test
    fun theCachedConfigKeepsTheCampaignsJapaneseText() {
        // The variables are stored as a JSON string, and the whole string is compared. Any change
        // to the Japanese title on its way into the cached config fails the test.
        val variables = JSONObject().put("title", "初回10%オフ").toString()
        sdkServer.aidealCampaigns.add(JSONObject().put("campaignId", 7).put("elementId", 3).put("variables", variables))
        startPage()

        val config = JSONObject(idleUntil { aiDeal.cacheStorage.getValue("aiDealConfig") }!!)
        assertEquals(variables, config.getJSONObject("campaignObjectsByElementId").getJSONObject("3").getString("variables"))
    }

    @Test
    fun aConversionAfterTheAckAndACartClickReachTheServer() {
        startPage()
        idleUntil { aiDeal.cacheStorage.getValue("aiDealSid") }!!
        // Both logs run only after the acknowledgment. The conversion must reach the server with a
        // coupon_codes field, and the cart action must arrive as a cart_button_click event.
        aiDeal.log(Conversion())
        aiDeal.log(Action.DidAddToCart)

        assertTrue(JSONObject(received("conversion")!!).has("coupon_codes"))
        assertNotNull(received("cart_button_click"))
    }

    @Test
    fun stoppingTheLoggedPageSendsAHiddenRow() {
        startPage()
        received("init")!!
        // The controller is paused and then stopped, in lifecycle order. The first user_behavior
        // row is itself a JSON array sent as a string, and its item at index 2 must be "hidden".
        page.pause().stop()

        val rows = JSONArray(received("user_behavior")!!)
        assertEquals("hidden", JSONArray(rows.getString(0)).getString(2))
    }

    @Test
    fun afterDataCollectionIsTurnedOffANewPageSendsNothing() {
        val from = startPage()
        received("init")!!
        aiDeal.setDataCollection(false)
        // The received list is cleared after collection is turned off, so anything sent afterwards
        // counts. An absence cannot be waited for with idleUntil, so a fixed one-second sleep and
        // a main-looper idle give any send time to arrive.
        socketServer.received.clear()

        aiDeal.startLogging(from, Attributes())
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<String, String>>(), socketServer.received)
    }
}
