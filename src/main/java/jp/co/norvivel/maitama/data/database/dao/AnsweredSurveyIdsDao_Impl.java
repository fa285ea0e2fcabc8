/*
 * Room data access for the answered_survey_ids table. It inserts a row while ignoring conflicts
 * and returns the id, deletes a row by id, and reads every row ordered by id. Each method passes a
 * lambda, the database given to the constructor and the caller's Continuation to
 * DBUtil.performSuspending. It returns Object, as Kotlin suspend functions do: either the result
 * or a suspension marker. The insert adapter is built once in the constructor and supplies both
 * the SQL and the binding of entity fields.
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

import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnsweredSurveyIdsDao_Impl implements AnsweredSurveyIdsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<AnsweredSurveyIds> __insertAdapterOfAnsweredSurveyIds;

  public AnsweredSurveyIdsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAnsweredSurveyIds = new EntityInsertAdapter<AnsweredSurveyIds>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AnsweredSurveyIds entity) {
        // Placeholder 1 is the id and placeholder 2 the survey id, in the same order as the column
        // list in createQuery.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSurvey_id());
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif stores NULL for an id of 0: an entity (0, 7) inserts (NULL, 7), while (5, 7)
        // inserts (5, 7). OR IGNORE skips a row that breaks a constraint instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `answered_survey_ids` (`id`,`survey_id`) VALUES (nullif(?, 0),?)";
      }
    };
  }

  @Override
  public Object insert(final AnsweredSurveyIds answeredSurveyIds,
      final Continuation<? super Long> p1) {
    // insertAndReturnId binds the entity with the adapter above and steps the statement; its Long
    // result completes p1.
    return DBUtil.performSuspending(__db, false, true, connection -> __insertAdapterOfAnsweredSurveyIds.insertAndReturnId(connection, answeredSurveyIds), p1);
  }

  @Override
  public Object delete(final int id, final Continuation<? super Unit> p1) {
    return DBUtil.performSuspending(__db, false, true, connection -> {
      // An id with no matching row deletes nothing and still completes with Unit.
      final SQLiteStatement _stmt = connection.prepare("DELETE FROM answered_survey_ids WHERE id = ?");
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // The finally block closes the statement even when step throws.
        _stmt.close();
      }
    }, p1);
  }

  @Override
  public Object getContents(final Continuation<? super List<AnsweredSurveyIds>> p1) {
    final String _sql = "SELECT * FROM answered_survey_ids ORDER BY id";
    return DBUtil.performSuspending(__db, true, false, connection -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // Column indexes are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSurveyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "survey_id");
        final List<AnsweredSurveyIds> _result = new ArrayList<AnsweredSurveyIds>();
        while (_stmt.step()) {
          final AnsweredSurveyIds _item;
          final int _item_tmpId;
          // Both columns are read as long and narrowed by an int cast, which keeps the low 32
          // bits.
          _item_tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _item_tmpSurvey_id;
          _item_tmpSurvey_id = (int) (_stmt.getLong(_columnIndexOfSurveyId));
          _item = new AnsweredSurveyIds(_item_tmpId,_item_tmpSurvey_id);
          _result.add(_item);
        }
        // An empty table gives an empty list, not null.
        return _result;
      } finally {
        _stmt.close();
      }
    }, p1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; this DAO lists no type converters.
    return Collections.emptyList();
  }
}
