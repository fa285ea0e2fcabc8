/*
 * Bundles one int argument with a kind number into a function Room can run on a connection, so DAO
 * methods that take one int can share one dispatcher. invoke casts the connection and uses kind to
 * forward the int to a static entry point on one of several DAO implementations. Kinds 0, 4, 7 and
 * 13 to 18 have no case. Each DAO picks the kind when it builds the block. For example,
 * RoomThemeTabDao_Impl uses 23 for delete and 24 for getThemeContents, and
 * RoomPostSearchHistoryDao_Impl uses 22 for delete.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class DaoCallSwitch implements Function1 {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind last, although the fields are assigned kind first, so
     * callers write new DaoCallSwitch(id, 22).
     */
    public DaoCallSwitch(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                return CareRecordMasterDao_Impl.queryCommentContents(this.value, (SQLiteConnection) obj);
            case 2:
                return CareRecordMasterDao_Impl.queryExistContentsByBirth(this.value, (SQLiteConnection) obj);
            case 3:
                return CareRecordMasterDao_Impl.executeUpdateDeleteContent(this.value, (SQLiteConnection) obj);
            case 5:
                return CareRecordMasterDao_Impl.executeRevokeShareContent(this.value, (SQLiteConnection) obj);
            case 6:
                return CareRecordMasterDao_Impl.deleteByBirthId(this.value, (SQLiteConnection) obj);
            case 8:
                return CareRecordShareMasterDao_Impl.updateDeleteContentStatement(this.value, (SQLiteConnection) obj);
            case 9:
                return CareRecordShareMasterDao_Impl.getExistContentsStatement(this.value, (SQLiteConnection) obj);
            case 10:
                return GrowthRecordEventDao_Impl.runDeleteByBirths(this.value, (SQLiteConnection) obj);
            case 11:
                return GrowthRecordEventDao_Impl.runGetExistContentsByBirths(this.value, (SQLiteConnection) obj);
            case 12:
                return GrowthRecordEventTagsUserDao_Impl.runGetExistContentsById(this.value, (SQLiteConnection) obj);
            case 19:
                return RoomNewReplyCommentDao_Impl.deleteByPostId(this.value, (SQLiteConnection) obj);
            case 20:
                return RoomNewReplyCommentDao_Impl.getExistContentsByTargetId(this.value, (SQLiteConnection) obj);
            case 21:
                return RoomNewReplyCommentDao_Impl.getThemeContentsByThemeId(this.value, (SQLiteConnection) obj);
            case 22:
                return RoomPostSearchHistoryDao_Impl.deleteBlock(this.value, (SQLiteConnection) obj);
            case 23:
                return RoomThemeTabDao_Impl.deleteBlock(this.value, (SQLiteConnection) obj);
            case 24:
                return RoomThemeTabDao_Impl.getThemeContentsBlock(this.value, (SQLiteConnection) obj);
            // An unlisted kind ends in an exception instead of a result.
            default:
                ((Integer) obj).intValue();
                // The message reports value rather than kind, so the failure shows the int that
                // was passed in.
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.value + ".");
        }
    }
}
