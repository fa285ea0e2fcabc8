/*
 * Looks up the shown user's contents through the mute-user DAO and stores whether any exist in
 * refreshRequested and profileItem, then shows or hides existContentsView to match.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

// 表示中のユーザーのコンテンツが1件以上存在するかどうかを確認する処理。
internal suspend fun ProfileActivity.ExistContentsCheck() {
    // orEmpty turns a null query result into an empty list, so hasContents becomes false.
    val muteContents = roomMuteUserRepository.roomMuteUserDao.getExistContents(showingUserId).orEmpty()

    val hasContents = muteContents.isNotEmpty()
    refreshRequested = hasContents

    profileItem.hasContents = hasContents

    // 存在する場合のみビューを表示する。
    profileItem.existContentsView?.visibility =
        if (hasContents) View.VISIBLE else View.GONE
}
