/*
 * Success and failure both load the same page, so the query's outcome never changes what is shown.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import jp.co.norvivel.maitama.R

/**
 * 優待パスのプレゼントページ送信後、取引 ID を付けた優待パスのページを WebActivity に読み込む
 */
internal object TamapassController {
    fun successQueryTask(transactionId: String, activity: WebActivity) = loadTamapassPage(transactionId, activity)

    fun failureQueryTask(transactionId: String, activity: WebActivity) = loadTamapassPage(transactionId, activity)

    /**
     * appendQueryParameter percent-encodes the id and adds it after any query the base URL already
     * has.
     */
    private fun loadTamapassPage(transactionId: String, activity: WebActivity) =
        activity.loadPresentUrl(
            Uri.parse(activity.getString(R.string.common_url_tamapass)).buildUpon()
                .appendQueryParameter(activity.getString(R.string.common_param_tamapass_key), transactionId)
                .build().toString()
        )
}
