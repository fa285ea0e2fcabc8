package jp.co.norvivel.maitama.presentation.activity

internal suspend fun WebActivity.deleteExistingFavoriteWebPages(url: String?) {
    val existingFavoriteWebPages = favoriteWebPagesRepository.getExistContents(url)
    // Deletes each match separately; no matches means nothing is deleted.
    existingFavoriteWebPages.forEach {
        favoriteWebPagesRepository.delete(it.id)
    }
}
