package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.dialog.showProgress

// Groupsを構築し、Adapterにセットする処理。
internal suspend fun ProfileActivity.ProfileGroupsLoad() {
    // showProgress wraps the whole rebuild, with its fetches.
    showProgress { ProfileGroupsLoadBody() }
}
