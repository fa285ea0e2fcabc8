/*
 * A RelativeLayout that also acts as a Modal.Listener. It builds its BadgeIcon lazily, on first
 * access rather than at construction.
 */
package com.minevel.aideal.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import kotlinx.coroutines.Job

@SuppressLint("ViewConstructor")
class CampaignLayout : RelativeLayout, Modal.Listener {

  constructor(context: Context) : super(context)

  interface LayoutEventListener

  private val badgeIcon by lazy {
    BadgeIcon(context)
  }

  val job: Job? = null

  companion object
}
