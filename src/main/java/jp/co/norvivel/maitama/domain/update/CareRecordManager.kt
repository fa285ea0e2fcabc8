/*
 * Keeps a list of listeners and, when notifyUpdated runs, calls onRecordsUpdated on each in the
 * order they were added.
 */
package jp.co.norvivel.maitama.domain.update

import android.app.Application
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository

/**
 * お世話記録の変更を画面間で伝える
 */
class CareRecordManager(app: Application, careRecordMasterRepository: CareRecordMasterRepository) {

    /**
     * Duplicates are allowed, so a listener added twice is called twice; changing the list during
     * notifyUpdated throws ConcurrentModificationException.
     */
    val listeners = ArrayList<CareRecordUpdaterListener>()

    fun addClearUpdateListener(listener: CareRecordUpdaterListener) {
        listeners.add(listener)
    }

    fun removeClearUpdateListener(listener: CareRecordUpdaterListener) {
        listeners.remove(listener)
    }

    fun notifyUpdated() {
        listeners.forEach { it.onRecordsUpdated() }
    }

    interface CareRecordUpdaterListener {
        fun onRecordsUpdated()
        fun onRecordsCleared()
    }
}
