package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class EventTagCheckBoxView(context: Context) : ConstraintLayout(context) {

    lateinit var eventNameTextView: TextView

    private var checkable = false

    var isRegistered = false

    /**
     * Can be read from outside but only changed within this module.
     */
    var selection = false
        internal set

}
