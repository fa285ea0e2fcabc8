package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.dialog.showProgress

/**
 * Runs RespondedGroupsLoadBody inside showProgress, which wraps the whole rebuild.
 */
internal suspend fun ProfileActivity.RespondedGroupsLoad() {
    showProgress { RespondedGroupsLoadBody() }
}
