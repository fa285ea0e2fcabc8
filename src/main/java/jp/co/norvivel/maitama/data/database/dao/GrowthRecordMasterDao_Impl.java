/*
 * Maps rows of the growth_record_master table to GrowthRecordMaster objects and back, using Room's
 * SQLite connection API behind a DAO interface whose methods are Kotlin suspend functions. Each
 * public method passes a lambda to DBUtil.performSuspending, which obtains a connection on the
 * shared RoomDatabase and runs one static helper with it. Reads run read-only outside a
 * transaction, while inserts, updates and deletes run inside a write transaction. Each helper
 * prepares one SQL statement, binds arguments by one-based position, steps it and closes it in a
 * finally block. Reads rebuild all fourteen columns of each row into a new entity, turning SQL
 * NULL into Java null for the image, comment and date-text fields, and writes bind Java null back
 * as SQL NULL.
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

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements GrowthRecordMasterDao on Room's connection-based API. Each call's arguments travel
 * inside its lambda to a static helper, so the only instance state is the database and the
 * prebuilt insert adapter.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class GrowthRecordMasterDao_Impl implements GrowthRecordMasterDao {
  // Database passed to every performSuspending call; it supplies the connection and, for writes,
  // the transaction.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert. It holds both the INSERT SQL and the
  // rule for binding entity fields to its placeholders.
  private final EntityInsertAdapter<GrowthRecordMaster> __insertAdapterOfGrowthRecordMaster;

  public GrowthRecordMasterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs bind with createQuery, and the two must agree on column order:
    // bind index n fills the nth column named in the INSERT.
    this.__insertAdapterOfGrowthRecordMaster = new EntityInsertAdapter<GrowthRecordMaster>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GrowthRecordMaster entity) {
        // Positions 1 to 14 follow the column list in createQuery, and position 1 is wrapped in
        // nullif there. Reordering either side shifts every later value into the wrong column.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirths_id());
        statement.bindLong(3, entity.getChildren_id());
        statement.bindLong(4, entity.getRecord_type());
        // Nullable reference fields are checked first so that a null becomes SQL NULL through
        // bindNull; the query helpers turn that NULL back into null when they read.
        if (entity.getRecord_image() == null) {
          statement.bindNull(5);
        } else {
          statement.bindBlob(5, entity.getRecord_image());
        }
        // Height and weight are floats widened to double for storage. For example, 72.5f stores
        // exactly 72.5, while 0.1f stores about 0.10000000149011612 because that is the float's
        // exact value.
        statement.bindDouble(6, entity.getHeight());
        statement.bindLong(7, entity.getWeight_type());
        statement.bindDouble(8, entity.getWeight());
        if (entity.getMama_comment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getMama_comment());
        }
        if (entity.getPapa_comment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPapa_comment());
        }
        // month is an int and is always bound as a number, unlike the three date-text fields after
        // it, which may be NULL.
        statement.bindLong(11, entity.getMonth());
        if (entity.getHeight_weight_record_year() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getHeight_weight_record_year());
        }
        if (entity.getHeight_weight_record_month() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getHeight_weight_record_month());
        }
        if (entity.getHeight_weight_record_day() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getHeight_weight_record_day());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR IGNORE skips a row that violates a table constraint instead of throwing.
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 supplies no key value,
        // while an entity with id 17 is inserted with 17.
        return "INSERT OR IGNORE INTO `growth_record_master` (`id`,`births_id`,`children_id`,`record_type`,`record_image`,`height`,`weight_type`,`weight`,`mama_comment`,`papa_comment`,`month`,`height_weight_record_year`,`height_weight_record_month`,`height_weight_record_day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insert(final GrowthRecordMaster recordMaster, final Continuation<? super Long> continuation) {
    // Passes isReadOnly false and inTransaction true, so the insert runs on a writable connection
    // inside a transaction. The Long delivered to the continuation is the row id that
    // insertAndReturnId reports.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.insertRecord(__insertAdapterOfGrowthRecordMaster, recordMaster, _connection), continuation);
  }

  @Override
  public Object getContents(final Continuation<? super List<GrowthRecordMaster>> continuation) {
    // Runs read-only without a transaction and delivers every row in the table, highest id first.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> GrowthRecordMasterDao_Impl.queryContents(_connection), continuation);
  }

  @Override
  public Object getExistContents(final int month, final int recordType,
      final int bid, final Continuation<? super List<GrowthRecordMaster>> continuation) {
    // Matches month, record type and births_id together. When nothing matches, the result is an
    // empty list, never null, because the helper always returns the list it built.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> GrowthRecordMasterDao_Impl.queryExistContentsByMonth(month, recordType, bid, _connection), continuation);
  }

  @Override
  public Object getExistContents(final int records_id, final int bid,
      final Continuation<? super List<GrowthRecordMaster>> continuation) {
    // Both the id and births_id must match, so a valid record id paired with a different births_id
    // yields an empty list.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> GrowthRecordMasterDao_Impl.queryExistContentsById(records_id, bid, _connection), continuation);
  }

  @Override
  public Object getExistContents(final int bid,
      final Continuation<? super List<GrowthRecordMaster>> continuation) {
    // Returns every record that has the given births_id. Their order is not guaranteed because the
    // SQL has no ORDER BY.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> GrowthRecordMasterDao_Impl.queryExistContentsByBirth(bid, _connection), continuation);
  }

  @Override
  public Object update(final int records_id, final int bid, final int recordType,
      final byte[] recordImage, final float height, final int weight_type, final float weight,
      final String mama_comment, final String papa_comment, final int month,
      final String height_weight_record_year, final String height_weight_record_month,
      final String height_weight_record_day, final Continuation<? super Unit> continuation) {
    // Rewrites every column except id, births_id and children_id on the row that matches both
    // records_id and bid. A null recordImage or comment clears the stored value instead of keeping
    // it. The helper receives records_id and bid last, in the order of the WHERE placeholders.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.updateRecord(recordType, recordImage, height, weight_type, weight, mama_comment, papa_comment, month, height_weight_record_year, height_weight_record_month, height_weight_record_day, records_id, bid, _connection), continuation);
  }

  @Override
  public Object update(final int records_id, final int bid, final int recordType,
      final float height, final int weight_type, final float weight,
      final String height_weight_record_year, final String height_weight_record_month,
      final String height_weight_record_day, final Continuation<? super Unit> continuation) {
    // Changes the record type, measurements and date text only, so record_image, both comments and
    // month keep their stored values.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.updateHeightAndWeight(recordType, height, weight_type, weight, height_weight_record_year, height_weight_record_month, height_weight_record_day, records_id, bid, _connection), continuation);
  }

  @Override
  public Object update(final int records_id, final int bid, final int recordType,
      final int weight_type, final float weight, final String height_weight_record_year,
      final String height_weight_record_month, final String height_weight_record_day,
      final Continuation<? super Unit> continuation) {
    // Works like the height overload but leaves out height, so the stored height also keeps its
    // value.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.updateWeight(recordType, weight_type, weight, height_weight_record_year, height_weight_record_month, height_weight_record_day, records_id, bid, _connection), continuation);
  }

  @Override
  public Object mamaCommentUpdate(final int records_id, final int bid, final String mama_comment,
      final Continuation<? super Unit> continuation) {
    // Replaces only mama_comment on the row matching both keys; passing null clears it to NULL.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.updateMamaComment(mama_comment, records_id, bid, _connection), continuation);
  }

  @Override
  public Object papaCommentUpdate(final int records_id, final int bid, final String papa_comment,
      final Continuation<? super Unit> continuation) {
    // Replaces only papa_comment on the row matching both keys; passing null clears it to NULL.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.updatePapaComment(papa_comment, records_id, bid, _connection), continuation);
  }

  @Override
  public Object delete(final int id, final int bid, final Continuation<? super Unit> continuation) {
    // Removes only rows that match both id and bid. When no row matches, nothing changes and the
    // call still completes with Unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.deleteRecord(id, bid, _connection), continuation);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> continuation) {
    // The argument is compared with births_id, so every record sharing that births_id is removed
    // in one statement.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> GrowthRecordMasterDao_Impl.deleteByBirth(id, _connection), continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns no converter classes, because every entity field binds through a built-in SQLite
    // type: long, double, text or blob.
    return Collections.emptyList();
  }

  private static Long insertRecord(
      final EntityInsertAdapter<GrowthRecordMaster> __insertAdapterOfGrowthRecordMaster,
      final GrowthRecordMaster recordMaster, final SQLiteConnection _connection) {
    // insertAndReturnId binds the entity through the adapter's bind method and runs createQuery's
    // statement on the connection supplied by performSuspending.
    return __insertAdapterOfGrowthRecordMaster.insertAndReturnId(_connection, recordMaster);
  }

  public static List<GrowthRecordMaster> queryContents(final SQLiteConnection _connection) {
    // Sorting by id in descending order puts the highest ids first. The three filtered queries
    // carry no ORDER BY.
    final String _sql = "SELECT * FROM growth_record_master ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns that
      // SELECT * returns does not matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _cursorIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _cursorIndexOfRecordType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_type");
      final int _cursorIndexOfRecordImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_image");
      final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _cursorIndexOfWeightType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight_type");
      final int _cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
      final int _cursorIndexOfMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mama_comment");
      final int _cursorIndexOfPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "papa_comment");
      final int _cursorIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _cursorIndexOfRecordYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_year");
      final int _cursorIndexOfRecordMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_month");
      final int _cursorIndexOfRecordDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_day");
      final List<GrowthRecordMaster> _result = new ArrayList<GrowthRecordMaster>();
      // Each step advances one row and returns false after the last row, so an empty table yields
      // an empty list.
      while (_stmt.step()) {
        // Integer columns are read as long and cast to int, which keeps only the low 32 bits. For
        // example, a stored 4294967297 would read as 1.
        final int _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
        final int _tmpBirths_id = (int) (_stmt.getLong(_cursorIndexOfBirthsId));
        final int _tmpChildren_id = (int) (_stmt.getLong(_cursorIndexOfChildrenId));
        final int _tmpRecord_type = (int) (_stmt.getLong(_cursorIndexOfRecordType));
        final byte[] _tmpRecord_image;
        // isNull is checked before the blob is read, so a NULL image becomes a null array on the
        // entity.
        if (_stmt.isNull(_cursorIndexOfRecordImage)) {
          _tmpRecord_image = null;
        } else {
          _tmpRecord_image = _stmt.getBlob(_cursorIndexOfRecordImage);
        }
        // A stored double narrows back to float, so a value written from 0.1f reads back as the
        // same 0.1f.
        final float _tmpHeight = (float) (_stmt.getDouble(_cursorIndexOfHeight));
        final int _tmpWeight_type = (int) (_stmt.getLong(_cursorIndexOfWeightType));
        final float _tmpWeight = (float) (_stmt.getDouble(_cursorIndexOfWeight));
        final String _tmpMama_comment;
        if (_stmt.isNull(_cursorIndexOfMamaComment)) {
          _tmpMama_comment = null;
        } else {
          _tmpMama_comment = _stmt.getText(_cursorIndexOfMamaComment);
        }
        final String _tmpPapa_comment;
        if (_stmt.isNull(_cursorIndexOfPapaComment)) {
          _tmpPapa_comment = null;
        } else {
          _tmpPapa_comment = _stmt.getText(_cursorIndexOfPapaComment);
        }
        final int _tmpMonth = (int) (_stmt.getLong(_cursorIndexOfMonth));
        final String _tmpRecord_year;
        if (_stmt.isNull(_cursorIndexOfRecordYear)) {
          _tmpRecord_year = null;
        } else {
          _tmpRecord_year = _stmt.getText(_cursorIndexOfRecordYear);
        }
        final String _tmpRecord_month;
        if (_stmt.isNull(_cursorIndexOfRecordMonth)) {
          _tmpRecord_month = null;
        } else {
          _tmpRecord_month = _stmt.getText(_cursorIndexOfRecordMonth);
        }
        final String _tmpRecord_day;
        if (_stmt.isNull(_cursorIndexOfRecordDay)) {
          _tmpRecord_day = null;
        } else {
          _tmpRecord_day = _stmt.getText(_cursorIndexOfRecordDay);
        }
        // The constructor arguments come in the same order as the insert's column list, from id
        // through height_weight_record_day.
        _result.add(new GrowthRecordMaster(_tmpId, _tmpBirths_id, _tmpChildren_id, _tmpRecord_type, _tmpRecord_image, _tmpHeight, _tmpWeight_type, _tmpWeight, _tmpMama_comment, _tmpPapa_comment, _tmpMonth, _tmpRecord_year, _tmpRecord_month, _tmpRecord_day));
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when a column lookup, a getter or the
      // constructor throws.
      _stmt.close();
    }
  }

  private static List<GrowthRecordMaster> queryExistContentsByMonth(final int $month,
      final int $recordType, final int $bid, final SQLiteConnection _connection) {
    // All three conditions must hold. Here, month is the integer month column, separate from the
    // height_weight_record_month text column.
    final String _sql = "SELECT * FROM growth_record_master WHERE month = ? AND record_type = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders are numbered from 1 in the order they appear in the SQL, so month, record
      // type and births_id bind to 1, 2 and 3.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $month);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $recordType);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, (long) $bid);
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _cursorIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _cursorIndexOfRecordType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_type");
      final int _cursorIndexOfRecordImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_image");
      final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _cursorIndexOfWeightType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight_type");
      final int _cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
      final int _cursorIndexOfMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mama_comment");
      final int _cursorIndexOfPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "papa_comment");
      final int _cursorIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _cursorIndexOfRecordYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_year");
      final int _cursorIndexOfRecordMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_month");
      final int _cursorIndexOfRecordDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_day");
      final List<GrowthRecordMaster> _result = new ArrayList<GrowthRecordMaster>();
      // Rows are decoded exactly as in queryContents, so any change to the entity's columns has to
      // be repeated in all four read helpers.
      while (_stmt.step()) {
        final int _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
        final int _tmpBirths_id = (int) (_stmt.getLong(_cursorIndexOfBirthsId));
        final int _tmpChildren_id = (int) (_stmt.getLong(_cursorIndexOfChildrenId));
        final int _tmpRecord_type = (int) (_stmt.getLong(_cursorIndexOfRecordType));
        final byte[] _tmpRecord_image;
        if (_stmt.isNull(_cursorIndexOfRecordImage)) {
          _tmpRecord_image = null;
        } else {
          _tmpRecord_image = _stmt.getBlob(_cursorIndexOfRecordImage);
        }
        final float _tmpHeight = (float) (_stmt.getDouble(_cursorIndexOfHeight));
        final int _tmpWeight_type = (int) (_stmt.getLong(_cursorIndexOfWeightType));
        final float _tmpWeight = (float) (_stmt.getDouble(_cursorIndexOfWeight));
        final String _tmpMama_comment;
        if (_stmt.isNull(_cursorIndexOfMamaComment)) {
          _tmpMama_comment = null;
        } else {
          _tmpMama_comment = _stmt.getText(_cursorIndexOfMamaComment);
        }
        final String _tmpPapa_comment;
        if (_stmt.isNull(_cursorIndexOfPapaComment)) {
          _tmpPapa_comment = null;
        } else {
          _tmpPapa_comment = _stmt.getText(_cursorIndexOfPapaComment);
        }
        final int _tmpMonth = (int) (_stmt.getLong(_cursorIndexOfMonth));
        final String _tmpRecord_year;
        if (_stmt.isNull(_cursorIndexOfRecordYear)) {
          _tmpRecord_year = null;
        } else {
          _tmpRecord_year = _stmt.getText(_cursorIndexOfRecordYear);
        }
        final String _tmpRecord_month;
        if (_stmt.isNull(_cursorIndexOfRecordMonth)) {
          _tmpRecord_month = null;
        } else {
          _tmpRecord_month = _stmt.getText(_cursorIndexOfRecordMonth);
        }
        final String _tmpRecord_day;
        if (_stmt.isNull(_cursorIndexOfRecordDay)) {
          _tmpRecord_day = null;
        } else {
          _tmpRecord_day = _stmt.getText(_cursorIndexOfRecordDay);
        }
        _result.add(new GrowthRecordMaster(_tmpId, _tmpBirths_id, _tmpChildren_id, _tmpRecord_type, _tmpRecord_image, _tmpHeight, _tmpWeight_type, _tmpWeight, _tmpMama_comment, _tmpPapa_comment, _tmpMonth, _tmpRecord_year, _tmpRecord_month, _tmpRecord_day));
      }
      // The list is returned even when empty. Callers that test for an existing record must check
      // its size.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List<GrowthRecordMaster> queryExistContentsByBirth(final int $bid,
      final SQLiteConnection _connection) {
    // Filters only on births_id and decodes rows in the same way as the other read helpers.
    final String _sql = "SELECT * FROM growth_record_master WHERE births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $bid);
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _cursorIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _cursorIndexOfRecordType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_type");
      final int _cursorIndexOfRecordImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_image");
      final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _cursorIndexOfWeightType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight_type");
      final int _cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
      final int _cursorIndexOfMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mama_comment");
      final int _cursorIndexOfPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "papa_comment");
      final int _cursorIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _cursorIndexOfRecordYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_year");
      final int _cursorIndexOfRecordMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_month");
      final int _cursorIndexOfRecordDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_day");
      final List<GrowthRecordMaster> _result = new ArrayList<GrowthRecordMaster>();
      while (_stmt.step()) {
        final int _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
        final int _tmpBirths_id = (int) (_stmt.getLong(_cursorIndexOfBirthsId));
        final int _tmpChildren_id = (int) (_stmt.getLong(_cursorIndexOfChildrenId));
        final int _tmpRecord_type = (int) (_stmt.getLong(_cursorIndexOfRecordType));
        final byte[] _tmpRecord_image;
        if (_stmt.isNull(_cursorIndexOfRecordImage)) {
          _tmpRecord_image = null;
        } else {
          _tmpRecord_image = _stmt.getBlob(_cursorIndexOfRecordImage);
        }
        final float _tmpHeight = (float) (_stmt.getDouble(_cursorIndexOfHeight));
        final int _tmpWeight_type = (int) (_stmt.getLong(_cursorIndexOfWeightType));
        final float _tmpWeight = (float) (_stmt.getDouble(_cursorIndexOfWeight));
        final String _tmpMama_comment;
        if (_stmt.isNull(_cursorIndexOfMamaComment)) {
          _tmpMama_comment = null;
        } else {
          _tmpMama_comment = _stmt.getText(_cursorIndexOfMamaComment);
        }
        final String _tmpPapa_comment;
        if (_stmt.isNull(_cursorIndexOfPapaComment)) {
          _tmpPapa_comment = null;
        } else {
          _tmpPapa_comment = _stmt.getText(_cursorIndexOfPapaComment);
        }
        final int _tmpMonth = (int) (_stmt.getLong(_cursorIndexOfMonth));
        final String _tmpRecord_year;
        if (_stmt.isNull(_cursorIndexOfRecordYear)) {
          _tmpRecord_year = null;
        } else {
          _tmpRecord_year = _stmt.getText(_cursorIndexOfRecordYear);
        }
        final String _tmpRecord_month;
        if (_stmt.isNull(_cursorIndexOfRecordMonth)) {
          _tmpRecord_month = null;
        } else {
          _tmpRecord_month = _stmt.getText(_cursorIndexOfRecordMonth);
        }
        final String _tmpRecord_day;
        if (_stmt.isNull(_cursorIndexOfRecordDay)) {
          _tmpRecord_day = null;
        } else {
          _tmpRecord_day = _stmt.getText(_cursorIndexOfRecordDay);
        }
        _result.add(new GrowthRecordMaster(_tmpId, _tmpBirths_id, _tmpChildren_id, _tmpRecord_type, _tmpRecord_image, _tmpHeight, _tmpWeight_type, _tmpWeight, _tmpMama_comment, _tmpPapa_comment, _tmpMonth, _tmpRecord_year, _tmpRecord_month, _tmpRecord_day));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List<GrowthRecordMaster> queryExistContentsById(final int $records_id,
      final int $bid, final SQLiteConnection _connection) {
    // id binds to 1 and births_id to 2. Both must match for a row to be returned.
    final String _sql = "SELECT * FROM growth_record_master WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $bid);
      final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _cursorIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _cursorIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _cursorIndexOfRecordType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_type");
      final int _cursorIndexOfRecordImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_image");
      final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
      final int _cursorIndexOfWeightType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight_type");
      final int _cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
      final int _cursorIndexOfMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mama_comment");
      final int _cursorIndexOfPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "papa_comment");
      final int _cursorIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _cursorIndexOfRecordYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_year");
      final int _cursorIndexOfRecordMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_month");
      final int _cursorIndexOfRecordDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height_weight_record_day");
      final List<GrowthRecordMaster> _result = new ArrayList<GrowthRecordMaster>();
      while (_stmt.step()) {
        final int _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
        final int _tmpBirths_id = (int) (_stmt.getLong(_cursorIndexOfBirthsId));
        final int _tmpChildren_id = (int) (_stmt.getLong(_cursorIndexOfChildrenId));
        final int _tmpRecord_type = (int) (_stmt.getLong(_cursorIndexOfRecordType));
        final byte[] _tmpRecord_image;
        if (_stmt.isNull(_cursorIndexOfRecordImage)) {
          _tmpRecord_image = null;
        } else {
          _tmpRecord_image = _stmt.getBlob(_cursorIndexOfRecordImage);
        }
        final float _tmpHeight = (float) (_stmt.getDouble(_cursorIndexOfHeight));
        final int _tmpWeight_type = (int) (_stmt.getLong(_cursorIndexOfWeightType));
        final float _tmpWeight = (float) (_stmt.getDouble(_cursorIndexOfWeight));
        final String _tmpMama_comment;
        if (_stmt.isNull(_cursorIndexOfMamaComment)) {
          _tmpMama_comment = null;
        } else {
          _tmpMama_comment = _stmt.getText(_cursorIndexOfMamaComment);
        }
        final String _tmpPapa_comment;
        if (_stmt.isNull(_cursorIndexOfPapaComment)) {
          _tmpPapa_comment = null;
        } else {
          _tmpPapa_comment = _stmt.getText(_cursorIndexOfPapaComment);
        }
        final int _tmpMonth = (int) (_stmt.getLong(_cursorIndexOfMonth));
        final String _tmpRecord_year;
        if (_stmt.isNull(_cursorIndexOfRecordYear)) {
          _tmpRecord_year = null;
        } else {
          _tmpRecord_year = _stmt.getText(_cursorIndexOfRecordYear);
        }
        final String _tmpRecord_month;
        if (_stmt.isNull(_cursorIndexOfRecordMonth)) {
          _tmpRecord_month = null;
        } else {
          _tmpRecord_month = _stmt.getText(_cursorIndexOfRecordMonth);
        }
        final String _tmpRecord_day;
        if (_stmt.isNull(_cursorIndexOfRecordDay)) {
          _tmpRecord_day = null;
        } else {
          _tmpRecord_day = _stmt.getText(_cursorIndexOfRecordDay);
        }
        _result.add(new GrowthRecordMaster(_tmpId, _tmpBirths_id, _tmpChildren_id, _tmpRecord_type, _tmpRecord_image, _tmpHeight, _tmpWeight_type, _tmpWeight, _tmpMama_comment, _tmpPapa_comment, _tmpMonth, _tmpRecord_year, _tmpRecord_month, _tmpRecord_day));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateRecord(final int $recordType,
      final byte[] $recordImage, final float $height, final int $weight_type, final float $weight,
      final String $mama_comment, final String $papa_comment, final int $month,
      final String $height_weight_record_year, final String $height_weight_record_month,
      final String $height_weight_record_day, final int $records_id, final int $bid,
      final SQLiteConnection _connection) {
    // The eleven SET placeholders come first and the two WHERE placeholders last, which is why
    // records_id and bid bind to 12 and 13.
    final String _sql = "UPDATE growth_record_master SET record_type = ?, record_image = ?, height = ?, weight_type = ?, weight = ?, mama_comment = ?, papa_comment = ?, month = ?, height_weight_record_year = ?, height_weight_record_month = ?, height_weight_record_day = ? WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $recordType);
      _argIndex = 2;
      // A null image binds NULL, which removes any stored image rather than leaving it unchanged.
      if ($recordImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, $recordImage);
      }
      _argIndex = 3;
      // Widening a float to double keeps its exact value; for example, 50.25f binds as 50.25.
      _stmt.bindDouble(_argIndex, (double) $height);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, (long) $weight_type);
      _argIndex = 5;
      _stmt.bindDouble(_argIndex, (double) $weight);
      _argIndex = 6;
      if ($mama_comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $mama_comment);
      }
      _argIndex = 7;
      if ($papa_comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $papa_comment);
      }
      _argIndex = 8;
      _stmt.bindLong(_argIndex, (long) $month);
      _argIndex = 9;
      if ($height_weight_record_year == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_year);
      }
      _argIndex = 10;
      if ($height_weight_record_month == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_month);
      }
      _argIndex = 11;
      if ($height_weight_record_day == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_day);
      }
      _argIndex = 12;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 13;
      _stmt.bindLong(_argIndex, (long) $bid);
      // A single step runs the UPDATE. It affects no rows when the keys match nothing, and the
      // count of changed rows is not returned to the caller.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateHeightAndWeight(final int $recordType,
      final float $height, final int $weight_type, final float $weight,
      final String $height_weight_record_year, final String $height_weight_record_month,
      final String $height_weight_record_day, final int $records_id, final int $bid,
      final SQLiteConnection _connection) {
    // record_image, both comments and month are left out of SET, so their stored values survive.
    // The WHERE keys bind at 8 and 9.
    final String _sql = "UPDATE growth_record_master SET record_type = ?, height = ?, weight_type = ?, weight = ?, height_weight_record_year = ?, height_weight_record_month = ?, height_weight_record_day = ? WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $recordType);
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, (double) $height);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, (long) $weight_type);
      _argIndex = 4;
      _stmt.bindDouble(_argIndex, (double) $weight);
      _argIndex = 5;
      if ($height_weight_record_year == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_year);
      }
      _argIndex = 6;
      if ($height_weight_record_month == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_month);
      }
      _argIndex = 7;
      if ($height_weight_record_day == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_day);
      }
      _argIndex = 8;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, (long) $bid);
      // Completes with Unit whether or not a row matched, because the statement's change count is
      // never read.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateWeight(final int $recordType,
      final int $weight_type, final float $weight, final String $height_weight_record_year,
      final String $height_weight_record_month, final String $height_weight_record_day,
      final int $records_id, final int $bid, final SQLiteConnection _connection) {
    // This statement has six SET columns, so records_id and bid bind to 7 and 8. Height is left
    // out and keeps its stored value.
    final String _sql = "UPDATE growth_record_master SET record_type = ?, weight_type = ?, weight = ?, height_weight_record_year = ?, height_weight_record_month = ?, height_weight_record_day = ? WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $recordType);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $weight_type);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, (double) $weight);
      _argIndex = 4;
      if ($height_weight_record_year == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_year);
      }
      _argIndex = 5;
      if ($height_weight_record_month == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_month);
      }
      _argIndex = 6;
      if ($height_weight_record_day == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $height_weight_record_day);
      }
      _argIndex = 7;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, (long) $bid);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateMamaComment(final String $mama_comment, final int $records_id,
      final int $bid, final SQLiteConnection _connection) {
    // Only mama_comment changes. The comment binds at 1 and the two keys at 2 and 3.
    final String _sql = "UPDATE growth_record_master SET mama_comment = ? WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if ($mama_comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $mama_comment);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, (long) $bid);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updatePapaComment(final String $papa_comment, final int $records_id,
      final int $bid, final SQLiteConnection _connection) {
    // Only papa_comment changes. The comment binds at 1 and the two keys at 2 and 3.
    final String _sql = "UPDATE growth_record_master SET papa_comment = ? WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if ($papa_comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, $papa_comment);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $records_id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, (long) $bid);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteRecord(final int $id, final int $bid,
      final SQLiteConnection _connection) {
    // Removes the rows whose id and births_id both match, binding them at 1 and 2.
    final String _sql = "DELETE FROM growth_record_master WHERE id = ? AND births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $id);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) $bid);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteByBirth(final int $id, final SQLiteConnection _connection) {
    // One statement removes every row with this births_id. When no rows match, the table is left
    // unchanged.
    final String _sql = "DELETE FROM growth_record_master WHERE births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, (long) $id);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }
}
