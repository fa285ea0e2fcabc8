// The synthetic view properties of layout item_thread that the retired kotlin-android-extensions plug-in
// generated for the files importing this package, written as extension properties over findViewById.
package kotlinx.android.synthetic.main.item_thread.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R

/**
 * The lookups are scoped to the receiver, as in the other row packages. The thread_recycler_view
 * is a list nested inside this row, and each read finds it again instead of keeping a reference.
 */
val View.thread_recycler_view: RecyclerView get() = findViewById(R.id.thread_recycler_view)
val View.thread_id_text: TextView get() = findViewById(R.id.thread_id_text)
val View.heart_count_text: TextView get() = findViewById(R.id.heart_count_text)
/**
 * heart_button and the heart count are two separate TextViews, so code that updates the count
 * after a tap has to set heart_count_text itself.
 */
val View.heart_button: TextView get() = findViewById(R.id.heart_button)
val View.comment_count_text: TextView get() = findViewById(R.id.comment_count_text)
val View.thread_container_layout: LinearLayout get() = findViewById(R.id.thread_container_layout)
val View.container_layout: LinearLayout get() = findViewById(R.id.container_layout)
val View.reply_icon: ImageView get() = findViewById(R.id.reply_icon)
val View.divider: View get() = findViewById(R.id.divider)
val View.see_more_layout: LinearLayout get() = findViewById(R.id.see_more_layout)
val View.user_info_layout: LinearLayout get() = findViewById(R.id.user_info_layout)
val View.description_text: TextView get() = findViewById(R.id.description_text)
val View.photo_image: ImageView get() = findViewById(R.id.photo_image)
val View.close_comment_text: TextView get() = findViewById(R.id.close_comment_text)
val View.heart_layout: LinearLayout get() = findViewById(R.id.heart_layout)
val View.bottom_layout: LinearLayout get() = findViewById(R.id.bottom_layout)
val View.description_title_text: TextView get() = findViewById(R.id.description_title_text)
val View.date_text: TextView get() = findViewById(R.id.date_text)
val View.icon_image: ImageView get() = findViewById(R.id.icon_image)
/**
 * This property has the same name and type as comment_button in item_post_detail's package. Both
 * read R.id.comment_button, which is a single id for the module, so either import finds the view
 * in a row of either layout.
 */
val View.comment_button: TextView get() = findViewById(R.id.comment_button)
/**
 * action_button is declared as an ImageView. The view with this id in item_thread must therefore
 * be an ImageView or a subclass of it.
 */
val View.action_button: ImageView get() = findViewById(R.id.action_button)
