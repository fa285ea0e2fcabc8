/*
 * Passes the failing uri unchanged to WebActivity's loadPresentFallbackUrl.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri

/**
 * プレゼントページ送信の失敗時に WebActivity へ読み込むページを決める
 */
internal object WebController {
    fun failureUriTask(uri: Uri, activity: WebActivity) = activity.loadPresentFallbackUrl(uri)
}
