package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class EventTagCheckBoxView(context: Context) : ConstraintLayout(context) {

    private lateinit var labelView: TextView

    private var checkable = false

    /** タグ名の表示 */
    val eventNameTextView: TextView
        get() = labelView

    /**
     * Can be read from outside but only changed within this module.
     */
    var selection = false
        internal set

}
