/*
 * Handles taps on the post screen of a PostActivity, with one instance per view. The kind given at
 * construction chooses the action: toggle the assist check, open profile editing, pick an image,
 * clear or confirm a cropped image, or close. Clearing and confirming both call
 * updatePostButtonState, and for scroll posts they also resize the input area. Closing with typed
 * text or a selected bitmap asks first in a dialog at the bottom of the screen; otherwise the
 * activity finishes at once.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class PostClickListener(
    val activity: PostActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // アシストのチェックを切り替える
                val checkBox = activity.binding.checkBoxAssist
                val hintText: TextView = activity.binding.postLabelAssist

                // The label style follows the old selection before isSelected flips, so a box that
                // was selected turns the hint white and plain, and one that was not turns it black
                // and bold.
                if (checkBox.isSelected) {
                    // ハイライトなし
                    hintText.setTextColor(activity.getColor(R.color.white))
                    hintText.typeface = Typeface.DEFAULT
                } else {
                    // ハイライトあり
                    hintText.setTextColor(activity.getColor(R.color.black))
                    hintText.typeface = Typeface.DEFAULT_BOLD
                }

                checkBox.isSelected = !checkBox.isSelected
            }

            1 -> {
                // ユーザアイコン設定
                logEventWithDefaults(activity, "Tap_ルーム_投稿_ユーザアイコン")
                activity.startActivity(
                    Intent(
                        activity,
                        ProfileEditActivity::class.java,
                    ),
                )
            }

            2 -> {
                // 画像を選択する
                val intent =
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "image/*"
                    }
                // Request code 1 identifies the picked document when the result reaches the
                // activity.
                activity.startActivityForResult(intent, 1)
            }

            3 -> {
                // 画像を取り消す
                activity.binding.imageIcon.setImageDrawable(null)
                // With selectedBitmap cleared, the close path no longer counts the image as
                // unsaved input.
                activity.selectedBitmap = null
                activity.binding.iconView.visibility = View.GONE
                activity.updatePostButtonState()
                if (activity.postType == activity.scrollPostType) {
                    activity.adjustInputLayoutHeight()
                }
            }

            // Hides the crop area and post button, shows panel two and the overlay, and previews
            // the cropped bitmap; panel three appears only when targetId is nonzero.
            4 -> {
                activity.binding.leftPanel.visibility = View.GONE
                activity.binding.cropImage.visibility = View.GONE
                activity.binding.postButton.visibility = View.GONE
                activity.binding.panelTwo.visibility = View.VISIBLE
                activity.binding.overlayView.visibility = View.VISIBLE

                // 画像を表示する
                activity.setImagePreview(activity.binding.cropImage.getCroppedBitmap())

                activity.updatePostButtonState()

                activity.binding.panelThree.visibility =
                    if (activity.targetId != 0) View.VISIBLE else View.GONE

                // スクロール投稿の場合は入力欄の高さを調整する
                if (activity.postType == activity.scrollPostType) {
                    // With zero delay the resize is queued to run after this click, once the
                    // visibility changes above are applied.
                    activity.binding.scrollBody.postDelayed(
                        activity::adjustInputLayoutHeight,
                        0,
                    )
                }
            }

            else -> {
                // Kinds other than 0 to 4 all end up here; unsaved text or an image must be
                // confirmed, and the positive button passes kind 1 to PostDialogListener.
                if (activity.binding.bodyEdit.text.length > 0 ||
                    activity.selectedBitmap != null
                ) {
                    val dialog: AlertDialog = AlertDialog.Builder(activity)
                        .setTitle(
                            activity.getString(R.string.app_string_info_yet_post),
                        )
                        .setPositiveButton(
                            activity.getString(R.string.app_string_consent_close),
                            PostDialogListener(activity, 1),
                        )
                        .setNegativeButton(
                            activity.getString(R.string.app_string_cancel),
                            NoOpDialogClickListener(21),
                        )
                        .setCancelable(false)
                        .create()

                    // The safe calls skip the gravity change if the dialog has no window.
                    dialog.window
                        ?.attributes
                        ?.gravity = Gravity.BOTTOM

                    dialog.show()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
