/*
 * Manages the room_new_reply_comment table, whose rows carry a post_id, a target id, a theme id, a
 * posting time as text and a user id. The five public methods each pass a helper to
 * DBUtil.performSuspending. insert and delete run as transactional writes. The three reads run
 * read-only and return all rows, or those matching one target_id or one theme_id. All three
 * readers build objects with the same by-name column mapping, so a change to the entity's columns
 * has to be made in each of them and in the insert adapter. Deletion and the adapter's nullif slot
 * both address rows by post_id.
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

import jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomNewReplyCommentDao_Impl implements RoomNewReplyCommentDao {
  // Database on which every helper here runs, held for the life of this object.
  private final RoomDatabase __db;

  // Built once; insertComment is its only user, and bind positions 1 to 5 follow the column order
  // in createQuery.
  private final EntityInsertAdapter<RoomNewReplyComment> __insertAdapterOfRoomNewReplyComment;

  public RoomNewReplyCommentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoomNewReplyComment = new EntityInsertAdapter<RoomNewReplyComment>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RoomNewReplyComment entity) {
        // post_id takes the nullif(?, 0) slot, so here it is post_id, not an id column, that turns
        // from 0 into NULL on insert.
        statement.bindLong(1, entity.getPost_id());
        statement.bindLong(2, entity.getTarget_id());
        statement.bindLong(3, entity.getTheme_id());
        // post_at and user_id are nullable strings; each goes through bindNull when null, since
        // bindText takes a real string.
        if (entity.getPost_at() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPost_at());
        }
        if (entity.getUser_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUser_id());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE: a row that would break a constraint, such as a repeated post_id if that
        // column is unique, is dropped without an exception.
        return "INSERT OR IGNORE INTO `room_new_reply_comment` (`post_id`,`target_id`,`theme_id`,`post_at`,`user_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
  }

  // Kotlin suspend form seen from Java: returns the result or the suspension marker, delivering
  // the Long from insertComment through the continuation.
  @Override
  public Object insert(final RoomNewReplyComment comment,
      final Continuation<? super Long> $completion) {
    // Flags after the block: read-only, then in-transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomNewReplyCommentDao_Impl.this.insertComment(comment, _connection);
    }, $completion);
  }

  @Override
  public Object delete(final int postId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomNewReplyCommentDao_Impl.deleteByPostId(postId, _connection);
    }, $completion);
  }

  @Override
  public Object getContents(
      final Continuation<? super List<RoomNewReplyComment>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomNewReplyCommentDao_Impl.getAllContents(_connection);
    }, $completion);
  }

  @Override
  public Object getExistContents(final int targetId,
      final Continuation<? super List<RoomNewReplyComment>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomNewReplyCommentDao_Impl.getExistContentsByTargetId(targetId, _connection);
    }, $completion);
  }

  @Override
  public Object getThemeContents(final int themeId,
      final Continuation<? super List<RoomNewReplyComment>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomNewReplyCommentDao_Impl.getThemeContentsByThemeId(themeId, _connection);
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: every field maps to an integer or text column, so no converter is needed.
    return Collections.emptyList();
  }

  private Long insertComment(final RoomNewReplyComment comment,
      final SQLiteConnection _connection) {
    // Runs the adapter's insert on the given connection and returns the id it reports for the new
    // row.
    return __insertAdapterOfRoomNewReplyComment.insertAndReturnId(_connection, comment);
  }

  static Unit deleteByPostId(final int postId, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM room_new_reply_comment WHERE post_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // postId fills the single ? at index 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, postId);
      // The DELETE completes in one step; the finally block closes the statement whether or not
      // step throws.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return Unit.INSTANCE;
  }

  public static List<RoomNewReplyComment> getAllContents(final SQLiteConnection _connection) {
    // Descending post_id: ids 12, 40, 25 come back as 40, 25, 12; an empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM room_new_reply_comment ORDER BY post_id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SELECT * leaves positions to the table layout, so indexes are found by name once before
      // the loop; a missing column throws here.
      final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
      final int _columnIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target_id");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final int _columnIndexOfPostAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_at");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final List<RoomNewReplyComment> _result = new ArrayList<RoomNewReplyComment>();
      while (_stmt.step()) {
        final RoomNewReplyComment _item;
        final int _tmpPost_id;
        // Integer columns are read as 64-bit and narrowed to int, keeping only the low 32 bits.
        _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
        final int _tmpTarget_id;
        _tmpTarget_id = (int) (_stmt.getLong(_columnIndexOfTargetId));
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        final String _tmpPost_at;
        // The NULL check comes before getText so a missing time or user id stays a Java null in
        // the entity.
        if (_stmt.isNull(_columnIndexOfPostAt)) {
          _tmpPost_at = null;
        } else {
          _tmpPost_at = _stmt.getText(_columnIndexOfPostAt);
        }
        final String _tmpUser_id;
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
        }
        // Constructor order is post_id, target_id, theme_id, post_at, user_id; swapping two of the
        // int arguments would still compile but would mix up the fields.
        _item = new RoomNewReplyComment(_tmpPost_id,_tmpTarget_id,_tmpTheme_id,_tmpPost_at,_tmpUser_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Filters on target_id with no ORDER BY, so row order is not fixed; the row mapping repeats
  // getAllContents.
  static List<RoomNewReplyComment> getExistContentsByTargetId(final int targetId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM room_new_reply_comment WHERE target_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The argument is bound before the column lookups; the query runs only at the first step.
      _stmt.bindLong(_argIndex, targetId);
      final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
      final int _columnIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target_id");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final int _columnIndexOfPostAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_at");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final List<RoomNewReplyComment> _result = new ArrayList<RoomNewReplyComment>();
      while (_stmt.step()) {
        final RoomNewReplyComment _item;
        final int _tmpPost_id;
        _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
        final int _tmpTarget_id;
        _tmpTarget_id = (int) (_stmt.getLong(_columnIndexOfTargetId));
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        final String _tmpPost_at;
        if (_stmt.isNull(_columnIndexOfPostAt)) {
          _tmpPost_at = null;
        } else {
          _tmpPost_at = _stmt.getText(_columnIndexOfPostAt);
        }
        final String _tmpUser_id;
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
        }
        _item = new RoomNewReplyComment(_tmpPost_id,_tmpTarget_id,_tmpTheme_id,_tmpPost_at,_tmpUser_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same row mapping filtered by theme_id; "theme_id =?" parses the same as "theme_id = ?".
  static List<RoomNewReplyComment> getThemeContentsByThemeId(final int themeId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM room_new_reply_comment WHERE theme_id =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // themeId fills the only placeholder; with no ORDER BY, callers get rows in whatever order
      // SQLite returns them.
      _stmt.bindLong(_argIndex, themeId);
      final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
      final int _columnIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target_id");
      final int _columnIndexOfThemeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theme_id");
      final int _columnIndexOfPostAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_at");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final List<RoomNewReplyComment> _result = new ArrayList<RoomNewReplyComment>();
      while (_stmt.step()) {
        final RoomNewReplyComment _item;
        final int _tmpPost_id;
        _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
        final int _tmpTarget_id;
        _tmpTarget_id = (int) (_stmt.getLong(_columnIndexOfTargetId));
        final int _tmpTheme_id;
        _tmpTheme_id = (int) (_stmt.getLong(_columnIndexOfThemeId));
        final String _tmpPost_at;
        if (_stmt.isNull(_columnIndexOfPostAt)) {
          _tmpPost_at = null;
        } else {
          _tmpPost_at = _stmt.getText(_columnIndexOfPostAt);
        }
        final String _tmpUser_id;
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
        }
        _item = new RoomNewReplyComment(_tmpPost_id,_tmpTarget_id,_tmpTheme_id,_tmpPost_at,_tmpUser_id);
        _result.add(_item);
      }
      // An empty list, never null, when no row has this theme_id.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
