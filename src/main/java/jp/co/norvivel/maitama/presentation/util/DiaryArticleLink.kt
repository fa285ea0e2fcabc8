/*
 * Holds a mutable diary article link: an integer data type and a URL.
 */
package jp.co.norvivel.maitama.presentation.util

/**
 * 日記 記事のリンクオブジェクト
 */
class DiaryArticleLink {
    /**
     * データの種類
     */
    var type: Int = 0

    /**
     * URL
     */
    var url = ""

    /**
     * Empty, but it lets companion extensions be called as DiaryArticleLink.name().
     */
    companion object
}
