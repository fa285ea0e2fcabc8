/*
 * Defines the app's Room database: the entity classes it stores, the DAO accessors Room implements
 * for them, one lazily built process-wide instance, and the chain of schema migrations that
 * upgrades an older on-device file to the current version. Callers get the database through
 * getDatabase, which builds it once from the application context and then returns the cached
 * object. closeDatabase drops that object so the next call builds a new one. When an existing file
 * has a lower version, Room runs the registered migrations one after another in ascending order.
 * Each migration only issues raw SQL, so its table names, column types, nullability and defaults
 * have to match the entity classes, which Room checks after migrating.
 */
package jp.co.norvivel.maitama.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao
import jp.co.norvivel.maitama.data.database.dao.ArticleDao
import jp.co.norvivel.maitama.data.database.dao.BirthDao
import jp.co.norvivel.maitama.data.database.dao.CalendarEventDao
import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao
import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao
import jp.co.norvivel.maitama.data.database.dao.ChildDao
import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao
import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao
import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao
import jp.co.norvivel.maitama.data.database.dao.NewArrivalDao
import jp.co.norvivel.maitama.data.database.dao.NoteDialogDao
import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao
import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao
import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao
import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao
import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao
import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao
import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.database.entity.NewArrival
import jp.co.norvivel.maitama.data.database.entity.NoteDialog
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages
import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread
import jp.co.norvivel.maitama.data.database.entity.RoomMaster
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser
import jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment
import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab

import timber.log.Timber

/**
 * Room builds the schema and DAO implementations from this list at compile time. Each listed class
 * needs its table on an upgraded file too, and that table can only come from the file's starting
 * version or from one of the migrations below. With exportSchema true, the schema of each version
 * is written out as JSON during the build, provided a schema location is configured.
 */
@Database(
    entities = [
        Article::class,
        ReadWebPages::class,
        Birth::class,
        Child::class,
        NewArrival::class,
        NoteDialog::class,
        CalendarEvent::class,
        FavoriteWebPages::class,
        GrowthContent::class,
        GrowthRecordMaster::class,
        GrowthRecordEventMaster::class,
        GrowthRecordEventTagsUser::class,
        RoomMaster::class,
        RoomCommentUnread::class,
        RoomThemeTab::class,
        RoomMuteUser::class,
        RoomNewReplyComment::class,
        RoomPostSearchHistory::class,
        AnsweredSurveyIds::class,
        CareRecordMaster::class,
        CareRecordShareMaster::class
    ],
    version = AppDatabase.DB_VERSION,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room's generated subclass implements each accessor against this instance. A DAO fetched
     * before closeDatabase keeps pointing at the closed instance, so it should be fetched again
     * through getDatabase afterwards.
     */
    abstract fun articleDao(): ArticleDao

    abstract fun readArticlePagesDao(): ReadArticlePagesDao

    abstract fun birthDao(): BirthDao

    abstract fun childDao(): ChildDao

    abstract fun newArrivalDao(): NewArrivalDao

    abstract fun noteDialogDao(): NoteDialogDao

    abstract fun calendarEventDao(): CalendarEventDao

    abstract fun favoriteWebPagesDao(): FavoriteWebPagesDao

    abstract fun growthContentDao(): GrowthContentDao

    abstract fun growthRecordMasterDao(): GrowthRecordMasterDao

    abstract fun growthRecordEventDao(): GrowthRecordEventDao

    abstract fun growthRecordEventTagsUserDao(): GrowthRecordEventTagsUserDao

    abstract fun roomMasterDao(): RoomMasterDao

    abstract fun roomCommentUnreadDao(): RoomCommentUnreadDao

    abstract fun roomThemeTabDao(): RoomThemeTabDao

    abstract fun roomMuteUserDao(): RoomMuteUserDao

    abstract fun roomNewReplyCommentDao(): RoomNewReplyCommentDao

    abstract fun roomPostSearchHistoryDao(): RoomPostSearchHistoryDao

    abstract fun answeredSurveyIdsDao(): AnsweredSurveyIdsDao

    abstract fun careRecordMasterDao(): CareRecordMasterDao

    abstract fun careRecordShareMasterDao(): CareRecordShareMasterDao

    companion object {

        /**
         * 999 is SQLite's long-standing default cap on bound parameters in one statement, so a
         * query with an IN list longer than this can be split into chunks of at most this size.
         */
        const val MAX_VARIABLE_NUMBER = 999

        /**
         * This must equal the end version of the last migration registered in getDatabase,
         * currently 17_18. If it is raised without a matching migration, opening an older file
         * throws, because no destructive fallback is configured.
         */
        const val DB_VERSION = 18

        /**
         * Volatile makes the instance written inside the synchronized block visible to other
         * threads, which read this field first without taking the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses double-checked locking. The first null test skips the lock once an instance exists,
         * and the second test inside the lock stops two racing threads from both building one.
         * Room's build does not open the file, so the migrations run when the database is first
         * used, not during this call.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the static singleton from holding on to an
                // Activity. Every build uses the same file name, so data persists between
                // launches. Each addMigrations call adds to the builder's set, so all seventeen
                // steps from 1 to 18 are available.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8).addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10).addMigrations(MIGRATION_10_11)
                    .addMigrations(MIGRATION_11_12).addMigrations(MIGRATION_12_13)
                    .addMigrations(MIGRATION_13_14).addMigrations(MIGRATION_14_15)
                    .addMigrations(MIGRATION_15_16).addMigrations(MIGRATION_16_17)
                    .addMigrations(MIGRATION_17_18)
                    .build()
                    .also { INSTANCE = it }
            }
        }

        /** Closes the database, so that the next getDatabase opens its file anew (a restore replaces the file) */
        fun closeDatabase() = synchronized(this) {
            // Closing and clearing happen under the same lock as getDatabase. A concurrent
            // getDatabase that finds the field null therefore waits here, then builds a fresh
            // instance on the replaced file rather than reusing the closed one.
            INSTANCE?.close()
            INSTANCE = null
        }

        /**
         * Each migration object is the step from its first version number to its second. IF NOT
         * EXISTS lets a table that is already present pass without error. Index names follow
         * Room's own pattern of index, table and columns, because Room compares index names when
         * it validates the schema.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Timber.d("migrate 1 to 2")
                // カレンダーイベント表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `event_type` INTEGER NOT NULL)")
                // This composite index can serve lookups by births_id alone, or by births_id with
                // year, month and day as a leading prefix, since SQLite uses an index from its
                // leftmost column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_calendar_events_births_id_year_month_day` ON `calendar_events` (`births_id`, `year`, `month`, `day`)")
                // 成長記録コンテンツ表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `growth_content_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `birth_type` INTEGER NOT NULL, `week_or_month` INTEGER NOT NULL, `position` INTEGER NOT NULL, `color` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `browser_type` INTEGER NOT NULL)")
                // These are three separate single-column indexes, one each for birth type, week or
                // month, and position.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_growth_content_master_birth_type` ON `growth_content_master` (`birth_type`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_growth_content_master_week_or_month` ON `growth_content_master` (`week_or_month`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_growth_content_master_position` ON `growth_content_master` (`position`)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Timber.d("migrate 2 to 3")
                // お気に入りWebページ表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_web_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_title` TEXT NOT NULL, `page_url` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Creates three growth-record tables in one step. growth_record_event_tags_user
                // declares its id as a plain INTEGER primary key without AUTOINCREMENT, so SQLite
                // may reuse the id of a deleted highest row there, unlike the other tables.
                Timber.d("migrate 3 to 4")
                // 成長記録イベント表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `growth_record_event_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `births_id` INTEGER NOT NULL, `children_id` INTEGER NOT NULL, `record_event_tag_id` INTEGER NOT NULL, `record_event_tag_category` INTEGER NOT NULL, `record_event_tag_type` INTEGER NOT NULL, `record_event_image` BLOB, `record_event_mama_comment` TEXT NOT NULL, `record_event_papa_comment` TEXT NOT NULL, `record_event_year` INTEGER NOT NULL, `record_event_month` INTEGER NOT NULL, `record_event_day` INTEGER NOT NULL)")
                // 成長記録ユーザ用イベント表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `growth_record_event_tags_user` (`id` INTEGER NOT NULL, `category` INTEGER NOT NULL, `event_tag` TEXT NOT NULL, `month_type` INTEGER NOT NULL, `month` INTEGER NOT NULL, `created_date` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // 成長記録表追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `growth_record_master` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `births_id` INTEGER NOT NULL, `children_id` INTEGER NOT NULL, `record_type` INTEGER NOT NULL, `record_image` BLOB, `height` REAL NOT NULL, `weight_type` INTEGER NOT NULL, `weight` REAL NOT NULL, `mama_comment` TEXT NOT NULL, `papa_comment` TEXT NOT NULL, `month` INTEGER NOT NULL, `height_weight_record_year` TEXT NOT NULL, `height_weight_record_month` TEXT NOT NULL, `height_weight_record_day` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // A file upgraded from version 4 runs this step and then 5_6 right away, so this
                // layout of room_comment_unread does not outlive the upgrade.
                Timber.d("migrate 4 to 5")
                // 未読コメント保存用のテーブル追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_comment_unread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Timber.d("migrate 5 to 6")
                // 投稿の選択状況保存用のテーブル追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_select_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_type` INTEGER NOT NULL, `post_id` INTEGER NOT NULL, `survey_index` INTEGER)")
                // コメントの既読保存用にテーブルを作り直す
                db.execSQL("DROP TABLE IF EXISTS `room_comment_unread`")
                // IF NOT EXISTS alone would leave the old columns in place, which is why the drop
                // comes first. Any stored comment counts are discarded, and the table starts empty
                // with read_date in place of comment_count.
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_comment_unread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_id` INTEGER NOT NULL, `read_date` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All three user columns are NOT NULL, so every muted user row needs an id, a name
                // and an image URL.
                Timber.d("migrate 6 to 7")
                // ミュートユーザー保存用のテーブル追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_mute_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `profile_image_url` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // post_id is this table's primary key, so the table holds at most one row per
                // post.
                Timber.d("migrate 7 to 8")
                // 新着返信コメント保存用のテーブル追加
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_new_reply_comment` (`post_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `target_id` INTEGER NOT NULL, `post_at` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Timber.d("migrate 8 to 9")
                // The column is nullable with a DEFAULT NULL, so existing births rows read null
                // until the date is written. The same default has to appear on the entity's
                // column, or Room's validation rejects the migrated table.
                db.execSQL("ALTER TABLE `births` ADD COLUMN `last_update_date_of_birthday` TEXT DEFAULT NULL")
            }
        }

        /*
         * Web閲覧履歴を保存するためのテーブルを作成するマイグレーション
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            // For example, a file at version 9 runs this step and then each later one through
            // 17_18 in order, nine migrations in all, before Room validates the result.
            override fun migrate(db: SupportSQLiteDatabase) {
                Timber.d("migrate 9 to 10")
                // Web閲覧履歴保存用テーブル追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `read_web_pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`page_title` TEXT NOT NULL, " +
                            "`page_url` TEXT NOT NULL, " +
                            "`read_at` TEXT NOT NULL)"
                )
            }
        }

        /*
         * ケア記録を保存するためのテーブルを作成するマイグレーション
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // contents1 and contents2 are REAL NOT NULL, while the record date is kept as
                // three TEXT columns. Migration 17_18 later adds sharing columns to this table.
                Timber.d("migrate 10 to 11")

                // ケア記録保存用テーブル追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `care_record_master` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`births_id` INTEGER NOT NULL, " +
                            "`children_id` INTEGER NOT NULL, " +
                            "`birth_type` INTEGER NOT NULL, " +
                            "`record_type` INTEGER NOT NULL, " +
                            "`time` TEXT NOT NULL, " +
                            "`contents1` REAL NOT NULL, " +
                            "`contents2` REAL NOT NULL, " +
                            "`mama_comment` TEXT NOT NULL, " +
                            "`papa_comment` TEXT NOT NULL, " +
                            "`record_year` TEXT NOT NULL, " +
                            "`record_month` TEXT NOT NULL, " +
                            "`record_day` TEXT NOT NULL)"
                )
            }
        }
        /*
         * 新着のテーブルにテーマIDを保存するためのマイグレーション
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite refuses to add a NOT NULL column without a non-null default, so the
                // DEFAULT 0 is required here. It also becomes the theme_id of every reply-comment
                // row that existed before the upgrade.
                Timber.d("migrate 11 to 12")

                // テーマIDの列を追加
                db.execSQL(
                    "ALTER TABLE `room_new_reply_comment` " +
                            "ADD COLUMN `theme_id` INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /*
         * 投稿検索履歴テーブルを作成するためのマイグレーション
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // search_at and search_word are TEXT and theme_id is an INTEGER, so each search is
                // stored together with the theme it was made in.
                Timber.d("migrate 12 to 13")

                // 投稿検索履歴テーブルを追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `room_post_search_history` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`search_at` TEXT NOT NULL, " +
                            "`search_word` TEXT NOT NULL, " +
                            "`theme_id` INTEGER NOT NULL)"
                )
            }
        }

        /*
         * 回答済みアンケートテーブルを作成するためのマイグレーション
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The autoincrement id is the key and survey_id has no uniqueness constraint, so
                // each insert adds a new row.
                Timber.d("migrate 13 to 14")

                // 回答済みアンケートIDテーブルを追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `answered_survey_ids` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`survey_id` INTEGER NOT NULL)"
                )
            }
        }

        /*
         * テーマごとのタブ情報を保存するためのマイグレーション
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // tab_display defaults to 1, so a row inserted without that column reads 1. The
                // entity must declare the same default value, or validation after this step fails.
                Timber.d("migrate 14 to 15")

                // テーマタブテーブルを追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `room_theme_tab` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`theme_id` INTEGER NOT NULL, " +
                            "`tab_order` INTEGER NOT NULL, " +
                            "`tab_display` INTEGER NOT NULL DEFAULT 1)"
                )
            }
        }

        /*
         * テーマごとの投稿許可ダイアログの確認日を保存するためのマイグレーション
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each row pairs a theme_id with a confirm_date stored as TEXT, under an
                // autoincrement id.
                Timber.d("migrate 15 to 16")

                // 投稿許可ダイアログテーブルを追加
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `room_post_permission_dialog` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`theme_id` INTEGER NOT NULL, " +
                            "`confirm_date` TEXT NOT NULL)"
                )
            }
        }

        /**
         * 「room_id」のマイグレーション
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // room_id is nullable with DEFAULT NULL, so existing births rows have no value
                // until one is written.
                Timber.d("migrate 16 to 17")
                // birthsテーブルに「room_id」列を追加する。
                database.execSQL(
                    "ALTER TABLE `births` ADD COLUMN `room_id` TEXT DEFAULT NULL",
                )
            }
        }

        /*
         * ケア記録の共有情報を保存するためのマイグレーション
         */
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite's ADD COLUMN adds one column per statement, hence the four separate
                // ALTERs. The two share id columns have no default, so existing care records read
                // null there. The new share table is created afterwards, and its share_mode
                // defaults to 0 for inserts that omit it.
                Timber.d("migrate 17 to 18")

                // 共有された子ども・記録を表示するための列を追加する。
                // 共有された子どもの参照インデックス。
                db.execSQL("ALTER TABLE `care_record_master` ADD COLUMN `share_children_index` INTEGER")
                // 共有された記録のID。

                db.execSQL("ALTER TABLE `care_record_master` ADD COLUMN `share_care_record_id` INTEGER")
                // 未更新フラグ。既存データには0をセットする。
                db.execSQL("ALTER TABLE `care_record_master` ADD COLUMN `is_not_updated` INTEGER DEFAULT 0")
                // 共有記録の削除フラグ。既存データには0をセットする。
                db.execSQL("ALTER TABLE `care_record_master` ADD COLUMN `is_deleted_share_care_record` INTEGER DEFAULT 0")

                // 共有情報を保存するテーブルを追加する。
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `care_record_share_master` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +  // 共有ID。
                            "`births_id` INTEGER NOT NULL, " +  // 生年月日データの識別子。
                            "`care_record_id` TEXT, " +  // 記録ID。
                            "`care_record_share_code` INTEGER, " +  // 共有コード。
                            "`share_owner_id` INTEGER, " +  // 共有オーナーID。
                            "`share_mode` INTEGER DEFAULT 0, " +  // 共有モード。
                            "`care_record_share_code_expires_at` TEXT, " +  // 共有コードの有効期限。
                            "`care_record_share_user_count` INTEGER, " +  // 共有ユーザー数。
                            "`care_record_update_date` TEXT)" // 記録更新日時。
                )
            }
        }
    }
}
