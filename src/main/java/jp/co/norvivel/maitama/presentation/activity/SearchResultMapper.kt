/*
 * Maps one group of articles to list items through MainActivity's item factories. Exactly two
 * articles become article, ad, article. Any other size maps only the first article and adds no ad.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import kotlin.jvm.internal.Ref

/**
 * 記事リストを記事アイテムに変換する
 * 記事が2件の場合は間に広告アイテムを挟む
 */
class SearchResultMapper(
    private val activity: MainActivity,
    private val indexCounter: Ref.IntRef,
    private val birth: Birth,
    private val sectionId: Int,
    private val sectionIndex: Int,
    private val sectionTitle: String
) : Function1<List<Article>, List<BindableItem<*>>> {
    override fun invoke(list: List<Article>): List<BindableItem<*>> {
        return if (list.size == 2) {
            listOf(
                activity.createArticleItem(list[0], false),
                activity.createAdItem(
                    indexCounter.element++,
                    birth.mode,
                    sectionId,
                    sectionIndex,
                    sectionTitle,
                    MainActivity.Companion.AdType.INTHE
                ),
                activity.createArticleItem(list[1], false)
            )
        } else {
            // An empty list throws NoSuchElementException from first().
            listOf(activity.createArticleItem(list.first(), false))
        }
    }
}
