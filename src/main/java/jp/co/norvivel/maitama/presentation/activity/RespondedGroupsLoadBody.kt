package jp.co.norvivel.maitama.presentation.activity

/**
 * Builds groups the same way ProfileGroupsLoadBody does and passes them to adapter.update.
 */
internal suspend fun ProfileActivity.RespondedGroupsLoadBody() {
    val groups = ProfileActivity.buildProfileGroups(this)
    adapter.update(groups, true)
}
