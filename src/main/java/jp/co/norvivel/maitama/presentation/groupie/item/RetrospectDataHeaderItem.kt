/*
 * A header row for one month of the retrospect list, filled from an optional GrowthRecordMaster.
 * bind works in separate passes: the photo, the month icon, the height and weight stats, the
 * detail background and a comment banner. A record_type of 1 selects the papa styling and shows
 * the stats; type 0 or a null record falls to the mama colours and hides the stats. parentType
 * decides which parent's comment the banner shows.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.xwray.groupie.viewbinding.BindableItem
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.databinding.ItemRetrospectDataHeaderBinding
import jp.co.norvivel.maitama.util.ext.dpToPx

/*
 *  振り返りリストヘッダー
 */
class RetrospectDataHeaderItem(
    private val monthIndex: Int,
    private val ageGroup: Int,
    private val title: String,
    private val record: GrowthRecordMaster?,
    private val parentType: Int,
) : BindableItem<ItemRetrospectDataHeaderBinding>() {

    override fun getLayout() = R.layout.item_retrospect_data_header

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ItemRetrospectDataHeaderBinding, position: Int) {
        val rootView = viewBinding.root
        val context = rootView.context
        viewBinding.countText.text = title
        val recordImage = record?.record_image
        val photoImage = viewBinding.photoImage
        // Stored image bytes take priority over the placeholders. Without them, a placeholder is
        // chosen by record_type, and a null record or any other type leaves photoImage as it was.
        when {
            recordImage != null -> {
                // The bytes are decoded into a Bitmap here in bind before Glide receives them;
                // Glide then centre-crops the image and the target below draws it.
                Glide.with(rootView)
                    .asBitmap()
                    .load(BitmapFactory.decodeByteArray(recordImage, 0, recordImage.size))
                    .centerCrop()
                    .into(object : BitmapImageViewTarget(photoImage) {
                        // Overrides how the target shows the result: the cropped bitmap is wrapped
                        // in an anti-aliased RoundedBitmapDrawable with a 36 dp corner radius,
                        // converted to pixels by dpToPx.
                        override fun setResource(resource: Bitmap?) {
                            val contextRes = context.resources
                            val roundedBitmap = RoundedBitmapDrawableFactory.create(contextRes, resource)
                                .apply {
                                    cornerRadius = dpToPx(context, 36).toFloat()
                                    setAntiAlias(true)
                                }
                            viewBinding.photoImage.setImageDrawable(roundedBitmap)
                        }
                    })
            }
            record != null && record.record_type == 0 -> {
                photoImage.setImageResource(R.drawable.ic_no_photo_mama)
            }
            record != null && record.record_type == 1 -> {
                photoImage.setImageResource(R.drawable.ic_no_photo_papa)
            }
        }
        // A null record counts as type 0 for the month icon.
        val type = record?.record_type ?: 0
        viewBinding.monthIcon.updateMonth(type, monthIndex, ageGroup)// 月アイコンを設定する
        val statsLayout = viewBinding.statsLayout
        val labelText = viewBinding.labelText
        val weightText = viewBinding.weightText
        val heightText = viewBinding.heightText
        val noteText = viewBinding.noteText
        if (record != null && record.record_type == 1) {
            val height = record.height
            val weight = record.weight
            // Strips trailing zeros after the point from Float.toString, so 75.0 gives "75cm"
            // while 75.5 stays "75.5cm".
            val deleteZero = Regex(".0+$")
            val weightType = record.weight_type
            // Stats show if either value is positive. weightText and heightText both follow
            // height, while labelText and noteText follow weight, so a zero in one value hides
            // only that pair.
            if (height > 0f || weight > 0f) {
                statsLayout.visibility = View.VISIBLE
                if (height == 0f) {// 身長の設置
                    weightText.visibility = View.GONE
                    heightText.visibility = View.GONE
                } else {
                    weightText.visibility = View.VISIBLE
                    heightText.visibility = View.VISIBLE
                    heightText.text =
                        String.format("%scm", deleteZero.replace(height.toString(), ""))
                }
                if (weight == 0f) {// 体重の設置
                    labelText.visibility = View.GONE
                    noteText.visibility = View.GONE
                } else {
                    labelText.visibility = View.VISIBLE
                    noteText.visibility = View.VISIBLE
                    // Type 0 prints grams with default-locale grouping and no decimals, so 3250.0
                    // gives "3,250g" in an English locale. Type 1 prints kilograms with a trailing
                    // .0 stripped, so 9.0 gives "9kg". Any other type leaves noteText's previous
                    // text.
                    when (weightType) {
                        0 -> {
                            noteText.text =
                                String.format("%,.0fg", weight)
                        }
                        1 -> {
                            noteText.text =
                                String.format("%skg", deleteZero.replace(weight.toString(), ""))
                        }
                    }
                }
            } else {
                statsLayout.visibility = View.GONE
                weightText.visibility = View.GONE
                heightText.visibility = View.GONE
                labelText.visibility = View.GONE
                noteText.visibility = View.GONE
            }
        } else {
            statsLayout.visibility = View.GONE
            weightText.visibility = View.GONE
            heightText.visibility = View.GONE
            labelText.visibility = View.GONE
            noteText.visibility = View.GONE
        }
        val detailLayout = viewBinding.detailLayout
        // The background uses the same split as the stats: only record_type 1 gets the papa
        // colour.
        if (record != null && record.record_type == 1) {
            detailLayout.setBackgroundColor(context.getColor(R.color.papa_result_bg))
        } else {
            detailLayout.setBackgroundColor(context.getColor(R.color.mama_result_bg))
        }
        val titleText = viewBinding.titleText
        val dateText = viewBinding.dateText
        val iconImage = viewBinding.iconImage
        val headerLayout = viewBinding.headerLayout
        // parentType 1 shows the mama's comment with the memo icon, and any other value shows the
        // papa's comment. An empty or missing comment, including one from a null record, hides the
        // whole banner.
        if (parentType == 1) {
            if (record?.mama_comment.isNullOrEmpty()) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
                iconImage.setImageResource(R.drawable.ic_memo)
                dateText.text = context.getString(R.string.papa_send_message_mama)
                titleText.text = record?.mama_comment
            }
        } else {
            if (record?.papa_comment.isNullOrEmpty()) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
                iconImage.setImageResource(R.drawable.ic_papa_head)
                dateText.text = context.getString(R.string.mama_send_message_papa)
                titleText.text = record?.papa_comment
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemRetrospectDataHeaderBinding {
        return ItemRetrospectDataHeaderBinding.bind(view)
    }
}
