/*
 * Manages rows of growth_record_event_tags_user, which hold a category, an event tag, a month
 * type, a month and a creation date. Rows can be inserted, updated on their event fields, deleted,
 * and looked up in three ways: all rows, rows matching id, category and event tag, or rows
 * matching id alone. Each suspending DAO method passes a block to Room's DBUtil.performSuspending.
 * Insert, update and delete use a writable transaction, and the three lookups use a read-only
 * connection. The public static run methods receive the connection and forward it to private
 * helpers that prepare, bind, step and close one statement each. The three query helpers read
 * columns into the same six-argument constructor.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class GrowthRecordEventTagsUserDao_Impl implements GrowthRecordEventTagsUserDao {
  private final RoomDatabase __db;

  // Created once in the constructor. It supplies the insert SQL and the binding of one entity to
  // six placeholders.
  private final EntityInsertAdapter<GrowthRecordEventTagsUser> __insertAdapterOfGrowthRecordEventTagsUser;

  public GrowthRecordEventTagsUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGrowthRecordEventTagsUser = new EntityInsertAdapter<GrowthRecordEventTagsUser>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips an insert that conflicts with an existing row, and the stored row stays
        // as it was. nullif(?, 0) sends an id of 0 as NULL.
        return "INSERT OR IGNORE INTO `growth_record_event_tags_user` (`id`,`category`,`event_tag`,`month_type`,`month`,`created_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GrowthRecordEventTagsUser entity) {
        // Binding follows the column list: id, category, event_tag, month_type, month,
        // created_date. The two string fields are bound as NULL when they are null.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCategory());
        if (entity.getEvent_tag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getEvent_tag());
        }
        statement.bindLong(4, entity.getMonth_type());
        statement.bindLong(5, entity.getMonth());
        if (entity.getCreated_date() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCreated_date());
        }
      }
    };
  }

  @Override
  public Object insert(final GrowthRecordEventTagsUser contents,
      final Continuation<? super Long> arg1) {
    return DBUtil.performSuspending(__db, false, true, new DaoTransactionBlock(9, this, contents), arg1);
  }

  @Override
  public Object update(final int id, final int category, final String event_tag,
      final int monthType, final int month, final String createdDate,
      final Continuation<? super Unit> arg6) {
    // All six values reach the write through the block passed here. The parameters of update are
    // ordered id, category, event_tag, monthType, month, createdDate, while runUpdate takes them
    // in the placeholder order of the UPDATE statement.
    return DBUtil.performSuspending(__db, false, true, new GrowthRecordEventTagsUserQuery(monthType, month, event_tag, id, category, createdDate), arg6);
  }

  @Override
  public Object delete(final int id, final int category, final String event_tag,
      final Continuation<? super Unit> arg3) {
    // A row is deleted only when id, category and event tag all match. This runs in a writable
    // transaction.
    return DBUtil.performSuspending(__db, false, true, new GrowthRecordTagsAction(id, category, event_tag, 1), arg3);
  }

  @Override
  public Object getContents(final Continuation<? super List<GrowthRecordEventTagsUser>> arg0) {
    return DBUtil.performSuspending(__db, true, false, new androidx.room.SwitchFunction(12), (Continuation) arg0);  }

  @Override
  public Object getExistContents(final int id, final int category, final String event_tag,
      final Continuation<? super List<GrowthRecordEventTagsUser>> arg3) {
    // Same three keys as delete, run read-only. This lets a caller check whether a row exists
    // before writing.
    return DBUtil.performSuspending(__db, true, false, new GrowthRecordTagsAction(id, category, event_tag, 0), arg3);  }

  @Override
  public Object getExistContents(final int id,
      final Continuation<? super List<GrowthRecordEventTagsUser>> arg1) {
    // This overload filters on id alone and ignores category and event tag.
    return DBUtil.performSuspending(__db, true, false, new DaoCallSwitch(id, 12), arg1);  }

  // Entry points used by the connection blocks passed to DBUtil above.
  public static Unit runDelete(final int id, final int category, final String event_tag,
      final SQLiteConnection _connection) {
    return deleteRow(id, category, event_tag, _connection);
  }

  // The parameter order mirrors the placeholders in updateRow: the four new values first, then id
  // and category from the WHERE clause.
  public static Unit runUpdate(final String event_tag, final int monthType, final int month,
      final String createdDate, final int id, final int category,
      final SQLiteConnection _connection) {
    return updateRow(event_tag, monthType, month, createdDate, id, category, _connection);
  }

  // Needs the DAO instance, because the insert adapter is an instance field.
  public static Long runInsert(final GrowthRecordEventTagsUserDao_Impl impl,
      final GrowthRecordEventTagsUser contents, final SQLiteConnection _connection) {
    return impl.insertRow(contents, _connection);
  }

  public static List runGetContents(final SQLiteConnection _connection) {
    return queryContents(_connection);
  }

  public static List runGetExistContentsById(final int id, final SQLiteConnection _connection) {
    return queryExistById(id, _connection);
  }

  public static List runGetExistContents(final int id, final int category, final String event_tag,
      final SQLiteConnection _connection) {
    return queryExistContents(id, category, event_tag, _connection);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Long insertRow(final GrowthRecordEventTagsUser contents,
      final SQLiteConnection _connection) {
    // The adapter binds the entity, runs the insert and returns the id as a Long.
    return __insertAdapterOfGrowthRecordEventTagsUser.insertAndReturnId(_connection, contents);
  }

  private static Unit updateRow(final String event_tag, final int monthType, final int month,
      final String createdDate, final int id, final int category,
      final SQLiteConnection _connection) {
    // id and category pick the row, and only event_tag, month_type, month and created_date are
    // overwritten. When no row matches, nothing changes and Unit is still returned.
    final String _sql = "UPDATE growth_record_event_tags_user SET event_tag = ?, month_type = ?, month = ?, created_date = ? WHERE id = ? AND category = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null event_tag is stored as SQL NULL, which clears the column instead of leaving it
      // unchanged.
      if (event_tag == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, event_tag);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, monthType);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, month);
      _argIndex = 4;
      if (createdDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, createdDate);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, category);
      // A single step runs the UPDATE. It produces no result rows to read.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteRow(final int id, final int category, final String event_tag,
      final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM growth_record_event_tags_user WHERE id = ? AND category = ? AND event_tag = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, category);
      _argIndex = 3;
      // When event_tag is null it is bound as NULL. Because event_tag = NULL is never true in SQL,
      // that call deletes nothing.
      if (event_tag == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, event_tag);
      }
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static List queryContents(final SQLiteConnection _connection) {
    // Returns every row with the highest id first, so ids 2, 9 and 4 come out as 9, 4, 2.
    final String _sql = "SELECT * FROM growth_record_event_tags_user ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
      final int _columnIndexOfEventTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_tag");
      final int _columnIndexOfMonthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month_type");
      final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
      final List<GrowthRecordEventTagsUser> _result = new ArrayList<GrowthRecordEventTagsUser>();
      while (_stmt.step()) {
        final int _item_1;
        // id is narrowed from long to int here, so a stored 4294967298 would read back as 2.
        // Category, month type and month are narrowed the same way.
        _item_1 = (int) (_stmt.getLong(_columnIndexOfId));
        final int _item_2;
        _item_2 = (int) (_stmt.getLong(_columnIndexOfCategory));
        final String _item_3;
        if (_stmt.isNull(_columnIndexOfEventTag)) {
          _item_3 = null;
        } else {
          _item_3 = _stmt.getText(_columnIndexOfEventTag);
        }
        final int _item_4;
        _item_4 = (int) (_stmt.getLong(_columnIndexOfMonthType));
        final int _item_5;
        _item_5 = (int) (_stmt.getLong(_columnIndexOfMonth));
        final String _item_6;
        if (_stmt.isNull(_columnIndexOfCreatedDate)) {
          _item_6 = null;
        } else {
          _item_6 = _stmt.getText(_columnIndexOfCreatedDate);
        }
        // Arguments are passed in column order, which must match the GrowthRecordEventTagsUser
        // constructor.
        _result.add(new GrowthRecordEventTagsUser(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The parameter timeline is bound to the event_tag placeholder. It carries the same value that
  // getExistContents receives as event_tag.
  private static List queryExistContents(final int id, final int category, final String timeline,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM growth_record_event_tags_user WHERE id = ? AND category = ? AND event_tag = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, category);
      _argIndex = 3;
      // A null timeline binds NULL, and event_tag = NULL matches no row, so the result is empty.
      if (timeline == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, timeline);
      }
      // Column indexes are resolved by name after binding and before stepping. A missing column
      // throws instead of reading the wrong value.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
      final int _columnIndexOfEventTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_tag");
      final int _columnIndexOfMonthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month_type");
      final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
      final List<GrowthRecordEventTagsUser> _result = new ArrayList<GrowthRecordEventTagsUser>();
      while (_stmt.step()) {
        final int _item_1;
        _item_1 = (int) (_stmt.getLong(_columnIndexOfId));
        final int _item_2;
        _item_2 = (int) (_stmt.getLong(_columnIndexOfCategory));
        final String _item_3;
        if (_stmt.isNull(_columnIndexOfEventTag)) {
          _item_3 = null;
        } else {
          _item_3 = _stmt.getText(_columnIndexOfEventTag);
        }
        final int _item_4;
        _item_4 = (int) (_stmt.getLong(_columnIndexOfMonthType));
        final int _item_5;
        _item_5 = (int) (_stmt.getLong(_columnIndexOfMonth));
        final String _item_6;
        if (_stmt.isNull(_columnIndexOfCreatedDate)) {
          _item_6 = null;
        } else {
          _item_6 = _stmt.getText(_columnIndexOfCreatedDate);
        }
        _result.add(new GrowthRecordEventTagsUser(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6));
      }
      return _result;
    } finally {
      // The statement is closed even if binding, stepping or reading throws.
      _stmt.close();
    }
  }

  private static List queryExistById(final int id, final SQLiteConnection _connection) {
    // Filters on id alone. Any category or event tag is accepted, and every matching row is
    // returned.
    final String _sql = "SELECT * FROM growth_record_event_tags_user WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
      final int _columnIndexOfEventTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_tag");
      final int _columnIndexOfMonthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month_type");
      final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_date");
      final List<GrowthRecordEventTagsUser> _result = new ArrayList<GrowthRecordEventTagsUser>();
      while (_stmt.step()) {
        final int _item_1;
        _item_1 = (int) (_stmt.getLong(_columnIndexOfId));
        final int _item_2;
        _item_2 = (int) (_stmt.getLong(_columnIndexOfCategory));
        final String _item_3;
        if (_stmt.isNull(_columnIndexOfEventTag)) {
          _item_3 = null;
        } else {
          _item_3 = _stmt.getText(_columnIndexOfEventTag);
        }
        final int _item_4;
        _item_4 = (int) (_stmt.getLong(_columnIndexOfMonthType));
        final int _item_5;
        _item_5 = (int) (_stmt.getLong(_columnIndexOfMonth));
        final String _item_6;
        if (_stmt.isNull(_columnIndexOfCreatedDate)) {
          _item_6 = null;
        } else {
          _item_6 = _stmt.getText(_columnIndexOfCreatedDate);
        }
        // Each row is built the same way as in the other two queries, so a change to the entity's
        // constructor must be made in all three.
        _result.add(new GrowthRecordEventTagsUser(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6));
      }
      return _result;
    } finally {
      // The statement is closed whether the loop finishes or throws.
      _stmt.close();
    }
  }
}
