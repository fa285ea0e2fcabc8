/*
 * Runnable that, when run, calls resizeBanner on the stored item, passing that same item, the
 * drawable and the binding it was built with.
 */
package com.minevel

import android.graphics.drawable.Drawable
import jp.co.norvivel.maitama.databinding.ItemAdBannerBinding
import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem

/**
 * AdBannerItem が幅の決まる前に後回しにしたバナーの大きさ合わせ。kind 7 で作られ、run で
 * item.resizeBanner をもう一度呼ぶ。
 */
class PageRunnable(
    private val item: AdBannerItem,
    private val drawable: Drawable,
    private val binding: ItemAdBannerBinding,
    private val kind: Int,
) : Runnable {
    override fun run() {
        item.resizeBanner(item, drawable, binding)
    }
}
