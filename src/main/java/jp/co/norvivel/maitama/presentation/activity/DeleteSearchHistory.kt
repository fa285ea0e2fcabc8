package jp.co.norvivel.maitama.presentation.activity

/**
 * 投稿検索履歴を1件削除する。position には PostSearchHistoryItem が渡す履歴のIDが入る
 */
class DeleteSearchHistory(private val activity: PostSearchActivity, private val position: Int) {

    suspend fun run() {
        activity.roomPostSearchHistoryRepository.delete(position)
        // 履歴の一覧を読み直す
        activity.groupAdapter.notifyDataSetChanged()
    }
}
