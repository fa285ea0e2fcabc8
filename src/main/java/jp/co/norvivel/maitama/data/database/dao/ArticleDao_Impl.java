/*
 * Room data access for the article_masters table. It bulk-inserts rows, replacing any that
 * conflict, deletes every row, looks rows up by an exact birth type, week-or-month and day, and
 * offers two paged queries for entries earlier than a given week-or-month and day. Every method
 * hands a lambda, the database from the constructor and the caller's Continuation to
 * DBUtil.performSuspending, and returns Object as a Kotlin suspend function does. The three
 * queries turn rows into Article with the same column-reading code. Inserts go through one adapter
 * that is created in the constructor.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.Article;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Article> __insertAdapterOfArticle;

  public ArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfArticle = new EntityInsertAdapter<Article>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Article entity) {
        // Placeholders 1 to 8 follow the column list in createQuery; the five numeric fields are
        // bound as integers.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBirthType());
        statement.bindLong(3, entity.getWeekOrMonth());
        statement.bindLong(4, entity.getDay());
        statement.bindLong(5, entity.getContentType());
        // A null title is stored as SQL NULL instead of being passed to bindText. url and
        // image_url get the same check, and the queries below turn those NULLs back into null.
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getImageUrl());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE lets an incoming row overwrite a stored row it conflicts with, and nullif
        // stores NULL for an id of 0. For example, an Article with id 12 replaces row 12, while
        // one with id 0 is inserted with NULL as its id.
        return "INSERT OR REPLACE INTO `article_masters` (`id`,`birth_type`,`week_or_month`,`day`,`content_type`,`title`,`url`,`image_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertArticles(final List<Article> articles, final Continuation<? super Unit> p1) {
    // The false and true flags mark this as a write run in a transaction, so an insert that throws
    // partway through the list rolls back the rows already written.
    return DBUtil.performSuspending(__db, false, true, connection -> {
      // The adapter's statement is bound and stepped once per element; an empty list writes
      // nothing.
      __insertAdapterOfArticle.insert(connection, articles);
      return Unit.INSTANCE;
    }, p1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> p1) {
    return DBUtil.performSuspending(__db, false, true, connection -> {
      // There is no WHERE clause, so every article row is removed while the table stays.
      final String _sql = "DELETE FROM article_masters";
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, p1);
  }

  @Override
  public Object getArticles(final int birthType, final int weekOrMonth, final int day,
      final Continuation<? super List<Article>> p3) {
    // All three columns must match exactly, and there is no ORDER BY, so rows come back in
    // whatever order SQLite yields.
    final String _sql = "SELECT * FROM article_masters WHERE birth_type = ? AND week_or_month = ? AND day = ?";
    return DBUtil.performSuspending(__db, true, false, connection -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // Bind order follows the placeholders: 1 birthType, 2 weekOrMonth, 3 day.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, birthType);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, weekOrMonth);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, day);
        // Indexes are found by column name before any row is read, so the column order of SELECT *
        // does not matter, and a missing column throws at once.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBirthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_type");
        final int _columnIndexOfWeekOrMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "week_or_month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          final long _tmpId;
          // id stays a long, while the other numeric columns are narrowed to int by a cast.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpBirthType;
          _tmpBirthType = (int) (_stmt.getLong(_columnIndexOfBirthType));
          final int _tmpWeekOrMonth;
          _tmpWeekOrMonth = (int) (_stmt.getLong(_columnIndexOfWeekOrMonth));
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          final int _tmpContentType;
          _tmpContentType = (int) (_stmt.getLong(_columnIndexOfContentType));
          final String _tmpTitle;
          // isNull is tested before getText so that a NULL column becomes a Java null; url and
          // image_url repeat this.
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item = new Article(_tmpId,_tmpBirthType,_tmpWeekOrMonth,_tmpDay,_tmpContentType,_tmpTitle,_tmpUrl,_tmpImageUrl);
          _result.add(_item);
        }
        // When nothing matches, the result is an empty list.
        return _result;
      } finally {
        _stmt.close();
      }
    }, p3);
  }

  @Override
  public Object getPastArticles(final int birthType, final int weekOrMonth, final int day,
      final int limit, final int offset, final Continuation<? super List<Article>> p5) {
    // A row counts as earlier when it has the same week_or_month and a smaller day, or any smaller
    // week_or_month, and only content types 1 and 2 are kept. For weekOrMonth 10 and day 3, rows
    // (10, 2) and (9, 30) match but (10, 3) does not. Rows come newest first, with ties broken by
    // content_type and then id, so LIMIT 20 OFFSET 40 returns the third page of twenty.
    final String _sql = "SELECT * FROM article_masters WHERE birth_type = ? AND content_type IN (1, 2) AND ((week_or_month == ? AND day < ?) OR (week_or_month < ?)) ORDER BY week_or_month DESC, day DESC, content_type, id LIMIT ? OFFSET ?";
    return DBUtil.performSuspending(__db, true, false, connection -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, birthType);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, weekOrMonth);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, day);
        _argIndex = 4;
        // weekOrMonth is bound twice because both halves of the OR use it.
        _stmt.bindLong(_argIndex, weekOrMonth);
        _argIndex = 5;
        // In SQLite a negative limit means no upper bound; offset counts rows skipped after the
        // ordering is applied.
        _stmt.bindLong(_argIndex, limit);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBirthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_type");
        final int _columnIndexOfWeekOrMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "week_or_month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpBirthType;
          _tmpBirthType = (int) (_stmt.getLong(_columnIndexOfBirthType));
          final int _tmpWeekOrMonth;
          _tmpWeekOrMonth = (int) (_stmt.getLong(_columnIndexOfWeekOrMonth));
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          final int _tmpContentType;
          _tmpContentType = (int) (_stmt.getLong(_columnIndexOfContentType));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item = new Article(_tmpId,_tmpBirthType,_tmpWeekOrMonth,_tmpDay,_tmpContentType,_tmpTitle,_tmpUrl,_tmpImageUrl);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally block closes the statement whether mapping finishes or throws.
        _stmt.close();
      }
    }, p5);
  }

  @Override
  public Object getPastArticlesAll(final int birthType, final int weekOrMonth, final int day,
      final int limit, final int offset, final List<Long> ids, final List<Integer> imageType,
      final Continuation<? super List<Article>> p7) {
    // The SQL is built on each call because the IN lists vary in length; appendPlaceholders writes
    // one comma-separated question mark per element.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM article_masters WHERE id NOT IN (");
    final int _inputSize = ids.size();
    // An empty ids list gives NOT IN (), which SQLite accepts and which excludes no rows; the same
    // holds for imageType.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Unlike getPastArticles, content types here are filtered by leaving out the imageType values
    // rather than by a fixed IN (1, 2).
    _stringBuilder.append(") AND content_type NOT IN (");
    final int _inputSize_1 = imageType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND birth_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ((week_or_month == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND day < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (week_or_month < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) ORDER BY week_or_month DESC, day DESC, content_type, id LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    // Placeholder counts are fixed here, but binding walks the lists later inside the lambda, so
    // both lists must keep their sizes until the query runs.
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, connection -> {
      final SQLiteStatement _stmt = connection.prepare(_sql);
      try {
        // With ids [5, 9] and imageType [3], the ids take 1 and 2 and imageType takes 3. Then come
        // birthType 4, weekOrMonth 5, day 6, weekOrMonth again 7, limit 8 and offset 9, matching k
        // + _inputSize + _inputSize_1 for k from 1 to 6.
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element binds SQL NULL. A NULL inside NOT IN keeps the test from ever being
          // true, so the query then returns no rows.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Recomputed from the list size so the imageType block starts right after the ids block.
        _argIndex = 1 + _inputSize;
        for (Integer _item : imageType) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The fixed parameters start after both lists, whatever their lengths.
        _argIndex = 1 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, birthType);
        _argIndex = 2 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, weekOrMonth);
        _argIndex = 3 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, day);
        _argIndex = 4 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, weekOrMonth);
        _argIndex = 5 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, limit);
        _argIndex = 6 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfBirthType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "birth_type");
        final int _columnIndexOfWeekOrMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "week_or_month");
        final int _columnIndexOfDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "day");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_type");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final List<Article> _result = new ArrayList<Article>();
        while (_stmt.step()) {
          final Article _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpBirthType;
          _tmpBirthType = (int) (_stmt.getLong(_columnIndexOfBirthType));
          final int _tmpWeekOrMonth;
          _tmpWeekOrMonth = (int) (_stmt.getLong(_columnIndexOfWeekOrMonth));
          final int _tmpDay;
          _tmpDay = (int) (_stmt.getLong(_columnIndexOfDay));
          final int _tmpContentType;
          _tmpContentType = (int) (_stmt.getLong(_columnIndexOfContentType));
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item = new Article(_tmpId,_tmpBirthType,_tmpWeekOrMonth,_tmpDay,_tmpContentType,_tmpTitle,_tmpUrl,_tmpImageUrl);
          _result.add(_item);
        }
        // When nothing matches, the result is an empty list.
        return _result;
      } finally {
        _stmt.close();
      }
    }, p7);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; this DAO lists no type converters.
    return Collections.emptyList();
  }
}
