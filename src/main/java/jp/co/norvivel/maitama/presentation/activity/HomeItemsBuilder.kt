/*
 * Reads the activity's current birth and mamapapa at call time and returns the groups that
 * buildHomeItems makes from them.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.xwray.groupie.Group

internal class HomeItemsBuilder(private val activity: MainActivity) {
    suspend operator fun invoke(): List<Group> {
        val birth = activity.currentBirth
        val mamapapa = activity.mamapapa
        return activity.buildHomeItems(birth, mamapapa)
    }
}
