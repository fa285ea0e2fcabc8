/*
 * Fans out room changes to registered listeners: each notify method loops over the listeners in
 * insertion order and forwards its arguments to one callback.
 */
package jp.co.norvivel.maitama.domain.update

import android.app.Application
import jp.co.norvivel.maitama.domain.repository.RoomMasterRepository

/**
 * ルーム(投稿)の変更を画面間で伝える
 */
class RoomManager(app: Application, roomMasterRepository: RoomMasterRepository) {

    /**
     * Callers add and remove listeners on this list directly; changing the list inside a notify
     * loop throws ConcurrentModificationException.
     */
    val listeners = ArrayList<RoomUpdaterListener>()

    /**
     * 投稿またはコメントが追加されたことを伝える
     */
    fun notifyRoomChanged(isNew: Boolean, parentPostId: Int, commentCount: Int, themeId: Int) {
        // Arguments map by position, not name: parentPostId arrives as position, commentCount as
        // count and themeId as total, and isChanged is always true.
        listeners.forEach { it.onRoomChanged(parentPostId, commentCount, themeId, true, isNew) }
    }

    /**
     * ユーザーの投稿(ハートなど)が変わったことを伝える
     */
    fun notifyUserRoomChanged(userId: String, isAdd: Boolean, postId: Int, count: Int, roomType: Int, isUpdated: Boolean) {
        // Likewise, isAdd arrives as isSelf, postId as start, count as end and roomType as total.
        listeners.forEach { it.onUserRoomChanged(userId, isAdd, postId, count, roomType, isUpdated) }
    }

    fun onEditModeNotify(isEditMode: Boolean) {
        listeners.forEach { it.onEditModeChanged(isEditMode) }
    }

    interface RoomUpdaterListener {
        fun onRoomChanged(position: Int, count: Int, total: Int, isChanged: Boolean, isNew: Boolean)
        fun onUserRoomChanged(userId: String, isSelf: Boolean, start: Int, end: Int, total: Int, isUpdated: Boolean)
        fun onRoomCountChanged(count: Int, total: Int)
        fun onEditModeChanged(isEditMode: Boolean)
        fun onRoomsLoaded()
        fun onRoomDeleted()
        fun onRoomsRefreshed()
    }
}
