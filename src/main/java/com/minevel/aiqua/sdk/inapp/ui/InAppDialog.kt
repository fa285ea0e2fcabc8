/*
 * Builds the badge body by inflating the badge image and an optional badge close button. Type 1
 * campaigns also get two speech-bubble messages, one per side, each with an optional close button.
 * Only the pair on the current direction's side is ever made visible. Toggling expands or
 * collapses that pair either at once, by setting transforms, or with 200 ms animations between a
 * half-size, faded pose and full size; only animated toggles log an open or close event.
 * setBadgeDirection re-applies visibility for the new side from the current expanded state.
 */
package com.minevel.aiqua.sdk.inapp.ui

import jp.co.norvivel.maitama.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.inapp.ui.SwipeDirection.LEFT
import com.minevel.aiqua.sdk.inapp.ui.SwipeDirection.RIGHT
import kotlin.math.max

@SuppressLint("ViewConstructor")
internal class InAppDialog : DraggableBadge {

  companion object {
    /**
     * Click indices: 0 is the badge close button, 1 a message and 2 a message close button.
     */
    const val DEFAULT_INDEX = 0
    private const val animationDuration = 200L

    /**
     * Restores the untransformed, fully opaque pose; the counterpart of setAside.
     */
    @JvmStatic
    fun reset(image: AppCompatImageView) {
      image.alpha = 1.0f
      image.translationX = 0.0f
      image.translationY = 0.0f
      image.scaleX = 1.0f
      image.scaleY = 1.0f
    }
  }

  private val type: Int
  private val badgeImage: AppCompatImageView
  private val badgeCloseButton: CloseButton?

  private val message1: MessageView?
  private val message2: MessageView?
  private val messageHeight: Int
  /**
   * Width of the left bubble drawable, or 0 without messages; BadgeView uses it for edge offsets,
   * and this class for slide offsets.
   */
  private val messageWidth: Int
  private val closeButton1: CloseButton?
  private val closeButton2: CloseButton?

  var expanded = false

  constructor(
    context: Context,
    campaign: InAppContent,
    initialDirection: SwipeDirection,
    badgeViewListener: BadgeView,
    badgeViewCloseListener: BadgeView
  ) : super(context, campaign, initialDirection, badgeViewListener, badgeViewCloseListener) {
    type = campaign.type

    clipChildren = false
    clipToPadding = false

    View.inflate(context, R.layout.aiq_dialog_inapp, this)

    badgeImage = findViewById(R.id.badgeView)
    setBadgeView(campaign)

    // Since Dialog is dealing with messages in this class,
    // close buttons for the badge is managed here
    if (campaign.badgeCloseButton) {
      // If the layout has no such view, badgeCloseButton stays null.
      badgeCloseButton = findViewById<CloseButton>(R.id.aiqBadgeCloseButton)?.apply {
        setDrawable(true)

        setOnClickListener(ButtonClickListener(this@InAppDialog, DEFAULT_INDEX))
        visibility = View.VISIBLE
      }
    } else {
      badgeCloseButton = null
    }

    if (type == 1) {
      val msg1 = findViewById<MessageView>(R.id.aiqInAppMessage1).apply {
        visibility = View.INVISIBLE
      }
      val msg2 = findViewById<MessageView>(R.id.aiqInAppMessage2).apply {
        visibility = View.INVISIBLE
      }

      val arrowBubbleDrawable = if (type != 1) {
        null
      } else {
        // Example: screen 1080, edge margin 16, badge 60, message margin 10 and end margin 16 give
        // 978.
        val width = resources.displayMetrics.widthPixels - dimension.edgeMargin - dimension.badgeSize -
          dimension.messageMargin - dimension.messageEndMargin
        val text = campaign.text

        val ms1 = ArrowBubbleDrawable(context, text, width, LEFT)
        val ms2 = ArrowBubbleDrawable(context, text, width, RIGHT)

        // Centres a shorter bubble against the badge: badge 60 and bubble 40 give 10, and a taller
        // bubble gets 0.
        val topMargin = max(dimension.badgeSize.toInt() - ms1.height, 0).div(2)

        fun bindMessage(msg: MessageView, drawable: ArrowBubbleDrawable) {
          msg.setImageDrawable(drawable)
          msg.text = text
          msg.contentDescription = text
          (msg.layoutParams as RelativeLayout.LayoutParams).setMargins(0, topMargin, 0, 0)

          // Inside this local function, this is the dialog, so message clicks report index 1 to
          // the dialog's listener.
          msg.setOnClickListener(ButtonClickListener(this, DEFAULT_INDEX + 1))
        }

        bindMessage(msg1, ms1)
        bindMessage(msg2, ms2)

        // Both bubbles share text and width, so the left one's size stands for both.
        ms1
      }

      message1 = msg1
      message2 = msg2
      messageHeight = arrowBubbleDrawable?.height ?: 0
      messageWidth = arrowBubbleDrawable?.width ?: 0

      // Close buttons for the messages
      if (campaign.creativeCloseButton) {
        val b1 = findViewById<CloseButton>(R.id.aiqCloseButton1).apply {
          visibility = View.INVISIBLE
        }
        val b2 = findViewById<CloseButton>(R.id.aiqCloseButton2).apply {
          visibility = View.INVISIBLE
        }

        fun bindCloseButton(btn: CloseButton) {
          btn.setDrawable(true)
          btn.setOnClickListener(ButtonClickListener(this, DEFAULT_INDEX + 2))
        }

        bindCloseButton(b1)
        bindCloseButton(b2)

        closeButton1 = b1
        closeButton2 = b2
      } else {
        closeButton1 = null
        closeButton2 = null
      }

      if (expanded) {
        setBadgeDirection(initialDirection)
      }
    } else {
      message1 = null
      message2 = null
      messageHeight = 0
      messageWidth = 0
      closeButton1 = null
      closeButton2 = null
    }
  }

  /**
   * Starts from the collapsed pose and eases to the untransformed one, decelerating.
   */
  fun fadeIn(img: AppCompatImageView, offsetX: Float, withY: Boolean) {
    img.visibility = View.VISIBLE

    setAside(img, offsetX, withY)

    // animate to
    img.apply {
      animate().apply {
        alpha(1.0f)
        translationX(0.0f)
        translationY(0.0f)
        scaleX(1.0f)
        scaleY(1.0f)

        duration = animationDuration
        interpolator = DecelerateInterpolator(1.0f)

        start()
      }
    }
  }

  /**
   * Reverses fadeIn with acceleration, and HideViewRunnable gets doHide when the animation ends.
   */
  fun animateOut(img: AppCompatImageView, offsetX: Float, withY: Boolean, doHide: Boolean) {
    img.visibility = View.VISIBLE

    reset(img)

    // A bubble taller than the badge is lifted by a quarter of the difference: height 100 and
    // badge 60 give -10.
    val offsetY = if (withY && messageHeight > dimension.badgeSize) {
      -(messageHeight - dimension.badgeSize) / 4
    } else {
      0.0f
    }

    img.apply {
      animate().apply {
        alpha(0.3f)
        translationX(offsetX)
        translationY(offsetY)
        scaleX(0.5f)
        scaleY(0.5f)

        duration = animationDuration
        withEndAction(HideViewRunnable(img, withY, doHide, this@InAppDialog))
        interpolator = AccelerateInterpolator(1.0f)

        start()
      }
    }
  }

  /**
   * msg1 and btn1 are the visible side, and only their visibility changes; the opposite side only
   * gets the mirrored transform. Close buttons are handled only when both exist.
   */
  fun slideMessages(
    msg1: MessageView, msg2: MessageView,
    btn1: CloseButton?, btn2: CloseButton?,
    offsetX: Float,
  ) {
    if (expanded) {
      setAside(msg1, offsetX, true)
      setAside(msg2, -offsetX, true)

      msg1.visibility = View.INVISIBLE

      if (btn1 != null && btn2 != null) {
        setAside(btn1, offsetX, false)
        setAside(btn2, -offsetX, false)

        btn1.visibility = View.INVISIBLE
      }

      expanded = false
    } else {
      reset(msg1)
      reset(msg2)

      msg1.visibility = View.VISIBLE

      if (btn1 != null && btn2 != null) {
        reset(btn1)
        reset(btn2)

        btn1.visibility = View.VISIBLE
      }

      expanded = true
    }
  }

  fun slideMessagesAnimated(
    msg1: MessageView, msg2: MessageView,
    btn1: CloseButton?, btn2: CloseButton?,
    offsetX: Float,
    doSendEvent: Boolean,
  ) {
    // Only the visible side animates; the opposite side is snapped to match, so a later direction
    // switch shows it in the same state.
    if (expanded) {
      animateOut(msg1, offsetX, true, doSendEvent)
      setAside(msg2, -offsetX, true)

      if (btn1 != null && btn2 != null) {
        animateOut(btn1, offsetX, false, doSendEvent)
        setAside(btn2, -offsetX, false)
      }

      // The event carries the base class's notificationId and is sent only by animated toggles.
      InAppEventLogger.logQgInAppToggled(context, notificationId, "close")

      expanded = false
    } else {
      fadeIn(msg1, offsetX, true)
      reset(msg2)

      if (btn1 != null && btn2 != null) {
        fadeIn(btn1, offsetX, false)
        reset(btn2)
      }

      InAppEventLogger.logQgInAppToggled(context, notificationId, "open")

      expanded = true
    }
  }

  /**
   * Direction picks the primary pair and the offset sign: a message width of 300 gives -100 for
   * LEFT and +100 for RIGHT. doSendEvent becomes animateOut's doHide.
   */
  fun toggleMessages(doAnimate: Boolean, doSendEvent: Boolean) {
    if (type != 1) {
      return
    }

    val msg1 = message1
    val msg2 = message2
    if (msg1 == null || msg2 == null) {
      return
    }

    val msgWidth = messageWidth
    if (doAnimate) {
      when (direction) {
        LEFT -> slideMessagesAnimated(
          msg1, msg2,
          closeButton1, closeButton2,
          -msgWidth / 3.0f,
          doSendEvent,
        )
        RIGHT -> slideMessagesAnimated(
          msg2, msg1,
          closeButton2, closeButton1,
          msgWidth / 3.0f,
          doSendEvent,
        )
      }
    } else {
      when (direction) {
        LEFT -> slideMessages(
          msg1, msg2,
          closeButton1, closeButton2,
          -msgWidth / 3.0f,
        )
        RIGHT -> slideMessages(
          msg2, msg1,
          closeButton2, closeButton1,
          msgWidth / 3.0f,
        )
      }
    }

    // Bring the badge and its visible close button to the front
    // so that users can interact with them.
    badgeView.bringToFront()

    // Checking VISIBLE also excludes null, so the call below is reached only when the button
    // exists.
    if (badgeCloseButton?.visibility == View.VISIBLE) {
      badgeCloseButton.bringToFront()
    }
  }

  /**
   * Collapsed pose: alpha 0.3, half scale, and shifted by offsetX and the lift computed from the
   * message height.
   */
  fun setAside(img: AppCompatImageView, offsetX: Float, withY: Boolean) {
    val offsetY = if (withY && messageHeight > dimension.badgeSize) {
      -(messageHeight - dimension.badgeSize) / 4
    } else {
      0.0f
    }

    img.alpha = 0.3f
    img.translationX = offsetX
    img.translationY = offsetY
    img.scaleX = 0.5f
    img.scaleY = 0.5f
  }

  override val badgeView: AppCompatImageView get() = badgeImage

  fun getMessageWidth() = messageWidth

  /**
   * Closes open messages, sending the toggle event, and dismisses the campaign when asked.
   */
  fun collapse(doAnimate: Boolean, doDismiss: Boolean) {
    // Toggling only when expanded means collapse never opens messages, and it always sends the
    // toggle event.
    if (expanded) toggleMessages(doAnimate, true)
    if (doDismiss) actionListener.dismiss()
  }

  /**
   * A measure spec of 0 is UNSPECIFIED, so the dialog's size follows its content rather than the
   * parent's bounds.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // measure without size constraints
    super.onMeasure(0, 0)
  }

  /**
   * The direction is stored for every type. For type 1, the new side's pair is shown only if
   * expanded, the other side is hidden, and transforms are left unchanged.
   */
  fun setBadgeDirection(direction: SwipeDirection) {
    this.direction = direction
    if (type != 1) {
      return
    }

    val btn1 = closeButton1
    val msg1 = message1

    val btn2 = closeButton2
    val msg2 = message2

    when (direction) {
      LEFT -> {
        if (expanded) {
          msg1?.visibility = View.VISIBLE
          btn1?.visibility = View.VISIBLE
        } else {
          msg1?.visibility = View.INVISIBLE
          btn1?.visibility = View.INVISIBLE
        }

        msg2?.visibility = View.INVISIBLE
        btn2?.visibility = View.INVISIBLE
      }
      RIGHT -> {
        msg1?.visibility = View.INVISIBLE
        btn1?.visibility = View.INVISIBLE

        if (expanded) {
          msg2?.visibility = View.VISIBLE
          btn2?.visibility = View.VISIBLE
        } else {
          msg2?.visibility = View.INVISIBLE
          btn2?.visibility = View.INVISIBLE
        }
      }
    }

  }

}
