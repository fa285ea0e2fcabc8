/*
 * Holds an Article::contentType property reference, callable wherever a function from Article to
 * its contentType is expected.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Article

internal val ArticleContentTypeSorter = Article::contentType
