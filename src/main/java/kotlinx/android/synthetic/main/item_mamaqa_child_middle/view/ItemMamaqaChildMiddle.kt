// The synthetic view properties of layout item_mamaqa_child_middle (and item_mamaqa_child_end, which has the same
// views) that the retired kotlin-android-extensions plug-in generated for MamaQaChildItem, written over findViewById.
package kotlinx.android.synthetic.main.item_mamaqa_child_middle.view

import android.view.View
import android.widget.TextView
import jp.co.norvivel.maitama.R

val View.indent1: View get() = findViewById(R.id.indent1)
val View.indent2: View get() = findViewById(R.id.indent2)
val View.border: View get() = findViewById(R.id.border)
val View.message: TextView get() = findViewById(R.id.message)
