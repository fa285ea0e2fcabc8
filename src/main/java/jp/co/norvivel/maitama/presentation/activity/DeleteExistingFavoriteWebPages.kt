/*
 * Deletes each favorite row that getExistContents returns for url, one delete call per id.
 */
package jp.co.norvivel.maitama.presentation.activity

internal suspend fun WebActivity.deleteExistingFavoriteWebPages(url: String) {
    val existingFavoriteWebPages = favoriteWebPagesRepository.dao.getExistContents(url)
    existingFavoriteWebPages.forEach {
        favoriteWebPagesRepository.dao.delete(it.id)
    }
}
