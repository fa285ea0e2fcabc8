/*
 * Bundles one shared BehaviorListener with scale and gesture detectors built on it, and exposes
 * the logger to scroll listeners.
 */
package com.minevel.aideal

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector

internal class BehaviorDetector(context: Context, behaviorLogger: BehaviorLogger) {

    val logger: BehaviorLogger = behaviorLogger

    val listener = BehaviorListener()

    val scaleDetector = ScaleGestureDetector(context, listener)

    val gestureDetector = GestureDetector(context, listener)
}
