package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Two ints and a text feed seven calls across four DAOs.
 */
public final class GrowthRecordTagsAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final int first;
    public final int second;
    public final String text;

    public GrowthRecordTagsAction(int i, int i2, String str, int i3) {
        this.kind = i3;
        this.first = i;
        this.second = i2;
        this.text = str;
    }

    /**
     * Stores the same fields as the other constructor with the text moved first; both take kind
     * from the last argument.
     */
    public GrowthRecordTagsAction(String str, int i, int i2, int i3) {
        this.kind = i3;
        this.text = str;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 5 each map to one call; 6 and any other value run updateRow. Every branch
        // passes first, second, then text.
        switch (this.kind) {
            case 0:
                return GrowthRecordEventTagsUserDao_Impl.loadExistTagsUser(this.first, this.second, this.text, (SQLiteConnection) obj);
            case 1:
                return GrowthRecordEventTagsUserDao_Impl.deleteTagsUser(this.first, this.second, this.text, (SQLiteConnection) obj);
            case 2:
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                String str = this.text;
                return GrowthRecordMasterDao_Impl.updatePapaComment(this.first, this.second, str, sQLiteConnection);
            case 3:
                SQLiteConnection sQLiteConnection2 = (SQLiteConnection) obj;
                String str2 = this.text;
                return GrowthRecordMasterDao_Impl.updateMamaComment(this.first, this.second, str2, sQLiteConnection2);
            case 4:
                SQLiteConnection sQLiteConnection3 = (SQLiteConnection) obj;
                String str3 = this.text;
                return RoomCommentUnreadDao_Impl.updateBlock(this.first, this.second, str3, sQLiteConnection3);
            case 5:
                return RoomCommentUnreadDao_Impl.deleteBlock(this.first, this.second, this.text, (SQLiteConnection) obj);
            default:
                SQLiteConnection sQLiteConnection4 = (SQLiteConnection) obj;
                String str4 = this.text;
                return RoomPostSearchHistoryDao_Impl.updateRow(this.first, this.second, str4, sQLiteConnection4);
        }
    }
}
