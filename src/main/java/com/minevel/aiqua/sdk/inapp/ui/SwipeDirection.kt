/*
 * Lists the two directions a draggable badge can face.
 */
package com.minevel.aiqua.sdk.inapp.ui

internal enum class SwipeDirection { LEFT, RIGHT }
