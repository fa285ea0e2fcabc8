/*
 * Bridges a page in a WebView to native code. The page calls the JavaScript-facing methods; they
 * move to the main thread through MainScope and answer by loading a javascript: URL into the same
 * WebView. getGAMContents reads four values from the WebActivity and passes them to the page
 * function showGAMContents as one object.
 */
package jp.co.norvivel.maitama.presentation.util

import android.webkit.JavascriptInterface
import android.webkit.WebView

import jp.co.norvivel.maitama.presentation.activity.WebActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AdWebInterface(activity: WebActivity, val webView: WebView, val webActivity: WebActivity) {

    interface InquiryLocalParamInterface {
        fun inquiryDay(): String
        fun inquiryMonth(): String
        fun inquirySangoMonth(): String
        fun inquiryWeek(): String
    }

    @JavascriptInterface
    fun getGAMContents() {
        MainScope().launch {
            val month = webActivity.inquiryMonth()
            val sangoMonth = webActivity.inquirySangoMonth()
            val week = webActivity.inquiryWeek()
            val day = webActivity.inquiryDay()
            // Each value sits inside single quotes, so a month of 3 becomes month: '3' in the
            // object literal that reqParam is assigned.
            val paramObject = """
                month: '$month',
                sango_month: '$sangoMonth',
                week: '$week',
                day: '$day'
            """.trimIndent()
            webView.loadUrl("javascript:var reqParam = {$paramObject}; showGAMContents(reqParam);")
        }.start()
    }

    @JavascriptInterface
    fun getPersonalizedContents(values: String?) {
        MainScope().launch {
            webView.loadUrl("javascript:showPersonalizedContents({});")
        }.start()
    }

    companion object
}
