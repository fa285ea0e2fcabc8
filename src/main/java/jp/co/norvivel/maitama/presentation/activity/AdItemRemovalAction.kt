/*
 * Removes one AdItem from each section in MainActivity's articleSectionList that holds it. Each
 * section's items are checked by position, and remove is called only where an equal item is found.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.AdItem

/**
 * AdItem をセクションから削除する処理。
 * 全セクションを走査し、item を含むセクションから削除する。
 */
class AdItemRemovalAction(@JvmField val activity: MainActivity, @JvmField val item: AdItem, @JvmField val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                for (section in activity.articleSectionList) {
                    val count = section.itemCount
                    var contains = false
                    // The scan compares with ==, which calls equals, and goes on after a match.
                    // Sections without the item are left untouched, and an empty section list does
                    // nothing.
                    for (i in 0 until count) {
                        if (section.getItem(i) == item) {
                            contains = true
                        }
                    }
                    if (contains) {
                        section.remove(item)
                    }
                }
            }
            else -> {
                // Any index other than 0 runs this same scan and removal.
                for (section in activity.articleSectionList) {
                    val count = section.itemCount
                    var contains = false
                    for (i in 0 until count) {
                        if (section.getItem(i) == item) {
                            contains = true
                        }
                    }
                    if (contains) {
                        section.remove(item)
                    }
                }
            }
        }
    }
}
