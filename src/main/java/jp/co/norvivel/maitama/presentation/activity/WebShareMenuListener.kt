/*
 * Handles the web screen's share menu. It takes the WebView's current URL and passes it through
 * activity.rewriteUrl. Item 2 then opens the result, and item 1 sends it as plain text through a
 * chooser. With no URL, or with any other item id, nothing happens, yet true is always returned,
 * so the click counts as handled.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.MenuItem
import android.widget.ActionMenuView
import jp.co.norvivel.maitama.R
import timber.log.Timber

class WebShareMenuListener(val activity: WebActivity) : ActionMenuView.OnMenuItemClickListener {
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    activity.binding.webView.url?.let { url ->
      activity.rewriteUrl(url).also { newUrl ->
        Timber.d("share url: $newUrl")
        when (menuItem.itemId) {
          2 -> {
            activity.openUrl(newUrl)
          }
          1 -> {
            // The referrer parameter is replaced by a fixed base URL only in the shared copy. The
            // URL opened by item 2 keeps it.
            val newUrl2 = newUrl.replace(activity.getString(R.string.web_url_request_parameter_referrer), "https://app.example/")
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
              type = "text/plain"
              putExtra(Intent.EXTRA_TEXT, newUrl2)
            }
            try {
              // The chooser has an empty title. If no activity can take it, the exception is only
              // logged.
              activity.startActivity(Intent.createChooser(shareIntent, ""))
            } catch (e: ActivityNotFoundException) {
              Timber.w(e)
            }
          }
        }
      }
    }
    return true
  }
}
