/*
 * Stores pairs of a type number and a displayed id in the new_arrivals table, and reads them back,
 * through Room. Both insert methods use one insert adapter built in the constructor. Its bind
 * fills the two placeholders of an INSERT OR IGNORE statement from each entity. getIds reads back
 * the displayed ids stored under one type. Each method hands its work to DBUtil.performSuspending
 * and returns what that gives, so callers use it as a suspend function.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.NewArrival;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 新着IDをDBに保存するためのDAO
 */
@SuppressWarnings("unchecked")
public final class NewArrivalDao_Impl implements NewArrivalDao {
  private final RoomDatabase db;

  private final EntityInsertAdapter<NewArrival> insertAdapterOfNewArrival;

  public NewArrivalDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // The adapter is built once per DAO; bind's positions 1 and 2 must match the column order
    // listed in createQuery.
    this.insertAdapterOfNewArrival = new EntityInsertAdapter<NewArrival>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NewArrival entity) {
        statement.bindLong(1, entity.getType());
        statement.bindLong(2, entity.getDisplayedId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips a row that would break a table constraint instead of failing, so such an
        // insert leaves the table unchanged without an error.
        return "INSERT OR IGNORE INTO `new_arrivals` (`type`,`displayed_id`) VALUES (?,?)";
      }
    };
  }

  /**
   * The list is empty because every column here is bound as a plain long, so no type converter is
   * needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertNewArrival(final NewArrival newArrival,
      final Continuation<? super Unit> $completion) {
    if (newArrival == null) throw new NullPointerException();
    // The flags false, true mark a write that runs inside a transaction.
    return DBUtil.performSuspending(db, false, true, (connection) -> {
      insertAdapterOfNewArrival.insert(connection, newArrival);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertNewArrivals(final List<NewArrival> newArrivals,
      final Continuation<? super Unit> $completion) {
    if (newArrivals == null) throw new NullPointerException();
    return DBUtil.performSuspending(db, false, true, (connection) -> {
      // Each element goes through the same adapter statement, within the single transaction that
      // performSuspending opens; an empty list writes nothing.
      insertAdapterOfNewArrival.insert(connection, newArrivals);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getIds(final int type, final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT displayed_id FROM new_arrivals WHERE type = ?";
    // The flags true, false mark a read-only query that runs without a transaction.
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          // A NULL displayed_id becomes a null element, so the returned list can hold nulls. The
          // int cast keeps only the low 32 bits, so a stored 4294967297 comes back as 1.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = (int) (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
