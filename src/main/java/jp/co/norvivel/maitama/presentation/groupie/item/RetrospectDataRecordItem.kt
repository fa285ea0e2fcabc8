/*
 * Binds one growth-record event row in a Groupie list. An optional stored image is decoded and
 * loaded through Glide into a round-cornered drawable. The tag name is shown on one of two
 * backgrounds picked by backgroundType, and the date appears only when some part of it is
 * non-zero. The comment shown is the mother's or the father's, chosen by parentRole. Every branch
 * sets visibility explicitly, so a recycled row never keeps the state of the item it showed
 * before.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.databinding.ItemRetrospectDataRecordBinding
import jp.co.norvivel.maitama.util.ext.dpToPx

/**
 * RetrospectDataRecordItem（成長記録）
 *
 */
class RetrospectDataRecordItem(
    private val event: GrowthRecordEventMaster,
    private val eventTagName: String,
    private val backgroundType: Int,
    private val parentRole: Int
) : BindableItem<ItemRetrospectDataRecordBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_retrospect_data_record
    }

    override fun initializeViewBinding(view: View): ItemRetrospectDataRecordBinding {
        return ItemRetrospectDataRecordBinding.bind(view)
    }

    override fun bind(viewBinding: ItemRetrospectDataRecordBinding, position: Int) {

        val root = viewBinding.root
        val context = root.context

        // position が 1 の場合は区切り線を非表示に
        val dividerView = viewBinding.dividerView
        if (position == 1) {
            dividerView.visibility = View.INVISIBLE
        } else {
            // Any position other than 1 makes the divider visible again, which is needed because
            // the view may have been recycled from position 1.
            dividerView.visibility = View.VISIBLE
        }

        val eventImage: ByteArray? = event.record_event_image
        val iconImage = viewBinding.iconImage
        if (eventImage != null) {
            // 登録されたイメージを表示。角を丸くする。
            iconImage.visibility = View.VISIBLE
            // The whole byte array is decoded to a Bitmap before Glide receives it; Glide then
            // center-crops that bitmap to the ImageView.
            val bitmap = BitmapFactory.decodeByteArray(eventImage, 0, eventImage.size)
            val options = Glide.with(root)
                .asBitmap()
                .load(bitmap)
                .centerCrop()
            // A custom target replaces the default setResource, so the loaded bitmap is wrapped in
            // a rounded drawable before it is displayed.
            options.into(object : BitmapImageViewTarget(iconImage) {
                override fun setResource(resource: Bitmap?) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.resources, resource)
                            .apply {
                                // The radius is 20 dp converted to pixels by dpToPx, so the corner
                                // size follows screen density.
                                cornerRadius = dpToPx(context, 20).toFloat()
                                paint.isAntiAlias = true
                                invalidateSelf()
                            }
                    viewBinding.iconImage.setImageDrawable(circularBitmapDrawable)
                }
            })
        } else {
            iconImage.visibility = View.GONE
        }

        // タグの表示
        val noteText = viewBinding.noteText
        noteText.text = eventTagName

        // 種別により、背景を変更する
        if (backgroundType == 1) {
            // Only backgroundType 1 selects shape_bg_star_01; any other value, including 0 or a
            // negative, falls through to shape_bg_star.
            noteText.setBackgroundResource(R.drawable.shape_bg_star_01)
        } else {
            noteText.setBackgroundResource(R.drawable.shape_bg_star)
        }

        // 日付の表示 (年/月/日)
        val dateText = viewBinding.dateText
        // The date is hidden only when year, month and day are all 0. A partial date, such as a
        // year with month and day left at 0, is still shown, with the zeros filled into the
        // record_event_date format.
        if (event.record_event_year != 0 || event.record_event_month != 0 || event.record_event_day != 0) {
            dateText.visibility = View.VISIBLE
            dateText.text =
                String.format(
                    context.getString(R.string.record_event_date),
                    event.record_event_year,
                    event.record_event_month,
                    event.record_event_day
                )
        } else {
            dateText.visibility = View.GONE
        }

        // parentRole 1 reads the mama comment and every other value reads the papa comment. An
        // empty string hides the row, so a record holding only the other parent's comment shows no
        // comment here.
        val weightText = viewBinding.weightText
        // コメントの表示
        if (parentRole == 1) {
            // 母が残した記録が有れば表示・無ければ非表示
            if (event.record_event_mama_comment.isNotEmpty()) {
                weightText.visibility = View.VISIBLE
                weightText.text = event.record_event_mama_comment
            } else {
                weightText.visibility = View.GONE
            }
        } else {
            // 父が残した記録が有れば表示・無ければ非表示
            if (event.record_event_papa_comment.isNotEmpty()) {
                weightText.visibility = View.VISIBLE
                weightText.text = event.record_event_papa_comment
            } else {
                weightText.visibility = View.GONE
            }
        }


    }
}
