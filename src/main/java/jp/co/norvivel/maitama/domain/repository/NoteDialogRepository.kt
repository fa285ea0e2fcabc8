/*
 * Keeps a NoteDialogDao privately but offers no operations on it.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.NoteDialogDao

class NoteDialogRepository(private val noteDialogDao: NoteDialogDao) {
}
