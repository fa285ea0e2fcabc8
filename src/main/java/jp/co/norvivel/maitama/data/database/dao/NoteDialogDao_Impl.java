/*
 * Keeps rows in room_post_permission_dialog, each with an id, a theme id and an optional confirm
 * date as text, through Room. insert binds an entity through the adapter built in the constructor
 * and returns the new row id. getContents and getThemeContents map rows back into NoteDialog
 * objects. update and delete act on every row of a given theme_id. Reads run read-only without a
 * transaction and writes run in one, both through DBUtil.performSuspending, whose result each
 * method returns to its suspend caller.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.NoteDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class NoteDialogDao_Impl implements NoteDialogDao {
  private final RoomDatabase db;

  private final EntityInsertAdapter<NoteDialog> insertAdapterOfNoteDialog;

  public NoteDialogDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // bind fills id, theme_id and confirm_date in the order createQuery lists them; a null confirm
    // date is stored as SQL NULL.
    this.insertAdapterOfNoteDialog = new EntityInsertAdapter<NoteDialog>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NoteDialog entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTheme_id());
        if (entity.getConfirm_date() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getConfirm_date());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a NoteDialog built with id 0 gets a new id
        // from the database, while a nonzero id is stored as given. OR IGNORE then drops a row
        // that conflicts with a stored one instead of throwing.
        return "INSERT OR IGNORE INTO `room_post_permission_dialog` (`id`,`theme_id`,`confirm_date`) VALUES (nullif(?, 0),?,?)";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final NoteDialog row, final Continuation<? super Long> $completion) {
    if (row == null) throw new NullPointerException();
    return DBUtil.performSuspending(db, false, true, (connection) -> {
      // insertAndReturnId runs the bound insert and reports the row id, which gives the caller the
      // id the database picked when the entity carried 0.
      final long _result = insertAdapterOfNoteDialog.insertAndReturnId(connection, row);
      return _result;
    }, $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<NoteDialog>> $completion) {
    // Newest first, by the autoincrement id.
    final String _sql = "SELECT * FROM room_post_permission_dialog ORDER BY id DESC";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name because SELECT * fixes no column order; a missing column
        // throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
        final int _columnIndexOfConfirmDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "confirm_date");
        final List<NoteDialog> _result = new ArrayList<NoteDialog>();
        while (_stmt.step()) {
          final NoteDialog _item;
          final int _tmpId;
          // The int casts keep only the low 32 bits, so ids and theme ids outside int range would
          // not come back as stored.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpTheme_id;
          _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
          final String _tmpConfirm_date;
          if (_stmt.isNull(_columnIndexOfConfirmDate)) {
            _tmpConfirm_date = null;
          } else {
            _tmpConfirm_date = _stmt.getText(_columnIndexOfConfirmDate);
          }
          _item = new NoteDialog(_tmpId,_tmpTheme_id,_tmpConfirm_date);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getThemeContents(final int theme_id,
      final Continuation<? super List<NoteDialog>> $completion) {
    // Newest first: the autoincrement id orders the rows by when they were stored.
    final String _sql = "SELECT * FROM room_post_permission_dialog WHERE theme_id = ? ORDER BY id DESC";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Only rows of this theme are returned; a theme with no rows yields an empty list, not
        // null.
        _stmt.bindLong(_argIndex, theme_id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
        final int _columnIndexOfConfirmDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "confirm_date");
        final List<NoteDialog> _result = new ArrayList<NoteDialog>();
        while (_stmt.step()) {
          final NoteDialog _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpTheme_id;
          _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
          final String _tmpConfirm_date;
          if (_stmt.isNull(_columnIndexOfConfirmDate)) {
            _tmpConfirm_date = null;
          } else {
            _tmpConfirm_date = _stmt.getText(_columnIndexOfConfirmDate);
          }
          _item = new NoteDialog(_tmpId,_tmpTheme_id,_tmpConfirm_date);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object update(final int theme_id, final String confirm_date,
      final Continuation<? super Unit> $completion) {
    // Changes every row with this theme_id, not just one. A null date sets confirm_date to NULL,
    // and a theme with no rows is left as it is, with no row added.
    final String _sql = "UPDATE room_post_permission_dialog SET confirm_date = ? WHERE theme_id = ? ";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (confirm_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, confirm_date);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, theme_id);
        // A single step runs the UPDATE; the number of changed rows is not reported back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object delete(final int theme_id, final Continuation<? super Unit> $completion) {
    // Removes every row of the theme at once, which is every entry getThemeContents would list for
    // it.
    final String _sql = "DELETE FROM room_post_permission_dialog WHERE theme_id = ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, theme_id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
