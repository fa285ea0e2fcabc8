/*
 * Hosts one in-app message inside a FrameLayout created for the given activity. buildContent reads
 * the message's id and type, creates a badge, popup or carousel view for it and adds that view as
 * a child. The listener callbacks route closing back through dismissView, which logs a close
 * event, hides this container and detaches the manager's current campaign view. expandStatus
 * reports the child view's expanded flag, so it depends on buildContent having run first.
 */
package com.minevel.aiqua.sdk

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.aiqua.sdk.inapp.ConditionException
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.inapp.ui.BadgeView
import com.minevel.aiqua.sdk.inapp.ui.InAppCampaignView
import com.minevel.aiqua.sdk.inapp.ui.InAppPopupView
import com.minevel.common.MinevelLogger
import org.json.JSONException
import org.json.JSONObject

@TargetApi(16)
internal open class InAppContainer(
    private val activity: Activity,
    @JvmField val message: InAppContent,
    @JvmField val viewHolder: InAppManager.CampaignViewListener
) : FrameLayout(activity), InAppActionListener, LongIdCallable {
    /**
     * Stays 0 until buildContent copies it from the message, so a close before that still logs an
     * event with id 0.
     */
    private var notificationId: Long = 0
    internal var carouselView: InAppCampaignView? = null
    internal var fullScreenView: InAppPopupView? = null
    internal var badgeView: BadgeView? = null
    private var messageType = 0

    /**
     * Type 0 shows nothing, 1 a BadgeView, 3 an InAppPopupView, and 5 an InAppCampaignView wired
     * through InAppCallback. Any other value, such as 2, throws. Each call adds another child, so
     * it is meant to run once.
     */
    @Throws(Exception::class)
    fun buildContent(isPreview: Boolean) {
        notificationId = message.notificationId
        messageType = message.type
        val context: Context = activity
        var content: View? = null
        when (messageType) {
            0  ->  return
            1  -> {
                try {
                    badgeView = BadgeView(context, message, this, isPreview)
                    content = badgeView
                } catch (e: ConditionException) {
                    SdkUtils.logException(e, "InAppContainer", "Create in-app badge failed.")
                }
            }
            3  -> {
                fullScreenView = InAppPopupView(activity, message, this, isPreview)
                content = fullScreenView
            }
            5  -> {
                val callback: InAppCallback = InAppCallback(this)
                carouselView = InAppCampaignView(context, message, callback, isPreview)
                content = carouselView
            }
            else -> throw Exception("Not a valid message type")
        }
        // A badge that failed to build adds nothing
        if (content != null) addView(content)
    }

    final override fun close() {
        dismissView()
    }

    /**
     * Only the close event is guarded by notificationId. A negative id skips logging, but the
     * container is still hidden and the view still removed.
     */
    fun dismissView() {
        if (notificationId >= 0) {
            try {
                SdkCoordinator.getInstance(activity).logEvent(
                    "qg_inapp_closed",
                    JSONObject().put("notificationId", notificationId),
                    null
                )
            } catch (e: JSONException) {
                MinevelLogger.Loggers.debug(e, "Log qg_inapp_closed failed.")
            }
        }
        visibility = GONE
        val manager = viewHolder.manager
        val inAppView = manager.campaignView
        if (inAppView != null) {
            val parent = inAppView.parent
            // The campaign view is detached and cleared only when it has a parent. An unattached
            // view keeps its reference in the manager.
            if (parent != null) {
                (parent as ViewGroup).removeView(manager.campaignView)
                manager.campaignView = null
            }
        }
    }

    /**
     * Only the view matching messageType counts. With no view built, or with type 0, this is
     * false.
     */
    open val expandStatus: Boolean
        get() = if (messageType == 1 && badgeView != null) badgeView!!
            .expanded else if (messageType == 3 && fullScreenView != null) fullScreenView!!
            .expanded else if (messageType == 5 && carouselView != null) carouselView!!
            .expanded else false

    final override fun onShown() {
        // Nothing to do when in-app shown.
    }

    final override fun dismissPopup() = dismissView()

    final override fun onDelayedAction() {
        // Nothing to do when the popup's delayed step runs.
    }

    interface ContainerListener

    init {
        // Generated resource id of the in-app container
        id = 2131231298
    }
}
