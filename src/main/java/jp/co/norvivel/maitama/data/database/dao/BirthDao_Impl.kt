/*
 * Stores and reads `births` rows in a Room database, and for each read returns every matched birth
 * with its `children` rows attached. Writes go through two statement adapters built once in the
 * constructor or through single SQL statements. Each write runs inside `performSuspending` with
 * the write flag. Every read makes two passes over one prepared statement. The first pass collects
 * each birth id as a key in a LongSparseArray mapped to an empty list. `fetchRelationshipChildren`
 * fills those lists with one IN query, and the statement is then reset and stepped again to build
 * the results from the filled lists.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:alignment-line-break", "ktlint:standard:no-empty-first-line-in-method-block", "ktlint:standard:function-signature", "ktlint:standard:function-start-of-body-spacing", "ktlint:standard:property-wrapping", "ktlint:standard:string-template-indent")
public class BirthDao_Impl(
  __db: RoomDatabase,
) : BirthDao {
  /**
   * Database that every method hands to `performSuspending`; the adapters below hold no connection
   * of their own and receive one per call.
   */
  private val db: RoomDatabase

  /**
   * Upsert adapter, built once and reused by `insertBirth`. Its bind positions 1 to 9 must stay in
   * the same order as the column list in its INSERT text.
   */
  private val __insertAdapterOfBirth: EntityInsertAdapter<Birth>

  /**
   * Delete adapter that matches rows on `id` alone, so the other fields of the Birth passed in do
   * not affect which row is removed.
   */
  private val __deleteAdapterOfBirth: EntityDeleteOrUpdateAdapter<Birth>
  init {
    this.db = __db
    this.__insertAdapterOfBirth = object : EntityInsertAdapter<Birth>() {
      // `nullif(?, 0)` writes an id of 0 as NULL instead of as the number 0. OR REPLACE means a
      // row whose key clashes with an existing row replaces that row instead of failing the
      // insert.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `births` (`id`,`enabled`,`mode`,`expected_date_of_birth`,`last_menstrual_date`,`planned_delivery_date`,`birthday`,`last_update_date_of_birthday`,`room_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Binds the entity in column-list order. Each nullable String becomes SQL NULL rather than
      // text, so a later read sees `isNull` true for it.
      protected override fun bind(statement: SQLiteStatement, entity: Birth) {
        statement.bindLong(1, entity.id)
        // `enabled` and `mode` are Ints widened to Long. The reads narrow them back with
        // `toInt()`.
        statement.bindLong(2, entity.enabled.toLong())
        statement.bindLong(3, entity.mode.toLong())
        val _tmpDateOfBirth: String? = entity.expectedDateOfBirth
        if (_tmpDateOfBirth == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDateOfBirth)
        }
        val _tmpLastMenstrualDate: String? = entity.lastMenstrualDate
        if (_tmpLastMenstrualDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String? = entity.plannedDeliveryDate
        if (_tmpPlannedDeliveryDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPlannedDeliveryDate)
        }
        val _tmpBirthday: String? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String? = entity.lastUpdateDateOfBirthday
        if (_tmpLastUpdateDateOfBirthday == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String? = entity.roomId
        if (_tmpRoomId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpRoomId)
        }
      }
    }
    this.__deleteAdapterOfBirth = object : EntityDeleteOrUpdateAdapter<Birth>() {
      // Deleting an id that matches no row changes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `births` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Birth) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Returns the id of the row the adapter inserted. With an id of 0, that is the key the database
   * picked, not the 0 that was passed in.
   */
  public override suspend fun insertBirth(birth: Birth): Long = performSuspending(db, false, true) { _connection -> this.__insertAdapterOfBirth.insertAndReturnId(_connection, birth) }

  /**
   * Write flag set, so the delete runs on a connection that can write.
   */
  public override suspend fun deleteBirth(birth: Birth): Unit = performSuspending(db, false, true) { _connection ->
    __deleteAdapterOfBirth.handle(_connection, birth)
  }

  /**
   * Clears the flag on every row, with no WHERE clause. To end with exactly one enabled birth,
   * call this before `enableBirth`, because `enableBirth` never clears other rows.
   */
  public override suspend fun clearBirthEnabled(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE births SET enabled = 0"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Sets only the row with this id. An id that matches no row leaves the table unchanged and does
   * not throw.
   */
  public override suspend fun enableBirth(id: Long): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE births SET enabled = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Read-only flag with the transaction flag set, so the birth query and the children query run
   * together. The children returned then match the births read.
   */
  public override suspend fun getEnabledBirth(): BirthWithChildren? = performSuspending(db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM births WHERE enabled = 1"
    // The statement stays open across both passes and the reset. It is closed only when `use`
    // exits.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfExpectedDateOfBirth: Int = getColumnIndexOrThrow(_stmt, "expected_date_of_birth")
      val _columnIndexOfLastMenstrualDate: Int = getColumnIndexOrThrow(_stmt, "last_menstrual_date")
      val _columnIndexOfPlannedDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "planned_delivery_date")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfLastUpdateDateOfBirthday: Int = getColumnIndexOrThrow(_stmt, "last_update_date_of_birthday")
      val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "room_id")
      // Keys are birth ids; each value is the list that `fetchRelationshipChildren` later fills.
      // Every id read in this pass gets an empty list, even a birth that has no children.
      val _collectionChildren: LongSparseArray<ArrayList<Child>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        // The `indexOfKey` check stops a repeated id from replacing a list that already exists.
        if (_collectionChildren.indexOfKey(_tmpKey) < 0) {
          _collectionChildren.put(_tmpKey, ArrayList())
        }
      }
      // Rewinds the statement so the second pass steps over the same rows from the start. Without
      // it, the `step()` below would return false and the method would always yield null.
      _stmt.reset()
      // Runs after the id pass because it needs the full key set, and before the building pass so
      // each list is already filled when it is attached.
      fetchRelationshipChildren(_connection, _collectionChildren)
      val _tmpResult: BirthWithChildren?
      if (_stmt.step()) {
        val _tmpBirth: Birth
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpEnabled: Int
        // Reads the integer column as Long, then narrows it to Int to match the Birth field.
        _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
        val _tmpMode: Int
        _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
        val _tmpExpectedDateOfBirth: String?
        if (_stmt.isNull(_columnIndexOfExpectedDateOfBirth)) {
          _tmpExpectedDateOfBirth = null
        } else {
          _tmpExpectedDateOfBirth = _stmt.getText(_columnIndexOfExpectedDateOfBirth)
        }
        val _tmpLastMenstrualDate: String?
        if (_stmt.isNull(_columnIndexOfLastMenstrualDate)) {
          _tmpLastMenstrualDate = null
        } else {
          _tmpLastMenstrualDate = _stmt.getText(_columnIndexOfLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String?
        if (_stmt.isNull(_columnIndexOfPlannedDeliveryDate)) {
          _tmpPlannedDeliveryDate = null
        } else {
          _tmpPlannedDeliveryDate = _stmt.getText(_columnIndexOfPlannedDeliveryDate)
        }
        val _tmpBirthday: String?
        if (_stmt.isNull(_columnIndexOfBirthday)) {
          _tmpBirthday = null
        } else {
          _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String?
        if (_stmt.isNull(_columnIndexOfLastUpdateDateOfBirthday)) {
          _tmpLastUpdateDateOfBirthday = null
        } else {
          _tmpLastUpdateDateOfBirthday = _stmt.getText(_columnIndexOfLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String?
        if (_stmt.isNull(_columnIndexOfRoomId)) {
          _tmpRoomId = null
        } else {
          _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
        }
        _tmpBirth = Birth(_tmpId,_tmpEnabled,_tmpMode,_tmpExpectedDateOfBirth,_tmpLastMenstrualDate,_tmpPlannedDeliveryDate,_tmpBirthday,_tmpLastUpdateDateOfBirthday,_tmpRoomId)
        // `checkNotNull` cannot fail here: every id stepped in this pass was stepped in the first
        // pass and given a list there. The list is passed on as it is, so the Birth receives the
        // filled list itself.
        val _tmpChildrenCollection: MutableList<Child> = checkNotNull(_collectionChildren.get(_stmt.getLong(_columnIndexOfId)))
        _tmpResult = BirthWithChildren(_tmpBirth,_tmpChildrenCollection)
      } else {
        // No enabled row gives null, not an empty BirthWithChildren.
        _tmpResult = null
      }
      _tmpResult
    }
  }

  /**
   * Same two-pass scheme as `getEnabledBirth`, but every row becomes an item. An empty table
   * returns an empty list, and the children query is skipped because the map is empty.
   */
  public override suspend fun getAllBirths(): List<BirthWithChildren> = performSuspending(db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM births"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfExpectedDateOfBirth: Int = getColumnIndexOrThrow(_stmt, "expected_date_of_birth")
      val _columnIndexOfLastMenstrualDate: Int = getColumnIndexOrThrow(_stmt, "last_menstrual_date")
      val _columnIndexOfPlannedDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "planned_delivery_date")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfLastUpdateDateOfBirthday: Int = getColumnIndexOrThrow(_stmt, "last_update_date_of_birthday")
      val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "room_id")
      val _collectionChildren: LongSparseArray<ArrayList<Child>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        if (_collectionChildren.indexOfKey(_tmpKey) < 0) {
          _collectionChildren.put(_tmpKey, ArrayList())
        }
      }
      // Rewind before the building loop; without it, the result list would always be empty.
      _stmt.reset()
      fetchRelationshipChildren(_connection, _collectionChildren)
      val _result: MutableList<BirthWithChildren> = mutableListOf()
      // Items follow the order in which SQLite returns the rows, since the query has no ORDER BY.
      while (_stmt.step()) {
        val _item: BirthWithChildren
        val _tmpBirth: Birth
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpEnabled: Int
        _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
        val _tmpMode: Int
        _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
        val _tmpExpectedDateOfBirth: String?
        if (_stmt.isNull(_columnIndexOfExpectedDateOfBirth)) {
          _tmpExpectedDateOfBirth = null
        } else {
          _tmpExpectedDateOfBirth = _stmt.getText(_columnIndexOfExpectedDateOfBirth)
        }
        val _tmpLastMenstrualDate: String?
        if (_stmt.isNull(_columnIndexOfLastMenstrualDate)) {
          _tmpLastMenstrualDate = null
        } else {
          _tmpLastMenstrualDate = _stmt.getText(_columnIndexOfLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String?
        if (_stmt.isNull(_columnIndexOfPlannedDeliveryDate)) {
          _tmpPlannedDeliveryDate = null
        } else {
          _tmpPlannedDeliveryDate = _stmt.getText(_columnIndexOfPlannedDeliveryDate)
        }
        val _tmpBirthday: String?
        if (_stmt.isNull(_columnIndexOfBirthday)) {
          _tmpBirthday = null
        } else {
          _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String?
        if (_stmt.isNull(_columnIndexOfLastUpdateDateOfBirthday)) {
          _tmpLastUpdateDateOfBirthday = null
        } else {
          _tmpLastUpdateDateOfBirthday = _stmt.getText(_columnIndexOfLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String?
        if (_stmt.isNull(_columnIndexOfRoomId)) {
          _tmpRoomId = null
        } else {
          _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
        }
        _tmpBirth = Birth(_tmpId,_tmpEnabled,_tmpMode,_tmpExpectedDateOfBirth,_tmpLastMenstrualDate,_tmpPlannedDeliveryDate,_tmpBirthday,_tmpLastUpdateDateOfBirthday,_tmpRoomId)
        // The key was stored in the first pass, so the lookup returns the list filled by
        // `fetchRelationshipChildren`.
        val _tmpChildrenCollection: MutableList<Child> = checkNotNull(_collectionChildren.get(_stmt.getLong(_columnIndexOfId)))
        _item = BirthWithChildren(_tmpBirth,_tmpChildrenCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Looks up one birth by id. The bind happens before the first `step()`, and `reset()` keeps that
   * binding, so the second pass sees the same row.
   */
  public override suspend fun getBirth(id: Long): BirthWithChildren? = performSuspending(db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM births WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The binding must be set before the first `step()`, because stepping runs the query.
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfExpectedDateOfBirth: Int = getColumnIndexOrThrow(_stmt, "expected_date_of_birth")
      val _columnIndexOfLastMenstrualDate: Int = getColumnIndexOrThrow(_stmt, "last_menstrual_date")
      val _columnIndexOfPlannedDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "planned_delivery_date")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfLastUpdateDateOfBirthday: Int = getColumnIndexOrThrow(_stmt, "last_update_date_of_birthday")
      val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "room_id")
      val _collectionChildren: LongSparseArray<ArrayList<Child>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        if (_collectionChildren.indexOfKey(_tmpKey) < 0) {
          _collectionChildren.put(_tmpKey, ArrayList())
        }
      }
      // Rewinds without clearing the bound id; the second pass re-runs the same filtered query.
      _stmt.reset()
      fetchRelationshipChildren(_connection, _collectionChildren)
      val _tmpResult: BirthWithChildren?
      if (_stmt.step()) {
        val _tmpBirth: Birth
        val _tmpId_1: Long
        _tmpId_1 = _stmt.getLong(_columnIndexOfId)
        val _tmpEnabled: Int
        _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
        val _tmpMode: Int
        _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
        val _tmpExpectedDateOfBirth: String?
        if (_stmt.isNull(_columnIndexOfExpectedDateOfBirth)) {
          _tmpExpectedDateOfBirth = null
        } else {
          _tmpExpectedDateOfBirth = _stmt.getText(_columnIndexOfExpectedDateOfBirth)
        }
        val _tmpLastMenstrualDate: String?
        if (_stmt.isNull(_columnIndexOfLastMenstrualDate)) {
          _tmpLastMenstrualDate = null
        } else {
          _tmpLastMenstrualDate = _stmt.getText(_columnIndexOfLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String?
        if (_stmt.isNull(_columnIndexOfPlannedDeliveryDate)) {
          _tmpPlannedDeliveryDate = null
        } else {
          _tmpPlannedDeliveryDate = _stmt.getText(_columnIndexOfPlannedDeliveryDate)
        }
        val _tmpBirthday: String?
        if (_stmt.isNull(_columnIndexOfBirthday)) {
          _tmpBirthday = null
        } else {
          _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String?
        if (_stmt.isNull(_columnIndexOfLastUpdateDateOfBirthday)) {
          _tmpLastUpdateDateOfBirthday = null
        } else {
          _tmpLastUpdateDateOfBirthday = _stmt.getText(_columnIndexOfLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String?
        if (_stmt.isNull(_columnIndexOfRoomId)) {
          _tmpRoomId = null
        } else {
          _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
        }
        _tmpBirth = Birth(_tmpId_1,_tmpEnabled,_tmpMode,_tmpExpectedDateOfBirth,_tmpLastMenstrualDate,_tmpPlannedDeliveryDate,_tmpBirthday,_tmpLastUpdateDateOfBirthday,_tmpRoomId)
        val _tmpChildrenCollection: MutableList<Child> = checkNotNull(_collectionChildren.get(_stmt.getLong(_columnIndexOfId)))
        _tmpResult = BirthWithChildren(_tmpBirth,_tmpChildrenCollection)
      } else {
        _tmpResult = null
      }
      _tmpResult
    }
  }

  /**
   * Filters on `mode = 1` yet returns a single nullable result. If several rows match, only the
   * first one stepped is kept, though children are loaded for all of them.
   */
  public override suspend fun getPregnancyModeBirths(): BirthWithChildren? = performSuspending(db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM births WHERE mode = 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfExpectedDateOfBirth: Int = getColumnIndexOrThrow(_stmt, "expected_date_of_birth")
      val _columnIndexOfLastMenstrualDate: Int = getColumnIndexOrThrow(_stmt, "last_menstrual_date")
      val _columnIndexOfPlannedDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "planned_delivery_date")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfLastUpdateDateOfBirthday: Int = getColumnIndexOrThrow(_stmt, "last_update_date_of_birthday")
      val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "room_id")
      val _collectionChildren: LongSparseArray<ArrayList<Child>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        if (_collectionChildren.indexOfKey(_tmpKey) < 0) {
          _collectionChildren.put(_tmpKey, ArrayList())
        }
      }
      // Rewinds so the single `step()` below reads the first matching row again.
      _stmt.reset()
      fetchRelationshipChildren(_connection, _collectionChildren)
      // Stays null when no row has mode 1.
      val _tmpResult: BirthWithChildren?
      if (_stmt.step()) {
        val _tmpBirth: Birth
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpEnabled: Int
        _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
        val _tmpMode: Int
        _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
        val _tmpExpectedDateOfBirth: String?
        if (_stmt.isNull(_columnIndexOfExpectedDateOfBirth)) {
          _tmpExpectedDateOfBirth = null
        } else {
          _tmpExpectedDateOfBirth = _stmt.getText(_columnIndexOfExpectedDateOfBirth)
        }
        val _tmpLastMenstrualDate: String?
        if (_stmt.isNull(_columnIndexOfLastMenstrualDate)) {
          _tmpLastMenstrualDate = null
        } else {
          _tmpLastMenstrualDate = _stmt.getText(_columnIndexOfLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String?
        if (_stmt.isNull(_columnIndexOfPlannedDeliveryDate)) {
          _tmpPlannedDeliveryDate = null
        } else {
          _tmpPlannedDeliveryDate = _stmt.getText(_columnIndexOfPlannedDeliveryDate)
        }
        val _tmpBirthday: String?
        if (_stmt.isNull(_columnIndexOfBirthday)) {
          _tmpBirthday = null
        } else {
          _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String?
        if (_stmt.isNull(_columnIndexOfLastUpdateDateOfBirthday)) {
          _tmpLastUpdateDateOfBirthday = null
        } else {
          _tmpLastUpdateDateOfBirthday = _stmt.getText(_columnIndexOfLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String?
        if (_stmt.isNull(_columnIndexOfRoomId)) {
          _tmpRoomId = null
        } else {
          _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
        }
        _tmpBirth = Birth(_tmpId,_tmpEnabled,_tmpMode,_tmpExpectedDateOfBirth,_tmpLastMenstrualDate,_tmpPlannedDeliveryDate,_tmpBirthday,_tmpLastUpdateDateOfBirthday,_tmpRoomId)
        val _tmpChildrenCollection: MutableList<Child> = checkNotNull(_collectionChildren.get(_stmt.getLong(_columnIndexOfId)))
        _tmpResult = BirthWithChildren(_tmpBirth,_tmpChildrenCollection)
      } else {
        _tmpResult = null
      }
      _tmpResult
    }
  }

  /**
   * Filters on `mode = 2` and returns every match as a list, empty when none match, using the same
   * two passes as `getAllBirths`.
   */
  public override suspend fun getRaiseModeBirths(): List<BirthWithChildren> = performSuspending(db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM births WHERE mode = 2"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfExpectedDateOfBirth: Int = getColumnIndexOrThrow(_stmt, "expected_date_of_birth")
      val _columnIndexOfLastMenstrualDate: Int = getColumnIndexOrThrow(_stmt, "last_menstrual_date")
      val _columnIndexOfPlannedDeliveryDate: Int = getColumnIndexOrThrow(_stmt, "planned_delivery_date")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfLastUpdateDateOfBirthday: Int = getColumnIndexOrThrow(_stmt, "last_update_date_of_birthday")
      val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "room_id")
      val _collectionChildren: LongSparseArray<ArrayList<Child>> = LongSparseArray()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        if (_collectionChildren.indexOfKey(_tmpKey) < 0) {
          _collectionChildren.put(_tmpKey, ArrayList())
        }
      }
      // Rewinds so the building loop sees every matched row again.
      _stmt.reset()
      fetchRelationshipChildren(_connection, _collectionChildren)
      val _result: MutableList<BirthWithChildren> = mutableListOf()
      while (_stmt.step()) {
        val _item: BirthWithChildren
        val _tmpBirth: Birth
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpEnabled: Int
        _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
        val _tmpMode: Int
        _tmpMode = _stmt.getLong(_columnIndexOfMode).toInt()
        val _tmpExpectedDateOfBirth: String?
        if (_stmt.isNull(_columnIndexOfExpectedDateOfBirth)) {
          _tmpExpectedDateOfBirth = null
        } else {
          _tmpExpectedDateOfBirth = _stmt.getText(_columnIndexOfExpectedDateOfBirth)
        }
        val _tmpLastMenstrualDate: String?
        if (_stmt.isNull(_columnIndexOfLastMenstrualDate)) {
          _tmpLastMenstrualDate = null
        } else {
          _tmpLastMenstrualDate = _stmt.getText(_columnIndexOfLastMenstrualDate)
        }
        val _tmpPlannedDeliveryDate: String?
        if (_stmt.isNull(_columnIndexOfPlannedDeliveryDate)) {
          _tmpPlannedDeliveryDate = null
        } else {
          _tmpPlannedDeliveryDate = _stmt.getText(_columnIndexOfPlannedDeliveryDate)
        }
        val _tmpBirthday: String?
        if (_stmt.isNull(_columnIndexOfBirthday)) {
          _tmpBirthday = null
        } else {
          _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        }
        val _tmpLastUpdateDateOfBirthday: String?
        if (_stmt.isNull(_columnIndexOfLastUpdateDateOfBirthday)) {
          _tmpLastUpdateDateOfBirthday = null
        } else {
          _tmpLastUpdateDateOfBirthday = _stmt.getText(_columnIndexOfLastUpdateDateOfBirthday)
        }
        val _tmpRoomId: String?
        if (_stmt.isNull(_columnIndexOfRoomId)) {
          _tmpRoomId = null
        } else {
          _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
        }
        _tmpBirth = Birth(_tmpId,_tmpEnabled,_tmpMode,_tmpExpectedDateOfBirth,_tmpLastMenstrualDate,_tmpPlannedDeliveryDate,_tmpBirthday,_tmpLastUpdateDateOfBirthday,_tmpRoomId)
        val _tmpChildrenCollection: MutableList<Child> = checkNotNull(_collectionChildren.get(_stmt.getLong(_columnIndexOfId)))
        _item = BirthWithChildren(_tmpBirth,_tmpChildrenCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Changes only `room_id` on the matching row and leaves every other column as it was. Binding
   * position 1 is the new value and position 2 is the id, following the order of the `?` in the
   * SQL.
   */
  public override suspend fun updateBirth(id: Long, roomId: String?): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE births SET room_id = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // A null `roomId` is bound as SQL NULL, so passing null clears the stored room id instead of
      // skipping the update.
      if (roomId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, roomId)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Removes every row of `births`; the `children` table is not touched by this statement.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM births"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Fills the lists already stored in `_map` in place and returns nothing. Callers see the
   * children through the same list objects they put into the map. The keys are birth ids, and each
   * child is appended to the list whose key equals its `births_id`.
   */
  private fun fetchRelationshipChildren(_connection: SQLiteConnection, _map: LongSparseArray<ArrayList<Child>>) {
    // An empty key set would produce `IN ()`, so the method returns before building any SQL. The
    // lists, if any, stay empty.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks of 999.
    if (_map.size() > 999) {
      // Each chunk comes back into this method with at most 999 keys and takes the single-query
      // path below. For example, 2,500 keys run as queries of 999, 999 and 502 keys.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        fetchRelationshipChildren(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`births_id`,`enabled`,`name` FROM `children` WHERE `births_id` IN (")
    val _inputSize: Int = _map.size()
    // Appends one `?` per key, comma-separated. For example, 3 keys give `... IN (?,?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds keys in the map's index order, from position 1 up. The count matches the placeholders
    // because both come from `_map.size()`.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The statement is not inside `use`, so this try and the `finally` close it on every exit,
    // including the early return below.
    try {
      val _cursorIndexOfBirthsId: Int = getColumnIndex(_stmt, "births_id")
      // If the result has no `births_id` column, the method stops and every list stays empty.
      if (_cursorIndexOfBirthsId == -1) {
        return
      }
      // Positions follow the column list of the SELECT above.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBirthsId: Int = 1
      val _columnIndexOfEnabled: Int = 2
      val _columnIndexOfName: Int = 3
      // Children are appended in the order SQLite returns them, since this query has no ORDER BY.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_cursorIndexOfBirthsId)
        // A key missing from the map gives null, and that row is skipped rather than creating a
        // new list.
        val _tmpRelation: ArrayList<Child>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Child
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpBirthsId: Long
          _tmpBirthsId = _stmt.getLong(_columnIndexOfBirthsId)
          val _tmpEnabled: Int?
          if (_stmt.isNull(_columnIndexOfEnabled)) {
            _tmpEnabled = null
          } else {
            _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt()
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          _item_1 = Child(_tmpId,_tmpBirthsId,_tmpEnabled,_tmpName!!)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list. Every field this class binds or reads is a Long, Int or String and is
     * handled directly with `bindLong`, `bindText`, `getLong` and `getText`.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
