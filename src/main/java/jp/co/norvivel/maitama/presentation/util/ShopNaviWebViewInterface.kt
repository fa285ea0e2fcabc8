/*
 * Bridges page JavaScript to a native ranking fetch. getRanking parses its JSON argument with
 * Jackson and fetches through the activity when that activity implements ShopNaviInterface. It
 * then calls the page's showShopNaviRanking by loading a javascript: URL from a MainScope
 * coroutine.
 */
package jp.co.norvivel.maitama.presentation.util

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.Gson

import jp.co.norvivel.maitama.data.rest.request.GetShopNaviRankingRequest
import jp.co.norvivel.maitama.presentation.activity.WebActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

class ShopNaviWebViewInterface(
        private val activity: WebActivity,
        private val webView: WebView
) {

    companion object {
    }

    @JavascriptInterface
    fun getRanking(values: String?) {

        Timber.d("getRanking: start.")

        // Does nothing when the activity lacks the fetch; the smart cast after this check allows
        // the fetchRanking call below.
        if (activity !is ShopNaviInterface) return
        Timber.d("getRanking: activity is ShopNaviInterface.")

        val mapper = jacksonObjectMapper()
        try {
            @Suppress("RemoveExplicitTypeArguments")
            val ranking: GetShopNaviRankingRequest.Ranking? = values?.let {
                mapper.readValue<GetShopNaviRankingRequest.Ranking>(it)
            }
            // Null input returns here, while malformed JSON throws and is only logged by the
            // catch.
            if (ranking == null) return

            MainScope().launch {
                val response = activity.fetchRanking(GetShopNaviRankingRequest(ranking))
                if (response == null) return@launch
                Timber.d("getRanking: $response")
                // The items key is written unquoted, so the page receives a JavaScript object
                // literal rather than strict JSON.
                val itemsAsJson = "{items:${Gson().toJson(response.items)}}"
                val rankingAsJson = Gson().toJson(ranking)
                Timber.d("showShopNaviRanking: $itemsAsJson")
                Timber.d("showShopNaviRanking: $rankingAsJson")
                val url = "javascript:var reqParam = $itemsAsJson;" +
                        " showShopNaviRanking(reqParam, $rankingAsJson);"
                webView.loadUrl(url)

            }.start()
        } catch (e: Exception) {
            Timber.e(e)
        }

    }
}
