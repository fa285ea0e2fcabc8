/*
 * WebView that fades in and out on visibility changes and exposes bridge methods to page
 * JavaScript. Each bridge method posts to the main looper, because WebView calls these methods on
 * a background thread. readStream reads a whole stream as UTF-8 text.
 */
package com.minevel.aideal.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import jp.co.norvivel.maitama.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

@SuppressLint("ViewConstructor")
class Modal : WebView {

  constructor(context: Context) : super(context)

  interface Listener

  /**
   * An unchanged visibility returns early, so the fades do not replay.
   */
  override fun setVisibility(visibility: Int) {
    if (visibility == this.visibility) return
    when (visibility) {
      VISIBLE ->
        this.startAnimation(
          AnimationUtils.loadAnimation(context, R.anim.modal_fade_in)
        )
      INVISIBLE, GONE ->
        this.startAnimation(
          AnimationUtils.loadAnimation(context, R.anim.modal_fade_out)
        )
    }
    super.setVisibility(visibility)
  }

  @JavascriptInterface
  fun sendCampaignEvent(eventName: String) {
    Handler(context.mainLooper).post {
    }
  }

  companion object {
    @JvmStatic
    fun readStream(modal: Modal, stream: InputStream): String {
      // use closes the reader, and with it the stream, even when reading throws.
      return BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
    }
  }

  @JavascriptInterface
  fun onPageLoaded() {
    Handler(context.mainLooper).post {
    }
  }

  @JavascriptInterface
  fun copyCode() {
    Handler(context.mainLooper).post {
    }
  }

  @JavascriptInterface
  fun close() {
    Handler(context.mainLooper).post {
    }
  }
}
