/*
 * Handles three taps on the profile edit screen, chosen by mode. Mode 0 opens the system document
 * picker for any image type under request code 1. Mode 1 accepts the current crop: it hides the
 * crop view and cancel button, shows the scroll content again, stores the cropped bitmap on the
 * activity and sets both isEdited and hasIconChanged. Any other value shows an alert with a title
 * and an empty message and logs the tap.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showAlertDialog

internal class ProfileEditClickListener(private val activity: ProfileEditActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setType("image/*")
                logEventWithDefaults(activity, "Tap_ルーム_プロフィール編集_画像を変更")
                activity.startActivityForResult(intent, 1)
            }
            1 -> {
                activity.binding.avatarCrop.visibility = View.GONE
                activity.binding.cancelButton.visibility = View.GONE
                activity.binding.scrollRoot.visibility = View.VISIBLE
                // The bitmap is taken from avatarCrop but shown in coverCrop with cropping turned
                // off, so the result is displayed as a fixed preview.
                activity.croppedIcon = activity.binding.avatarCrop.croppedBitmap
                activity.binding.coverCrop.setImageBitmap(activity.croppedIcon)
                activity.binding.coverCrop.setCropEnabled(false)
                activity.isEdited = true
                activity.hasIconChanged = true
            }
            else -> {
                activity.showAlertDialog(title = activity.getString(R.string.synchronize_agreement_only_accept_title), message = "")
                logEventWithDefaults(activity, "Tap_COMMON", bundleOf("name" to "Tap_ルーム_プロフィール編集_キャラメーカー"))
            }
        }
    }
}
