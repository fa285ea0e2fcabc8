/*
 * Stores and reads growth record event rows in the growth_record_event_master table through an
 * SQLite connection, covering insert, update, delete and several filtered selects. Each public DAO
 * method hands its work to DBUtil.performSuspending, which opens a connection on the database and
 * resumes the caller's continuation with the result. Write calls ask for a writable connection
 * inside a transaction, and read calls ask for a read-only connection without one. The public
 * static run methods take that connection and forward to private static helpers that prepare,
 * bind, step and close one statement each. Insert is the only path that needs instance state,
 * because it uses the insert adapter built in the constructor.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SwitchFunction;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds two final fields set once in the constructor: the database that every suspending call runs
 * against, and the insert adapter. All SQL other than the insert statement lives in static helpers
 * that need only a connection.
 */
public final class GrowthRecordEventDao_Impl implements GrowthRecordEventDao {
  /**
   * Passed as the first argument of every performSuspending call, so all reads and writes from
   * this DAO go through this one database's connections.
   */
  private final RoomDatabase db;

  /**
   * Supplies both the INSERT text and the binding of an entity's thirteen fields to it. Only
   * insertMaster uses it.
   */
  private final EntityInsertAdapter<GrowthRecordEventMaster> insertAdapter;

  /**
   * Builds the insert adapter once per DAO instance. bind and createQuery must agree: the column
   * list in the SQL fixes the 1-based position each field is bound to.
   */
  public GrowthRecordEventDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertAdapter<GrowthRecordEventMaster>() {
      // Binds the entity's fields in the same order as the column list in createQuery, positions 1
      // to 13. Moving a column in the SQL without moving its bind here would write values into the
      // wrong columns.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final GrowthRecordEventMaster entity) {
        // Position 1 goes through nullif(?, 0) in the SQL. An id of 0 is therefore stored as NULL
        // and the database assigns the row id. Any other value is inserted as given.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRecord_id());
        statement.bindLong(3, entity.getBirths_id());
        statement.bindLong(4, entity.getChildren_id());
        statement.bindLong(5, entity.getRecord_event_tag_id());
        statement.bindLong(6, entity.getRecord_event_tag_category());
        statement.bindLong(7, entity.getRecord_event_tag_type());
        // The image blob and both comments may be null. They are bound as SQL NULL rather than
        // passed on, which keeps the column empty instead of storing an empty value.
        if (entity.getRecord_event_image() == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, entity.getRecord_event_image());
        }
        if (entity.getRecord_event_mama_comment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRecord_event_mama_comment());
        }
        if (entity.getRecord_event_papa_comment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getRecord_event_papa_comment());
        }
        // Year, month and day are bound as separate integers with no range check. A month of 13,
        // for example, is stored as is.
        statement.bindLong(11, entity.getRecord_event_year());
        statement.bindLong(12, entity.getRecord_event_month());
        statement.bindLong(13, entity.getRecord_event_day());
      }

      // The statement uses OR IGNORE. A row that breaks a uniqueness or primary-key constraint is
      // skipped silently and no exception is thrown.
      @Override
      @NonNull
      public String createQuery() {
        // With nullif, an entity whose id is 0 gets a fresh id from SQLite, while an entity with
        // id 7 keeps 7. If a row with id 7 already exists, OR IGNORE drops the new row.
        return "INSERT OR IGNORE INTO `growth_record_event_master` (`id`,`record_id`,`births_id`,`children_id`,`record_event_tag_id`,`record_event_tag_category`,`record_event_tag_type`,`record_event_image`,`record_event_mama_comment`,`record_event_papa_comment`,`record_event_year`,`record_event_month`,`record_event_day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * Inserts one entity and resumes the caller with the row id it received. The Long comes from
   * insertAdapter.insertAndReturnId, which gives -1 when OR IGNORE skipped the row.
   */
  @Override
  public Object insert(final GrowthRecordEventMaster growthRecordEventMaster,
      final Continuation<? super Long> $completion) {
    // The flags ask for a writable connection (read-only false) and a transaction (true). The
    // block object receives this DAO instance, because the insert needs the instance's
    // insertAdapter.
    return DBUtil.performSuspending(db, false, true, new DaoTransactionBlock(8, this, growthRecordEventMaster), $completion);
  }

  /**
   * Deletes rows by five key columns: record, births, children, tag id and tag type. The arguments
   * are packed in this order into the block object that performSuspending runs on a writable
   * connection inside a transaction.
   */
  @Override
  public Object delete(final int recordId, final int birthsId, final int childrenId,
      final int recordEventTagId, final int recordEventTagType,
      final Continuation<? super Unit> $completion) {
    // performSuspending resumes the continuation with Unit when the block completes. Because the
    // return type is Object, the caller may receive either that result or a suspension marker from
    // the coroutine machinery.
    return DBUtil.performSuspending(db, false, true, new IntQuintupleDaoBlock(recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, 1), $completion);
  }

  /**
   * Reads rows matching record, births, tag id and tag type. The flags select a read-only
   * connection and no transaction, since a single SELECT needs no atomic grouping.
   */
  @Override
  public Object getExistContents(final int recordId, final int birthsId,
      final int recordEventTagId, final int recordEventTagType,
      final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    return DBUtil.performSuspending(db, true, false, new CareRecordRangeAction(recordId, birthsId, recordEventTagId, recordEventTagType, 1), $completion);
  }

  /**
   * Reads rows by record, tag id and tag type, without a births filter. The arguments go to the
   * block object in that order.
   */
  @Override
  public Object getExistPresetEventContents(final int recordId, final int recordEventTagId,
      final int recordEventTagType,
      final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    return DBUtil.performSuspending(db, true, false, new IntTripleDaoBlock(recordId, recordEventTagId, recordEventTagType, 1), $completion);
  }

  /**
   * Reads rows by births id and tag type on a read-only connection without a transaction.
   */
  @Override
  public Object getExistUserEventContents(final int birthsId, final int recordEventTagType,
      final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    return DBUtil.performSuspending(db, true, false, new MasterDaoDispatch(birthsId, recordEventTagType, 6), $completion);
  }

  /**
   * Overload of delete that takes only a births id. Like the other write calls, it uses a writable
   * connection inside a transaction.
   */
  @Override
  public Object delete(final int birthsId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(db, false, true, new DaoCallSwitch(birthsId, 10), $completion);
  }

  /**
   * Overload of getExistContents that takes a record id and a tag id and hands both to the block
   * object in that order. It runs read-only without a transaction.
   */
  @Override
  public Object getExistContents(final int recordId, final int tagId,
      final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    return DBUtil.performSuspending(db, true, false, new MasterDaoDispatch(recordId, tagId, 5), $completion);
  }

  /**
   * Reads without any filter argument, so the block needs only the connection. The continuation is
   * passed through a raw Continuation cast to match the parameter type performSuspending expects.
   */
  @Override
  public Object getContents(final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    // The rows come back as a List that performSuspending delivers through the continuation. An
    // empty table gives an empty list, not null.
    return DBUtil.performSuspending(db, true, false, new SwitchFunction(11), (Continuation) $completion);
  }

  /**
   * Single-argument overload of getExistContents keyed by births id, run read-only without a
   * transaction.
   */
  @Override
  public Object getExistContents(final int birthsId,
      final Continuation<? super List<GrowthRecordEventMaster>> $completion) {
    return DBUtil.performSuspending(db, true, false, new DaoCallSwitch(birthsId, 11), $completion);
  }

  /**
   * Rewrites one row's record id, image, both comments and event date. The row is found by id
   * together with births, children, tag id and tag type, so all five must match. Tag category and
   * the key columns themselves are never changed here. If nothing matches, the statement changes
   * no rows and the call still completes with Unit.
   */
  @Override
  public Object update(final int id, final int recordId, final int birthsId, final int childrenId,
      final int recordEventTagId, final int recordEventTagType, final byte[] recordEventImage,
      final String mamaComment, final String papaComment, final int eventYear,
      final int eventMonth, final int eventDay, final Continuation<? super Unit> $completion) {
    // The work is written inline as a lambda rather than a block object. It captures all the
    // method arguments and receives the connection from performSuspending.
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      // The placeholders are split into two groups. Positions 1 to 7 fill the SET list and
      // positions 8 to 12 fill the WHERE clause, and the binds below must follow that order.
      final String _sql = "UPDATE growth_record_event_master SET record_id = ?, record_event_image = ?, record_event_mama_comment = ?, record_event_papa_comment = ?, record_event_year = ?, record_event_month = ?, record_event_day = ? WHERE id = ? AND births_id = ? AND children_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // _argIndex walks the placeholders from 1 upward. Each bind has to land on the placeholder
        // whose column name appears at that position in the SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, recordId);
        _argIndex = 2;
        // A null image is written as SQL NULL, which clears any stored image on the matching row
        // rather than leaving it unchanged.
        if (recordEventImage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, recordEventImage);
        }
        _argIndex = 3;
        // A null comment also clears the stored comment. Callers that want to keep an existing
        // comment must pass its current value.
        if (mamaComment == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mamaComment);
        }
        _argIndex = 4;
        if (papaComment == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, papaComment);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, eventYear);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, eventMonth);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, eventDay);
        // From here the binds feed the WHERE clause. id is bound at 8, followed by births,
        // children, tag id and tag type at 9 to 12.
        _argIndex = 8;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, birthsId);
        _argIndex = 10;
        _stmt.bindLong(_argIndex, childrenId);
        _argIndex = 11;
        _stmt.bindLong(_argIndex, recordEventTagId);
        _argIndex = 12;
        _stmt.bindLong(_argIndex, recordEventTagType);
        // A single step runs the UPDATE. The number of changed rows is not read, so the caller
        // cannot tell a match from a miss.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // The statement is closed in finally, so a failure while binding or stepping still
        // releases it before the error reaches performSuspending.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Rewrites the image, mama comment and date on rows matching record, births, children, tag id
   * and tag type. The papa comment is left untouched. The arguments go to the block object with
   * the image first and the keys last, mirroring the parameter order of runUpdateMamaComment.
   */
  @Override
  public Object updateMamaComment(final int recordId, final int birthsId, final int childrenId,
      final int recordEventTagId, final int recordEventTagType, final byte[] recordEventImage,
      final String comment, final int eventYear, final int eventMonth, final int eventDay,
      final Continuation<? super Unit> $completion) {
    // Runs on a writable connection inside a transaction. The matching rule has no id, so every
    // row that shares all five key values is rewritten.
    return DBUtil.performSuspending(db, false, true, new GrowthRecordEventQuery(recordEventImage, comment, eventYear, eventMonth, eventDay, recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, 0), $completion);
  }

  /**
   * Same shape as updateMamaComment, but the comment lands in the papa column and the mama column
   * is untouched. Only the final argument to the block object differs between the two.
   */
  @Override
  public Object updatePapaComment(final int recordId, final int birthsId, final int childrenId,
      final int recordEventTagId, final int recordEventTagType, final byte[] recordEventImage,
      final String comment, final int eventYear, final int eventMonth, final int eventDay,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(db, false, true, new GrowthRecordEventQuery(recordEventImage, comment, eventYear, eventMonth, eventDay, recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, 1), $completion);
  }

  // Entry points invoked by the transaction block classes.
  public static Unit runUpdatePapaComment(final byte[] recordEventImage, final String comment,
      final int eventYear, final int eventMonth, final int eventDay, final int recordId,
      final int birthsId, final int childrenId, final int recordEventTagId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // Forwards unchanged to the private papa-comment update and returns Unit once the statement
    // has run.
    return executeUpdatePapaComment(recordEventImage, comment, eventYear, eventMonth, eventDay, recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, _connection);
  }

  /**
   * Public bridge for the mama-comment update. It takes the connection last and returns whatever
   * the private helper returns, which is always Unit.INSTANCE.
   */
  public static Unit runUpdateMamaComment(final byte[] recordEventImage, final String comment,
      final int eventYear, final int eventMonth, final int eventDay, final int recordId,
      final int birthsId, final int childrenId, final int recordEventTagId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // Forwards with the same argument order it received. The helper's SQL decides where each value
    // is bound, so keep the two orders matched when editing either one.
    return executeUpdateMamaComment(recordEventImage, comment, eventYear, eventMonth, eventDay, recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, _connection);
  }

  /**
   * Unfiltered read of the whole table. The caller supplies an open connection, and this method
   * does not close it.
   */
  public static List<GrowthRecordEventMaster> runGetContents(final SQLiteConnection _connection) {
    // Delegates to queryAllContents, which returns rows newest-id first.
    return queryAllContents(_connection);
  }

  /**
   * Public bridge for the read keyed by record and births.
   */
  public static List<GrowthRecordEventMaster> runGetExistContentsByRecordAndBirths(final int recordId,
      final int birthsId, final SQLiteConnection _connection) {
    // Results are ordered by tag type, then tag id, both ascending.
    return queryContentsByRecordAndBirths(recordId, birthsId, _connection);
  }

  /**
   * Public bridge for the read keyed by record, tag id and tag type.
   */
  public static List<GrowthRecordEventMaster> runGetExistPresetEventContents(final int recordId,
      final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // The helper's SQL has no ORDER BY, so the row order is whatever SQLite returns.
    return queryPresetContents(recordId, recordEventTagId, recordEventTagType, _connection);
  }

  /**
   * Public bridge for the read keyed by births and tag type.
   */
  public static List<GrowthRecordEventMaster> runGetExistUserEventContents(final int birthsId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // The helper's SQL has no ORDER BY, so callers should not rely on row order.
    return queryUserContents(birthsId, recordEventTagType, _connection);
  }

  /**
   * Public bridge for the read keyed only by births.
   */
  public static List<GrowthRecordEventMaster> runGetExistContentsByBirths(final int birthsId,
      final SQLiteConnection _connection) {
    // Results are ordered by tag type, then tag id, both ascending.
    return queryContentsByBirths(birthsId, _connection);
  }

  /**
   * Public bridge for the read keyed by record, births, tag id and tag type.
   */
  public static List<GrowthRecordEventMaster> runGetExistContentsByTags(final int recordId,
      final int birthsId, final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // Children id is not part of this filter, so rows for several children can come back together.
    return queryContentsByTags(recordId, birthsId, recordEventTagId, recordEventTagType, _connection);
  }

  /**
   * Public bridge for deleting every row of one births id.
   */
  public static Unit runDeleteByBirths(final int birthsId, final SQLiteConnection _connection) {
    // Returns Unit after one DELETE step. A births id with no rows simply deletes nothing.
    return executeDeleteByBirths(birthsId, _connection);
  }

  /**
   * Public bridge for the five-key delete.
   */
  public static Unit runDeleteByTags(final int recordId, final int birthsId, final int childrenId,
      final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // Forwards the five keys in the order the helper binds them.
    return executeDeleteByTags(recordId, birthsId, childrenId, recordEventTagId, recordEventTagType, _connection);
  }

  /**
   * The only bridge that takes the DAO instance, because inserting needs that instance's
   * insertAdapter rather than a static statement.
   */
  public static Long runInsert(final GrowthRecordEventDao_Impl dao,
      final GrowthRecordEventMaster growthRecordEventMaster, final SQLiteConnection _connection) {
    // Calls the private insertMaster on the given DAO. Passing a different DAO instance would use
    // that instance's adapter.
    return dao.insertMaster(growthRecordEventMaster, _connection);
  }

  /**
   * Inserts through the adapter on the connection that performSuspending supplies.
   */
  private Long insertMaster(final GrowthRecordEventMaster growthRecordEventMaster,
      final SQLiteConnection _connection) {
    // insertAndReturnId prepares the adapter's INSERT, binds the entity with bind, and steps it.
    // It returns the new row id, or -1 when OR IGNORE skipped the row.
    return insertAdapter.insertAndReturnId(_connection, growthRecordEventMaster);
  }

  /**
   * Deletes every row whose five key columns all equal the arguments. Tag category and the date
   * play no part in matching.
   */
  private static Unit executeDeleteByTags(final int recordId, final int birthsId,
      final int childrenId, final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // Bind order is record, births, children, tag id, tag type, the same order as the column names
    // in the WHERE clause.
    final String _sql = "DELETE FROM growth_record_event_master WHERE record_id = ? AND births_id = ? AND children_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, childrenId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, recordEventTagId);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // One step runs the DELETE. Zero matching rows is not an error, and the call still returns
      // Unit.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      // Closing in finally releases the statement even if binding or stepping throws.
      _stmt.close();
    }
  }

  /**
   * Removes all rows for one births id regardless of record, child or tag.
   */
  private static Unit executeDeleteByBirths(final int birthsId, final SQLiteConnection _connection) {
    // With only births_id in the WHERE clause, this one statement can remove many rows. For
    // example, a births id with twelve event rows loses all twelve.
    final String _sql = "DELETE FROM growth_record_event_master WHERE births_id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthsId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Updates the image, mama comment and date on all rows matching the five key columns, on the
   * caller's connection. The papa comment column is not in the SET list, so it keeps its value.
   */
  private static Unit executeUpdateMamaComment(final byte[] recordEventImage, final String comment,
      final int eventYear, final int eventMonth, final int eventDay, final int recordId,
      final int birthsId, final int childrenId, final int recordEventTagId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // Placeholders 1 to 5 are SET values and 6 to 10 are WHERE keys. The bind sequence below
    // follows that split.
    final String _sql = "UPDATE growth_record_event_master SET record_event_image = ?, record_event_mama_comment = ?, record_event_year = ?, record_event_month = ?, record_event_day = ? WHERE record_id = ? AND births_id = ? AND children_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Passing a null image clears the stored image. This update cannot leave the image unchanged
      // unless the caller passes the current bytes.
      if (recordEventImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, recordEventImage);
      }
      _argIndex = 2;
      // A null comment stores SQL NULL in the mama comment column.
      if (comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, comment);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, eventYear);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, eventMonth);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, eventDay);
      // WHERE binds start here: record at 6, births at 7, children at 8, tag id at 9, tag type at
      // 10.
      _argIndex = 6;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, childrenId);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, recordEventTagId);
      _argIndex = 10;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // A single step runs the UPDATE. The changed-row count is not returned.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Mirror of executeUpdateMamaComment that writes the papa comment column instead. The mama
   * comment column is left as it was.
   */
  private static Unit executeUpdatePapaComment(final byte[] recordEventImage, final String comment,
      final int eventYear, final int eventMonth, final int eventDay, final int recordId,
      final int birthsId, final int childrenId, final int recordEventTagId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // This SQL differs from the mama version only in the comment column it sets. Placeholder
    // positions 1 to 10 are identical, so both helpers share one bind layout.
    final String _sql = "UPDATE growth_record_event_master SET record_event_image = ?, record_event_papa_comment = ?, record_event_year = ?, record_event_month = ?, record_event_day = ? WHERE record_id = ? AND births_id = ? AND children_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null image clears the stored image on every matching row.
      if (recordEventImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, recordEventImage);
      }
      _argIndex = 2;
      // A null comment stores SQL NULL in the papa comment column.
      if (comment == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, comment);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, eventYear);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, eventMonth);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, eventDay);
      // WHERE binds begin at position 6 and follow the column order of the WHERE clause.
      _argIndex = 6;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, childrenId);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, recordEventTagId);
      _argIndex = 10;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // Runs the UPDATE once and returns Unit whether or not any row matched.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Selects rows matching record, births, tag id and tag type, ordered by tag type then tag id.
   * Because children_id is not filtered, one call may return rows for several children.
   */
  private static List<GrowthRecordEventMaster> queryContentsByTags(final int recordId,
      final int birthsId, final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // Because every column is fixed by the WHERE clause except id, children and the data columns,
    // the ORDER BY leaves rows with equal tag values in SQLite's own order.
    final String _sql = "SELECT * FROM growth_record_event_master WHERE record_id = ? AND births_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ? ORDER BY record_event_tag_type asc, record_event_tag_id asc";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, recordEventTagId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks a named column, so a schema rename fails here rather than producing bad
      // data.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // The list starts empty. When no row matches, an empty list is returned rather than null.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      // step returns true while a row is available and false after the last one, so the loop
      // builds one entity per result row.
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Integer columns are read as long and narrowed to int. A stored value above
        // Integer.MAX_VALUE would wrap; for example, 2147483648 becomes -2147483648.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // The nullable columns are checked with isNull first, so a NULL image or comment becomes a
        // Java null instead of an empty array or string.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // The constructor arguments follow the same thirteen-column order as the insert adapter's
        // bind.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      // Rows are returned in the order the statement produced them, which here is the ORDER BY.
      return _result;
    } finally {
      // The statement is closed in finally, whether the loop finishes or a read throws.
      _stmt.close();
    }
  }

  /**
   * Selects every row for one record and one births id, across all children and tags, and maps it
   * to an entity the same way as the other selects.
   */
  private static List<GrowthRecordEventMaster> queryContentsByRecordAndBirths(final int recordId,
      final int birthsId, final SQLiteConnection _connection) {
    // Ordering by tag type, then tag id, groups rows of one type together, for example every row
    // with type 1 before any row with type 2.
    final String _sql = "SELECT * FROM growth_record_event_master WHERE record_id = ? AND births_id = ? ORDER BY record_event_tag_type asc, record_event_tag_id asc";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, birthsId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // An empty list is returned when nothing matches.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      // Each step advances to the next row. The loop exits when step reports no more rows.
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Each integer column is narrowed from long to int, as in the other selects.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // A NULL image becomes null on the entity.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // Builds the entity in the fixed thirteen-column order.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement on every exit path.
      _stmt.close();
    }
  }

  /**
   * Selects by record, tag id and tag type with no births or children filter, so matching rows
   * from any births id are included.
   */
  private static List<GrowthRecordEventMaster> queryPresetContents(final int recordId,
      final int recordEventTagId, final int recordEventTagType,
      final SQLiteConnection _connection) {
    // There is no ORDER BY, so the list order is whatever SQLite returns and may change when
    // indexes or the table's contents change.
    final String _sql = "SELECT * FROM growth_record_event_master WHERE record_id = ? AND record_event_tag_id = ? AND record_event_tag_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recordId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, recordEventTagId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // Column indexes are resolved by name once and reused for every row.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // No match gives an empty list.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Integer columns are narrowed from long to int.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // A NULL image is mapped to null, and the comments below are handled the same way.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // Builds the entity in the same column order the other selects use.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is always closed before this method returns or throws.
      _stmt.close();
    }
  }

  /**
   * Selects every row for one births id, ordered by tag type and then tag id. It is the read
   * counterpart of executeDeleteByBirths.
   */
  private static List<GrowthRecordEventMaster> queryContentsByBirths(final int birthsId,
      final SQLiteConnection _connection) {
    // Only births_id is filtered, so rows from every record, child and tag of that births id come
    // back.
    final String _sql = "SELECT * FROM growth_record_event_master WHERE births_id = ? ORDER BY record_event_tag_type asc, record_event_tag_id asc";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthsId);
      // Missing columns make getColumnIndexOrThrow throw before any row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // An empty list is returned when the births id has no rows.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Narrowing each integer column to int wraps any value outside the int range.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // Nullable columns are checked with isNull before they are read.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // Builds one entity per row in the fixed thirteen-column order.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is closed in finally.
      _stmt.close();
    }
  }

  /**
   * Selects rows by births id and tag type, with no record, child or tag id filter.
   */
  private static List<GrowthRecordEventMaster> queryUserContents(final int birthsId,
      final int recordEventTagType, final SQLiteConnection _connection) {
    // There is no ORDER BY, so callers get SQLite's natural order for these rows.
    final String _sql = "SELECT * FROM growth_record_event_master WHERE births_id = ? AND record_event_tag_type = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, recordEventTagType);
      // Column indexes are looked up once before iterating.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // No match yields an empty list.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Integer columns are read as long and narrowed to int.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // NULL columns become Java nulls on the entity.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // Builds the entity with the same argument order as the other selects.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement on every path.
      _stmt.close();
    }
  }

  /**
   * Reads every row of the table without parameters, so nothing is bound before the column lookup.
   */
  private static List<GrowthRecordEventMaster> queryAllContents(final SQLiteConnection _connection) {
    // ORDER BY id DESC puts the highest id first. For example, ids 3, 10 and 7 come back as 10, 7,
    // 3.
    final String _sql = "SELECT * FROM growth_record_event_master ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column lookups happen once, even when the table is empty.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfChildrenId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "children_id");
      final int _columnIndexOfRecordEventTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_id");
      final int _columnIndexOfRecordEventTagCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_category");
      final int _columnIndexOfRecordEventTagType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_tag_type");
      final int _columnIndexOfRecordEventImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_image");
      final int _columnIndexOfRecordEventMamaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_mama_comment");
      final int _columnIndexOfRecordEventPapaComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_papa_comment");
      final int _columnIndexOfRecordEventYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_year");
      final int _columnIndexOfRecordEventMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_month");
      final int _columnIndexOfRecordEventDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_event_day");
      // An empty table gives an empty list.
      final List<GrowthRecordEventMaster> _result = new ArrayList<GrowthRecordEventMaster>();
      while (_stmt.step()) {
        final GrowthRecordEventMaster _item;
        final int _tmpId;
        // Each integer column is narrowed from long to int.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpRecord_id;
        _tmpRecord_id = (int) (_stmt.getLong(_columnIndexOfRecordId));
        final int _tmpBirths_id;
        _tmpBirths_id = (int) (_stmt.getLong(_columnIndexOfBirthsId));
        final int _tmpChildren_id;
        _tmpChildren_id = (int) (_stmt.getLong(_columnIndexOfChildrenId));
        final int _tmpRecord_event_tag_id;
        _tmpRecord_event_tag_id = (int) (_stmt.getLong(_columnIndexOfRecordEventTagId));
        final int _tmpRecord_event_tag_category;
        _tmpRecord_event_tag_category = (int) (_stmt.getLong(_columnIndexOfRecordEventTagCategory));
        final int _tmpRecord_event_tag_type;
        _tmpRecord_event_tag_type = (int) (_stmt.getLong(_columnIndexOfRecordEventTagType));
        final byte[] _tmpRecord_event_image;
        // A NULL image or comment becomes null on the entity.
        if (_stmt.isNull(_columnIndexOfRecordEventImage)) {
          _tmpRecord_event_image = null;
        } else {
          _tmpRecord_event_image = _stmt.getBlob(_columnIndexOfRecordEventImage);
        }
        final String _tmpRecord_event_mama_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventMamaComment)) {
          _tmpRecord_event_mama_comment = null;
        } else {
          _tmpRecord_event_mama_comment = _stmt.getText(_columnIndexOfRecordEventMamaComment);
        }
        final String _tmpRecord_event_papa_comment;
        if (_stmt.isNull(_columnIndexOfRecordEventPapaComment)) {
          _tmpRecord_event_papa_comment = null;
        } else {
          _tmpRecord_event_papa_comment = _stmt.getText(_columnIndexOfRecordEventPapaComment);
        }
        final int _tmpRecord_event_year;
        _tmpRecord_event_year = (int) (_stmt.getLong(_columnIndexOfRecordEventYear));
        final int _tmpRecord_event_month;
        _tmpRecord_event_month = (int) (_stmt.getLong(_columnIndexOfRecordEventMonth));
        final int _tmpRecord_event_day;
        _tmpRecord_event_day = (int) (_stmt.getLong(_columnIndexOfRecordEventDay));
        // Builds one entity per row in the fixed column order.
        _item = new GrowthRecordEventMaster(_tmpId,_tmpRecord_id,_tmpBirths_id,_tmpChildren_id,_tmpRecord_event_tag_id,_tmpRecord_event_tag_category,_tmpRecord_event_tag_type,_tmpRecord_event_image,_tmpRecord_event_mama_comment,_tmpRecord_event_papa_comment,_tmpRecord_event_year,_tmpRecord_event_month,_tmpRecord_event_day);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is closed in finally before the list is returned or an error propagates.
      _stmt.close();
    }
  }

  /**
   * Returns an empty list because every column maps to an int, String or byte[] that
   * SQLiteStatement binds and reads directly, so no type converter class is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
