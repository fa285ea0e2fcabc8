/*
 * Records a visited page: trims the stored rows, then inserts the URL if it has not been seen or
 * updates its title and value if it is already stored.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.ReadWebPages

/**
 * Web画面読み込み状態を更新
 */
suspend fun WebActivity.addReadWebPages(pageUrl: String, pageTitle: String, pageValue: String?) {
    //最大50件まで保存
    this.readWebPagesRepository.readArticlePagesDao.getContents().forEachIndexed { index, readPages ->
        if (index >= 49) {
            // Deleting index 49 onward leaves at most 49 rows before any insert.
            this.readWebPagesRepository.readArticlePagesDao.delete(readPages.id)
        }
    }
    //保存済みのURLが存在するか検索
    val resultList = this.readWebPagesRepository.readArticlePagesDao.getExistContents(pageUrl)
    //保存済みのURLが存在していなかったらDBにinsert
    if (resultList.isEmpty()) {
        // pageValue must be non-null on both paths, or !! throws.
        this.readWebPagesRepository.readArticlePagesDao.insert(ReadWebPages(0, pageTitle, pageUrl, pageValue!!))
        //存在するURLをupdate
    } else {
        this.readWebPagesRepository.readArticlePagesDao.update(pageUrl, pageTitle, pageValue!!)
    }
}
