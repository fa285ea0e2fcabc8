/*
 * Stores and reads rows of the room_select_ids table, each pairing a post type and post id with an
 * optional survey index. Each public method hands a block to DBUtil.performSuspending, which runs
 * it on a database connection inside a coroutine. insert and delete run as writes inside a
 * transaction; the two reads run read-only without one. The work itself sits in the helper
 * methods, which prepare a statement, bind arguments by 1-based position, step it and close it in
 * a finally block. Insertion goes through the one insert adapter built in the constructor, so a
 * row that breaks a constraint is skipped rather than raising.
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

import jp.co.norvivel.maitama.data.database.entity.RoomMaster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomMasterDao_Impl implements RoomMasterDao {
  // Database that every query in this class runs on; set once in the constructor.
  private final RoomDatabase __db;

  // Adapter built once and reused by insertMaster; its bind positions 1 to 4 must match the column
  // order listed in createQuery.
  private final EntityInsertAdapter<RoomMaster> __insertAdapterOfRoomMaster;

  public RoomMasterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoomMaster = new EntityInsertAdapter<RoomMaster>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final RoomMaster entity) {
        // Position 1 feeds nullif(?, 0) in the query, so an id of 0 reaches the table as NULL
        // rather than as 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPost_type());
        statement.bindLong(3, entity.getPost_id());
        // survey_index is a nullable Integer, and unboxing a null into bindLong would throw a
        // NullPointerException, so null is checked first and bound as SQL NULL.
        if (entity.getSurvey_index() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSurvey_index());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE drops a row that would break a constraint without raising an error, leaving
        // the table unchanged for that call.
        return "INSERT OR IGNORE INTO `room_select_ids` (`id`,`post_type`,`post_id`,`survey_index`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  // Kotlin suspend function seen from Java: the Object returned is either the result or the
  // suspension marker, and the Long from insertMaster reaches the caller through the continuation.
  @Override
  public Object insert(final RoomMaster master, final Continuation<? super Long> $completion) {
    // Flags after the block: read-only, then in-transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomMasterDao_Impl.this.insertMaster(master, _connection);
    }, $completion);
  }

  // Removes every row matching both postType and postId inside a transaction; no match removes
  // nothing and raises no error.
  @Override
  public Object delete(final int postType, final int postId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomMasterDao_Impl.deleteByPostTypeAndPostId(postType, postId, _connection);
    }, $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<RoomMaster>> $completion) {
    // true, false: read-only and outside a transaction, unlike the two write methods above.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomMasterDao_Impl.getAllContents(_connection);
    }, $completion);
  }

  @Override
  public Object getExistContents(final int postType, final int postId,
      final Continuation<? super List<RoomMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomMasterDao_Impl.getExistContentsByPost(postType, postId, _connection);
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column binds straight as long or text, so no type converters take part.
    return Collections.emptyList();
  }

  private Long insertMaster(final RoomMaster master, final SQLiteConnection _connection) {
    // Binds master through the adapter, runs the insert on this connection and returns the row id
    // the adapter reports.
    return __insertAdapterOfRoomMaster.insertAndReturnId(_connection, master);
  }

  static Unit deleteByPostTypeAndPostId(final int postType, final int postId,
      final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM room_select_ids WHERE post_type = ? AND post_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Argument indexes are 1-based: postType fills the first ? and postId the second.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, postType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, postId);
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return Unit.INSTANCE;
  }

  public static List<RoomMaster> getAllContents(final SQLiteConnection _connection) {
    // Oldest first, by the autoincrement id. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM room_select_ids ORDER BY id ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SELECT * leaves column positions to the table layout, so each index is looked up by name
      // once before the loop; a missing column throws here rather than partway through the rows.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfPostType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_type");
      final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
      final int _columnIndexOfSurveyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "survey_index");
      final List<RoomMaster> _result = new ArrayList<RoomMaster>();
      while (_stmt.step()) {
        final RoomMaster _item;
        final int _tmpId;
        // Stored integers are 64-bit; the cast keeps only the low 32 bits, so 2147483648 would
        // come back as -2147483648.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpPost_type;
        _tmpPost_type = (int) (_stmt.getLong(_columnIndexOfPostType));
        final int _tmpPost_id;
        _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
        final Integer _tmpSurvey_index;
        // isNull is checked before reading, since getLong on a NULL yields 0 and would lose the
        // difference between no survey index and index 0.
        if (_stmt.isNull(_columnIndexOfSurveyIndex)) {
          _tmpSurvey_index = null;
        } else {
          _tmpSurvey_index = (int) (_stmt.getLong(_columnIndexOfSurveyIndex));
        }
        _item = new RoomMaster(_tmpId,_tmpPost_type,_tmpPost_id,_tmpSurvey_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same row mapping as getAllContents but filtered on both keys; with no ORDER BY the row order
  // is whatever SQLite yields, and an empty list means no match.
  static List<RoomMaster> getExistContentsByPost(final int postType, final int postId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM room_select_ids WHERE post_type = ? AND post_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, postType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, postId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfPostType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_type");
      final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_id");
      final int _columnIndexOfSurveyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "survey_index");
      final List<RoomMaster> _result = new ArrayList<RoomMaster>();
      while (_stmt.step()) {
        final RoomMaster _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpPost_type;
        _tmpPost_type = (int) (_stmt.getLong(_columnIndexOfPostType));
        final int _tmpPost_id;
        _tmpPost_id = (int) (_stmt.getLong(_columnIndexOfPostId));
        final Integer _tmpSurvey_index;
        if (_stmt.isNull(_columnIndexOfSurveyIndex)) {
          _tmpSurvey_index = null;
        } else {
          _tmpSurvey_index = (int) (_stmt.getLong(_columnIndexOfSurveyIndex));
        }
        _item = new RoomMaster(_tmpId,_tmpPost_type,_tmpPost_id,_tmpSurvey_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
