/*
 * Reads and writes the room_post_search_history table through Room's SQLite driver API. Each
 * public suspending method wraps its work in a small function object and passes it to
 * DBUtil.performSuspending, which calls back with a connection. The writes run as not read-only
 * inside a transaction, and getContents runs read-only without one. Each statement is prepared per
 * call and closed in a finally block, so none outlives the callback.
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

import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class RoomPostSearchHistoryDao_Impl implements RoomPostSearchHistoryDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused for every insert; it binds an entity's four fields to the
  // placeholders of the INSERT below.
  private final EntityInsertAdapter<RoomPostSearchHistory> __insertAdapterOfRoomPostSearchHistory;

  public RoomPostSearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoomPostSearchHistory = new EntityInsertAdapter<RoomPostSearchHistory>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RoomPostSearchHistory entity) {
        // The query wraps this value in nullif, so an id of 0 reaches the table as NULL instead of
        // 0.
        statement.bindLong(1, entity.getId());
        if (entity.getSearch_at() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSearch_at());
        }
        if (entity.getSearch_word() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSearch_word());
        }
        statement.bindLong(4, entity.getTheme_id());
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a row that conflicts with an existing key or constraint is skipped
        // rather than raising an error.
        return "INSERT OR IGNORE INTO `room_post_search_history` (`id`,`search_at`,`search_word`,`theme_id`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  // Entry points used by the shared block classes, which cannot reach the private bodies.
  public static List getContentsBlock(final SQLiteConnection _connection) {
    return selectContents(_connection);
  }

  public static Unit deleteBlock(final int id, final SQLiteConnection _connection) {
    return deleteRow(id, _connection);
  }

  public static Long insertBlock(final RoomPostSearchHistoryDao_Impl dao,
      final RoomPostSearchHistory search, final SQLiteConnection _connection) {
    return dao.insertRow(search, _connection);
  }

  // The parameters arrive as (themeId, id, searchAt), and updateRow expects (searchAt, themeId,
  // id). This method does the reordering, so callers must pass the theme id first.
  public static Unit updateBlock(final int themeId, final int id, final String searchAt,
      final SQLiteConnection _connection) {
    return updateRow(searchAt, themeId, id, _connection);
  }

  @Override
  public Object insert(final RoomPostSearchHistory search,
      final Continuation<? super Long> $completion) {
    // A null entity is rejected here, before any database work starts.
    if (search == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, new DaoTransactionBlock(19, this, search), $completion);
  }

  @Override
  public Object update(final int themeId, final String searchAt, final int id,
      final Continuation<? super Unit> $completion) {
    // The update arguments are passed to a GrowthRecordTagsAction with kind 6 in the order
    // (searchAt, id, themeId).
    return DBUtil.performSuspending(__db, false, true, new GrowthRecordTagsAction(searchAt, id, themeId, 6), $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<RoomPostSearchHistory>> $completion) {
    return DBUtil.performSuspending(__db, true, false, new androidx.room.SwitchFunction(20), (Continuation) $completion);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> $completion) {
    // Kind 22 in DaoCallSwitch routes to deleteBlock and then to deleteRow.
    return DBUtil.performSuspending(__db, false, true, new DaoCallSwitch(id, 22), $completion);
  }

  private Long insertRow(final RoomPostSearchHistory search, final SQLiteConnection _connection) {
    return __insertAdapterOfRoomPostSearchHistory.insertAndReturnId(_connection, search);
  }

  private static Unit updateRow(final String searchAt, final int themeId, final int id,
      final SQLiteConnection _connection) {
    // Matches on id only and leaves search_word unchanged. If no row has that id, nothing changes
    // and Unit is still returned.
    final String _sql = "UPDATE room_post_search_history SET search_at = ?, theme_id = ? WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (searchAt == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, searchAt);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, themeId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  public static List selectContents(final SQLiteConnection _connection) {
    // search_at is sorted as stored text, so newest-first holds only if timestamps are written in
    // a form that sorts correctly. In descending order SQLite puts rows with a NULL search_at
    // last.
    final String _sql = "SELECT * FROM room_post_search_history ORDER BY search_at DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once before the loop, so a missing column throws
      // here rather than yielding a partial list.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfSearchAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_at");
      final int _columnIndexOfSearchWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_word");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final List<RoomPostSearchHistory> _result = new ArrayList<RoomPostSearchHistory>();
      while (_stmt.step()) {
        final RoomPostSearchHistory _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpSearch_at;
        if (_stmt.isNull(_columnIndexOfSearchAt)) {
          _tmpSearch_at = null;
        } else {
          _tmpSearch_at = _stmt.getText(_columnIndexOfSearchAt);
        }
        final String _tmpSearch_word;
        if (_stmt.isNull(_columnIndexOfSearchWord)) {
          _tmpSearch_word = null;
        } else {
          _tmpSearch_word = _stmt.getText(_columnIndexOfSearchWord);
        }
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        _item = new RoomPostSearchHistory(_tmpId,_tmpSearch_at,_tmpSearch_word,_tmpTheme_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteRow(final int id, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM room_post_search_history WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Deleting an id that does not exist is not an error; nothing changes.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No TypeConverter classes are needed, because every column maps to a plain int or String.
    return Collections.emptyList();
  }
}
