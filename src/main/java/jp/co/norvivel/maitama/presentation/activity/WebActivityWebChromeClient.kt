/*
 * Passes WebView progress and title events back into the activity's views and reading history.
 * Progress drives the progress bar. Each received title re-enables the back and forward icons,
 * which the page client disables when a load starts, and refreshes the favorite button. Pages
 * whose host is in readHistoryHosts are then recorded with a timestamp.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView

import kotlinx.coroutines.runBlocking

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import timber.log.Timber

class WebActivityWebChromeClient(private val activity: WebActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Timber.d("onProgressChanged: $newProgress")
        // プログレスバーの状態を更新
        activity.binding.progressBar.progress = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // タイトル未指定の場合はページのタイトルを表示
        if (activity.pageTitle.isNullOrEmpty()) {
            activity.binding.titleView.text = title
        }
        activity.binding.backIcon.isEnabled = true
        activity.binding.forwardIcon.isEnabled = true
        // ピン状態を更新
        activity.updateFavoriteButton()

        // 履歴対象ホスト以外の場合は処理をやめる
        val url = activity.binding.webView.url ?: return
        // Seventeen-digit timestamp, from year down to milliseconds, stored with the history
        // entry.
        val date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"))

        var isTargetHost = false
        // Only an exact host match counts, so a subdomain of a listed host is not recorded.
        for (host in activity.readHistoryHosts) {
            if (Uri.parse(url).host == host) {
                isTargetHost = true
                break
            }
        }
        if (!isTargetHost) return
        // 履歴情報を登録
        activity.binding.webView.title?.takeIf { it.isNotEmpty() }
                ?.let { pageTitle ->
                    activity.binding.webView.url?.let {
                        // Blocks the UI thread until the page is saved.
                        runBlocking {
                            activity.addReadWebPages(it, pageTitle, date)
                        }
                    }
                }
    }
}
