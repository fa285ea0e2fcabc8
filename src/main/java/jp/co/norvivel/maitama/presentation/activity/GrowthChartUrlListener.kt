/*
 * Hands a URL to the growth chart activity: modes 0, 2 and 4 open the web view screen, and modes 1
 * and 3 and any other value open the PDF view screen.
 */
package jp.co.norvivel.maitama.presentation.activity

/**
 * 成長曲線画面から原稿画面への遷移をサポートするリスナー。
 */
class GrowthChartUrlListener(val activity: GrowthChartActivity, val mode: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        when (mode) {
            0 -> activity.openWebViewScreenWithListener(null, url, null)
            1 -> activity.openPdfViewScreen(url)
            2 -> activity.openWebViewScreenWithListener(null, url, null)
            3 -> activity.openPdfViewScreen(url)
            4 -> activity.openWebViewScreenWithListener(null, url, null)
            else -> activity.openPdfViewScreen(url)
        }
    }
}
