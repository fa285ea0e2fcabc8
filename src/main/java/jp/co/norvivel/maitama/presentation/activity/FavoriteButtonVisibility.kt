/*
 * Shows the forward icon when the favorites DAO finds no stored entry for the given contents
 * string and the back icon when it finds one, and it must run in a coroutine because it suspends.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

suspend fun WebActivity.updateFavoriteButtonVisibility(targetContentsStr: String){
    val existContents =
        favoriteWebPagesRepository.dao.getExistContents(targetContentsStr)
    //登録済みの記事 プラスボタンを非表示  マイナスボタン 表示
    //未登録の記事 プラスボタンを表示  マイナスボタン 非表示
    if (existContents.isEmpty()) {
        binding.forwardIcon.visibility = View.VISIBLE
        binding.backIcon.visibility = View.GONE
    } else {
        binding.forwardIcon.visibility = View.GONE
        binding.backIcon.visibility = View.VISIBLE
    }
}
