/*
 * Loads the contents of item's answeredSurveyIdsRepository data source and stores a mutable copy
 * of them in common.element.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import kotlin.jvm.internal.Ref

suspend fun loadPostListSectionContents(common: Ref.ObjectRef<List<Any>?>, item: PostListViewPagerItem) {
    common.element = item.answeredSurveyIdsRepository.dataSource.getContents().toMutableList()
}
