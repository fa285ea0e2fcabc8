/*
 * Records read web pages in read_web_pages, each row holding an id, a page title, a page URL and a
 * read-at text, through Room. insert binds a ReadWebPages entity through the adapter built in the
 * constructor and returns the new row id. getContents and getExistContents map rows back into
 * ReadWebPages, latest read_at first. update rewrites the title and time for a URL, and delete
 * removes one row by id. update only changes rows already stored for a URL, so a page not yet
 * stored must go through insert.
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

import jp.co.norvivel.maitama.data.database.entity.ReadWebPages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 既読ページを記述する
 */
@SuppressWarnings("unchecked")
public final class ReadArticlePagesDao_Impl implements ReadArticlePagesDao {
  private final RoomDatabase db;

  private final EntityInsertAdapter<ReadWebPages> insertAdapterOfReadWebPages;

  public ReadArticlePagesDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // bind turns each missing text field into SQL NULL, so a stored row may lack its title, URL or
    // read time.
    this.insertAdapterOfReadWebPages = new EntityInsertAdapter<ReadWebPages>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReadWebPages entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPageTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPageTitle());
        }
        if (entity.getPageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPageUrl());
        }
        if (entity.getReadAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getReadAt());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, letting the database assign the id. With OR IGNORE, a
        // conflicting row is skipped without an exception.
        return "INSERT OR IGNORE INTO `read_web_pages` (`id`,`page_title`,`page_url`,`read_at`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ReadWebPages row, final Continuation<? super Long> $completion) {
    if (row == null) throw new NullPointerException();
    return DBUtil.performSuspending(db, false, true, (connection) -> {
      // The returned long is the row id of the stored page, the same value delete takes as sqlId.
      final long _result = insertAdapterOfReadWebPages.insertAndReturnId(connection, row);
      return _result;
    }, $completion);
  }

  @Override
  public Object getContents(final Continuation<? super List<ReadWebPages>> $completion) {
    // read_at is text, so DESC orders by string comparison. Rows with a NULL read_at come last,
    // because SQLite sorts NULL lowest.
    final String _sql = "SELECT * FROM read_web_pages ORDER BY read_at DESC";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so the mapping holds whatever order SELECT * returns; a
        // missing column throws at once.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPageTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_title");
        final int _columnIndexOfPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_url");
        final int _columnIndexOfReadAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read_at");
        final List<ReadWebPages> _result = new ArrayList<ReadWebPages>();
        while (_stmt.step()) {
          final ReadWebPages _item;
          final long _tmpId;
          // The id is read as a full long with no narrowing cast, so any stored id reaches delete
          // unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPageTitle;
          if (_stmt.isNull(_columnIndexOfPageTitle)) {
            _tmpPageTitle = null;
          } else {
            _tmpPageTitle = _stmt.getText(_columnIndexOfPageTitle);
          }
          final String _tmpPageUrl;
          if (_stmt.isNull(_columnIndexOfPageUrl)) {
            _tmpPageUrl = null;
          } else {
            _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl);
          }
          final String _tmpReadAt;
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null;
          } else {
            _tmpReadAt = _stmt.getText(_columnIndexOfReadAt);
          }
          _item = new ReadWebPages(_tmpId,_tmpPageTitle,_tmpPageUrl,_tmpReadAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getExistContents(final String pageUrl,
      final Continuation<? super List<ReadWebPages>> $completion) {
    // Returns every row stored for the URL, latest read_at first; an empty list means the page is
    // not stored.
    final String _sql = "SELECT * FROM read_web_pages WHERE page_url = ? ORDER BY read_at DESC";
    return DBUtil.performSuspending(db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pageUrl binds NULL, and page_url = NULL is never true in SQL, so that call
        // returns an empty list rather than rows with no URL.
        if (pageUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageUrl);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPageTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_title");
        final int _columnIndexOfPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_url");
        final int _columnIndexOfReadAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "read_at");
        final List<ReadWebPages> _result = new ArrayList<ReadWebPages>();
        while (_stmt.step()) {
          final ReadWebPages _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPageTitle;
          if (_stmt.isNull(_columnIndexOfPageTitle)) {
            _tmpPageTitle = null;
          } else {
            _tmpPageTitle = _stmt.getText(_columnIndexOfPageTitle);
          }
          final String _tmpPageUrl;
          if (_stmt.isNull(_columnIndexOfPageUrl)) {
            _tmpPageUrl = null;
          } else {
            _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl);
          }
          final String _tmpReadAt;
          if (_stmt.isNull(_columnIndexOfReadAt)) {
            _tmpReadAt = null;
          } else {
            _tmpReadAt = _stmt.getText(_columnIndexOfReadAt);
          }
          _item = new ReadWebPages(_tmpId,_tmpPageTitle,_tmpPageUrl,_tmpReadAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object update(final String pageUrl, final String pageTitle, final String readAt,
      final Continuation<? super Unit> $completion) {
    // Rewrites the title and read time on every row with this URL. The values bind in SQL order
    // (title, readAt, pageUrl), not in the method's argument order.
    final String _sql = "UPDATE read_web_pages SET page_title = ?, read_at = ? WHERE page_url = ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pageTitle == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageTitle);
        }
        _argIndex = 2;
        if (readAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, readAt);
        }
        _argIndex = 3;
        // As in getExistContents, a null pageUrl matches no row, so the update then changes
        // nothing.
        if (pageUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pageUrl);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object delete(final long sqlId, final Continuation<? super Unit> $completion) {
    // Deletes by the row id that insert returned or that getContents carries; an id that is not
    // present deletes nothing.
    final String _sql = "DELETE FROM read_web_pages WHERE id = ?";
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sqlId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
