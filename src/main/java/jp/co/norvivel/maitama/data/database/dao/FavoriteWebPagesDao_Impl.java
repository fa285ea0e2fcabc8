/*
 * Stores and reads saved favorite pages in the favorite_web_pages table. Each public DAO method
 * passes a block object to Room's DBUtil.performSuspending. Insert and delete ask for a writable
 * connection inside a transaction, and the two queries ask for a read-only connection with no
 * transaction. The public static run methods take the connection they are given and forward it to
 * private helpers. Each helper prepares one statement, binds its arguments, steps it and closes
 * it. Query rows are rebuilt as FavoriteWebPages from id, page_title and page_url, with the
 * highest id first.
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

import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class FavoriteWebPagesDao_Impl implements FavoriteWebPagesDao {
  // The database that every suspending call in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert. It holds the SQL text and the rule
  // for binding a FavoriteWebPages to its three placeholders.
  private final EntityInsertAdapter<FavoriteWebPages> __insertAdapterOfFavoriteWebPages;

  public FavoriteWebPagesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFavoriteWebPages = new EntityInsertAdapter<FavoriteWebPages>() {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new entity with id 0 is not stored under 0.
        // An id of 12 is stored as 12. OR IGNORE leaves an existing row untouched when the insert
        // conflicts with it.
        return "INSERT OR IGNORE INTO `favorite_web_pages` (`id`,`page_title`,`page_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FavoriteWebPages entity) {
        statement.bindLong(1, entity.getId());
        // A null title is bound as SQL NULL instead of being passed to bindText. The URL below
        // follows the same rule.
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
      }
    };
  }

  @Override
  public Object insert(final FavoriteWebPages contents,
      final Continuation<? super Long> arg1) {
    // The flags false, true request a writable connection inside a transaction. The row id arrives
    // through the continuation as a Long.
    return DBUtil.performSuspending(__db, false, true, new DaoTransactionBlock(6, this, contents), arg1);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> arg1) {
    return DBUtil.performSuspending(__db, false, true, new LongDaoBlock(id, 2), arg1);
  }

  @Override
  public Object getContents(final Continuation<? super List<FavoriteWebPages>> arg0) {
    // The flags true, false request a read-only connection and no transaction, which is enough for
    // a single SELECT.
    return DBUtil.performSuspending(__db, true, false, new androidx.room.SwitchFunction(9), (Continuation) arg0);  }

  @Override
  public Object getExistContents(final String url,
      final Continuation<? super List<FavoriteWebPages>> arg1) {
    return DBUtil.performSuspending(__db, true, false, new DaoDispatcher(url, 0), (Continuation) arg1);  }

  // Entry points used by the connection blocks passed to DBUtil above.
  public static List runGetContents(final SQLiteConnection _connection) {
    return queryContents(_connection);
  }

  public static List runGetExistContents(final String url, final SQLiteConnection _connection) {
    return queryExistContents(url, _connection);
  }

  // Unlike the other run methods, this one needs the DAO instance, because the insert adapter is
  // an instance field and not static.
  public static Long runInsert(final FavoriteWebPagesDao_Impl impl,
      final FavoriteWebPages contents, final SQLiteConnection _connection) {
    return impl.insertRow(contents, _connection);
  }

  public static Unit runDelete(final long id, final SQLiteConnection _connection) {
    return deleteById(id, _connection);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to a long or a String, so no type converters are needed.
    return Collections.emptyList();
  }

  private Long insertRow(final FavoriteWebPages contents,
      final SQLiteConnection _connection) {
    return __insertAdapterOfFavoriteWebPages.insertAndReturnId(_connection, contents);
  }

  private static Unit deleteById(final long id, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM favorite_web_pages WHERE id = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The id fills the only placeholder. An id that matches no row deletes nothing, and the
      // method still returns Unit.
      _stmt.bindLong(_argIndex, id);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static List queryContents(final SQLiteConnection _connection) {
    // Rows come out in descending id order, so stored ids 3, 7 and 5 are returned as 7, 5, 3.
    final String _sql = "SELECT * FROM favorite_web_pages ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Columns are looked up by name, so the column order that SELECT * produces does not matter.
      // A column that is missing fails here rather than being read at a wrong index.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfPageTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_title");
      final int _columnIndexOfPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_url");
      final List<FavoriteWebPages> _result = new ArrayList<FavoriteWebPages>();
      while (_stmt.step()) {
        final long _item_1;
        _item_1 = _stmt.getLong(_columnIndexOfId);
        final String _item_2;
        if (_stmt.isNull(_columnIndexOfPageTitle)) {
          _item_2 = null;
        } else {
          _item_2 = _stmt.getText(_columnIndexOfPageTitle);
        }
        final String _item_3;
        if (_stmt.isNull(_columnIndexOfPageUrl)) {
          _item_3 = null;
        } else {
          _item_3 = _stmt.getText(_columnIndexOfPageUrl);
        }
        // Constructor arguments are in the order id, title, url, matching the columns read above.
        _result.add(new FavoriteWebPages(_item_1,_item_2,_item_3));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List queryExistContents(final String url,
      final SQLiteConnection _connection) {
    // Only rows whose page_url equals the argument exactly are returned. If url is null, it is
    // bound as NULL, and page_url = NULL is never true in SQL, so the list comes back empty.
    final String _sql = "SELECT * FROM favorite_web_pages WHERE page_url = ? ORDER BY id DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, url);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfPageTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_title");
      final int _columnIndexOfPageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page_url");
      final List<FavoriteWebPages> _result = new ArrayList<FavoriteWebPages>();
      while (_stmt.step()) {
        final long _item_1;
        _item_1 = _stmt.getLong(_columnIndexOfId);
        final String _item_2;
        if (_stmt.isNull(_columnIndexOfPageTitle)) {
          _item_2 = null;
        } else {
          _item_2 = _stmt.getText(_columnIndexOfPageTitle);
        }
        final String _item_3;
        if (_stmt.isNull(_columnIndexOfPageUrl)) {
          _item_3 = null;
        } else {
          _item_3 = _stmt.getText(_columnIndexOfPageUrl);
        }
        _result.add(new FavoriteWebPages(_item_1,_item_2,_item_3));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
