/*
 * Holds mutable display state and applies it to the main screen's views. updateBackground picks
 * one of three color resources for the list background. updateIcon can store a new level, then
 * sets the toolbar's fourth icon from one of two ten-entry tables, chosen by the mamapapa
 * preference. The level field persists between calls, so a later updateIcon without a level
 * redraws the last one.
 */
package jp.co.norvivel.maitama.presentation.util

import androidx.annotation.ColorRes
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityMainBinding
import jp.co.norvivel.maitama.databinding.ViewMainToolbarBinding

class PapaMode {
    /**
     * Last level stored by updateIcon; values 0 to 8 each have their own icon, and any other
     * value, including negatives, takes the else icon.
     */
    var level: Int = 0
    /**
     * Read by updateBackground to choose between the two colors used while the list is visible.
     */
    var dark: Boolean = false
    var active: Boolean = false

    fun updateBackground(binding: ActivityMainBinding, visible: Boolean) {
        val context = binding.rootLayout.context
        // The not-visible color wins whatever dark holds; for example, visible=true with
        // dark=false reaches the else branch.
        @ColorRes val res = when {
            !visible -> 2131034228
            dark -> 2131034167
            else -> 2131034166
        }
        val color = context.getColor(res)
        binding.recyclerList.setBackgroundColor(color)
    }

    /**
     * The papaShapePattern default reads Preferences only when the argument is omitted, and it is
     * true only when mamapapa equals 2.
     */
    fun updateIcon(
        mainBinding: ActivityMainBinding,
        mainToolbarBinding: ViewMainToolbarBinding,
        level: Int? = null,
        papaShapePattern: Boolean = Preferences.of(mainBinding.rootLayout.context).mamapapa == 2
    ) {
        // A null level keeps the stored one, so updateIcon(a, b) called after level 3 shows the
        // level-3 icon again.
        if (level != null) {
            this.level = level
        }

        when {
            // Both tables map this.level to one of ten drawables, so levels 9 and 12 both land on
            // the else image.
            papaShapePattern ->
                when (this.level) {
                    0 -> mainToolbarBinding.fourthIcon.setImageResource(2131165754)
                    1 -> mainToolbarBinding.fourthIcon.setImageResource(2131165736)
                    2 -> mainToolbarBinding.fourthIcon.setImageResource(2131165738)
                    3 -> mainToolbarBinding.fourthIcon.setImageResource(2131165740)
                    4 -> mainToolbarBinding.fourthIcon.setImageResource(2131165742)
                    5 -> mainToolbarBinding.fourthIcon.setImageResource(2131165744)
                    6 -> mainToolbarBinding.fourthIcon.setImageResource(2131165746)
                    7 -> mainToolbarBinding.fourthIcon.setImageResource(2131165748)
                    8 -> mainToolbarBinding.fourthIcon.setImageResource(2131165750)
                    else -> mainToolbarBinding.fourthIcon.setImageResource(2131165752)
                }
            else ->
                when (this.level) {
                    0 -> mainToolbarBinding.fourthIcon.setImageResource(2131165734)
                    1 -> mainToolbarBinding.fourthIcon.setImageResource(2131165735)
                    2 -> mainToolbarBinding.fourthIcon.setImageResource(2131165737)
                    3 -> mainToolbarBinding.fourthIcon.setImageResource(2131165739)
                    4 -> mainToolbarBinding.fourthIcon.setImageResource(2131165741)
                    5 -> mainToolbarBinding.fourthIcon.setImageResource(2131165743)
                    6 -> mainToolbarBinding.fourthIcon.setImageResource(2131165745)
                    7 -> mainToolbarBinding.fourthIcon.setImageResource(2131165747)
                    8 -> mainToolbarBinding.fourthIcon.setImageResource(2131165749)
                    else -> mainToolbarBinding.fourthIcon.setImageResource(2131165751)
                }
        }
    }

}
