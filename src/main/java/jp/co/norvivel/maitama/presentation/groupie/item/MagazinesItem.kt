/*
 * Binds a horizontally scrolling strip of six remote images with per-image click targets, a
 * container tap and a highlight state for the title and trailing icon. bind loads the images with
 * Glide and attaches MagazinesClickListener indexes 0–6. It then sizes the images so the one at
 * selectedIndex stays full size while the rest shrink in proportion. Once per item instance, it
 * scrolls the strip after layout to centre the selected image. needsInitialScroll and imageViews
 * are shared between bind and that layout callback.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.core.view.doOnNextLayout
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMagazinesBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

class MagazinesItem(
    // 1〜6番目のURLとタップ時のアクション
    val firstImageUrl: String, val firstAction: MainActivityActionRunner,
    val secondImageUrl: String, val secondAction: MainActivityActionRunner,
    val thirdImageUrl: String, val thirdAction: MainActivityActionRunner,
    val fourthImageUrl: String, val fourthAction: MainActivityActionRunner,
    val fifthImageUrl: String, val fifthAction: MainActivityActionRunner,
    val sixthImageUrl: String, val sixthAction: MainActivityActionRunner,
    val moreAction: MainActivityActionRunner,
    val highlighted: Boolean,
    val selectedIndex: Int
) : BindableItem<ItemMagazinesBinding>() {
    /**
     * Cleared after the first centring scroll, so later binds of this same instance keep the
     * current scroll position; a new MagazinesItem starts true again.
     */
    var needsInitialScroll = true
    /**
     * Rebuilt on every bind so the layout callback reads views of the current binding, in the
     * first-to-sixth order that selectedIndex indexes.
     */
    var imageViews: ArrayList<ImageView> = arrayListOf()

    override fun getLayout(): Int = R.layout.item_magazines

    override fun bind(viewBinding: ItemMagazinesBinding, position: Int) {
        val context = viewBinding.root.context
        // 各ImageViewのロードと設定
        Glide.with(context).load(firstImageUrl).into(viewBinding.imageFirst)
        Glide.with(context).load(secondImageUrl).into(viewBinding.imageSecond)
        Glide.with(context).load(thirdImageUrl).into(viewBinding.imageThird)
        Glide.with(context).load(fourthImageUrl).into(viewBinding.imageFourth)
        Glide.with(context).load(fifthImageUrl).into(viewBinding.imageFifth)
        Glide.with(context).load(sixthImageUrl).into(viewBinding.imageSixth)

        // アクションの設定
        viewBinding.imageFirst.setOnClickListener(MagazinesClickListener(this, 0))
        viewBinding.imageSecond.setOnClickListener(MagazinesClickListener(this, 1))
        viewBinding.imageThird.setOnClickListener(MagazinesClickListener(this, 2))
        viewBinding.imageFourth.setOnClickListener(MagazinesClickListener(this, 3))
        viewBinding.imageFifth.setOnClickListener(MagazinesClickListener(this, 4))
        viewBinding.imageSixth.setOnClickListener(MagazinesClickListener(this, 5))
        // Index 6 marks the container itself, apart from the six images at 0–5.
        viewBinding.container.setOnClickListener(MagazinesClickListener(this, 6))

        // テキストと画像の色の設定
        val text = viewBinding.titleText
        val imageView = viewBinding.imageSeventh
        // The seventh image and the title switch together: highlighted gives the active logo with
        // red text, otherwise a small arrow with black text.
        if (highlighted) {
            imageView.setImageResource(R.drawable.ic_logo_magazines_active)
            text.setTextColor(context.getColor(R.color.text_red))
        } else {
            imageView.setImageResource(R.drawable.ic_arrow_right_small)
            text.setTextColor(context.getColor(R.color.text_black))
        }
        viewBinding.root.setBackgroundColor(Color.WHITE)
        imageViews = arrayListOf(
            viewBinding.imageFirst,
            viewBinding.imageSecond,
            viewBinding.imageThird,
            viewBinding.imageFourth,
            viewBinding.imageFifth,
            viewBinding.imageSixth
        )
        val targetImageHeight =
            context.resources.getDimension(R.dimen.magazines_cell_image_height)
        val targetImageWidth =
            context.resources.getDimension(R.dimen.magazines_cell_image_width)
        val animateRatio = context.resources.getDimension(
            R.dimen.magazines_cell_scroll_height_diff
        )
        // Width shrinks by the same proportion as height, keeping the aspect ratio: with height
        // 100, width 75 and diff 20, widthRatio is 75 / 100 * 20 = 15, so unselected images become
        // 80 tall and 60 wide (still 0.75).
        val widthRatio = targetImageWidth / targetImageHeight * animateRatio

        // selectedIndex must be 0–5; any other value shrinks all six here and then throws when the
        // layout callback indexes imageViews.
        for (position in 0..5) {
            if (position != selectedIndex) {
                // Assigning layoutParams back, not only mutating them, makes the view request a
                // new layout; the float sizes are truncated to whole pixels.
                imageViews[position].layoutParams =
                    imageViews[position].layoutParams.apply {
                        height = (targetImageHeight - animateRatio).toInt()
                        width = (targetImageWidth - widthRatio).toInt()
                    }
            } else {
                imageViews[position].layoutParams =
                    imageViews[position].layoutParams.apply {
                        height = targetImageHeight.toInt()
                        width = targetImageWidth.toInt()
                    }
            }
        }
        // 初回のみ選択中の画像が中央に来るようにスクロール
        viewBinding.scrollView.doOnNextLayout { v ->
            if (needsInitialScroll) {
                // Horizontal centre of the selected image, from its x offset plus half its width;
                // with x 300, width 100 and a 400-wide scroll view, this is 350, the centre is
                // 200, and the scroll target is 150.
                val selectedImageStart =
                    imageViews[selectedIndex].layoutParams.width / 2 + imageViews[selectedIndex].x
                val center = viewBinding.scrollView.width / 2
                (v as? HorizontalScrollView)?.smoothScrollTo(
                    (selectedImageStart - center).toInt(), 0
                )
                // Set only after scrolling, so a layout pass that happens before the callback runs
                // still gets its one centring scroll.
                needsInitialScroll = false
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemMagazinesBinding {
        return ItemMagazinesBinding.bind(view)
    }
}
