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
        // Kinds 0 and 1 each map to one call; 6 and any other value run updateBlock.
        switch (this.kind) {
            case 0:
                return GrowthRecordEventTagsUserDao_Impl.runGetExistContents(this.first, this.second, this.text, (SQLiteConnection) obj);
            case 1:
                return GrowthRecordEventTagsUserDao_Impl.runDelete(this.first, this.second, this.text, (SQLiteConnection) obj);
            default:
                SQLiteConnection sQLiteConnection4 = (SQLiteConnection) obj;
                String str4 = this.text;
                return RoomPostSearchHistoryDao_Impl.updateBlock(this.second, this.first, str4, sQLiteConnection4);
        }
    }
}
