// The synthetic view properties of layout item_post_detail that the retired kotlin-android-extensions plug-in
// generated for the files importing this package, written as extension properties over findViewById.
package kotlinx.android.synthetic.main.item_post_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R

/**
 * Each property calls View.findViewById on its receiver, which searches only that view and its
 * descendants. When called on a row's item view, it finds that row's child and never the same id
 * in a neighbouring row. The search runs again on every read.
 */
val View.surveyView: RecyclerView get() = findViewById(R.id.surveyView)
/**
 * The declared types decide the cast at each use. For example, post_icon is declared as a TextView
 * and userIconButton as an ImageView, so each view in the layout must match its declared type.
 */
val View.thread_id: TextView get() = findViewById(R.id.thread_id)
val View.editor_qa_info: TextView get() = findViewById(R.id.editor_qa_info)
val View.post_icon: TextView get() = findViewById(R.id.post_icon)
val View.userName: TextView get() = findViewById(R.id.userName)
val View.postTime: TextView get() = findViewById(R.id.postTime)
val View.postImage: ImageView get() = findViewById(R.id.postImage)
val View.contentText: TextView get() = findViewById(R.id.contentText)
val View.userIconButton: ImageView get() = findViewById(R.id.userIconButton)
val View.postView: LinearLayout get() = findViewById(R.id.postView)
val View.child_divider: View get() = findViewById(R.id.child_divider)
val View.grand_child_divider: View get() = findViewById(R.id.grand_child_divider)
val View.see_more_button: TextView get() = findViewById(R.id.see_more_button)
val View.comment_button: TextView get() = findViewById(R.id.comment_button)
val View.arrowDown: ImageView get() = findViewById(R.id.arrowDown)
