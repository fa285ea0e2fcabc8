package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages

/**
 * Returns whatever the repository insert returns; id 0 lets the table number the row.
 */
internal suspend fun WebActivity.saveFavoriteWebPage(url: String, title: String): Long {
    val content = FavoriteWebPages(0, pageTitle = title, pageUrl = url)
    return favoriteWebPagesRepository.dao.insert(content)
}
