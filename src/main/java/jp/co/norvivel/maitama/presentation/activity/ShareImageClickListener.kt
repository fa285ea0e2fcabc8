package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View

/**
 * Taps of the share image screen. kind tells which view was tapped: 0 and 1 close the screen,
 * 2 to 4 pick the daily, monthly or weekly image, 5 opens the card list for the picked kind
 * (result code 2), 6 saves the picked image (result code 1) and 7 shares it.
 */
class ShareImageClickListener(
    private val activity: ShareImageActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = activity.binding
        when (kind) {
            2 -> select(1, activity.dailyImage)
            3 -> select(2, activity.monthlyImage)
            4 -> select(3, activity.weeklyImage)
            5 -> activity.startActivityForResult(
                Intent(activity, SelectShareImageActivity::class.java)
                    .putExtra("weekOrMonthMode", if (activity.imageType == 2) 1 else 2),
                2
            )
            6 -> activity.startActivityForResult(
                Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_TITLE, "share_image.png"),
                1
            )
            7 -> {
                val uri = MediaStore.Images.Media.insertImage(
                    activity.contentResolver, pickedImage() ?: return, "share_image", null
                ) ?: return
                activity.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("image/png")
                            .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri)),
                        null
                    )
                )
            }
            else -> activity.finish()
        }
        // The card list link only applies to the monthly and weekly images.
        binding.subtitle.visibility = if (activity.imageType == 1) View.INVISIBLE else View.VISIBLE
    }

    private fun select(imageType: Int, image: Bitmap?) {
        activity.imageType = imageType
        image?.let { activity.binding.icon2.setImageBitmap(it) }
    }

    private fun pickedImage(): Bitmap? = when (activity.imageType) {
        1 -> activity.dailyImage
        2 -> activity.monthlyImage
        else -> activity.weeklyImage
    }
}
