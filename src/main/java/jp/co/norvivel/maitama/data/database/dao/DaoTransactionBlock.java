/*
 * Packages a write that needs both a DAO instance and an entity or list into a function Room can
 * run on a connection. The constructor stores the kind, the DAO and the argument as plain Objects.
 * invoke casts the connection, casts dao and arg to the types the chosen case needs, and calls
 * that DAO's static insert entry point. RoomPostSearchHistoryDao_Impl.insert builds kind 19 and
 * RoomThemeTabDao_Impl.insert builds kind 20.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds;
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent;
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster;
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster;
import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages;
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster;
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser;
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster;
import jp.co.norvivel.maitama.data.database.entity.NewArrival;
import jp.co.norvivel.maitama.data.database.entity.NoteDialog;
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages;
import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread;
import jp.co.norvivel.maitama.data.database.entity.RoomMaster;
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser;
import jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment;
import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory;
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab;

import kotlin.jvm.functions.Function1;

public final class DaoTransactionBlock implements Function1 {
    public final int kind;
    /**
     * Stored untyped so one class can serve every DAO. A dao or arg of the wrong class for its
     * kind fails with ClassCastException when invoke runs, not when the block is built.
     */
    public final Object dao;
    public final Object arg;

    public DaoTransactionBlock(int kind, Object dao, Object arg) {
        this.kind = kind;
        this.dao = dao;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 6:
                return FavoriteWebPagesDao_Impl.runInsert((FavoriteWebPagesDao_Impl) this.dao, (FavoriteWebPages) this.arg, connection);
            case 7:
                // Kind 7 is the only case whose arg is a List rather than a single entity.
                return GrowthContentDao_Impl.runInsertAll((GrowthContentDao_Impl) this.dao, (List) this.arg, connection);
            case 8:
                return GrowthRecordEventDao_Impl.runInsert((GrowthRecordEventDao_Impl) this.dao, (GrowthRecordEventMaster) this.arg, connection);
            case 9:
                return GrowthRecordEventTagsUserDao_Impl.runInsert((GrowthRecordEventTagsUserDao_Impl) this.dao, (GrowthRecordEventTagsUser) this.arg, connection);
            case 19:
                return RoomPostSearchHistoryDao_Impl.insertBlock((RoomPostSearchHistoryDao_Impl) this.dao, (RoomPostSearchHistory) this.arg, connection);
            // Kind 20, and any kind without its own case, reaches the theme-tab insert.
            default:
                return RoomThemeTabDao_Impl.insertBlock((RoomThemeTabDao_Impl) this.dao, (RoomThemeTab) this.arg, connection);
        }
    }
}
