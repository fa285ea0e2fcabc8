/*
 * Provides a base badge view that shows a campaign icon and can be dragged, and its direction can
 * change after construction. setBadgeView does not download anything. It only decodes an image
 * already in the in-app media cache, then wraps the bitmap in a circular drawable at icon size.
 * The drag touch handler is attached only after that succeeds, so a badge whose image fails to
 * load never becomes draggable. Every failure path throws ConditionException to the caller.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.MediaDownloadCache
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.inapp.ConditionException
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import java.io.File

@SuppressLint("ClickableViewAccessibility")
internal abstract class DraggableBadge(
    context: Context,
    val campaign: InAppContent,
    var direction: SwipeDirection,
    val listener: BadgeView,
    val closeListener: BadgeView
) : RelativeLayout(context) {
    abstract val badgeView: AppCompatImageView

    val actionListener: InAppActionListener get() = listener

    val dimension: InAppDimensions = InAppDimensions(context)
    var startX = 0f
    var startY = 0f
    var dragging = false
    val notificationId = campaign.notificationId

    @Throws(ConditionException::class)
    fun setBadgeView(campaign: InAppContent) {
        val imgUrl = campaign.icon
        // An empty icon value and the literal text null are both treated as no icon.
        if(imgUrl.isEmpty() || imgUrl == "null") {
            throw ConditionException("Invalid image URL")
        }
        // The cached image file is named after the URL's letters and digits
        val fileName = imgUrl.replace(Regex("[^A-Za-z0-9]"), "")
        val cacheDir = MediaDownloadCache.getCacheFile(context, "qginapp")
        val imageFile = File(cacheDir.absolutePath + File.separator + fileName)
        if (!imageFile.parentFile.exists() && !imageFile.mkdir()) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Invalid directory: loading image in to memory")
        }
        // decodeFile returns null for a missing or undecodable file. Errors thrown while decoding,
        // such as running out of memory, are also turned into null, so both end in the
        // ConditionException below.
        val bitmap: Bitmap? = try {
            BitmapFactory.decodeFile(imageFile.absolutePath)
        } catch (e: Error) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Error: %s", e)
            null
        }
        SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "dskCache: $imgUrl")
        if (bitmap == null) {
            throw ConditionException("Invalid bitmap")
        }
        badgeView.setImageDrawable(
            CircleBitmapDrawable(
                context, bitmap, dimension.iconSize.toInt(), true
            )
        )
        badgeView.setOnTouchListener(DragTouchListener(this))
    }

    interface DragStateListener
}
