/*
 * Stores births, each with its children, through BirthDao and ChildDao, and tracks which birth is
 * enabled. insertBirth writes the birth first and uses its new row id to link each child.
 * replaceAll empties both tables and rebuilds them through insertBirth, and enableBirth calls
 * clearBirthEnabled before enableBirth. The remaining methods pass straight through to BirthDao.
 */
package jp.co.norvivel.maitama.domain.repository

import android.content.Context
import jp.co.norvivel.maitama.data.database.dao.BirthDao
import jp.co.norvivel.maitama.data.database.dao.ChildDao
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren

/**
 * 誕生明細Listを管理するRepository
 */
class BirthRepository(
    context: Context,
    internal val birthDao: BirthDao,
    internal val childDao: ChildDao
) {
    /**
     * 誕生明細をすべて取得する
     */
    suspend fun loadAllBirths(): List<BirthWithChildren> {
        return birthDao.getAllBirths()
    }

    /**
     * 誕生明細1件を追加する
     */
    suspend fun insertBirth(birthWithChildren: BirthWithChildren): Long {

        // The birth must be stored first, because its returned row id is written into each child's
        // birthsId before the child is inserted; this mutates the caller's child objects.
        val birthLastRowId = birthDao.insertBirth(birthWithChildren.birth)

        birthWithChildren.children.forEach { child ->
            child.birthsId = birthLastRowId
            childDao.insertChild(child)
        }

        return birthLastRowId
    }

    /**
     * アクティブな誕生日明細を変更する
     */
    suspend fun enableBirth(birthId: Long) {
        // Clearing runs before enabling so that the clear cannot undo the new choice.
        birthDao.clearBirthEnabled()
        birthDao.enableBirth(birthId)
    }

    /**
     * 誕生明細リストすべてを入れ替える
     */
    suspend fun replaceAll(birthsWithChildren: List<BirthWithChildren>) {

        // 既存の誕生(明細)をすべて削除
        birthDao.deleteAll()

        // 既存の子供情報をすべて削除
        childDao.deleteAll()

        // 誕生(明細)リストの登録
        birthsWithChildren.forEach {
            // An empty list leaves both tables empty; each child is relinked to whatever row id
            // insertBirth returns for its birth.
            insertBirth(it)
        }
    }

    /**
     * These three methods make the same DAO call and return the same result.
     */
    suspend fun getBirthWithChildren() = birthDao.getEnabledBirth()
    suspend fun getSelectedBirthWithChildren() = birthDao.getEnabledBirth()
    suspend fun getEnabledBirth() = birthDao.getEnabledBirth()
    suspend fun getAllBirths() = birthDao.getAllBirths()
    suspend fun getBirth(id: Long) = birthDao.getBirth(id)
    suspend fun getPregnancyModeBirths() = birthDao.getPregnancyModeBirths()
    suspend fun getRaiseModeBirths() = birthDao.getRaiseModeBirths()
    suspend fun updateBirth(id: Long, room_id: String) = birthDao.updateBirth(id, room_id)
    suspend fun delete(birth: Birth) = birthDao.deleteBirth(birth)
    /** 出産情報を更新する（insertBirth は INSERT OR REPLACE のため、id 0 の新規は追加される） */
    suspend fun update(birth: Birth) = birthDao.insertBirth(birth)
}
