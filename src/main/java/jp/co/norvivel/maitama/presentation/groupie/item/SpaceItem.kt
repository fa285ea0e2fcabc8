/*
 * Blank spacer row whose height is given in dp and whose background defaults to transparent.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemSpaceBinding
import kotlin.math.roundToInt

class SpaceItem @JvmOverloads constructor(
    private val heightDp: Int,
    private val color: Int = Color.TRANSPARENT
): BindableItem<ItemSpaceBinding>() {
    override fun bind(viewBinding: ItemSpaceBinding, position: Int) {
        viewBinding.spaceView.run {
            setBackgroundColor(color)
            // Converts dp to pixels with the screen density, so 16 dp at density 2.0 gives 32 px.
            // Assigning layoutParams back makes the view request a new layout.
            layoutParams = layoutParams.also {
                it.height = (heightDp * resources.displayMetrics.density).roundToInt()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_space
    }

    override fun initializeViewBinding(view: View): ItemSpaceBinding {
        return ItemSpaceBinding.bind(view)
    }

}
