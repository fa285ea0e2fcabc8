// The views of item_event_selection that EventSelectionItem reads through its synthetic import.
package kotlinx.android.synthetic.main.item_event_selection.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
