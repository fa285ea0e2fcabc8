/*
 * Keeps the room_mute_user table: rows of a user id, name and profile image URL under a numeric
 * id. insert, delete, getContents and getExistContents each wrap a private or static helper in
 * DBUtil.performSuspending, writes inside a transaction and reads read-only without one. Every
 * helper closes its statement in a finally block, so a thrown error still releases it. Lookups and
 * deletes match on the user_id text column, while the full listing returns every row, largest id
 * first. The insert adapter built in the constructor is the only path for adding rows and skips a
 * row that breaks a constraint.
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

import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomMuteUserDao_Impl implements RoomMuteUserDao {
  // Database that all helpers run on, held for the life of this object.
  private final RoomDatabase __db;

  // Adapter used by insertUser; positions 1 to 4 in bind line up with the column list in
  // createQuery.
  private final EntityInsertAdapter<RoomMuteUser> __insertAdapterOfRoomMuteUser;

  public RoomMuteUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRoomMuteUser = new EntityInsertAdapter<RoomMuteUser>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RoomMuteUser entity) {
        // Position 1 passes through nullif(?, 0) in the query, so this adapter never writes 0 into
        // id; a 0 arrives as NULL.
        statement.bindLong(1, entity.getId());
        // Each text field is nullable and bindText takes a real string, so a null goes through
        // bindNull instead.
        if (entity.getUser_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUser_id());
        }
        if (entity.getUser_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUser_name());
        }
        if (entity.getProfile_image_url() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getProfile_image_url());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE drops a row that would break a constraint without raising, so a repeated
        // insert changes nothing when a unique constraint covers it.
        return "INSERT OR IGNORE INTO `room_mute_user` (`id`,`user_id`,`user_name`,`profile_image_url`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  // Kotlin suspend form: the returned Object is the result or the suspension marker, and the Long
  // from insertUser reaches the caller through the continuation.
  @Override
  public Object insert(final RoomMuteUser muteUser, final Continuation<? super Long> $completion) {
    // Flags after the block: read-only, then in-transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomMuteUserDao_Impl.this.insertUser(muteUser, _connection);
    }, $completion);
  }

  @Override
  public Object delete(final String userId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return RoomMuteUserDao_Impl.deleteByUserId(userId, _connection);
    }, $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<RoomMuteUser>> $completion) {
    // Reads run read-only and outside a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomMuteUserDao_Impl.getAllContents(_connection);
    }, $completion);
  }

  @Override
  public Object getExistContents(final String userId,
      final Continuation<? super List<RoomMuteUser>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      return RoomMuteUserDao_Impl.getExistContentsByUserId(userId, _connection);
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column is integer or text.
    return Collections.emptyList();
  }

  private Long insertUser(final RoomMuteUser muteUser, final SQLiteConnection _connection) {
    // Binds muteUser through the adapter, runs the insert on this connection and returns the row
    // id the adapter reports.
    return __insertAdapterOfRoomMuteUser.insertAndReturnId(_connection, muteUser);
  }

  static Unit deleteByUserId(final String userId, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM room_mute_user WHERE user_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // bindText takes a real string, so a null id takes the bindNull path; the DELETE then
      // matches no rows instead of failing.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      // One step runs the DELETE; it yields no rows, so the step result is not needed.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return Unit.INSTANCE;
  }

  public static List<RoomMuteUser> getAllContents(final SQLiteConnection _connection) {
    // Largest id first, e.g. ids 3, 7, 5 come back as 7, 5, 3; an empty table yields an empty
    // list, never null.
    final String _sql = "SELECT * FROM room_mute_user ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Indexes are found by name once, before stepping, and reused for every row; a missing
      // column throws at this point.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_name");
      final int _columnIndexOfProfileImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profile_image_url");
      final List<RoomMuteUser> _result = new ArrayList<RoomMuteUser>();
      while (_stmt.step()) {
        final RoomMuteUser _item;
        final int _tmpId;
        // The 64-bit value is narrowed to int, keeping only the low 32 bits.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpUser_id;
        // Each text column is checked with isNull first so a stored NULL maps to a Java null in
        // the entity.
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
        }
        final String _tmpUser_name;
        if (_stmt.isNull(_columnIndexOfUserName)) {
          _tmpUser_name = null;
        } else {
          _tmpUser_name = _stmt.getText(_columnIndexOfUserName);
        }
        final String _tmpProfile_image_url;
        if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
          _tmpProfile_image_url = null;
        } else {
          _tmpProfile_image_url = _stmt.getText(_columnIndexOfProfileImageUrl);
        }
        _item = new RoomMuteUser(_tmpId,_tmpUser_id,_tmpUser_name,_tmpProfile_image_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Rows whose user_id equals userId, in no set order; with a null userId the = NULL test matches
  // no row and the list comes back empty.
  static List<RoomMuteUser> getExistContentsByUserId(final String userId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM room_mute_user WHERE user_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, userId);
      }
      // Binding and column lookup both happen before the first step, which is when the query
      // actually runs.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_name");
      final int _columnIndexOfProfileImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profile_image_url");
      final List<RoomMuteUser> _result = new ArrayList<RoomMuteUser>();
      while (_stmt.step()) {
        final RoomMuteUser _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpUser_id;
        if (_stmt.isNull(_columnIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
        }
        final String _tmpUser_name;
        if (_stmt.isNull(_columnIndexOfUserName)) {
          _tmpUser_name = null;
        } else {
          _tmpUser_name = _stmt.getText(_columnIndexOfUserName);
        }
        final String _tmpProfile_image_url;
        if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
          _tmpProfile_image_url = null;
        } else {
          _tmpProfile_image_url = _stmt.getText(_columnIndexOfProfileImageUrl);
        }
        _item = new RoomMuteUser(_tmpId,_tmpUser_id,_tmpUser_name,_tmpProfile_image_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
