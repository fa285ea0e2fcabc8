package jp.co.norvivel.maitama.presentation.activity

/**
 * Updates the responded post group list, then tells the adapter that all of its data has changed.
 */
internal suspend fun ProfileActivity.RespondedPostsRefresh() {
    ProfileActivity.updateRespondedPostGroupList(this)
    adapter.notifyDataSetChanged()
}
