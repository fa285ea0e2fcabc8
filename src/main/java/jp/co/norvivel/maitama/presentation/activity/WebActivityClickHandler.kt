/*
 * A click listener for WebActivity switches on its index to favorite or unfavorite the current
 * page, close the screen, or open the favorites list. It can also move the WebView back or
 * forward, or reload it. The favorite changes run their suspend calls inside runBlocking, so the
 * click returns only after the save or delete has finished.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.runBlocking

/**
 * WebActivity 用の OnClickListener。
 * お気に入りの登録・解除、画面を閉じる、お気に入り一覧、戻る・進む・再読み込みを index で切り替える。
 */
class WebActivityClickHandler(@JvmField val target: WebActivity, @JvmField val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = target
                // If the page has no title or URL yet, the tap does nothing and no icon changes.
                // Otherwise forwardIcon is hidden and backIcon shown, the reverse of index 1.
                val title = activity.binding.webView.title ?: return
                val uri = activity.binding.webView.url ?: return
                activity.binding.forwardIcon.visibility = View.GONE
                activity.binding.backIcon.visibility = View.VISIBLE
                runBlocking {
                    activity.saveFavoriteWebPage(uri, title)
                }
                // Tap_お気に入り登録
                activity.logEventWithDefaults("Tap_お気に入り登録", bundleOf("content" to uri))
            }
            1 -> {
                val activity = target
                // A missing URL likewise ends the tap before any icon changes.
                val uri = activity.binding.webView.url ?: return
                activity.binding.forwardIcon.visibility = View.VISIBLE
                activity.binding.backIcon.visibility = View.GONE
                runBlocking { activity.deleteExistingFavoriteWebPages(uri) }
            }
            2 -> target.finish()
            3 -> target.finish()
            4 -> {
                val intent = Intent(target, FavoriteListActivity::class.java)
                // The result from FavoriteListActivity comes back with request code 1.
                target.startActivityForResult(intent, 1)
            }
            5 -> {
                target.binding.webView.goBack()
                // After each history step, updateNavButtons refreshes the navigation buttons.
                target.updateNavButtons()
            }
            6 -> {
                target.binding.webView.goForward()
                target.updateNavButtons()
            }
            7 -> {
                target.binding.webView.reload()
            }
            else -> {
                // Index 7 and any index above it reload the page.
                target.binding.webView.reload()
            }
        }
    }
}
