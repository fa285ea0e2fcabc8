/*
 * Keeps the care_record_share_master table, whose rows carry sharing details per births_id: a care
 * record id, share code, owner id, mode, code expiry, user count and update date. Writes go
 * through DBUtil.performSuspending on a writable connection inside a transaction, and reads use a
 * read-only connection; each call suspends until its lambda returns. Inserts use the adapter built
 * in the constructor. update, updateCareRecordShareUserCount and getExistContents match rows by
 * births_id, while updateDeleteContent matches by the row id and overwrites the sharing columns
 * with fixed values rather than removing the row. Nullable fields and arguments are written as SQL
 * NULL and read back as null.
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

import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CareRecordShareMasterDao_Impl implements CareRecordShareMasterDao {
  private final RoomDatabase __db;

  /**
   * Created once; bind slots 1 to 9 line up one for one with the nine columns listed in
   * createQuery().
   */
  private final EntityInsertAdapter<CareRecordShareMaster> __insertAdapterOfCareRecordShareMaster;

  public CareRecordShareMasterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCareRecordShareMaster = new EntityInsertAdapter<CareRecordShareMaster>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CareRecordShareMaster entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirths_id());
        // Each nullable field is checked first, because passing a null Integer to bindLong would
        // fail when it is unboxed; null is written as SQL NULL instead.
        if (entity.getCare_record_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCare_record_id());
        }
        if (entity.getCare_record_share_code() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCare_record_share_code());
        }
        if (entity.getShare_owner_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getShare_owner_id());
        }
        if (entity.getShare_mode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShare_mode());
        }
        if (entity.getCare_record_share_code_expires_at() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCare_record_share_code_expires_at());
        }
        if (entity.getCare_record_share_user_count() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCare_record_share_user_count());
        }
        if (entity.getCare_record_update_date() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCare_record_update_date());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so SQLite can assign the row id. OR IGNORE drops a
        // conflicting row silently, and insert then reports -1.
        return "INSERT OR IGNORE INTO `care_record_share_master` (`id`,`births_id`,`care_record_id`,`care_record_share_code`,`share_owner_id`,`share_mode`,`care_record_share_code_expires_at`,`care_record_share_user_count`,`care_record_update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insert(final CareRecordShareMaster master, final Continuation<? super Long> $completion) {
    // Suspends until the row is written and hands back its row id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> runInsert(master, _connection), $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<CareRecordShareMaster>> $completion) {
    // Returns rows newest first by descending id; an empty table gives an empty list.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> getContentsStatement(_connection), (Continuation) $completion);
  }

  @Override
  public Object getExistContents(final int birthsId, final Continuation<? super List<CareRecordShareMaster>> $completion) {
    // Returns every row with the given births_id; the query has no ORDER BY, so the row order is
    // not fixed.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> getExistContentsStatement(birthsId, _connection), (Continuation) $completion);
  }

  @Override
  public Object update(final int birthsId, final String careRecordId,
      final Integer careRecordShareCode, final Integer shareOwnerId, final Integer shareMode,
      final String careRecordShareCodeExpiresAt, final Integer careRecordShareUserCount,
      final String careRecordUpdateDate, final Continuation<? super Unit> $completion) {
    // The statement is prepared inside the lambda and rewrites all seven sharing columns at once.
    // A caller who wants to keep a column must pass its current value, because a null argument
    // writes NULL there.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("UPDATE care_record_share_master SET care_record_id = ?, care_record_share_code = ?, share_owner_id = ?, share_mode = ?, care_record_share_code_expires_at = ?, care_record_share_user_count = ?, care_record_update_date = ? WHERE births_id = ?");
      try {
        int _argIndex = 1;
        // Positions 1 to 7 follow the SET list and position 8 is the WHERE births_id. Reordering
        // the SQL without renumbering these binds would write values into the wrong columns.
        if (careRecordId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, careRecordId);
        }
        _argIndex = 2;
        if (careRecordShareCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, careRecordShareCode);
        }
        _argIndex = 3;
        if (shareOwnerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, shareOwnerId);
        }
        _argIndex = 4;
        if (shareMode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, shareMode);
        }
        _argIndex = 5;
        if (careRecordShareCodeExpiresAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, careRecordShareCodeExpiresAt);
        }
        _argIndex = 6;
        if (careRecordShareUserCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, careRecordShareUserCount);
        }
        _argIndex = 7;
        if (careRecordUpdateDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, careRecordUpdateDate);
        }
        _argIndex = 8;
        _stmt.bindLong(_argIndex, birthsId);
        // Updates every row carrying this births_id; when no row matches, the table is left
        // unchanged and no error is raised.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateDeleteContent(final int id, final Continuation<? super Unit> $completion) {
    // The id here is the row's own primary id, not a births_id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> updateDeleteContentStatement(id, _connection), $completion);
  }

  @Override
  public Object updateCareRecordShareUserCount(final int birthsId,
      final int careRecordShareUserCount, final Continuation<? super Unit> $completion) {
    // The count is passed before birthsId, matching the helper's parameter order, which in turn
    // matches placeholders 1 and 2.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> updateCareRecordShareUserCountStatement(careRecordShareUserCount, birthsId, _connection), $completion);
  }

  /**
   * Maps every row. Nullable integer columns are read into Integer so that SQL NULL stays null
   * instead of becoming 0.
   */
  public static List getContentsStatement(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM care_record_share_master ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Resolved by name once, before the loop; a column missing from the SELECT * result makes
      // getColumnIndexOrThrow throw.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfCareRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_id");
      final int _columnIndexOfCareRecordShareCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_code");
      final int _columnIndexOfShareOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_owner_id");
      final int _columnIndexOfShareMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_mode");
      final int _columnIndexOfCareRecordShareCodeExpiresAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_code_expires_at");
      final int _columnIndexOfCareRecordShareUserCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_user_count");
      final int _columnIndexOfCareRecordUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_update_date");
      final List<CareRecordShareMaster> _result = new ArrayList<CareRecordShareMaster>();
      while (_stmt.step()) {
        final CareRecordShareMaster _item;
        final int _tmpId;
        // Narrowed from the long that SQLite returns; a value outside int range keeps only its low
        // 32 bits.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final String _tmpCare_record_id;
        // isNull is checked before reading, because getLong would give 0 for SQL NULL and the null
        // would be lost.
        if (_stmt.isNull(_columnIndexOfCareRecordId)) {
          _tmpCare_record_id = null;
        } else {
          _tmpCare_record_id = _stmt.getText(_columnIndexOfCareRecordId);
        }
        final Integer _tmpCare_record_share_code;
        if (_stmt.isNull(_columnIndexOfCareRecordShareCode)) {
          _tmpCare_record_share_code = null;
        } else {
          _tmpCare_record_share_code = (int) (_stmt.getLong(_columnIndexOfCareRecordShareCode));
        }
        final Integer _tmpShare_owner_id;
        if (_stmt.isNull(_columnIndexOfShareOwnerId)) {
          _tmpShare_owner_id = null;
        } else {
          _tmpShare_owner_id = (int) (_stmt.getLong(_columnIndexOfShareOwnerId));
        }
        final Integer _tmpShare_mode;
        if (_stmt.isNull(_columnIndexOfShareMode)) {
          _tmpShare_mode = null;
        } else {
          _tmpShare_mode = (int) (_stmt.getLong(_columnIndexOfShareMode));
        }
        final String _tmpCare_record_share_code_expires_at;
        if (_stmt.isNull(_columnIndexOfCareRecordShareCodeExpiresAt)) {
          _tmpCare_record_share_code_expires_at = null;
        } else {
          _tmpCare_record_share_code_expires_at = _stmt.getText(_columnIndexOfCareRecordShareCodeExpiresAt);
        }
        final Integer _tmpCare_record_share_user_count;
        if (_stmt.isNull(_columnIndexOfCareRecordShareUserCount)) {
          _tmpCare_record_share_user_count = null;
        } else {
          _tmpCare_record_share_user_count = (int) (_stmt.getLong(_columnIndexOfCareRecordShareUserCount));
        }
        final String _tmpCare_record_update_date;
        if (_stmt.isNull(_columnIndexOfCareRecordUpdateDate)) {
          _tmpCare_record_update_date = null;
        } else {
          _tmpCare_record_update_date = _stmt.getText(_columnIndexOfCareRecordUpdateDate);
        }
        _item = new CareRecordShareMaster(_tmpId,_tmpBirths_id,_tmpCare_record_id,_tmpCare_record_share_code,_tmpShare_owner_id,_tmpShare_mode,_tmpCare_record_share_code_expires_at,_tmpCare_record_share_user_count,_tmpCare_record_update_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, so an exception while mapping still releases the statement.
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, because every column is an integer or text.
    return Collections.emptyList();
  }

  private Long runInsert(final CareRecordShareMaster master, final SQLiteConnection _connection) {
    // Binds the entity through the adapter and returns its row id, or -1 when the insert was
    // ignored.
    return __insertAdapterOfCareRecordShareMaster.insertAndReturnId(_connection, master);
  }

  /**
   * Only care_record_share_user_count changes; the other sharing columns keep their values, unlike
   * update(). The argument order (count, then birthsId) matches placeholders 1 and 2, so swapping
   * them at the call site would store the births id as the count.
   */
  static Unit updateCareRecordShareUserCountStatement(
      final int careRecordShareUserCount, final int birthsId, final SQLiteConnection _connection) {
    final String _sql = "UPDATE care_record_share_master SET care_record_share_user_count = ? WHERE births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, careRecordShareUserCount);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, birthsId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Uses the same row mapping as getContentsStatement, but only rows whose births_id equals the
   * bound value are returned.
   */
  static List getExistContentsStatement(final int birthsId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM care_record_share_master WHERE births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int births id widens to long without any loss.
      _stmt.bindLong(_argIndex, birthsId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfCareRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_id");
      final int _columnIndexOfCareRecordShareCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_code");
      final int _columnIndexOfShareOwnerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_owner_id");
      final int _columnIndexOfShareMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_mode");
      final int _columnIndexOfCareRecordShareCodeExpiresAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_code_expires_at");
      final int _columnIndexOfCareRecordShareUserCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_share_user_count");
      final int _columnIndexOfCareRecordUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "care_record_update_date");
      final List<CareRecordShareMaster> _result = new ArrayList<CareRecordShareMaster>();
      while (_stmt.step()) {
        final CareRecordShareMaster _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final String _tmpCare_record_id;
        if (_stmt.isNull(_columnIndexOfCareRecordId)) {
          _tmpCare_record_id = null;
        } else {
          _tmpCare_record_id = _stmt.getText(_columnIndexOfCareRecordId);
        }
        final Integer _tmpCare_record_share_code;
        if (_stmt.isNull(_columnIndexOfCareRecordShareCode)) {
          _tmpCare_record_share_code = null;
        } else {
          _tmpCare_record_share_code = (int) (_stmt.getLong(_columnIndexOfCareRecordShareCode));
        }
        final Integer _tmpShare_owner_id;
        if (_stmt.isNull(_columnIndexOfShareOwnerId)) {
          _tmpShare_owner_id = null;
        } else {
          _tmpShare_owner_id = (int) (_stmt.getLong(_columnIndexOfShareOwnerId));
        }
        final Integer _tmpShare_mode;
        if (_stmt.isNull(_columnIndexOfShareMode)) {
          _tmpShare_mode = null;
        } else {
          _tmpShare_mode = (int) (_stmt.getLong(_columnIndexOfShareMode));
        }
        final String _tmpCare_record_share_code_expires_at;
        if (_stmt.isNull(_columnIndexOfCareRecordShareCodeExpiresAt)) {
          _tmpCare_record_share_code_expires_at = null;
        } else {
          _tmpCare_record_share_code_expires_at = _stmt.getText(_columnIndexOfCareRecordShareCodeExpiresAt);
        }
        final Integer _tmpCare_record_share_user_count;
        if (_stmt.isNull(_columnIndexOfCareRecordShareUserCount)) {
          _tmpCare_record_share_user_count = null;
        } else {
          _tmpCare_record_share_user_count = (int) (_stmt.getLong(_columnIndexOfCareRecordShareUserCount));
        }
        final String _tmpCare_record_update_date;
        if (_stmt.isNull(_columnIndexOfCareRecordUpdateDate)) {
          _tmpCare_record_update_date = null;
        } else {
          _tmpCare_record_update_date = _stmt.getText(_columnIndexOfCareRecordUpdateDate);
        }
        _item = new CareRecordShareMaster(_tmpId,_tmpBirths_id,_tmpCare_record_id,_tmpCare_record_share_code,_tmpShare_owner_id,_tmpShare_mode,_tmpCare_record_share_code_expires_at,_tmpCare_record_share_user_count,_tmpCare_record_update_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  static Unit updateDeleteContentStatement(final int id,
      final SQLiteConnection _connection) {
    // Clears the row without deleting it. Text columns are set to '' and integer columns to 0, not
    // NULL, so a later read returns those values rather than null; id and births_id stay as they
    // were.
    final String _sql = "UPDATE care_record_share_master SET care_record_id = '', care_record_share_code = 0, share_owner_id = 0, share_mode = 0, care_record_share_code_expires_at = '', care_record_share_user_count = 0, care_record_update_date = '' WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // A single step runs the UPDATE; an id with no matching row changes nothing.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }
}
