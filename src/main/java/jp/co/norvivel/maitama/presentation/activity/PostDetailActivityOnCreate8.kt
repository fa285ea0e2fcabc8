/*
 * Handles the reply button on the post detail screen. It shrinks the selected image, sends the
 * entered text to the theme or the room post endpoint, and on success records the time, logs
 * analytics and shows a confirmation dialog. The whole request runs in a coroutine launched on the
 * activity inside showProgress. The activity's posting flag guards against double sends: it is
 * checked first on each click, set before sending, and cleared only on failure.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.math.sqrt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

final class PostDetailActivityOnCreate8(
  @JvmField
  val activity: PostDetailActivity,
  @JvmField
  val preferences: Preferences
) : View.OnClickListener {
  override fun onClick(v: View) {
    // Ignores clicks while a send is running and also after one has succeeded, because posting is
    // reset only in the failure branch.
    if (activity.posting) return
    activity.launch {
      activity.showProgress {
        activity.posting = true
        val post = activity.selectedImage
        // Convert a post image to less than 5MB because we need to shrink.
        val image = if (post != null) {
          val matrix = Matrix()
          val byteCount = post.byteCount
          // The scale is applied to both axes, so the byte count shrinks by the scale squared; for
          // example 20,000,000 bytes gives sqrt(0.25) = 0.5, which halves width and height and
          // leaves about 5,000,000 bytes.
          val scale = if (byteCount > 5 * 1000 * 1000) {
            sqrt(5 * 1000 * 1000 / byteCount.toDouble())
          } else {
            1.0
          }
          matrix.postScale(scale.toFloat(), scale.toFloat())
          Bitmap.createBitmap(
              post, 0, 0,
              post.width,
              post.height,
              matrix, true)
        } else {
          null
        }
        // lastPostId holds the reply target that the screen chose for its targetType: the parent
        // post's id for a parent, else the first child's id.
        val targetPostId = activity.lastPostId
        val text = activity.findViewById<EditText>(R.id.postEditText).text.toString()
        // Without loaded birth data the mode sent defaults to 1.
        val mode = activity.birthWithChildren?.birth?.mode ?: 1
        runCatching {
          // A theme's thread takes its reply on the theme's board.
          if (activity.roomThemeId != 0) {
            activity.api.setUserThemePost(SetUserPostThemeParams.createUserPostThemeParam(targetPostId, 2, 0, text, activity.roomThemeId, image, mode, 0, 0))
          } else {
            activity.api.setUserPost(SetUserPostParams.Companion.createUserPostParam(targetPostId, 2, 0, text, preferences.roomId, image, mode, 0, 0))
          }
        }.onSuccess {
          // Stored as a 17-digit local timestamp with millisecond precision.
          preferences.lastPostAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"))

          // Room month as yyyyMM
          val room = preferences.roomInfo?.run {
            try {
              SimpleDateFormat("yyyyM", Locale.US).parse(this)
            } catch (e: ParseException) {
              null
            }?.run {
              DateFormat.format("yyyyMM", this)?.toString()
            }
          } ?: ""
          //階層（親1、子・孫2）
          val postNesting = when (activity.targetType) {
            PostDetailActivity.TargetedPostType.Parent -> 1
            PostDetailActivity.TargetedPostType.Child -> 2
            PostDetailActivity.TargetedPostType.GrandChild -> 2
            else -> ""
          }
          MinevelUtil.sendRoomPostSent(activity, room, activity.roomThemeId, postNesting.toString(), false)
          // Post type parameter derived from the parent post type
          val postTypeParam = if (activity.parentPostType == 1.toString() || activity.parentPostType == 2.toString()) {
            "0"
          } else {
            // Reached for parent post types other than "1" and "2", which map to "0"; here "4"
            // maps to "1" and any other value maps to "2".
            if (activity.parentPostType == 4.toString()) {
              "1"
            } else {
              "2"
            }
          }
          // The post_img key is present only when an image was attached.
          val parametersEvent = if(null != image) {
            bundleOf(
              "room" to room,
              "hierarchy" to postNesting.toString(),
              "post_type" to postTypeParam,
              "post_img"  to "1"
            )
          } else {
            bundleOf(
              "room" to room,
              "hierarchy" to postNesting.toString(),
              "post_type" to postTypeParam
            )
          }
          activity.logEvent("Tap_ルーム_投稿詳細_投稿する", parametersEvent)

          activity.getString(R.string.post_dialog_title).let { title ->
            AlertDialogFragment.newInstance(title, activity.getString(R.string.post_dialog_msg), activity.getString(R.string.ok), null, false)
          }.also { activity.showFragment(it, "posted") }
        }.onFailure {
          // Cancellation is rethrown so that a cancelled coroutine ends without showing a
          // connection error.
          if (it is CancellationException) throw it
          // On failure no success dialog is shown and lastPostAt stays unchanged; the reply may be sent again.
          Timber.e(it)
          activity.posting = false
          activity.showConnectionError()
        }
      }
    }
  }
}
