/*
 * Gesture and scale callbacks that record nothing; they only return the values the Android
 * detectors need to keep tracking a touch.
 */
package com.minevel.aideal

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/*
 * Ignore all touch events
 */
internal class BehaviorListener() : GestureDetector.SimpleOnGestureListener(),
    ScaleGestureDetector.OnScaleGestureListener {

    var view: View? = null

    /**
     * True from onDown makes GestureDetector.onTouchEvent return true for ACTION_DOWN; a view
     * returning false there gets no further events of that gesture.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean = true

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) = true

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) = true

    override fun onLongPress(e: MotionEvent) {}

    override fun onSingleTapConfirmed(e: MotionEvent) = true

    override fun onDoubleTap(e: MotionEvent) = true

    override fun onDoubleTapEvent(e: MotionEvent) = true

    /**
     * False tells ScaleGestureDetector the event was not handled, so it keeps accumulating span
     * and scaleFactor stays relative to the gesture start.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean = false

    override fun onScaleEnd(detector: ScaleGestureDetector) {}

    /**
     * True lets the scale gesture continue on to onScale and onScaleEnd.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

}
