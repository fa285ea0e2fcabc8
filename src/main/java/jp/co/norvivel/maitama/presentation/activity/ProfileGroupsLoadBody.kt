/*
 * Builds the profile groups for this activity and hands them to the adapter.
 */
package jp.co.norvivel.maitama.presentation.activity

internal suspend fun ProfileActivity.ProfileGroupsLoadBody() {
    val groups = ProfileActivity.buildProfileGroups(this)

    adapter.update(groups, true)
}
