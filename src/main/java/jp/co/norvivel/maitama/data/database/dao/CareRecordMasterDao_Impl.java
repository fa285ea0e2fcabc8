/*
 * Implements the CareRecordMaster DAO over the care_record_master table: each public method calls
 * DBUtil.performSuspending, which hands a SQLiteConnection to a static helper that holds the SQL.
 * Reads are passed as read-only with no transaction; writes are passed as writable inside a
 * transaction. Inserts go through two EntityInsertAdapters that bind the 17 entity fields in
 * column order; one ignores conflicts and the other replaces rows. Each row-returning helper
 * prepares its statement, binds parameters by 1-based position, resolves column indexes by name
 * and maps rows into CareRecordMaster objects, then closes the statement in a finally block. The
 * list deletes build their IN clause with one placeholder per element before the suspending call
 * starts.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The only state is the database and the two insert adapters, all final and set in the
 * constructor; nothing else is kept between calls. Each DAO method passes a lambda to
 * DBUtil.performSuspending, and the lambda calls a static helper with the connection it receives.
 * The public methods therefore only choose read or write mode and forward arguments, while the SQL
 * text and the row mapping live in the helpers.
 */
public final class CareRecordMasterDao_Impl implements CareRecordMasterDao {
  /**
   * Database that every call runs against; performSuspending uses it to obtain a connection and,
   * for writes, to open the transaction around the helper.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for single inserts that skips a row on a constraint conflict instead of failing; only
   * insertWithId uses it.
   */
  private final EntityInsertAdapter<CareRecordMaster> __insertAdapterOfCareRecordMaster;

  /**
   * Adapter for list inserts that replaces any conflicting row; only insertAllBatch uses it.
   * Inserting a list and inserting one entity therefore treat an already stored key differently:
   * the list path overwrites, and the single path leaves the old row.
   */
  private final EntityInsertAdapter<CareRecordMaster> __insertOrReplaceAdapterOfCareRecordMaster;

  /**
   * Both adapters are anonymous classes whose bind methods must set parameters in the same order
   * as the column list in their createQuery strings. Position 1 is id, 2 is births_id, and so on
   * through 17, is_deleted_share_care_record. Reordering either list without the other would write
   * values into the wrong columns.
   */
  public CareRecordMasterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCareRecordMaster = new EntityInsertAdapter<CareRecordMaster>() {
      // Fills the 17 placeholders of the OR IGNORE statement from one entity. Non-null primitive
      // fields bind directly. Each nullable field is checked first and bound as SQL NULL when
      // absent, because bindLong and bindText need a value.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CareRecordMaster entity) {
        // The id goes into the nullif(?, 0) placeholder, so an id of 0 is stored as NULL. When id
        // is an integer primary key, SQLite then picks the key itself: an entity with id 0 gets a
        // new rowid, while one with id 42 is written as 42.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirths_id());
        statement.bindLong(3, entity.getChildren_id());
        statement.bindLong(4, entity.getBirth_type());
        // share_children_index is a nullable Integer, and unboxing a null for bindLong would throw
        // NullPointerException, so the null case binds SQL NULL instead. Every nullable column
        // below uses the same guard.
        if (entity.getShare_children_index() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getShare_children_index());
        }
        if (entity.getShare_care_record_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShare_care_record_id());
        }
        // record_type is a non-null int and binds directly, unlike the nullable share fields
        // before it.
        statement.bindLong(7, entity.getRecord_type());
        // A null time is stored as SQL NULL, and the time = ? lookups further down can never match
        // NULL.
        if (entity.getTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTime());
        }
        // contents1 and contents2 are floats widened to double for bindDouble. Reading them back
        // narrows the double to float again, so a value such as 36.6f comes back as the same
        // float.
        statement.bindDouble(9, entity.getContents1());
        statement.bindDouble(10, entity.getContents2());
        // Comments are stored as given, with an empty string kept as an empty string. The comment
        // queries below exclude both NULL and '' comments, because neither compares as true
        // against ''.
        if (entity.getMama_comment() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getMama_comment());
        }
        if (entity.getPapa_comment() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getPapa_comment());
        }
        // Year, month and day are three separate text columns, not a date. Each date-filtered
        // query compares them by exact string equality, so the stored form must match the form
        // passed in later: '05' and '5' are different months.
        if (entity.getRecord_year() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getRecord_year());
        }
        if (entity.getRecord_month() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getRecord_month());
        }
        if (entity.getRecord_day() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getRecord_day());
        }
        // is_not_updated is a nullable Integer flag. The update statements below reset it to 0,
        // and queryNotUpdatedContents filters on it. A NULL stored here is matched by no value
        // passed to that query.
        if (entity.is_not_updated() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.is_not_updated());
        }
        // executeUpdateDeleteContent sets this flag to 1; an inserted entity may leave it NULL.
        if (entity.is_deleted_share_care_record() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.is_deleted_share_care_record());
        }
      }

      // The column order in this string fixes the placeholder positions that bind fills.
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes a primary-key or uniqueness conflict skip the row without error, so
        // inserting an entity whose nonzero id already exists leaves the stored row untouched.
        // nullif(?, 0) turns a first parameter of 0 into NULL.
        return "INSERT OR IGNORE INTO `care_record_master` (`id`,`births_id`,`children_id`,`birth_type`,`share_children_index`,`share_care_record_id`,`record_type`,`time`,`contents1`,`contents2`,`mama_comment`,`papa_comment`,`record_year`,`record_month`,`record_day`,`is_not_updated`,`is_deleted_share_care_record`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Same bindings as the first adapter, repeated because each adapter binds for its own
    // statement. Only the conflict clause in createQuery differs, so any change to the column set
    // must be made in both adapters.
    this.__insertOrReplaceAdapterOfCareRecordMaster = new EntityInsertAdapter<CareRecordMaster>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CareRecordMaster entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirths_id());
        statement.bindLong(3, entity.getChildren_id());
        statement.bindLong(4, entity.getBirth_type());
        if (entity.getShare_children_index() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getShare_children_index());
        }
        if (entity.getShare_care_record_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShare_care_record_id());
        }
        statement.bindLong(7, entity.getRecord_type());
        if (entity.getTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTime());
        }
        statement.bindDouble(9, entity.getContents1());
        statement.bindDouble(10, entity.getContents2());
        if (entity.getMama_comment() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getMama_comment());
        }
        if (entity.getPapa_comment() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getPapa_comment());
        }
        if (entity.getRecord_year() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getRecord_year());
        }
        if (entity.getRecord_month() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getRecord_month());
        }
        if (entity.getRecord_day() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getRecord_day());
        }
        if (entity.is_not_updated() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.is_not_updated());
        }
        if (entity.is_deleted_share_care_record() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.is_deleted_share_care_record());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes an existing row that conflicts on a unique key and then inserts the
        // new one. A list entry with id 7 therefore overwrites the whole stored row 7, including
        // columns the entry leaves NULL. An id of 0 still passes through nullif exactly as in the
        // ignoring adapter.
        return "INSERT OR REPLACE INTO `care_record_master` (`id`,`births_id`,`children_id`,`birth_type`,`share_children_index`,`share_care_record_id`,`record_type`,`time`,`contents1`,`contents2`,`mama_comment`,`papa_comment`,`record_year`,`record_month`,`record_day`,`is_not_updated`,`is_deleted_share_care_record`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * The two boolean arguments pass read-only mode and no transaction; performSuspending runs
   * queryAllContents on a connection and completes $completion with the list. The Object return
   * follows the coroutine convention: it is either the result or the suspension marker.
   */
  @Override
  public Object getContents(final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryAllContents(connection), $completion);
  }

  /**
   * Returns the comment rows of one birth through queryCommentContents. children_id is not
   * filtered, so rows for every child of that birth come back together.
   */
  @Override
  public Object getCommentContents(final int births_id,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryCommentContents(births_id, connection), $completion);
  }

  /**
   * Both ints go to queryNotUpdatedContents. The flag value comes from the caller rather than
   * being fixed, so the same method fetches rows whose is_not_updated equals any given number.
   */
  @Override
  public Object getNotUpdatedContents(final int births_id, final int isNotUpdated,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryNotUpdatedContents(births_id, isNotUpdated, connection), $completion);
  }

  /**
   * The getExistContents overloads differ only in their parameter lists; Java picks one by
   * argument count and types, and each forwards to its own helper. This overload filters by
   * births_id alone.
   */
  @Override
  public Object getExistContents(final int births_id,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByBirth(births_id, connection), $completion);
  }

  /**
   * Matches births_id and children_id together, with no further condition.
   */
  @Override
  public Object getExistContents(final int births_id, final int children_id,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByBirthAndChild(births_id, children_id, connection), $completion);
  }

  /**
   * Fetches two record types for the same birth and child; queryExistContentsByRecordTypes shows
   * how the OR is grouped.
   */
  @Override
  public Object getExistContents(final int births_id, final int children_id,
      final int recordType, final int otherRecordType,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByRecordTypes(births_id, children_id, recordType, otherRecordType, connection), $completion);
  }

  /**
   * Filters by birth, child and a day given as three strings; the helper returns the rows sorted
   * by time.
   */
  @Override
  public Object getExistContents(final int births_id, final int children_id, final String year,
      final String month, final String day,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByDate(births_id, children_id, year, month, day, connection), $completion);
  }

  /**
   * Both this overload and the next take three ints before their strings, followed by one more int
   * or none. Here the leading ints are births_id, children_id and record_type, and the trailing
   * int selects the comment side. In the next overload the first int is an id. Moving an argument
   * from one call shape to the other selects a different query.
   */
  @Override
  public Object getExistContents(final int births_id, final int children_id,
      final int record_type, final String year, final String month, final String day,
      final int commentType, final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistCommentContents(births_id, children_id, record_type, year, month, day, commentType, connection), $completion);
  }

  /**
   * Requires the id and every other given value to agree; this overload has no time argument.
   */
  @Override
  public Object getExistContents(final int id, final int births_id, final int children_id,
      final int record_type, final String year, final String month, final String day,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByIdAndDate(id, births_id, children_id, record_type, year, month, day, connection), $completion);
  }

  /**
   * Adds an exact time to the birth, child, type and day conditions.
   */
  @Override
  public Object getExistContents(final int births_id, final int children_id,
      final int record_type, final String time, final String year, final String month,
      final String day, final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContentsByTime(births_id, children_id, record_type, time, year, month, day, connection), $completion);
  }

  /**
   * The strictest lookup: an id plus every condition of the overload above.
   */
  @Override
  public Object getExistContents(final int id, final int births_id, final int children_id,
      final int record_type, final String time, final String year,
      final String month, final String day,
      final Continuation<? super List<CareRecordMaster>> $completion) {
    return DBUtil.performSuspending(__db,
        true, false, connection -> queryExistContentsById(id, births_id, children_id, record_type, time, year, month, day, connection), $completion);
  }

  /**
   * Single-row lookup that completes with null when no row has this id.
   */
  @Override
  public Object getExistContent(final int id,
      final Continuation<? super CareRecordMaster> $completion) {
    return DBUtil.performSuspending(__db, true, false, connection -> queryExistContent(id, connection), $completion);
  }

  /**
   * Runs in write mode inside a transaction and completes with the Long that insertAndReturnId
   * reports for the statement.
   */
  @Override
  public Object insert(final CareRecordMaster master,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> insertWithId(master, connection), $completion);
  }

  /**
   * The whole list is written inside one transaction opened by performSuspending. If a row fails
   * part way, the rows this call already wrote are rolled back with it.
   */
  @Override
  public Object insertAll(final List<CareRecordMaster> masterList,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> insertAllBatch(masterList, connection), $completion);
  }

  /**
   * The interface takes id, births_id and children_id first, but the statement expects the SET
   * values before the WHERE values. The lambda reorders the arguments into executeUpdate's order.
   */
  @Override
  public Object update(final int id, final int births_id, final int children_id, final String time,
      final float contents1, final float contents2, final String mamaComment,
      final String papaComment, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> executeUpdate(time, contents1, contents2, mamaComment, papaComment,
        id, births_id, children_id, connection), $completion);
  }

  /**
   * Blanks the row in place instead of removing it; executeUpdateDeleteContent sets which columns
   * change.
   */
  @Override
  public Object updateDeleteContent(final int id, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> executeUpdateDeleteContent(id, connection), $completion);
  }

  /**
   * Clears the sharing links of every row of a birth in one transaction.
   */
  @Override
  public Object updateRevokeShareContent(final int births_id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> executeRevokeShareContent(births_id, connection), $completion);
  }

  /**
   * Removes the row with this id, if one exists.
   */
  @Override
  public Object deleteContent(final int id, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> executeDeleteContent(id, connection), $completion);
  }

  /**
   * The SQL text is built on the calling thread before the suspending call, because the
   * placeholder count depends on the list size. For three ids, appendPlaceholders writes ?,?,? and
   * the result is DELETE FROM care_record_master WHERE id IN (?,?,?).
   */
  @Override
  public Object deleteContents(final List<Integer> ids,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _sqlBuilder = new StringBuilder();
    _sqlBuilder.append("DELETE FROM care_record_master WHERE id IN (");
    // The list must keep this size until executeDeleteContents binds it. Binding happens later
    // inside performSuspending, and the placeholder count is already fixed in _sql.
    final int _inputSize = ids.size();
    // An empty list produces IN (), which SQLite accepts as a condition that no row satisfies, so
    // nothing is deleted.
    StringUtil.appendPlaceholders(_sqlBuilder, _inputSize);
    _sqlBuilder.append(")");
    final String _sql = _sqlBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, connection -> executeDeleteContents(_sql, ids, connection), $completion);
  }

  /**
   * Built the same way as deleteContents but matched on share_care_record_id. Rows whose
   * share_care_record_id is NULL are never deleted, because NULL IN (...) is not true.
   */
  @Override
  public Object deleteContentsByShareCareRecordIdList(final List<Integer> shareCareRecordIdList,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _sqlBuilder = new StringBuilder();
    _sqlBuilder.append("DELETE FROM care_record_master WHERE share_care_record_id IN (");
    final int _inputSize = shareCareRecordIdList.size();
    StringUtil.appendPlaceholders(_sqlBuilder, _inputSize);
    _sqlBuilder.append(")");
    final String _sql = _sqlBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, connection -> executeDeleteContentsByShareCareRecordIdList(_sql, shareCareRecordIdList, connection), $completion);
  }

  /**
   * Removes every row for one birth and child.
   */
  @Override
  public Object delete(final int births_id, final int children_id,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> deleteByBirthAndChild(births_id, children_id, connection), $completion);
  }

  /**
   * Removes every row for a birth, across all of its children.
   */
  @Override
  public Object delete(final int births_id, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, connection -> deleteByBirthId(births_id, connection), $completion);
  }

  /**
   * Every column maps directly to an int, float or String, so no type converters are needed and
   * the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs on the connection supplied inside the write transaction. The adapter binds the entity,
   * executes the OR IGNORE insert and returns the id value it reports.
   */
  private Long insertWithId(final CareRecordMaster master, final SQLiteConnection connection) {
    return __insertAdapterOfCareRecordMaster.insertAndReturnId(connection, master);
  }

  /**
   * The replacing adapter inserts each entity of the list in iteration order on the same
   * connection. Because the statement is OR REPLACE, a later entry with the same id as an earlier
   * one wins. Returns Unit.INSTANCE because the continuation expects Unit.
   */
  private Unit insertAllBatch(final List<CareRecordMaster> masterList,
      final SQLiteConnection connection) {
    __insertOrReplaceAdapterOfCareRecordMaster.insert(connection, masterList);
    return Unit.INSTANCE;
  }

  /**
   * Reads every row, highest id first. The statement is prepared, each column index is resolved by
   * name once before the loop, and one entity is built per step(). close() sits in finally, so an
   * exception during mapping still releases the statement.
   */
  public static List<CareRecordMaster> queryAllContents(final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master ORDER BY id DESC");
    try {
      // getColumnIndexOrThrow throws if a name is missing from the result, so a renamed column
      // fails here on the first call rather than producing wrong values. With SELECT * the indexes
      // follow the table's column order.
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      // Starts empty and stays empty when no row matches; the method never returns null.
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      // step() returns true while a row is available and false after the last one.
      while (statement.step()) {
        // Integer columns are read as long and cast to int, which keeps only the low 32 bits. Each
        // nullable column is tested with isNull first, so SQL NULL becomes Java null rather than
        // the 0 that getLong yields for NULL.
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Every row for one birth, in no specified order, since the query has no ORDER BY.
   */
  static List<CareRecordMaster> queryExistContentsByBirth(final int births_id,
      final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ?");
    try {
      statement.bindLong(1, births_id);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Rows for one birth and child, also unordered.
   */
  static List<CareRecordMaster> queryExistContentsByBirthAndChild(final int births_id,
      final int children_id, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND children_id = ?");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Rows for one child on one day, ordered by the time text in ascending order.
   */
  private static List<CareRecordMaster> queryExistContentsByDate(final int births_id,
      final int children_id, final String year, final String month, final String day,
      final SQLiteConnection connection) {
    // time is compared as text, so '08:30' sorts before '10:00', but '8:30' would sort after
    // '10:00' because '8' is greater than '1'.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND children_id = ? AND record_year = ? AND record_month = ? AND record_day = ? ORDER BY time asc");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      // A null year binds SQL NULL, and record_year = NULL is never true. A null for any of the
      // three date parts therefore returns an empty list.
      if (year == null) {
        statement.bindNull(3);
      } else {
        statement.bindText(3, year);
      }
      if (month == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, month);
      }
      if (day == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, day);
      }
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Rows of one birth and child whose record_type is either of two values, ordered by the date
   * text columns and then by time.
   */
  static List<CareRecordMaster> queryExistContentsByRecordTypes(final int births_id,
      final int children_id, final int recordType, final int otherRecordType,
      final SQLiteConnection connection) {
    // AND binds tighter than OR, so the WHERE reads (births_id=? AND children_id=? AND
    // record_type=?) OR (births_id=? AND children_id=? AND record_type=?). ORDER BY applies to the
    // rows from both branches together, so the two types come back interleaved by date rather than
    // grouped by type. Because the year, month and day are text, '09' sorts before '10' but '9'
    // sorts after it.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND children_id = ? AND record_type = ? OR births_id = ? AND children_id = ? AND record_type = ? ORDER BY record_year, record_month, record_day, time asc");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      statement.bindLong(3, recordType);
      // Positions 4 and 5 repeat births_id and children_id for the second branch; only position 6
      // differs from the first three.
      statement.bindLong(4, births_id);
      statement.bindLong(5, children_id);
      statement.bindLong(6, otherRecordType);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Rows for one child, record type and day that carry a comment from the side chosen by
   * commentType.
   */
  private static List<CareRecordMaster> queryExistCommentContents(final int births_id,
      final int children_id, final int record_type, final String year, final String month,
      final String day, final int commentType, final SQLiteConnection connection) {
    // commentType 1 matches non-empty mama comments, 2 matches non-empty papa comments
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND children_id = ? AND record_type = ? AND record_year = ? AND record_month = ? AND record_day = ? AND ((? = 1 AND mama_comment <> '') OR (? = 2 AND papa_comment <> ''))");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      statement.bindLong(3, record_type);
      // A null date part binds NULL and therefore matches no row.
      if (year == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, year);
      }
      if (month == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, month);
      }
      if (day == null) {
        statement.bindNull(6);
      } else {
        statement.bindText(6, day);
      }
      // The same commentType fills both selector placeholders, so at most one branch can be true.
      // Any value other than the two handled ones matches no row. A NULL comment fails <> '' just
      // as an empty one does.
      statement.bindLong(7, commentType);
      statement.bindLong(8, commentType);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Returns the row with this id only if its birth, child, type and day also match; otherwise the
   * result is an empty list.
   */
  private static List<CareRecordMaster> queryExistContentsByIdAndDate(final int id,
      final int births_id, final int children_id, final int record_type, final String year,
      final String month, final String day, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE id = ? AND births_id = ? AND children_id = ? AND record_type = ? AND record_year = ? AND record_month = ? AND record_day = ?");
    try {
      statement.bindLong(1, id);
      statement.bindLong(2, births_id);
      statement.bindLong(3, children_id);
      statement.bindLong(4, record_type);
      if (year == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, year);
      }
      if (month == null) {
        statement.bindNull(6);
      } else {
        statement.bindText(6, month);
      }
      if (day == null) {
        statement.bindNull(7);
      } else {
        statement.bindText(7, day);
      }
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Matches an exact time string together with the day, type, birth and child. Any null string
   * argument binds NULL and empties the result.
   */
  private static List<CareRecordMaster> queryExistContentsByTime(final int births_id,
      final int children_id, final int record_type, final String time, final String year,
      final String month, final String day, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND children_id = ? AND record_type = ? AND time = ? AND record_year = ? AND record_month = ? AND record_day = ?");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      statement.bindLong(3, record_type);
      if (time == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, time);
      }
      if (year == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, year);
      }
      if (month == null) {
        statement.bindNull(6);
      } else {
        statement.bindText(6, month);
      }
      if (day == null) {
        statement.bindNull(7);
      } else {
        statement.bindText(7, day);
      }
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Same conditions as queryExistContentsByTime with id added first, so the row comes back only
   * when all eight values agree.
   */
  private static List<CareRecordMaster> queryExistContentsById(final int id, final int births_id,
      final int children_id, final int record_type, final String time, final String year,
      final String month, final String day, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE id = ? AND births_id = ? AND children_id = ? AND record_type = ? AND time = ? AND record_year = ? AND record_month = ? AND record_day = ?");
    try {
      statement.bindLong(1, id);
      statement.bindLong(2, births_id);
      statement.bindLong(3, children_id);
      statement.bindLong(4, record_type);
      if (time == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, time);
      }
      if (year == null) {
        statement.bindNull(6);
      } else {
        statement.bindText(6, year);
      }
      if (month == null) {
        statement.bindNull(7);
      } else {
        statement.bindText(7, month);
      }
      if (day == null) {
        statement.bindNull(8);
      } else {
        statement.bindText(8, day);
      }
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Rows of one birth whose is_not_updated equals the given value. Rows with a NULL flag never
   * match, whatever value is passed.
   */
  static List<CareRecordMaster> queryNotUpdatedContents(final int births_id,
      final int isNotUpdated, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND is_not_updated = ?");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, isNotUpdated);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Uses the same column mapping as the list helpers, but step() is called once with if instead of
   * while.
   */
  private static CareRecordMaster queryExistContent(final int id,
      final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE id = ?");
    try {
      statement.bindLong(1, id);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      // Stays null when the first step() finds no row. If several rows had this id, only the first
      // one would be read.
      CareRecordMaster result = null;
      if (statement.step()) {
        result = new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex)));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Comment rows of a birth: record_type is fixed at 10 in the SQL, and at least one comment must
   * be non-empty.
   */
  static List<CareRecordMaster> queryCommentContents(final int births_id,
      final SQLiteConnection connection) {
    // mama_comment != '' yields NULL when the comment is NULL, and OR treats NULL as not true
    // unless the other side is true. A row with mama_comment NULL and papa_comment 'ok' matches; a
    // row with both comments NULL, or both '', does not.
    final SQLiteStatement statement = connection.prepare("SELECT * FROM care_record_master WHERE births_id = ? AND record_type = 10 AND (mama_comment != '' OR papa_comment != '')");
    try {
      statement.bindLong(1, births_id);
      final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      final int birthsIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "births_id");
      final int childrenIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "children_id");
      final int birthTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "birth_type");
      final int shareChildrenIndexIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_children_index");
      final int shareCareRecordIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "share_care_record_id");
      final int recordTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_type");
      final int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time");
      final int contents1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents1");
      final int contents2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contents2");
      final int mamaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mama_comment");
      final int papaCommentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "papa_comment");
      final int recordYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_year");
      final int recordMonthIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_month");
      final int recordDayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "record_day");
      final int isNotUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_not_updated");
      final int isDeletedShareCareRecordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_deleted_share_care_record");
      final List<CareRecordMaster> result = new ArrayList<CareRecordMaster>();
      while (statement.step()) {
        result.add(new CareRecordMaster(
            (int) statement.getLong(idIndex),
            (int) statement.getLong(birthsIdIndex),
            (int) statement.getLong(childrenIdIndex),
            (int) statement.getLong(birthTypeIndex),
            statement.isNull(shareChildrenIndexIndex) ? null : Integer.valueOf((int) statement.getLong(shareChildrenIndexIndex)),
            statement.isNull(shareCareRecordIdIndex) ? null : Integer.valueOf((int) statement.getLong(shareCareRecordIdIndex)),
            (int) statement.getLong(recordTypeIndex),
            statement.isNull(timeIndex) ? null : statement.getText(timeIndex),
            (float) statement.getDouble(contents1Index),
            (float) statement.getDouble(contents2Index),
            statement.isNull(mamaCommentIndex) ? null : statement.getText(mamaCommentIndex),
            statement.isNull(papaCommentIndex) ? null : statement.getText(papaCommentIndex),
            statement.isNull(recordYearIndex) ? null : statement.getText(recordYearIndex),
            statement.isNull(recordMonthIndex) ? null : statement.getText(recordMonthIndex),
            statement.isNull(recordDayIndex) ? null : statement.getText(recordDayIndex),
            statement.isNull(isNotUpdatedIndex) ? null : Integer.valueOf((int) statement.getLong(isNotUpdatedIndex)),
            statement.isNull(isDeletedShareCareRecordIndex) ? null : Integer.valueOf((int) statement.getLong(isDeletedShareCareRecordIndex))));
      }
      return result;
    } finally {
      statement.close();
    }
  }

  /**
   * Overwrites the editable fields of one row and resets is_not_updated to 0. births_id and
   * children_id only narrow the WHERE, so a row with the right id but a different birth or child
   * is left alone.
   */
  private static Unit executeUpdate(final String time, final float contents1,
      final float contents2, final String mamaComment, final String papaComment, final int id,
      final int births_id, final int children_id, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("UPDATE care_record_master SET time = ?, contents1 = ?, contents2 = ?, mama_comment = ?, papa_comment = ?, is_not_updated = 0 WHERE id = ? AND births_id = ? AND children_id = ?");
    try {
      // A null time writes SQL NULL and clears the column.
      if (time == null) {
        statement.bindNull(1);
      } else {
        statement.bindText(1, time);
      }
      // The floats widen to double for binding and narrow back to the same float when read.
      statement.bindDouble(2, contents1);
      statement.bindDouble(3, contents2);
      if (mamaComment == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, mamaComment);
      }
      if (papaComment == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, papaComment);
      }
      // Positions 6 to 8 hold the WHERE values, after the five SET values.
      statement.bindLong(6, id);
      statement.bindLong(7, births_id);
      statement.bindLong(8, children_id);
      // One step() runs the UPDATE, which yields no rows. The changed-row count is not read, so
      // updating an id that does not exist completes the same way.
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Removes the sharing links from every row of the birth by nulling both share columns and
   * resetting is_not_updated to 0. Rows of other births are untouched.
   */
  static Unit executeRevokeShareContent(final int births_id,
      final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("UPDATE care_record_master SET share_children_index = null, share_care_record_id = null, is_not_updated = 0 WHERE births_id = ?");
    try {
      statement.bindLong(1, births_id);
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Blanks a row instead of deleting it: text columns become '', the two contents become 0, and
   * is_deleted_share_care_record becomes 1. id, births_id, children_id, birth_type, record_type
   * and the share columns keep their values. Because the year, month and day become '', queries by
   * the row's old day no longer return it.
   */
  static Unit executeUpdateDeleteContent(final int id, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("UPDATE care_record_master SET time = '', contents1 = 0, contents2 = 0, mama_comment = '', papa_comment = '', record_year = '', record_month = '', record_day = '', is_not_updated = 0, is_deleted_share_care_record = 1 WHERE id = ?");
    try {
      statement.bindLong(1, id);
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Deletes all rows of one birth and child with a single step(); the statement is closed in
   * finally.
   */
  static Unit deleteByBirthAndChild(final int births_id, final int children_id,
      final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("DELETE FROM care_record_master WHERE births_id = ? AND children_id = ?");
    try {
      statement.bindLong(1, births_id);
      statement.bindLong(2, children_id);
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Deletes every row of a birth, whatever the child.
   */
  static Unit deleteByBirthId(final int births_id, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("DELETE FROM care_record_master WHERE births_id = ?");
    try {
      statement.bindLong(1, births_id);
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Deletes by id; when no row matches, the table is left unchanged.
   */
  private static Unit executeDeleteContent(final int id, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare("DELETE FROM care_record_master WHERE id = ?");
    try {
      statement.bindLong(1, id);
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Binds the list elements to placeholders 1 through n in iteration order, matching the count
   * that deleteContents wrote into sql. For ids [4, 9], the loop binds 4 at position 1 and 9 at
   * position 2, and one step() then deletes both rows.
   */
  private static Unit executeDeleteContents(final String sql, final List<Integer> ids,
      final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      final Iterator<Integer> iterator = ids.iterator();
      int index = 1;
      while (iterator.hasNext()) {
        final Integer item = iterator.next();
        // A null element binds NULL, and id IN (..., NULL) never matches on that element, so it
        // deletes nothing extra.
        if (item == null) {
          statement.bindNull(index);
        } else {
          statement.bindLong(index, item.intValue());
        }
        index++;
      }
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }

  /**
   * Same binding loop as executeDeleteContents, applied to share_care_record_id values. It removes
   * every row whose share_care_record_id appears in the list, however many rows that is.
   */
  private static Unit executeDeleteContentsByShareCareRecordIdList(final String sql,
      final List<Integer> shareCareRecordIdList, final SQLiteConnection connection) {
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      final Iterator<Integer> iterator = shareCareRecordIdList.iterator();
      int index = 1;
      while (iterator.hasNext()) {
        final Integer item = iterator.next();
        if (item == null) {
          statement.bindNull(index);
        } else {
          statement.bindLong(index, item.intValue());
        }
        index++;
      }
      statement.step();
      return Unit.INSTANCE;
    } finally {
      statement.close();
    }
  }
}
