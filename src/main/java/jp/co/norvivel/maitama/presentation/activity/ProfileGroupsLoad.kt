package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.dialog.showProgress

// Groupsを構築し、Adapterにセットする処理。
internal suspend fun ProfileActivity.ProfileGroupsLoad() {
    // The rebuild itself does not suspend; showProgress wraps the whole of it.
    showProgress { ProfileGroupsLoadBody() }
}
