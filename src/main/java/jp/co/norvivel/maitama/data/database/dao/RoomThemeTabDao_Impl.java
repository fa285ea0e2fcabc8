/*
 * Stores and reads rows of room_theme_tab, each holding a theme id, a tab order and a tab display
 * value. The public suspending methods package their arguments into shared block objects
 * (DaoTransactionBlock, IntTripleDaoBlock, DaoCallSwitch or androidx.room.SwitchFunction) and pass
 * them to DBUtil.performSuspending. The static entry points here receive a connection and forward
 * to private SQL bodies. Update and delete select rows by theme_id, not by id, so they act on
 * every row of that theme.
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

import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class RoomThemeTabDao_Impl implements RoomThemeTabDao {
  private final RoomDatabase __db;

  // Reused for every insert; it binds id, theme_id, tab_order and tab_display, in that order, to
  // the four placeholders below.
  private final EntityInsertAdapter<RoomThemeTab> __insertAdapterOfRoomThemeTab;

  public RoomThemeTabDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoomThemeTab = new EntityInsertAdapter<RoomThemeTab>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RoomThemeTab entity) {
        // Because the query wraps this value in nullif, an entity id of 0 is written as NULL
        // rather than 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTheme_id());
        statement.bindLong(3, entity.getTab_order());
        statement.bindLong(4, entity.getTab_display());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips a row that would break a key or unique constraint instead of failing the
        // transaction.
        return "INSERT OR IGNORE INTO `room_theme_tab` (`id`,`theme_id`,`tab_order`,`tab_display`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  // Entry points used by the shared block classes, which cannot reach the private bodies.
  public static Long insertBlock(final RoomThemeTabDao_Impl dao, final RoomThemeTab theme,
      final SQLiteConnection _connection) {
    return dao.insertRow(theme, _connection);
  }

  public static List getContentsBlock(final SQLiteConnection _connection) {
    return selectContents(_connection);
  }

  // The arguments arrive as (order, display, themeId) because update builds
  // IntTripleDaoBlock(order, display, themeId, 3), and kind 3 reaches that block's default case.
  // For example, update(7, 2, 1) sets tab_order to 2 and tab_display to 1 for theme 7.
  public static Unit updateBlock(final int order, final int display, final int themeId,
      final SQLiteConnection _connection) {
    return updateTabOrder(order, display, themeId, _connection);
  }

  public static Unit deleteBlock(final int themeId, final SQLiteConnection _connection) {
    return deleteByTheme(themeId, _connection);
  }

  public static List getThemeContentsBlock(final int themeId, final SQLiteConnection _connection) {
    return selectByTheme(themeId, _connection);
  }

  @Override
  public Object insert(final RoomThemeTab theme, final Continuation<? super Long> $completion) {
    // Null is refused before any block is built or any database work begins.
    if (theme == null) throw new NullPointerException();
    // Kind 20 has no case of its own in DaoTransactionBlock and reaches insertBlock through the
    // default branch.
    return DBUtil.performSuspending(__db, false, true, new DaoTransactionBlock(20, this, theme), $completion);
  }

  @Override
  public Object update(final int themeId, final int order, final int display,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, new IntTripleDaoBlock(order, display, themeId, 3), $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<RoomThemeTab>> $completion) {
    return DBUtil.performSuspending(__db, true, false, new androidx.room.SwitchFunction(21), (Continuation) $completion);
  }

  @Override
  public Object getThemeContents(final int themeId,
      final Continuation<? super List<RoomThemeTab>> $completion) {
    // Kind 24 routes through DaoCallSwitch to getThemeContentsBlock, read-only and without a
    // transaction.
    return DBUtil.performSuspending(__db, true, false, new DaoCallSwitch(themeId, 24), $completion);
  }

  @Override
  public Object delete(final int themeId, final Continuation<? super Unit> $completion) {
    // Kind 23 routes through DaoCallSwitch to deleteBlock, inside a write transaction.
    return DBUtil.performSuspending(__db, false, true, new DaoCallSwitch(themeId, 23), $completion);
  }

  private Long insertRow(final RoomThemeTab theme, final SQLiteConnection _connection) {
    return __insertAdapterOfRoomThemeTab.insertAndReturnId(_connection, theme);
  }

  private static Unit updateTabOrder(final int order, final int display, final int themeId,
      final SQLiteConnection _connection) {
    // Changes every row with the given theme_id. If none match, nothing is written and no error is
    // raised.
    final String _sql = "UPDATE room_theme_tab SET tab_order = ?, tab_display = ? WHERE theme_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, order);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, display);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, themeId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  public static List selectContents(final SQLiteConnection _connection) {
    // Rows come back in ascending tab_order, and rows with equal tab_order values have no fixed
    // order among themselves.
    final String _sql = "SELECT * FROM room_theme_tab ORDER BY tab_order ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Indexes are resolved by column name once, so the loop does not depend on the table's
      // column order. A missing column throws before any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final int _columnIndexOfTabOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tab_order");
      final int _columnIndexOfTabDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tab_display");
      final List<RoomThemeTab> _result = new ArrayList<RoomThemeTab>();
      while (_stmt.step()) {
        final RoomThemeTab _item;
        final int _tmpId;
        // Each stored integer is narrowed to int, so a value outside the int range would wrap.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        final int _tmpTab_order;
        _tmpTab_order = (int) (_stmt.getLong(_columnIndexOfTabOrder));
        final int _tmpTab_display;
        _tmpTab_display = (int) (_stmt.getLong(_columnIndexOfTabDisplay));
        _item = new RoomThemeTab(_tmpId,_tmpTheme_id,_tmpTab_order,_tmpTab_display);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List selectByTheme(final int themeId, final SQLiteConnection _connection) {
    // There is no ORDER BY here, so unlike selectContents the rows come back in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM room_theme_tab WHERE theme_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, themeId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final int _columnIndexOfTabOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tab_order");
      final int _columnIndexOfTabDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tab_display");
      final List<RoomThemeTab> _result = new ArrayList<RoomThemeTab>();
      while (_stmt.step()) {
        final RoomThemeTab _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        final int _tmpTab_order;
        _tmpTab_order = (int) (_stmt.getLong(_columnIndexOfTabOrder));
        final int _tmpTab_display;
        _tmpTab_display = (int) (_stmt.getLong(_columnIndexOfTabDisplay));
        _item = new RoomThemeTab(_tmpId,_tmpTheme_id,_tmpTab_order,_tmpTab_display);
        _result.add(_item);
      }
      // A theme with no rows gives an empty list, not null.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteByTheme(final int themeId, final SQLiteConnection _connection) {
    // Removes all rows of the theme at once; deleting a theme that has no rows changes nothing.
    final String _sql = "DELETE FROM room_theme_tab WHERE theme_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, themeId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is an int, so no TypeConverter is needed.
    return Collections.emptyList();
  }
}
