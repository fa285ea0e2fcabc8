/*
 * Handles clicks for PostDetailActivity, with mode picking the action. Mode 0 sends the typed
 * comment, 1 opens an image picker, 2 drops the cropped image, and any other value accepts the
 * current crop. Every action works on the activity's shared cropped bitmap and its comment and
 * crop views.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View

class PostDetailClickListener(private val activity: PostDetailActivity,
                              private val mode: Int) : View.OnClickListener {

    /**
     * [View.OnClickListener]
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.apply {
                // Post type code derived from the targeted post type.
                val postType = when (targetedPostType.ordinal) {
                    1 -> 1
                    2, 3 -> 2
                    else -> 0
                }

                val targetId = if (targetedPostType == PostDetailActivity.TargetedPostType.Parent) parentId else childId
                sendComment(targetId, binding.commentEdit.text.toString(), cropped, postType, pictureId1, pictureId2, pictureId3, pictureId4, pictureMatchId, 0)

                // After sending, the field, the cropped image and the right button are reset so
                // the next comment starts empty.
                binding.commentEdit.setText("")
                cropped = null
                binding.rightButton.visibility = View.GONE

                showRightButton(binding.commentEdit.isFocused)
            }
            1 -> activity.apply {
                updatePreview(null, false)
                // The picker opens only while no crop is held and nothing is being sent; its
                // result comes back with request code 1.
                if (cropped == null && !isSending) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/*"
                    startActivityForResult(intent, 1)
                }
            }
            2 -> activity.apply {
                if (cropped != null) {
                    cropped = null
                    binding.rightButton.visibility = View.GONE
                    showRightButton(binding.commentEdit.isFocused)
                }
            }
            else -> activity.apply {
                binding.cropImage.visibility = View.GONE
                binding.shareButton.visibility = View.GONE
                binding.commentList.visibility = View.VISIBLE
                binding.frameContainer.visibility = View.VISIBLE

                // The crop view is hidden before its cropped bitmap is kept for the next send.
                cropped = binding.cropImage.getCroppedBitmap()
                showRightButton(binding.commentEdit.isFocused)
            }
        }
    }
}
