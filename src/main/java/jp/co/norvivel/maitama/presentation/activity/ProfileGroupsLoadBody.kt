package jp.co.norvivel.maitama.presentation.activity

internal fun ProfileActivity.ProfileGroupsLoadBody() {
    val groups = buildProfileGroups()

    // Groups are rebuilt from scratch on every call, then replace the adapter's contents.
    groupAdapter.update(groups, true)
}
