/*
 * Holds another Article::id property reference, callable as a function from Article to id.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Article

internal val ArticleIdSorter = Article::id
