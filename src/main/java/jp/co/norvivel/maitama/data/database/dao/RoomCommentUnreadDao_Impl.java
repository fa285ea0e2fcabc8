/*
 * Tracks post read dates in room_comment_unread through Room, each row holding an id, a post id
 * and an optional read date as text. insert writes through the adapter built in the constructor
 * and returns the row id. getContents lists all rows, highest id first, and getExistContents lists
 * the rows of one post. update and delete narrow to a single row by matching the id together with
 * post_id. Each method runs its statement through DBUtil.performSuspending, read-only for queries
 * and in a transaction for writes, and returns its result to the suspend caller.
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

import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class RoomCommentUnreadDao_Impl implements RoomCommentUnreadDao {
  private final RoomDatabase db;

  private final EntityInsertAdapter<RoomCommentUnread> insertAdapterOfRoomCommentUnread;

  public RoomCommentUnreadDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // bind writes id, post_id and read_date in createQuery's column order; a null read date is
    // bound as NULL.
    this.insertAdapterOfRoomCommentUnread = new EntityInsertAdapter<RoomCommentUnread>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RoomCommentUnread entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPost_id());
        if (entity.getRead_date() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getRead_date());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) gives an entity with id 0 an id assigned by the database. OR IGNORE skips a
        // conflicting row rather than throwing.
        return "INSERT OR IGNORE INTO `room_comment_unread` (`id`,`post_id`,`read_date`) VALUES (nullif(?, 0),?,?)";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final RoomCommentUnread row, final Continuation<? super Long> $completion) {
    if (row == null) throw new NullPointerException();
    return DBUtil.performSuspending(db, false, true, (connection) -> {
      // The returned long is the id that update and delete later need together with post_id.
      final long _result = insertAdapterOfRoomCommentUnread.insertAndReturnId(connection, row);
      return _result;
    }, $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<RoomCommentUnread>> $completion) {
    // Rows come out by id descending, so the highest id is first.
    final String _sql = "SELECT * FROM room_comment_unread ORDER BY id DESC";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
        final int _columnIndexOfReadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read_date");
        final List<RoomCommentUnread> _result = new ArrayList<RoomCommentUnread>();
        while (_stmt.step()) {
          final RoomCommentUnread _item;
          final int _tmpId;
          // The int casts keep only the low 32 bits of id and post_id, so values must stay within
          // int range to come back as stored.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPost_id;
          _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
          final String _tmpRead_date;
          if (_stmt.isNull(_columnIndexOfReadDate)) {
            _tmpRead_date = null;
          } else {
            _tmpRead_date = _stmt.getText(_columnIndexOfReadDate);
          }
          _item = new RoomCommentUnread(_tmpId,_tmpPost_id,_tmpRead_date);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getExistContents(final int post_id,
      final Continuation<? super List<RoomCommentUnread>> $completion) {
    // With no ORDER BY, the rows of a post come back in whatever order SQLite scans them; a post
    // with no rows gives an empty list.
    final String _sql = "SELECT * FROM room_comment_unread WHERE post_id = ?";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, post_id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
        final int _columnIndexOfReadDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read_date");
        final List<RoomCommentUnread> _result = new ArrayList<RoomCommentUnread>();
        while (_stmt.step()) {
          final RoomCommentUnread _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPost_id;
          _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
          final String _tmpRead_date;
          if (_stmt.isNull(_columnIndexOfReadDate)) {
            _tmpRead_date = null;
          } else {
            _tmpRead_date = _stmt.getText(_columnIndexOfReadDate);
          }
          _item = new RoomCommentUnread(_tmpId,_tmpPost_id,_tmpRead_date);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object update(final int id, final int post_id, final String read_date,
      final Continuation<? super Unit> $completion) {
    // Both id and post_id must match, so an id paired with another post's id changes nothing. A
    // null read_date clears the stored date.
    final String _sql = "UPDATE room_comment_unread SET read_date = ? WHERE id = ? AND post_id = ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (read_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, read_date);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, post_id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object delete(final int id, final int post_id, final String read_date,
      final Continuation<? super Unit> $completion) {
    // All three values must match. Because read_date = NULL is never true in SQL, passing null
    // deletes nothing, even for a row whose read date is NULL.
    final String _sql = "DELETE FROM room_comment_unread WHERE id = ? AND post_id = ? AND read_date = ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, post_id);
        _argIndex = 3;
        if (read_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, read_date);
        }
        // step runs the DELETE once; whether any row was removed is not returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
