package jp.co.norvivel.maitama.presentation.activity

internal suspend fun ProfileActivity.RespondedPostsRefresh() {
    updateRespondedPostGroupList()
    // The adapter is notified only after the suspending list update has returned.
    groupAdapter.notifyDataSetChanged()
}
