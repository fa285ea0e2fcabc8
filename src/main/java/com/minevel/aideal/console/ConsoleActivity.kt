/*
 * Console screen that shows layout_console and makes the session text open the session view
 * through ActionClickListener.
 */
package com.minevel.aideal.console

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import jp.co.norvivel.maitama.R
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
internal class ConsoleActivity : Activity() {

    companion object {
        /**
         * Action id passed to ActionClickListener; its value 0 selects the branch that opens
         * SessionFragment.
         */
        const val SESSION_ACTION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_console)

        findViewById<TextView>(R.id.session_text).setOnClickListener(
                ActionClickListener(this, SESSION_ACTION))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        fragmentManager.popBackStack()
    }
}
