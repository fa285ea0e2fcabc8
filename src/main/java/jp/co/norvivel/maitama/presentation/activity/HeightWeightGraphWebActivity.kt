/*
 * Loads the page at the intent's "url" extra into a JavaScript-enabled WebView and, once loading
 * finishes, passes the "graphData" string extra to the page's draw function. The "title" extra
 * fills the header, and the back button closes the screen. The graph string is stored in a field
 * before loading starts, so the page-finished callback can read it later. The progress callback
 * feeds the progress bar, and main-frame load errors are only logged.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.norvivel.maitama.databinding.ActivityHeightWeightGraphWebBinding
import org.json.JSONObject
import timber.log.Timber

class HeightWeightGraphWebActivity : BaseActivity() {

    /**
     * WebView起動時のパラメータ
     */
    class Param


    /** ViewBinding */
    private lateinit var binding: ActivityHeightWeightGraphWebBinding

    /**
     * Holds the graph string between onCreate and onPageFinished; it is empty when the extra is
     * missing.
     */
    private var graphData :String = ""
    /**
     * 初期化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeightWeightGraphWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")

        val animation = intent.getSerializableExtra("animation")
        val isPregnancyMode = intent.getBooleanExtra("isPregnancyMode", false)

        graphData = intent.getStringExtra("graphData").orEmpty()

        binding.titleTextView.text = title
        binding.backButton.setOnClickListener { finish() }

        Timber.d("open url : $url")
        // A missing URL closes the screen before any WebView setup, so nothing is loaded.
        if (url == null) {
            finish()
            return
        }

        // JS を有効にします
        binding.webView.settings.javaScriptEnabled = true

        // ソフトウェアレイヤーで描画します
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // エラー処理やページの読み込み状態を取得するためにWebViewClientを設定します
        val webViewClient = object : WebViewClient() {
                // The WebView is made visible here, and draw then receives the data as a quoted
                // JavaScript string literal. For example, {"h":50} is passed as "{\"h\":50}", so
                // embedded quotes cannot break the script and the page gets a string rather than
                // an object.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.webView.visibility = View.VISIBLE
                    // 読み込み完了後にグラフデータを描画関数へ渡します
                    binding.webView.evaluateJavascript("draw(${JSONObject.quote(graphData)});", null)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // メインフレームのエラーのみログに記録します
                    if (request.isForMainFrame) {
                        // Failures of subresources such as images are ignored, and a main-frame
                        // failure is only logged without closing the screen.
                        Timber.e("web error: ${error.description}")
                    }
                }
            }

            // WebViewClientを設定します
            binding.webView.webViewClient = webViewClient

            // WebChromeClientを設定します
            binding.webView.webChromeClient = (object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    // プログレスバーの処理
                    Timber.d("onProgressChanged: $newProgress")
                    // newProgress runs from 0 to 100 and is copied straight to the bar.
                    binding.progressBar.progress = newProgress

                }
            })

            // WebViewを読み込みます
        binding.webView.loadUrl(url)
    }


}
