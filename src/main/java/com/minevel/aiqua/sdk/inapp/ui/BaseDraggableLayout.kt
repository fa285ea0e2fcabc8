/*
 * Provides a full-screen base layout that holds a draggable badge and a delete button, and acts as
 * the badge's drag-state listener. The listener passed to the constructor must also be a
 * ViewGroup. It is stored as the parent and cast back each time actionListener is read. The delete
 * button starts hidden, pinned bottom-centre and sized like the badge. Subclasses supply the badge
 * and the left and right edge positions. viewWidth and viewHeight start at the display size and
 * are replaced by the measured size on every measure pass.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import jp.co.norvivel.maitama.R
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.common.MinevelLogger
import org.json.JSONException
import org.json.JSONObject

internal abstract class BaseDraggableLayout(
    context: Context,
    actionListener: InAppActionListener
) : RelativeLayout(context), DraggableBadge.DragStateListener {

    abstract val draggableView: DraggableBadge

    val actionListener: InAppActionListener get() = parentView as InAppActionListener
    val direction: SwipeDirection get() = draggableView.direction

    abstract val leftEdgeX: Float
    abstract val rightEdgeX: Float

    val dimension: InAppDimensions
    /**
     * Throws ClassCastException during construction if the listener is not a ViewGroup.
     */
    private val parentView: ViewGroup = actionListener as ViewGroup
    val deleteButton: InAppImageView = InAppImageView(context, null)
    var touchDownX = 0f
    var touchDownY = 0f
    var viewWidth: Int = 0
    var viewHeight: Int = 0

    init {
        dimension = InAppDimensions(context)
        val size = dimension.badgeSize
        val layoutParam = LayoutParams(size.toInt(), size.toInt())
        layoutParam.addRule(ALIGN_PARENT_BOTTOM)
        layoutParam.addRule(CENTER_HORIZONTAL)
        layoutParam.bottomMargin = dimension.badgeMargin.toInt()
        deleteButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qg_inapp_delete))
        deleteButton.layoutParams = layoutParam
        deleteButton.visibility = View.GONE
        // The display size is only a starting value; the first onMeasure replaces it with the real
        // bounds.
        viewHeight = resources.displayMetrics.heightPixels
        viewWidth = resources.displayMetrics.widthPixels
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    /**
     * Reports a coerceIn failure together with the screen density.
     */
    fun reportError(tag: String) {
        val json = JSONObject()
        // If building the JSON fails, the error is logged locally and nothing is reported.
        try {
            json.put("cause", "coerceIn")
            json.put("filename", tag)
            json.put("density", Resources.getSystem().displayMetrics.density)
            SdkCoordinator.getInstance(context).logException(json)
        } catch (e: JSONException) {
            MinevelLogger.error(e)
        }
    }
}
