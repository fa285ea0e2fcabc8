/*
 * Holds Article's contentType property reference for use as an Article-to-contentType function.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Article

internal val ArticleContentTypeFilter = Article::contentType
