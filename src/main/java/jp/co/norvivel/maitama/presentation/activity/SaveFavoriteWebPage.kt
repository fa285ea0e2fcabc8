package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages

/**
 * Returns whatever the repository insert returns; url and title may be null.
 */
internal suspend fun WebActivity.saveFavoriteWebPage(url: String?, title: String?): Long {
    val content = FavoriteWebPages(url = url, title = title)
    return favoriteWebPagesRepository.insert(content)
}
