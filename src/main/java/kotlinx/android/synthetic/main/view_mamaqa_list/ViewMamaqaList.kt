// The synthetic view properties of layout view_mamaqa_list that the retired kotlin-android-extensions plug-in
// generated for the files importing this package (MamaQA's page fragment), written over findViewById. As the
// plug-in's were, they are of platform type: null while the fragment has no view.
package kotlinx.android.synthetic.main.view_mamaqa_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.norvivel.maitama.R

val Fragment.recyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = FragmentViews.find<SwipeRefreshLayout>(this, R.id.swipeRefreshLayout)
