/*
 * Stores and looks up calendar events in the calendar_events table, each tied to a births_id plus
 * a year, month and day. Each public method hands a lambda to Room's DBUtil.performSuspending,
 * which runs the SQL on a database connection and suspends the caller until it finishes. Inserts
 * and deletes use a writable connection inside a transaction; lookups use a read-only connection
 * without one. The insert adapter built in the constructor holds the INSERT text and the
 * field-to-placeholder binding, and is reused for every insert. Delete and select prepare and
 * close their own statement on each call.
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

import jp.co.norvivel.maitama.data.database.entity.CalendarEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CalendarEventDao_Impl implements CalendarEventDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO instance; bind positions 1 to 6 in bind() must follow the column order
   * listed in createQuery().
   */
  private final EntityInsertAdapter<CalendarEvent> __insertAdapterOfCalendarEvent;

  public CalendarEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalendarEvent = new EntityInsertAdapter<CalendarEvent>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final CalendarEvent entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirthsId());
        statement.bindLong(3, entity.getYear());
        statement.bindLong(4, entity.getMonth());
        statement.bindLong(5, entity.getDay());
        statement.bindLong(6, entity.getEventType());
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh row id when id is the
        // integer primary key. OR IGNORE skips a conflicting row instead of throwing.
        return "INSERT OR IGNORE INTO `calendar_events` (`id`,`births_id`,`year`,`month`,`day`,`event_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertCalendarEvent(final CalendarEvent event,
      final Continuation<? super Long> $completion) {
    // The false, true arguments request a writable connection inside a transaction; the
    // continuation receives the row id from runInsertCalendarEvent.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> runInsertCalendarEvent(event, _connection), $completion);
  }

  @Override
  public Object deleteCalendarEvent(final long birthsId, final int year, final int month,
      final int day, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> deleteCalendarEventStatement(birthsId, year, month, day, _connection), $completion);
  }

  @Override
  public Object getCalendarEvents(final long birthsId, final int year, final int month,
      final int day, final Continuation<? super List<CalendarEvent>> $completion) {
    // Read-only and without a transaction; when nothing matches, the continuation gets an empty
    // list rather than null.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> getCalendarEventsStatement(birthsId, year, month, day, _connection), (Continuation) $completion);
  }

  /**
   * Binds the four keys in the same order as the WHERE placeholders, then turns each result row
   * into one CalendarEvent.
   */
  private static List getCalendarEventsStatement(final long birthsId, final int year,
      final int month, final int day, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM calendar_events WHERE births_id = ? AND year = ? AND month = ? AND day = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, month);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, day);
      // Column positions are resolved by name once, before stepping; getColumnIndexOrThrow throws
      // if the SELECT * result lacks any of these columns.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfBirthsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "births_id");
      final int _columnIndexOfYear = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year");
      final int _columnIndexOfMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "month");
      final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_type");
      final List<CalendarEvent> _result = new ArrayList<CalendarEvent>();
      while (_stmt.step()) {
        final CalendarEvent _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpBirthsId;
        _tmpBirthsId = _stmt.getLong(_columnIndexOfBirthsId);
        final int _tmpYear;
        // The (int) cast keeps only the low 32 bits of the stored long, so a stored 4294967297
        // would come back as 1.
        _tmpYear = (int) (_stmt.getLong(_columnIndexOfYear));
        final int _tmpMonth;
        _tmpMonth = (int) (_stmt.getLong(_columnIndexOfMonth));
        final int _tmpDay;
        _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
        final int _tmpEventType;
        _tmpEventType = (int) (_stmt.getLong(_columnIndexOfEventType));
        _item = new CalendarEvent(_tmpId,_tmpBirthsId,_tmpYear,_tmpMonth,_tmpDay,_tmpEventType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement on the normal path and also when a bind, lookup
      // or step throws.
      _stmt.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column here maps straight to a long or an int, so no type converter is
    // involved.
    return Collections.emptyList();
  }

  private Long runInsertCalendarEvent(final CalendarEvent event,
      final SQLiteConnection _connection) {
    // Room's insertAndReturnId returns the new row id, or -1 when OR IGNORE skipped the row.
    return __insertAdapterOfCalendarEvent.insertAndReturnId(_connection, event);
  }

  private static Unit deleteCalendarEventStatement(final long birthsId, final int year,
      final int month, final int day, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM calendar_events WHERE births_id = ? AND year = ? AND month = ? AND day = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, birthsId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, month);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, day);
      // A single step executes the DELETE, removing every row that matches all four keys; finding
      // no match is not an error.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }
}
