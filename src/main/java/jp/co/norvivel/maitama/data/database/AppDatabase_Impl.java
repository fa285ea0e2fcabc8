/*
 * Defines the SQLite schema of the app's Room database and hands out its data access objects. Room
 * calls createOpenDelegate when it opens the file, and the delegate drives the schema. It creates
 * 21 tables and their indexes on a new file, turns on foreign keys and starts change tracking when
 * a connection opens, and compares every table against the expected columns, foreign keys and
 * indexes when asked to validate. The same table names are repeated in dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a table that is added or
 * renamed has to change in each of these places. Each DAO getter builds its implementation lazily,
 * once per database object, and passes it this instance.
 */
package jp.co.norvivel.maitama.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao;
import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.ArticleDao;
import jp.co.norvivel.maitama.data.database.dao.ArticleDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.BirthDao;
import jp.co.norvivel.maitama.data.database.dao.BirthDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.CalendarEventDao;
import jp.co.norvivel.maitama.data.database.dao.CalendarEventDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao;
import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao;
import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.ChildDao;
import jp.co.norvivel.maitama.data.database.dao.ChildDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao;
import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao;
import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao;
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.NewArrivalDao;
import jp.co.norvivel.maitama.data.database.dao.NewArrivalDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.NoteDialogDao;
import jp.co.norvivel.maitama.data.database.dao.NoteDialogDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao;
import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao;
import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao;
import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao;
import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao;
import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao;
import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao_Impl;
import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao;
import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao_Impl;

/**
 * Concrete subclass of AppDatabase that fills in the abstract hooks Room needs: the open delegate
 * holding the schema, the invalidation tracker, table clearing, the converter and auto-migration
 * lookups, and one getter per DAO. Its only state is the 21 cached DAO fields below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each cached DAO starts as null and is set at most once by its getter. Because the field is
  // volatile, a value written inside the getter's synchronized block is seen by threads that read
  // it on the unlocked fast path. The 20 fields that follow work the same way for their own
  // getters.
  private volatile ArticleDao _articleDao;

  private volatile BirthDao _birthDao;

  private volatile ChildDao _childDao;

  private volatile NewArrivalDao _newArrivalDao;

  private volatile CalendarEventDao _calendarEventDao;

  private volatile GrowthContentDao _growthContentDao;

  private volatile FavoriteWebPagesDao _favoriteWebPagesDao;

  private volatile GrowthRecordEventDao _growthRecordEventDao;

  private volatile GrowthRecordEventTagsUserDao _growthRecordEventTagsUserDao;

  private volatile GrowthRecordMasterDao _growthRecordMasterDao;

  private volatile RoomMasterDao _roomMasterDao;

  private volatile RoomCommentUnreadDao _roomCommentUnreadDao;

  private volatile RoomMuteUserDao _roomMuteUserDao;

  private volatile RoomNewReplyCommentDao _roomNewReplyCommentDao;

  private volatile ReadArticlePagesDao _readArticlePagesDao;

  private volatile CareRecordMasterDao _careRecordMasterDao;

  private volatile CareRecordShareMasterDao _careRecordShareMasterDao;

  private volatile RoomPostSearchHistoryDao _roomPostSearchHistoryDao;

  private volatile AnsweredSurveyIdsDao _answeredSurveyIdsDao;

  private volatile RoomThemeTabDao _roomThemeTabDao;

  private volatile NoteDialogDao _noteDialogDao;

  // Builds the delegate Room uses to create, open, migrate and validate the file. A new anonymous
  // delegate is returned on each call, and it keeps no fields of its own.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The first argument, 18, is the schema version handed to Room. The first hash string must
    // equal the value that createAllTables writes into room_master_table, because Room compares
    // the stored value with this one when it opens an existing file. The second string is the
    // legacy hash that Room also accepts.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(18, "da6b6290d208c6fdcba0f31c69b82187", "09468f096eb174c9403e7da52f8991fa") {
      // Runs on a file that has no schema yet. IF NOT EXISTS lets a repeated run skip tables and
      // indexes that already exist instead of failing. Each CREATE INDEX comes after the table it
      // names, because SQLite rejects an index on a table that does not exist yet.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The id column is AUTOINCREMENT, so SQLite assigns it when an insert leaves it out. Every
        // other column is NOT NULL, so an insert must supply title, url and image_url as non-null
        // text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `article_masters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `birth_type` INTEGER NOT NULL, `week_or_month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `image_url` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_article_masters_birth_type` ON `article_masters` (`birth_type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_article_masters_week_or_month` ON `article_masters` (`week_or_month`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_article_masters_day` ON `article_masters` (`day`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_article_masters_content_type` ON `article_masters` (`content_type`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `births` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enabled` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `expected_date_of_birth` TEXT, `last_menstrual_date` TEXT, `planned_delivery_date` TEXT, `birthday` TEXT, `last_update_date_of_birthday` TEXT, `room_id` TEXT)");
        // The foreign key makes deleting a births row also delete the children rows whose
        // births_id equals its id. SQLite applies this only while foreign_keys is ON, which onOpen
        // sets. The enabled column here is nullable, unlike births.enabled.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `children` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `enabled` INTEGER, `name` TEXT NOT NULL, FOREIGN KEY(`births_id`) REFERENCES `births`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column, so both the cascade delete and lookups by births_id can
        // find child rows without scanning the whole table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_children_births_id` ON `children` (`births_id`)");
        // The table has no id column. The pair (type, displayed_id) is the primary key, so the
        // rows (1, 5) and (1, 6) can coexist, while a second insert of (1, 5) is a constraint
        // conflict.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `new_arrivals` (`type` INTEGER NOT NULL, `displayed_id` INTEGER NOT NULL, PRIMARY KEY(`type`, `displayed_id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_new_arrivals_type` ON `new_arrivals` (`type`)");
        // births_id here carries no foreign key, so deleting a births row has no effect on these
        // rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `calendar_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `event_type` INTEGER NOT NULL)");
        // A composite index in the order births_id, year, month, day. A query filtering on
        // births_id, or on births_id and year, can use it as a prefix. A query that filters on day
        // alone cannot.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_calendar_events_births_id_year_month_day` ON `calendar_events` (`births_id`, `year`, `month`, `day`)");
        // url is the only nullable column in this table. The three indexes that follow cover
        // birth_type, week_or_month and position one at a time.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `growth_content_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `birth_type` INTEGER NOT NULL, `week_or_month` INTEGER NOT NULL, `position` INTEGER NOT NULL, `color` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `browser_type` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_growth_content_master_birth_type` ON `growth_content_master` (`birth_type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_growth_content_master_week_or_month` ON `growth_content_master` (`week_or_month`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_growth_content_master_position` ON `growth_content_master` (`position`)");
        // Nothing makes page_url unique, so the same page can be stored twice under different ids.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorite_web_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_title` TEXT NOT NULL, `page_url` TEXT NOT NULL)");
        // The event date is stored as three INTEGER columns, and the image as a nullable BLOB.
        // births_id and children_id have no foreign keys, so rows here are not removed when a
        // births or children row is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `growth_record_event_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `births_id` INTEGER NOT NULL, `children_id` INTEGER NOT NULL, `record_event_tag_id` INTEGER NOT NULL, `record_event_tag_category` INTEGER NOT NULL, `record_event_tag_type` INTEGER NOT NULL, `record_event_image` BLOB, `record_event_mama_comment` TEXT NOT NULL, `record_event_papa_comment` TEXT NOT NULL, `record_event_year` INTEGER NOT NULL, `record_event_month` INTEGER NOT NULL, `record_event_day` INTEGER NOT NULL)");
        // created_date is TEXT NOT NULL, so callers must supply the date as a string, whatever
        // format it uses.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `growth_record_event_tags_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` INTEGER NOT NULL, `event_tag` TEXT NOT NULL, `month_type` INTEGER NOT NULL, `month` INTEGER NOT NULL, `created_date` TEXT NOT NULL)");
        // height and weight are REAL, while the year, month and day columns are TEXT. Comparisons
        // on those three follow text order, so, for example, '10' sorts before '9' unless a query
        // casts the values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `growth_record_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `children_id` INTEGER NOT NULL, `record_type` INTEGER NOT NULL, `record_image` BLOB, `height` REAL NOT NULL, `weight_type` INTEGER NOT NULL, `weight` REAL NOT NULL, `mama_comment` TEXT NOT NULL, `papa_comment` TEXT NOT NULL, `month` INTEGER NOT NULL, `height_weight_record_year` TEXT NOT NULL, `height_weight_record_month` TEXT NOT NULL, `height_weight_record_day` TEXT NOT NULL)");
        // survey_index is the only nullable column. The other columns must be set on every insert,
        // except id, which SQLite assigns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_select_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_type` INTEGER NOT NULL, `post_id` INTEGER NOT NULL, `survey_index` INTEGER)");
        // read_date is TEXT NOT NULL. Nothing makes post_id unique, so one post_id can appear in
        // several rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_comment_unread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` INTEGER NOT NULL, `read_date` TEXT NOT NULL)");
        // No unique constraint on user_id, so inserting the same user twice produces two rows with
        // different ids.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_mute_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `profile_image_url` TEXT NOT NULL)");
        // post_id is the AUTOINCREMENT primary key here, not a separate id column. An insert that
        // supplies a post_id keeps that value, and supplying one that already exists is a
        // conflict.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_new_reply_comment` (`post_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `target_id` INTEGER NOT NULL, `theme_id` INTEGER NOT NULL, `post_at` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // Same shape as favorite_web_pages plus a required read_at text column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `read_web_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_title` TEXT NOT NULL, `page_url` TEXT NOT NULL, `read_at` TEXT NOT NULL)");
        // The widest table, with 17 columns. contents1 and contents2 are REAL, and the record date
        // is split across three TEXT columns. The two share_ columns and the two is_ flags are the
        // only nullable columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `care_record_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `children_id` INTEGER NOT NULL, `birth_type` INTEGER NOT NULL, `share_children_index` INTEGER, `share_care_record_id` INTEGER, `record_type` INTEGER NOT NULL, `time` TEXT NOT NULL, `contents1` REAL NOT NULL, `contents2` REAL NOT NULL, `mama_comment` TEXT NOT NULL, `papa_comment` TEXT NOT NULL, `record_year` TEXT NOT NULL, `record_month` TEXT NOT NULL, `record_day` TEXT NOT NULL, `is_not_updated` INTEGER, `is_deleted_share_care_record` INTEGER)");
        // Apart from id and births_id, every column is nullable, so a row can exist before any
        // share code or expiry is known.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `care_record_share_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `care_record_id` TEXT, `care_record_share_code` INTEGER, `share_owner_id` INTEGER, `share_mode` INTEGER, `care_record_share_code_expires_at` TEXT, `care_record_share_user_count` INTEGER, `care_record_update_date` TEXT)");
        // search_at and search_word are required text, and theme_id is a required integer.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_post_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_at` TEXT NOT NULL, `search_word` TEXT NOT NULL, `theme_id` INTEGER NOT NULL)");
        // Holds one required survey_id per row. Nothing makes it unique, so the same value can be
        // stored in several rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `answered_survey_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `survey_id` INTEGER NOT NULL)");
        // tab_order and tab_display are required integers kept alongside theme_id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_theme_tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `theme_id` INTEGER NOT NULL, `tab_order` INTEGER NOT NULL, `tab_display` INTEGER NOT NULL)");
        // confirm_date is required text, and theme_id is a required integer.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `room_post_permission_dialog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `theme_id` INTEGER NOT NULL, `confirm_date` TEXT NOT NULL)");
        // Room's own bookkeeping table, which stores the identity hash. It is left out of
        // dropAllTables, the invalidation tracker and clearAllTables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da6b6290d208c6fdcba0f31c69b82187')");
      }

      // Drops the 21 app tables that createAllTables creates; Room uses this when it rebuilds the
      // file from scratch. IF EXISTS keeps a missing table from stopping the drops that follow.
      // room_master_table is not in this list.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `article_masters`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `births`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `children`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `new_arrivals`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `calendar_events`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `growth_content_master`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorite_web_pages`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `growth_record_event_master`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `growth_record_event_tags_user`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `growth_record_master`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_select_ids`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_comment_unread`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_mute_user`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_new_reply_comment`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `read_web_pages`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `care_record_master`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `care_record_share_master`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_post_search_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `answered_survey_ids`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_theme_tab`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `room_post_permission_dialog`");
      }

      // There is no extra setup after the tables are created. Seed data, if any, would have to
      // come from outside this delegate.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs every time a connection to the file is opened, before Room hands out that connection
      // for use.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Sets up Room's change tracking on this connection, so that writes to the tables listed
        // in createInvalidationTracker notify observers.
        internalInitInvalidationTracker(connection);
      }

      // Runs before migrations are applied. It removes any FTS sync triggers so that migration
      // statements do not fire them, and they are recreated later.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // There is no work after migrations. The schema check runs in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Compares the live schema with the expected schema, table by table, in the same order as
      // createAllTables. It returns a failing result at the first mismatch, so tables after that
      // one are not checked in that pass. When all 21 tables match, it returns success.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Column arguments: primary key position, created-from (1 = entity), name, type, default value, not null
        final Map<String, TableInfo.Column> _columnsArticleMasters = new HashMap<String, TableInfo.Column>(8);
        // The Column constructor takes the name, type, not-null flag, primary-key position,
        // default value and a source marker, in that order. Here true means NOT NULL and 1 means
        // id is the first primary-key column; non-key columns use 0.
        _columnsArticleMasters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArticleMasters.put("birth_type", new TableInfo.Column("birth_type", "INTEGER", true, 0, null, 1));
        _columnsArticleMasters.put("week_or_month", new TableInfo.Column("week_or_month", "INTEGER", true, 0, null, 1));
        _columnsArticleMasters.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        _columnsArticleMasters.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, null, 1));
        _columnsArticleMasters.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsArticleMasters.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsArticleMasters.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        // The expected set is empty, so any foreign key found on article_masters counts as a
        // mismatch.
        final Set<TableInfo.ForeignKey> _foreignKeysArticleMasters = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesArticleMasters = new HashSet<TableInfo.Index>(4);
        // The Index arguments are the name, a unique flag (false here, because the DDL uses plain
        // CREATE INDEX), the columns, and one sort order per column.
        _indicesArticleMasters.add(new TableInfo.Index("index_article_masters_birth_type", false, Arrays.asList("birth_type"), Arrays.asList("ASC")));
        _indicesArticleMasters.add(new TableInfo.Index("index_article_masters_week_or_month", false, Arrays.asList("week_or_month"), Arrays.asList("ASC")));
        _indicesArticleMasters.add(new TableInfo.Index("index_article_masters_day", false, Arrays.asList("day"), Arrays.asList("ASC")));
        _indicesArticleMasters.add(new TableInfo.Index("index_article_masters_content_type", false, Arrays.asList("content_type"), Arrays.asList("ASC")));
        // Bundles the expected columns, foreign keys and indexes under the table name so they can
        // be compared as one value.
        final TableInfo _infoArticleMasters = new TableInfo("article_masters", _columnsArticleMasters, _foreignKeysArticleMasters, _indicesArticleMasters);
        // Reads the table's actual columns, foreign keys and indexes from the open connection.
        final TableInfo _existingArticleMasters = TableInfo.read(connection, "article_masters");
        // The two TableInfo values are equal only if the name, columns, foreign keys and indexes
        // all match. A renamed index or a changed nullability is enough to fail.
        if (!_infoArticleMasters.equals(_existingArticleMasters)) {
          // The message names the table and its entity class, then prints the expected and found
          // schemas, so the difference is visible in Room's error.
          return new RoomOpenDelegate.ValidationResult(false, "article_masters(jp.co.norvivel.maitama.data.database.entity.Article).\n"
                  + " Expected:\n" + _infoArticleMasters + "\n"
                  + " Found:\n" + _existingArticleMasters);
        }
        // For births, only the first three columns are marked not-null, which matches the nullable
        // date and room_id columns in its CREATE TABLE.
        final Map<String, TableInfo.Column> _columnsBirths = new HashMap<String, TableInfo.Column>(9);
        _columnsBirths.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBirths.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsBirths.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
        _columnsBirths.put("expected_date_of_birth", new TableInfo.Column("expected_date_of_birth", "TEXT", false, 0, null, 1));
        _columnsBirths.put("last_menstrual_date", new TableInfo.Column("last_menstrual_date", "TEXT", false, 0, null, 1));
        _columnsBirths.put("planned_delivery_date", new TableInfo.Column("planned_delivery_date", "TEXT", false, 0, null, 1));
        _columnsBirths.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        _columnsBirths.put("last_update_date_of_birthday", new TableInfo.Column("last_update_date_of_birthday", "TEXT", false, 0, null, 1));
        _columnsBirths.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysBirths = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBirths = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBirths = new TableInfo("births", _columnsBirths, _foreignKeysBirths, _indicesBirths);
        final TableInfo _existingBirths = TableInfo.read(connection, "births");
        if (!_infoBirths.equals(_existingBirths)) {
          return new RoomOpenDelegate.ValidationResult(false, "births(jp.co.norvivel.maitama.data.database.entity.Birth).\n"
                  + " Expected:\n" + _infoBirths + "\n"
                  + " Found:\n" + _existingBirths);
        }
        // For children, enabled is expected nullable here, unlike births.enabled, matching the two
        // CREATE TABLE statements.
        final Map<String, TableInfo.Column> _columnsChildren = new HashMap<String, TableInfo.Column>(4);
        _columnsChildren.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChildren.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsChildren.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, 1));
        _columnsChildren.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysChildren = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysChildren.add(new TableInfo.ForeignKey("births", "CASCADE", "NO ACTION", Arrays.asList("births_id"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesChildren = new HashSet<TableInfo.Index>(1);
        _indicesChildren.add(new TableInfo.Index("index_children_births_id", false, Arrays.asList("births_id"), Arrays.asList("ASC")));
        final TableInfo _infoChildren = new TableInfo("children", _columnsChildren, _foreignKeysChildren, _indicesChildren);
        final TableInfo _existingChildren = TableInfo.read(connection, "children");
        if (!_infoChildren.equals(_existingChildren)) {
          return new RoomOpenDelegate.ValidationResult(false, "children(jp.co.norvivel.maitama.data.database.entity.Child).\n"
                  + " Expected:\n" + _infoChildren + "\n"
                  + " Found:\n" + _existingChildren);
        }
        // For new_arrivals, type has primary-key position 1 and displayed_id has position 2. This
        // matches PRIMARY KEY(`type`, `displayed_id`); swapping the two positions would fail
        // validation.
        final Map<String, TableInfo.Column> _columnsNewArrivals = new HashMap<String, TableInfo.Column>(2);
        _columnsNewArrivals.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
        _columnsNewArrivals.put("displayed_id", new TableInfo.Column("displayed_id", "INTEGER", true, 2, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysNewArrivals = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNewArrivals = new HashSet<TableInfo.Index>(1);
        _indicesNewArrivals.add(new TableInfo.Index("index_new_arrivals_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoNewArrivals = new TableInfo("new_arrivals", _columnsNewArrivals, _foreignKeysNewArrivals, _indicesNewArrivals);
        final TableInfo _existingNewArrivals = TableInfo.read(connection, "new_arrivals");
        if (!_infoNewArrivals.equals(_existingNewArrivals)) {
          return new RoomOpenDelegate.ValidationResult(false, "new_arrivals(jp.co.norvivel.maitama.data.database.entity.NewArrival).\n"
                  + " Expected:\n" + _infoNewArrivals + "\n"
                  + " Found:\n" + _existingNewArrivals);
        }
        // Expects six required INTEGER columns for calendar_events and no foreign keys.
        final Map<String, TableInfo.Column> _columnsCalendarEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsCalendarEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCalendarEvents.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsCalendarEvents.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsCalendarEvents.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsCalendarEvents.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        _columnsCalendarEvents.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCalendarEvents = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCalendarEvents = new HashSet<TableInfo.Index>(1);
        _indicesCalendarEvents.add(new TableInfo.Index("index_calendar_events_births_id_year_month_day", false, Arrays.asList("births_id", "year", "month", "day"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCalendarEvents = new TableInfo("calendar_events", _columnsCalendarEvents, _foreignKeysCalendarEvents, _indicesCalendarEvents);
        final TableInfo _existingCalendarEvents = TableInfo.read(connection, "calendar_events");
        if (!_infoCalendarEvents.equals(_existingCalendarEvents)) {
          return new RoomOpenDelegate.ValidationResult(false, "calendar_events(jp.co.norvivel.maitama.data.database.entity.CalendarEvent).\n"
                  + " Expected:\n" + _infoCalendarEvents + "\n"
                  + " Found:\n" + _existingCalendarEvents);
        }
        final Map<String, TableInfo.Column> _columnsGrowthContentMaster = new HashMap<String, TableInfo.Column>(8);
        _columnsGrowthContentMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthContentMaster.put("birth_type", new TableInfo.Column("birth_type", "INTEGER", true, 0, null, 1));
        _columnsGrowthContentMaster.put("week_or_month", new TableInfo.Column("week_or_month", "INTEGER", true, 0, null, 1));
        _columnsGrowthContentMaster.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsGrowthContentMaster.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsGrowthContentMaster.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsGrowthContentMaster.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsGrowthContentMaster.put("browser_type", new TableInfo.Column("browser_type", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysGrowthContentMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGrowthContentMaster = new HashSet<TableInfo.Index>(3);
        _indicesGrowthContentMaster.add(new TableInfo.Index("index_growth_content_master_birth_type", false, Arrays.asList("birth_type"), Arrays.asList("ASC")));
        _indicesGrowthContentMaster.add(new TableInfo.Index("index_growth_content_master_week_or_month", false, Arrays.asList("week_or_month"), Arrays.asList("ASC")));
        _indicesGrowthContentMaster.add(new TableInfo.Index("index_growth_content_master_position", false, Arrays.asList("position"), Arrays.asList("ASC")));
        final TableInfo _infoGrowthContentMaster = new TableInfo("growth_content_master", _columnsGrowthContentMaster, _foreignKeysGrowthContentMaster, _indicesGrowthContentMaster);
        final TableInfo _existingGrowthContentMaster = TableInfo.read(connection, "growth_content_master");
        if (!_infoGrowthContentMaster.equals(_existingGrowthContentMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "growth_content_master(jp.co.norvivel.maitama.data.database.entity.GrowthContent).\n"
                  + " Expected:\n" + _infoGrowthContentMaster + "\n"
                  + " Found:\n" + _existingGrowthContentMaster);
        }
        // favorite_web_pages has no indexes or foreign keys, so only its three columns have to
        // match.
        final Map<String, TableInfo.Column> _columnsFavoriteWebPages = new HashMap<String, TableInfo.Column>(3);
        _columnsFavoriteWebPages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteWebPages.put("page_title", new TableInfo.Column("page_title", "TEXT", true, 0, null, 1));
        _columnsFavoriteWebPages.put("page_url", new TableInfo.Column("page_url", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysFavoriteWebPages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFavoriteWebPages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteWebPages = new TableInfo("favorite_web_pages", _columnsFavoriteWebPages, _foreignKeysFavoriteWebPages, _indicesFavoriteWebPages);
        final TableInfo _existingFavoriteWebPages = TableInfo.read(connection, "favorite_web_pages");
        if (!_infoFavoriteWebPages.equals(_existingFavoriteWebPages)) {
          return new RoomOpenDelegate.ValidationResult(false, "favorite_web_pages(jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages).\n"
                  + " Expected:\n" + _infoFavoriteWebPages + "\n"
                  + " Found:\n" + _existingFavoriteWebPages);
        }
        // Expects 13 columns for growth_record_event_master; only record_event_image may be null.
        final Map<String, TableInfo.Column> _columnsGrowthRecordEventMaster = new HashMap<String, TableInfo.Column>(13);
        _columnsGrowthRecordEventMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthRecordEventMaster.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("children_id", new TableInfo.Column("children_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_tag_id", new TableInfo.Column("record_event_tag_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_tag_category", new TableInfo.Column("record_event_tag_category", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_tag_type", new TableInfo.Column("record_event_tag_type", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_image", new TableInfo.Column("record_event_image", "BLOB", false, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_mama_comment", new TableInfo.Column("record_event_mama_comment", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_papa_comment", new TableInfo.Column("record_event_papa_comment", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_year", new TableInfo.Column("record_event_year", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_month", new TableInfo.Column("record_event_month", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventMaster.put("record_event_day", new TableInfo.Column("record_event_day", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysGrowthRecordEventMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGrowthRecordEventMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrowthRecordEventMaster = new TableInfo("growth_record_event_master", _columnsGrowthRecordEventMaster, _foreignKeysGrowthRecordEventMaster, _indicesGrowthRecordEventMaster);
        final TableInfo _existingGrowthRecordEventMaster = TableInfo.read(connection, "growth_record_event_master");
        if (!_infoGrowthRecordEventMaster.equals(_existingGrowthRecordEventMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "growth_record_event_master(jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster).\n"
                  + " Expected:\n" + _infoGrowthRecordEventMaster + "\n"
                  + " Found:\n" + _existingGrowthRecordEventMaster);
        }
        // For growth_record_event_tags_user, all six columns are required, and event_tag and
        // created_date are TEXT.
        final Map<String, TableInfo.Column> _columnsGrowthRecordEventTagsUser = new HashMap<String, TableInfo.Column>(6);
        _columnsGrowthRecordEventTagsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthRecordEventTagsUser.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventTagsUser.put("event_tag", new TableInfo.Column("event_tag", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordEventTagsUser.put("month_type", new TableInfo.Column("month_type", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventTagsUser.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordEventTagsUser.put("created_date", new TableInfo.Column("created_date", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysGrowthRecordEventTagsUser = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGrowthRecordEventTagsUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrowthRecordEventTagsUser = new TableInfo("growth_record_event_tags_user", _columnsGrowthRecordEventTagsUser, _foreignKeysGrowthRecordEventTagsUser, _indicesGrowthRecordEventTagsUser);
        final TableInfo _existingGrowthRecordEventTagsUser = TableInfo.read(connection, "growth_record_event_tags_user");
        if (!_infoGrowthRecordEventTagsUser.equals(_existingGrowthRecordEventTagsUser)) {
          return new RoomOpenDelegate.ValidationResult(false, "growth_record_event_tags_user(jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser).\n"
                  + " Expected:\n" + _infoGrowthRecordEventTagsUser + "\n"
                  + " Found:\n" + _existingGrowthRecordEventTagsUser);
        }
        // Expects 14 columns for growth_record_master. The three date-part columns are expected as
        // TEXT here, so changing them to INTEGER would fail this check.
        final Map<String, TableInfo.Column> _columnsGrowthRecordMaster = new HashMap<String, TableInfo.Column>(14);
        _columnsGrowthRecordMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrowthRecordMaster.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("children_id", new TableInfo.Column("children_id", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("record_image", new TableInfo.Column("record_image", "BLOB", false, 0, null, 1));
        _columnsGrowthRecordMaster.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("weight_type", new TableInfo.Column("weight_type", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("mama_comment", new TableInfo.Column("mama_comment", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("papa_comment", new TableInfo.Column("papa_comment", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("height_weight_record_year", new TableInfo.Column("height_weight_record_year", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("height_weight_record_month", new TableInfo.Column("height_weight_record_month", "TEXT", true, 0, null, 1));
        _columnsGrowthRecordMaster.put("height_weight_record_day", new TableInfo.Column("height_weight_record_day", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysGrowthRecordMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGrowthRecordMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrowthRecordMaster = new TableInfo("growth_record_master", _columnsGrowthRecordMaster, _foreignKeysGrowthRecordMaster, _indicesGrowthRecordMaster);
        final TableInfo _existingGrowthRecordMaster = TableInfo.read(connection, "growth_record_master");
        if (!_infoGrowthRecordMaster.equals(_existingGrowthRecordMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "growth_record_master(jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster).\n"
                  + " Expected:\n" + _infoGrowthRecordMaster + "\n"
                  + " Found:\n" + _existingGrowthRecordMaster);
        }
        // For room_select_ids, survey_index is the only column expected as nullable.
        final Map<String, TableInfo.Column> _columnsRoomSelectIds = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomSelectIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomSelectIds.put("post_type", new TableInfo.Column("post_type", "INTEGER", true, 0, null, 1));
        _columnsRoomSelectIds.put("post_id", new TableInfo.Column("post_id", "INTEGER", true, 0, null, 1));
        _columnsRoomSelectIds.put("survey_index", new TableInfo.Column("survey_index", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomSelectIds = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomSelectIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomSelectIds = new TableInfo("room_select_ids", _columnsRoomSelectIds, _foreignKeysRoomSelectIds, _indicesRoomSelectIds);
        final TableInfo _existingRoomSelectIds = TableInfo.read(connection, "room_select_ids");
        if (!_infoRoomSelectIds.equals(_existingRoomSelectIds)) {
          // This message pairs the table room_select_ids with the class RoomMaster, so a mismatch
          // here reports that class name.
          return new RoomOpenDelegate.ValidationResult(false, "room_select_ids(jp.co.norvivel.maitama.data.database.entity.RoomMaster).\n"
                  + " Expected:\n" + _infoRoomSelectIds + "\n"
                  + " Found:\n" + _existingRoomSelectIds);
        }
        // Expects three required columns for room_comment_unread and no indexes.
        final Map<String, TableInfo.Column> _columnsRoomCommentUnread = new HashMap<String, TableInfo.Column>(3);
        _columnsRoomCommentUnread.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomCommentUnread.put("post_id", new TableInfo.Column("post_id", "INTEGER", true, 0, null, 1));
        _columnsRoomCommentUnread.put("read_date", new TableInfo.Column("read_date", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomCommentUnread = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomCommentUnread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomCommentUnread = new TableInfo("room_comment_unread", _columnsRoomCommentUnread, _foreignKeysRoomCommentUnread, _indicesRoomCommentUnread);
        final TableInfo _existingRoomCommentUnread = TableInfo.read(connection, "room_comment_unread");
        if (!_infoRoomCommentUnread.equals(_existingRoomCommentUnread)) {
          return new RoomOpenDelegate.ValidationResult(false, "room_comment_unread(jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread).\n"
                  + " Expected:\n" + _infoRoomCommentUnread + "\n"
                  + " Found:\n" + _existingRoomCommentUnread);
        }
        // Expects four columns for room_mute_user, all of them not-null.
        final Map<String, TableInfo.Column> _columnsRoomMuteUser = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomMuteUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomMuteUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsRoomMuteUser.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
        _columnsRoomMuteUser.put("profile_image_url", new TableInfo.Column("profile_image_url", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomMuteUser = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomMuteUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomMuteUser = new TableInfo("room_mute_user", _columnsRoomMuteUser, _foreignKeysRoomMuteUser, _indicesRoomMuteUser);
        final TableInfo _existingRoomMuteUser = TableInfo.read(connection, "room_mute_user");
        if (!_infoRoomMuteUser.equals(_existingRoomMuteUser)) {
          return new RoomOpenDelegate.ValidationResult(false, "room_mute_user(jp.co.norvivel.maitama.data.database.entity.RoomMuteUser).\n"
                  + " Expected:\n" + _infoRoomMuteUser + "\n"
                  + " Found:\n" + _existingRoomMuteUser);
        }
        final Map<String, TableInfo.Column> _columnsRoomNewReplyComment = new HashMap<String, TableInfo.Column>(5);
        _columnsRoomNewReplyComment.put("post_id", new TableInfo.Column("post_id", "INTEGER", true, 1, null, 1));
        _columnsRoomNewReplyComment.put("target_id", new TableInfo.Column("target_id", "INTEGER", true, 0, null, 1));
        _columnsRoomNewReplyComment.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, null, 1));
        _columnsRoomNewReplyComment.put("post_at", new TableInfo.Column("post_at", "TEXT", true, 0, null, 1));
        _columnsRoomNewReplyComment.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomNewReplyComment = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomNewReplyComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomNewReplyComment = new TableInfo("room_new_reply_comment", _columnsRoomNewReplyComment, _foreignKeysRoomNewReplyComment, _indicesRoomNewReplyComment);
        final TableInfo _existingRoomNewReplyComment = TableInfo.read(connection, "room_new_reply_comment");
        if (!_infoRoomNewReplyComment.equals(_existingRoomNewReplyComment)) {
          return new RoomOpenDelegate.ValidationResult(false, "room_new_reply_comment(jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment).\n"
                  + " Expected:\n" + _infoRoomNewReplyComment + "\n"
                  + " Found:\n" + _existingRoomNewReplyComment);
        }
        // Expects four required columns for read_web_pages, including read_at.
        final Map<String, TableInfo.Column> _columnsReadWebPages = new HashMap<String, TableInfo.Column>(4);
        _columnsReadWebPages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReadWebPages.put("page_title", new TableInfo.Column("page_title", "TEXT", true, 0, null, 1));
        _columnsReadWebPages.put("page_url", new TableInfo.Column("page_url", "TEXT", true, 0, null, 1));
        _columnsReadWebPages.put("read_at", new TableInfo.Column("read_at", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysReadWebPages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReadWebPages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadWebPages = new TableInfo("read_web_pages", _columnsReadWebPages, _foreignKeysReadWebPages, _indicesReadWebPages);
        final TableInfo _existingReadWebPages = TableInfo.read(connection, "read_web_pages");
        if (!_infoReadWebPages.equals(_existingReadWebPages)) {
          return new RoomOpenDelegate.ValidationResult(false, "read_web_pages(jp.co.norvivel.maitama.data.database.entity.ReadWebPages).\n"
                  + " Expected:\n" + _infoReadWebPages + "\n"
                  + " Found:\n" + _existingReadWebPages);
        }
        // Expects 17 columns for care_record_master. The four nullable ones are
        // share_children_index, share_care_record_id, is_not_updated and
        // is_deleted_share_care_record.
        final Map<String, TableInfo.Column> _columnsCareRecordMaster = new HashMap<String, TableInfo.Column>(17);
        _columnsCareRecordMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCareRecordMaster.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsCareRecordMaster.put("children_id", new TableInfo.Column("children_id", "INTEGER", true, 0, null, 1));
        _columnsCareRecordMaster.put("birth_type", new TableInfo.Column("birth_type", "INTEGER", true, 0, null, 1));
        _columnsCareRecordMaster.put("share_children_index", new TableInfo.Column("share_children_index", "INTEGER", false, 0, null, 1));
        _columnsCareRecordMaster.put("share_care_record_id", new TableInfo.Column("share_care_record_id", "INTEGER", false, 0, null, 1));
        _columnsCareRecordMaster.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
        _columnsCareRecordMaster.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("contents1", new TableInfo.Column("contents1", "REAL", true, 0, null, 1));
        _columnsCareRecordMaster.put("contents2", new TableInfo.Column("contents2", "REAL", true, 0, null, 1));
        _columnsCareRecordMaster.put("mama_comment", new TableInfo.Column("mama_comment", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("papa_comment", new TableInfo.Column("papa_comment", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("record_year", new TableInfo.Column("record_year", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("record_month", new TableInfo.Column("record_month", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("record_day", new TableInfo.Column("record_day", "TEXT", true, 0, null, 1));
        _columnsCareRecordMaster.put("is_not_updated", new TableInfo.Column("is_not_updated", "INTEGER", false, 0, null, 1));
        _columnsCareRecordMaster.put("is_deleted_share_care_record", new TableInfo.Column("is_deleted_share_care_record", "INTEGER", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCareRecordMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCareRecordMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCareRecordMaster = new TableInfo("care_record_master", _columnsCareRecordMaster, _foreignKeysCareRecordMaster, _indicesCareRecordMaster);
        final TableInfo _existingCareRecordMaster = TableInfo.read(connection, "care_record_master");
        if (!_infoCareRecordMaster.equals(_existingCareRecordMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "care_record_master(jp.co.norvivel.maitama.data.database.entity.CareRecordMaster).\n"
                  + " Expected:\n" + _infoCareRecordMaster + "\n"
                  + " Found:\n" + _existingCareRecordMaster);
        }
        // For care_record_share_master, only id and births_id are expected as not-null.
        final Map<String, TableInfo.Column> _columnsCareRecordShareMaster = new HashMap<String, TableInfo.Column>(9);
        _columnsCareRecordShareMaster.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCareRecordShareMaster.put("births_id", new TableInfo.Column("births_id", "INTEGER", true, 0, null, 1));
        _columnsCareRecordShareMaster.put("care_record_id", new TableInfo.Column("care_record_id", "TEXT", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("care_record_share_code", new TableInfo.Column("care_record_share_code", "INTEGER", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("share_owner_id", new TableInfo.Column("share_owner_id", "INTEGER", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("share_mode", new TableInfo.Column("share_mode", "INTEGER", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("care_record_share_code_expires_at", new TableInfo.Column("care_record_share_code_expires_at", "TEXT", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("care_record_share_user_count", new TableInfo.Column("care_record_share_user_count", "INTEGER", false, 0, null, 1));
        _columnsCareRecordShareMaster.put("care_record_update_date", new TableInfo.Column("care_record_update_date", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCareRecordShareMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCareRecordShareMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCareRecordShareMaster = new TableInfo("care_record_share_master", _columnsCareRecordShareMaster, _foreignKeysCareRecordShareMaster, _indicesCareRecordShareMaster);
        final TableInfo _existingCareRecordShareMaster = TableInfo.read(connection, "care_record_share_master");
        if (!_infoCareRecordShareMaster.equals(_existingCareRecordShareMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "care_record_share_master(jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster).\n"
                  + " Expected:\n" + _infoCareRecordShareMaster + "\n"
                  + " Found:\n" + _existingCareRecordShareMaster);
        }
        // Expects four required columns for room_post_search_history.
        final Map<String, TableInfo.Column> _columnsRoomPostSearchHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomPostSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomPostSearchHistory.put("search_at", new TableInfo.Column("search_at", "TEXT", true, 0, null, 1));
        _columnsRoomPostSearchHistory.put("search_word", new TableInfo.Column("search_word", "TEXT", true, 0, null, 1));
        _columnsRoomPostSearchHistory.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomPostSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomPostSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomPostSearchHistory = new TableInfo("room_post_search_history", _columnsRoomPostSearchHistory, _foreignKeysRoomPostSearchHistory, _indicesRoomPostSearchHistory);
        final TableInfo _existingRoomPostSearchHistory = TableInfo.read(connection, "room_post_search_history");
        if (!_infoRoomPostSearchHistory.equals(_existingRoomPostSearchHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "room_post_search_history(jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory).\n"
                  + " Expected:\n" + _infoRoomPostSearchHistory + "\n"
                  + " Found:\n" + _existingRoomPostSearchHistory);
        }
        // Expects two required INTEGER columns for answered_survey_ids.
        final Map<String, TableInfo.Column> _columnsAnsweredSurveyIds = new HashMap<String, TableInfo.Column>(2);
        _columnsAnsweredSurveyIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAnsweredSurveyIds.put("survey_id", new TableInfo.Column("survey_id", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysAnsweredSurveyIds = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAnsweredSurveyIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnsweredSurveyIds = new TableInfo("answered_survey_ids", _columnsAnsweredSurveyIds, _foreignKeysAnsweredSurveyIds, _indicesAnsweredSurveyIds);
        final TableInfo _existingAnsweredSurveyIds = TableInfo.read(connection, "answered_survey_ids");
        if (!_infoAnsweredSurveyIds.equals(_existingAnsweredSurveyIds)) {
          return new RoomOpenDelegate.ValidationResult(false, "answered_survey_ids(jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds).\n"
                  + " Expected:\n" + _infoAnsweredSurveyIds + "\n"
                  + " Found:\n" + _existingAnsweredSurveyIds);
        }
        // Expects four required INTEGER columns for room_theme_tab.
        final Map<String, TableInfo.Column> _columnsRoomThemeTab = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomThemeTab.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomThemeTab.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, null, 1));
        _columnsRoomThemeTab.put("tab_order", new TableInfo.Column("tab_order", "INTEGER", true, 0, null, 1));
        _columnsRoomThemeTab.put("tab_display", new TableInfo.Column("tab_display", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomThemeTab = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomThemeTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomThemeTab = new TableInfo("room_theme_tab", _columnsRoomThemeTab, _foreignKeysRoomThemeTab, _indicesRoomThemeTab);
        final TableInfo _existingRoomThemeTab = TableInfo.read(connection, "room_theme_tab");
        if (!_infoRoomThemeTab.equals(_existingRoomThemeTab)) {
          return new RoomOpenDelegate.ValidationResult(false, "room_theme_tab(jp.co.norvivel.maitama.data.database.entity.RoomThemeTab).\n"
                  + " Expected:\n" + _infoRoomThemeTab + "\n"
                  + " Found:\n" + _existingRoomThemeTab);
        }
        // Expects three required columns for room_post_permission_dialog, the last table created
        // in createAllTables.
        final Map<String, TableInfo.Column> _columnsRoomPostPermissionDialog = new HashMap<String, TableInfo.Column>(3);
        _columnsRoomPostPermissionDialog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRoomPostPermissionDialog.put("theme_id", new TableInfo.Column("theme_id", "INTEGER", true, 0, null, 1));
        _columnsRoomPostPermissionDialog.put("confirm_date", new TableInfo.Column("confirm_date", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysRoomPostPermissionDialog = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRoomPostPermissionDialog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomPostPermissionDialog = new TableInfo("room_post_permission_dialog", _columnsRoomPostPermissionDialog, _foreignKeysRoomPostPermissionDialog, _indicesRoomPostPermissionDialog);
        final TableInfo _existingRoomPostPermissionDialog = TableInfo.read(connection, "room_post_permission_dialog");
        if (!_infoRoomPostPermissionDialog.equals(_existingRoomPostPermissionDialog)) {
          // This message pairs room_post_permission_dialog with the class NoteDialog.
          return new RoomOpenDelegate.ValidationResult(false, "room_post_permission_dialog(jp.co.norvivel.maitama.data.database.entity.NoteDialog).\n"
                  + " Expected:\n" + _infoRoomPostPermissionDialog + "\n"
                  + " Found:\n" + _existingRoomPostPermissionDialog);
        }
        // Reached only when all 21 comparisons succeed; a null message means there is nothing to
        // report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Tells Room which tables to watch for writes, so observers of those tables are notified when
  // the tables change.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // The map is empty because no FTS tables with shadow tables are declared.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // The map is empty because the schema defines no views whose base tables would need tracking.
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list matches the 21 tables in createAllTables. A table left out here would not trigger
    // observer updates when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "article_masters","births","children","new_arrivals","calendar_events","growth_content_master","favorite_web_pages","growth_record_event_master","growth_record_event_tags_user","growth_record_master","room_select_ids","room_comment_unread","room_mute_user","room_new_reply_comment","read_web_pages","care_record_master","care_record_share_master","room_post_search_history","answered_survey_ids","room_theme_tab","room_post_permission_dialog");
  }

  // Deletes the rows of every app table but keeps the tables and the room_master_table row.
  @Override
  public void clearAllTables() {
    // The true flag tells Room the schema has foreign keys, namely children referencing births, so
    // it accounts for them while deleting. The same 21 names as in the tracker follow.
    performClear(true, "article_masters", "births", "children", "new_arrivals", "calendar_events", "growth_content_master", "favorite_web_pages", "growth_record_event_master", "growth_record_event_tags_user", "growth_record_master", "room_select_ids", "room_comment_unread", "room_mute_user", "room_new_reply_comment", "read_web_pages", "care_record_master", "care_record_share_master", "room_post_search_history", "answered_survey_ids", "room_theme_tab", "room_post_permission_dialog");
  }

  // Maps each DAO interface to the converter classes its implementation declares, so Room can
  // check that they were supplied before DAOs are used.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is filled on every call with one entry for each of the 21 DAO interfaces.
    final Map<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
    map.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    // BirthDao_Impl exposes its list through a Companion object, unlike the other implementations,
    // which expose a static method.
    map.put(BirthDao.class, BirthDao_Impl.Companion.getRequiredConverters());
    map.put(ChildDao.class, ChildDao_Impl.getRequiredConverters());
    map.put(NewArrivalDao.class, NewArrivalDao_Impl.getRequiredConverters());
    map.put(CalendarEventDao.class, CalendarEventDao_Impl.getRequiredConverters());
    map.put(GrowthContentDao.class, GrowthContentDao_Impl.getRequiredConverters());
    map.put(FavoriteWebPagesDao.class, FavoriteWebPagesDao_Impl.getRequiredConverters());
    map.put(GrowthRecordMasterDao.class, GrowthRecordMasterDao_Impl.getRequiredConverters());
    map.put(GrowthRecordEventTagsUserDao.class, GrowthRecordEventTagsUserDao_Impl.getRequiredConverters());
    map.put(GrowthRecordEventDao.class, GrowthRecordEventDao_Impl.getRequiredConverters());
    map.put(RoomMasterDao.class, RoomMasterDao_Impl.getRequiredConverters());
    map.put(RoomCommentUnreadDao.class, RoomCommentUnreadDao_Impl.getRequiredConverters());
    map.put(RoomMuteUserDao.class, RoomMuteUserDao_Impl.getRequiredConverters());
    map.put(RoomNewReplyCommentDao.class, RoomNewReplyCommentDao_Impl.getRequiredConverters());
    map.put(ReadArticlePagesDao.class, ReadArticlePagesDao_Impl.getRequiredConverters());
    map.put(CareRecordMasterDao.class, CareRecordMasterDao_Impl.getRequiredConverters());
    map.put(CareRecordShareMasterDao.class, CareRecordShareMasterDao_Impl.getRequiredConverters());
    map.put(RoomPostSearchHistoryDao.class, RoomPostSearchHistoryDao_Impl.getRequiredConverters());
    map.put(AnsweredSurveyIdsDao.class, AnsweredSurveyIdsDao_Impl.getRequiredConverters());
    map.put(RoomThemeTabDao.class, RoomThemeTabDao_Impl.getRequiredConverters());
    map.put(NoteDialogDao.class, NoteDialogDao_Impl.getRequiredConverters());
    return map;
  }

  // Returns an empty set, so Room has no auto-migration spec classes to create for this database.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so Room adds no automatic migrations between schema versions for this
  // database.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the single ArticleDao for this database. The first caller builds it and later callers
  // get the cached instance. The other 20 getters below follow the same steps with their own field
  // and class.
  @Override
  public ArticleDao articleDao() {
    // Fast path: once the field is set, the volatile read returns it without taking the lock.
    if (_articleDao != null) {
      return _articleDao;
    } else {
      // Locks on the database object, so two threads that both found null cannot each construct an
      // instance.
      synchronized(this) {
        // Checked again under the lock, because another thread may have set the field while this
        // one waited.
        if(_articleDao == null) {
          // The DAO receives this database, which it uses to run its queries.
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Same lazy pattern for BirthDao: at most one BirthDao_Impl per database object.
  @Override
  public BirthDao birthDao() {
    if (_birthDao != null) {
      return _birthDao;
    } else {
      synchronized(this) {
        if(_birthDao == null) {
          _birthDao = new BirthDao_Impl(this);
        }
        return _birthDao;
      }
    }
  }

  // Same lazy pattern for ChildDao, cached in _childDao.
  @Override
  public ChildDao childDao() {
    if (_childDao != null) {
      return _childDao;
    } else {
      synchronized(this) {
        if(_childDao == null) {
          _childDao = new ChildDao_Impl(this);
        }
        return _childDao;
      }
    }
  }

  // Same lazy pattern for NewArrivalDao, cached in _newArrivalDao.
  @Override
  public NewArrivalDao newArrivalDao() {
    if (_newArrivalDao != null) {
      return _newArrivalDao;
    } else {
      synchronized(this) {
        if(_newArrivalDao == null) {
          _newArrivalDao = new NewArrivalDao_Impl(this);
        }
        return _newArrivalDao;
      }
    }
  }

  // Same lazy pattern for CalendarEventDao, cached in _calendarEventDao.
  @Override
  public CalendarEventDao calendarEventDao() {
    if (_calendarEventDao != null) {
      return _calendarEventDao;
    } else {
      synchronized(this) {
        if(_calendarEventDao == null) {
          _calendarEventDao = new CalendarEventDao_Impl(this);
        }
        return _calendarEventDao;
      }
    }
  }

  // Same lazy pattern for GrowthContentDao, cached in _growthContentDao.
  @Override
  public GrowthContentDao growthContentDao() {
    if (_growthContentDao != null) {
      return _growthContentDao;
    } else {
      synchronized(this) {
        if(_growthContentDao == null) {
          _growthContentDao = new GrowthContentDao_Impl(this);
        }
        return _growthContentDao;
      }
    }
  }

  // Same lazy pattern for FavoriteWebPagesDao, cached in _favoriteWebPagesDao.
  @Override
  public FavoriteWebPagesDao favoriteWebPagesDao() {
    if (_favoriteWebPagesDao != null) {
      return _favoriteWebPagesDao;
    } else {
      synchronized(this) {
        if(_favoriteWebPagesDao == null) {
          _favoriteWebPagesDao = new FavoriteWebPagesDao_Impl(this);
        }
        return _favoriteWebPagesDao;
      }
    }
  }

  // Same lazy pattern for GrowthRecordEventDao, cached in _growthRecordEventDao.
  @Override
  public GrowthRecordEventDao growthRecordEventDao() {
    if (_growthRecordEventDao != null) {
      return _growthRecordEventDao;
    } else {
      synchronized(this) {
        if(_growthRecordEventDao == null) {
          _growthRecordEventDao = new GrowthRecordEventDao_Impl(this);
        }
        return _growthRecordEventDao;
      }
    }
  }

  // Same lazy pattern for GrowthRecordEventTagsUserDao, cached in _growthRecordEventTagsUserDao.
  @Override
  public GrowthRecordEventTagsUserDao growthRecordEventTagsUserDao() {
    if (_growthRecordEventTagsUserDao != null) {
      return _growthRecordEventTagsUserDao;
    } else {
      synchronized(this) {
        if(_growthRecordEventTagsUserDao == null) {
          _growthRecordEventTagsUserDao = new GrowthRecordEventTagsUserDao_Impl(this);
        }
        return _growthRecordEventTagsUserDao;
      }
    }
  }

  // Same lazy pattern for GrowthRecordMasterDao, cached in _growthRecordMasterDao.
  @Override
  public GrowthRecordMasterDao growthRecordMasterDao() {
    if (_growthRecordMasterDao != null) {
      return _growthRecordMasterDao;
    } else {
      synchronized(this) {
        if(_growthRecordMasterDao == null) {
          _growthRecordMasterDao = new GrowthRecordMasterDao_Impl(this);
        }
        return _growthRecordMasterDao;
      }
    }
  }

  // Same lazy pattern for RoomMasterDao, cached in _roomMasterDao.
  @Override
  public RoomMasterDao roomMasterDao() {
    if (_roomMasterDao != null) {
      return _roomMasterDao;
    } else {
      synchronized(this) {
        if(_roomMasterDao == null) {
          _roomMasterDao = new RoomMasterDao_Impl(this);
        }
        return _roomMasterDao;
      }
    }
  }

  // Same lazy pattern for RoomCommentUnreadDao, cached in _roomCommentUnreadDao.
  @Override
  public RoomCommentUnreadDao roomCommentUnreadDao() {
    if (_roomCommentUnreadDao != null) {
      return _roomCommentUnreadDao;
    } else {
      synchronized(this) {
        if(_roomCommentUnreadDao == null) {
          _roomCommentUnreadDao = new RoomCommentUnreadDao_Impl(this);
        }
        return _roomCommentUnreadDao;
      }
    }
  }

  // Same lazy pattern for RoomMuteUserDao, cached in _roomMuteUserDao.
  @Override
  public RoomMuteUserDao roomMuteUserDao() {
    if (_roomMuteUserDao != null) {
      return _roomMuteUserDao;
    } else {
      synchronized(this) {
        if(_roomMuteUserDao == null) {
          _roomMuteUserDao = new RoomMuteUserDao_Impl(this);
        }
        return _roomMuteUserDao;
      }
    }
  }

  // Same lazy pattern for RoomNewReplyCommentDao, cached in _roomNewReplyCommentDao.
  @Override
  public RoomNewReplyCommentDao roomNewReplyCommentDao() {
    if (_roomNewReplyCommentDao != null) {
      return _roomNewReplyCommentDao;
    } else {
      synchronized(this) {
        if(_roomNewReplyCommentDao == null) {
          _roomNewReplyCommentDao = new RoomNewReplyCommentDao_Impl(this);
        }
        return _roomNewReplyCommentDao;
      }
    }
  }

  // Same lazy pattern for ReadArticlePagesDao, cached in _readArticlePagesDao.
  @Override
  public ReadArticlePagesDao readArticlePagesDao() {
    if (_readArticlePagesDao != null) {
      return _readArticlePagesDao;
    } else {
      synchronized(this) {
        if(_readArticlePagesDao == null) {
          _readArticlePagesDao = new ReadArticlePagesDao_Impl(this);
        }
        return _readArticlePagesDao;
      }
    }
  }

  // Same lazy pattern for CareRecordMasterDao, cached in _careRecordMasterDao.
  @Override
  public CareRecordMasterDao careRecordMasterDao() {
    if (_careRecordMasterDao != null) {
      return _careRecordMasterDao;
    } else {
      synchronized(this) {
        if(_careRecordMasterDao == null) {
          _careRecordMasterDao = new CareRecordMasterDao_Impl(this);
        }
        return _careRecordMasterDao;
      }
    }
  }

  // Same lazy pattern for CareRecordShareMasterDao, cached in _careRecordShareMasterDao.
  @Override
  public CareRecordShareMasterDao careRecordShareMasterDao() {
    if (_careRecordShareMasterDao != null) {
      return _careRecordShareMasterDao;
    } else {
      synchronized(this) {
        if(_careRecordShareMasterDao == null) {
          _careRecordShareMasterDao = new CareRecordShareMasterDao_Impl(this);
        }
        return _careRecordShareMasterDao;
      }
    }
  }

  // Same lazy pattern for RoomPostSearchHistoryDao, cached in _roomPostSearchHistoryDao.
  @Override
  public RoomPostSearchHistoryDao roomPostSearchHistoryDao() {
    if (_roomPostSearchHistoryDao != null) {
      return _roomPostSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_roomPostSearchHistoryDao == null) {
          _roomPostSearchHistoryDao = new RoomPostSearchHistoryDao_Impl(this);
        }
        return _roomPostSearchHistoryDao;
      }
    }
  }

  // Same lazy pattern for AnsweredSurveyIdsDao, cached in _answeredSurveyIdsDao.
  @Override
  public AnsweredSurveyIdsDao answeredSurveyIdsDao() {
    if (_answeredSurveyIdsDao != null) {
      return _answeredSurveyIdsDao;
    } else {
      synchronized(this) {
        if(_answeredSurveyIdsDao == null) {
          _answeredSurveyIdsDao = new AnsweredSurveyIdsDao_Impl(this);
        }
        return _answeredSurveyIdsDao;
      }
    }
  }

  // Same lazy pattern for RoomThemeTabDao, cached in _roomThemeTabDao.
  @Override
  public RoomThemeTabDao roomThemeTabDao() {
    if (_roomThemeTabDao != null) {
      return _roomThemeTabDao;
    } else {
      synchronized(this) {
        if(_roomThemeTabDao == null) {
          _roomThemeTabDao = new RoomThemeTabDao_Impl(this);
        }
        return _roomThemeTabDao;
      }
    }
  }

  // Same lazy pattern for NoteDialogDao, the last of the 21 getters, cached in _noteDialogDao.
  @Override
  public NoteDialogDao noteDialogDao() {
    if (_noteDialogDao != null) {
      return _noteDialogDao;
    } else {
      synchronized(this) {
        if(_noteDialogDao == null) {
          _noteDialogDao = new NoteDialogDao_Impl(this);
        }
        return _noteDialogDao;
      }
    }
  }
}
