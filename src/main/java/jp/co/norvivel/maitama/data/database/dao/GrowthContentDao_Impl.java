/*
 * Keeps a master list of growth content rows in growth_content_master. Rows can be bulk-loaded,
 * wiped, and read back for one birth type and one week or month value. The suspending DAO methods
 * hand blocks to Room's DBUtil.performSuspending: writes run in a writable transaction, and the
 * query runs on a read-only connection. The public static run methods take the supplied connection
 * and forward it to private helpers, which prepare, bind, step and close a single statement. Each
 * GrowthContent row carries eight fields, and the binding order and reading order both follow the
 * column list of the insert.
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

import jp.co.norvivel.maitama.data.database.entity.GrowthContent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class GrowthContentDao_Impl implements GrowthContentDao {
  private final RoomDatabase __db;

  // The shared insert adapter, created in the constructor. The bulk insert runs every list element
  // through it.
  private final EntityInsertAdapter<GrowthContent> __insertAdapterOfGrowthContent;

  public GrowthContentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGrowthContent = new EntityInsertAdapter<GrowthContent>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one replaces it rather than being
        // skipped. An id of 0 is sent as NULL through nullif.
        return "INSERT OR REPLACE INTO `growth_content_master` (`id`,`birth_type`,`week_or_month`,`position`,`color`,`title`,`url`,`browser_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GrowthContent entity) {
        // Placeholders 1 to 8 follow the column list above: id, birth_type, week_or_month,
        // position, color, title, url, browser_type.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirthType());
        statement.bindLong(3, entity.getWeekOrMonth());
        statement.bindLong(4, entity.getPosition());
        statement.bindLong(5, entity.getColor());
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUrl());
        }
        statement.bindLong(8, entity.getBrowserType());
      }
    };
  }

  @Override
  public Object insertAll(final List<GrowthContent> contentsList,
      final Continuation<? super Unit> arg1) {
    // Running in a transaction means a failure partway through the list rolls back the rows this
    // call has already written.
    return DBUtil.performSuspending(__db, false, true, new DaoTransactionBlock(7, this, contentsList), arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg1) {
    // This is a write with no arguments, run in a writable transaction just like the insert.
    return DBUtil.performSuspending(__db, false, true, new androidx.room.SwitchFunction(10), (Continuation) arg1);
  }

  @Override
  public Object getContents(final int birthType, final int weekOrMonth,
      final Continuation<? super List<GrowthContent>> arg2) {
    // Read-only with no transaction, because only one SELECT runs.
    return DBUtil.performSuspending(__db, true, false, new MasterDaoDispatch(birthType, weekOrMonth, 4), arg2);  }

  // Entry points used by the connection blocks passed to DBUtil above.
  public static Unit runDeleteAll(final SQLiteConnection _connection) {
    return deleteAllRows(_connection);
  }

  public static List runGetContents(final int birthType, final int weekOrMonth,
      final SQLiteConnection _connection) {
    return queryContents(birthType, weekOrMonth, _connection);
  }

  // Takes the DAO instance, because the insert adapter it uses is an instance field.
  public static Unit runInsertAll(final GrowthContentDao_Impl impl, final List contentsList,
      final SQLiteConnection _connection) {
    return impl.insertAllRows(contentsList, _connection);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Unit insertAllRows(final List<GrowthContent> contentsList,
      final SQLiteConnection _connection) {
    // The adapter binds and steps once for each element. An empty list writes nothing and still
    // returns Unit.
    __insertAdapterOfGrowthContent.insert(_connection, contentsList);
    return Unit.INSTANCE;
  }

  private static Unit deleteAllRows(final SQLiteConnection _connection) {
    // With no WHERE clause, this removes every row in the table.
    final String _sql = "DELETE FROM growth_content_master";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static List queryContents(final int birthType, final int weekOrMonth,
      final SQLiteConnection _connection) {
    // Both filters must match. There is no ORDER BY, so row order is whatever SQLite produces.
    final String _sql = "SELECT * FROM growth_content_master WHERE birth_type = ? AND week_or_month = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, weekOrMonth);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBirthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_type");
      final int _columnIndexOfWeekOrMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "week_or_month");
      final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
      final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
      final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
      final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
      final int _columnIndexOfBrowserType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "browser_type");
      final List<GrowthContent> _result = new ArrayList<GrowthContent>();
      while (_stmt.step()) {
        final long _item_1;
        _item_1 = _stmt.getLong(_columnIndexOfId);
        final int _item_2;
        // The stored long is narrowed to int, and values outside the int range wrap: 4294967297
        // becomes 1. The same applies to the other int columns.
        _item_2 = (int) (_stmt.getLong(_columnIndexOfBirthType));
        final int _item_3;
        _item_3 = (int) (_stmt.getLong(_columnIndexOfWeekOrMonth));
        final int _item_4;
        _item_4 = (int) (_stmt.getLong(_columnIndexOfPosition));
        final int _item_5;
        _item_5 = (int) (_stmt.getLong(_columnIndexOfColor));
        final String _item_6;
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _item_6 = null;
        } else {
          _item_6 = _stmt.getText(_columnIndexOfTitle);
        }
        final String _item_7;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _item_7 = null;
        } else {
          _item_7 = _stmt.getText(_columnIndexOfUrl);
        }
        final int _item_8;
        _item_8 = (int) (_stmt.getLong(_columnIndexOfBrowserType));
        // The argument order must match the GrowthContent constructor: id, birth type, week or
        // month, position, color, title, url, browser type.
        _result.add(new GrowthContent(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
