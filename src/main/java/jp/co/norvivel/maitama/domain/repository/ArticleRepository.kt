/*
 * Reads and writes stored articles through ArticleDao. The companion helpers take a repository as
 * an argument and query past articles of type 0 or 1. They pass the same fixed last two arguments,
 * while getPastArticlesAll lets the caller set every filter, including limit, offset and both
 * exclusion lists.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.ArticleDao
import jp.co.norvivel.maitama.data.database.entity.Article

/**
 * お便り（記事）用のRepository
 */
class ArticleRepository(internal val articleDao: ArticleDao) {

    /**
     * The two helpers differ only in their first DAO argument; 11 and 0 are passed to
     * getPastArticles unchanged.
     */
    companion object {

        /**
         * 種別0の過去のお便りを取得する。
         */
        suspend fun fetchPastArticlesMode0(
            articleRepository: ArticleRepository,
            young: Int,
            past: Int
        ) = articleRepository.articleDao.getPastArticles(0, young, past, 11, 0)

        /**
         * 種別1の過去のお便りを取得する。
         */
        suspend fun fetchPastArticlesMode1(
            articleRepository: ArticleRepository,
            young: Int,
            past: Int
        ) = articleRepository.articleDao.getPastArticles(1, young, past, 11, 0)
    }

    suspend fun insertArticles(articles: List<Article>) = articleDao.insertArticles(articles)
    suspend fun deleteAll() = articleDao.deleteAll()
    suspend fun getPastArticlesAll(birthType: Int, weekOrMonth: Int, day: Int, limit: Int, offset: Int, excludeIds: List<Long>, excludeContentTypes: List<Int>) = articleDao.getPastArticlesAll(birthType, weekOrMonth, day, limit, offset, excludeIds, excludeContentTypes)
}
