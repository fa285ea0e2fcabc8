/*
 * Reads and writes rows of the children table, each holding an id, a births_id, a nullable integer
 * enabled and a nullable name. Inserting replaces any conflicting row, deleteChild removes a row
 * by its id, deleteAll empties the table and getChild fetches one row by id. The two adapters
 * built in the constructor carry the insert and delete SQL and are reused on each call. Every
 * public method runs its work through DBUtil.performSuspending, with writes inside a transaction
 * on a writable connection and the read on a read-only one.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.Child;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChildDao_Impl implements ChildDao {
  private final RoomDatabase __db;

  /**
   * Uses OR REPLACE: inserting a child whose id, or another unique key, is already stored removes
   * the old row and writes the new one.
   */
  private final EntityInsertAdapter<Child> __insertAdapterOfChild;

  /**
   * Binds only the id, so the other fields of the Child passed in play no part in the delete.
   */
  private final EntityDeleteOrUpdateAdapter<Child> __deleteAdapterOfChild;

  public ChildDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChild = new EntityInsertAdapter<Child>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Child entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirthsId());
        // The null checks keep a null Integer from being unboxed by bindLong and write SQL NULL in
        // its place.
        if (entity.getEnabled() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEnabled());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a new child gets its row id from SQLite; a
        // nonzero id that already exists makes REPLACE overwrite that row.
        return "INSERT OR REPLACE INTO `children` (`id`,`births_id`,`enabled`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deleteAdapterOfChild = new EntityDeleteOrUpdateAdapter<Child>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Child entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `children` WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insertChild(final Child child, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> runInsertChild(child, _connection), $completion);
  }

  @Override
  public Object deleteChild(final Child child, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> runDeleteChild(child, _connection), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> deleteAllStatement(_connection), $completion);
  }

  @Override
  public Object getChild(final long id, final Continuation<? super Child> $completion) {
    // Read-only; the continuation receives null when no child has this id.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> getChildStatement(id, _connection), $completion);
  }

  static Child getChildStatement(final long id, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM children WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final Child _result;
      // Only the first result row is read; when there is no row, the result stays null.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpBirthsId;
        _tmpBirthsId = _stmt.getLong(_columnIndexOfBirthsId);
        final Integer _tmpEnabled;
        // enabled and name are nullable, so isNull decides whether the field gets null or the
        // stored value.
        if (_stmt.isNull(_columnIndexOfEnabled)) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = (int) (_stmt.getLong(_columnIndexOfEnabled));
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        _result = new Child(_tmpId,_tmpBirthsId,_tmpEnabled,_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  Unit runDeleteChild(final Child child, final SQLiteConnection _connection) {
    // handle binds the child's id and executes the DELETE; when no row has that id, nothing is
    // removed.
    __deleteAdapterOfChild.handle(_connection, child);
    return Unit.INSTANCE;
  }

  Long runInsertChild(final Child child, final SQLiteConnection _connection) {
    // Returns the row id of the row that was written, including when REPLACE overwrote an existing
    // row.
    return __insertAdapterOfChild.insertAndReturnId(_connection, child);
  }

  /**
   * There is no WHERE clause, so every row in children is removed.
   */
  public static Unit deleteAllStatement(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM children";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }
}
