// The synthetic view properties of layout activity_post_details that the retired kotlin-android-extensions plug-in
// generated for the files importing this package, written as extension properties over findViewById.
package kotlinx.android.synthetic.main.activity_post_details

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.isseiaoki.simplecropview.CropImageView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView

/**
 * Each property runs findViewById on every read and searches the activity's whole view tree,
 * because nothing is cached. A caller that reads one of these in a loop repeats the search each
 * time.
 */
val Activity.comment_area_view: LinearLayout get() = findViewById(R.id.comment_area_view)
val Activity.postEditText: EditText get() = findViewById(R.id.postEditText)
val Activity.imagePostButtonCheck: ImageView get() = findViewById(R.id.imagePostButtonCheck)
val Activity.imagePostButton: ImageView get() = findViewById(R.id.imagePostButton)
val Activity.postButton: Button get() = findViewById(R.id.postButton)
/**
 * The type argument is the app's own GamAdBannerView. The view with this id must be that class, or
 * the read fails with a cast error at the call site.
 */
val Activity.gamAdBannerView: GamAdBannerView get() = findViewById(R.id.gamAdBannerView)
val Activity.cropButton: Button get() = findViewById(R.id.cropButton)
val Activity.cropImageView: CropImageView get() = findViewById(R.id.cropImageView)
/**
 * R.id names are shared by the whole module, so other layouts may use recyclerView as well. This
 * property finds the first view with that id in the layout the activity has set as its content.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.bottomView: LinearLayout get() = findViewById(R.id.bottomView)
val Activity.userIcon: ImageView get() = findViewById(R.id.userIcon)
