/*
 * Holds the Article::id property reference, which gives an Article's id when invoked.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Article

internal val ArticleIdSelector = Article::id
