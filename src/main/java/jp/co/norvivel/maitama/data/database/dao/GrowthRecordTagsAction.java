package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Two ints and a text feed one of three calls across two DAOs.
 */
public final class GrowthRecordTagsAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final int first;
    public final int second;
    public final String text;

    public GrowthRecordTagsAction(int first, int second, String text, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.text = text;
    }

    /**
     * Stores the same fields as the other constructor with the text moved first; both take kind
     * from the last argument.
     */
    public GrowthRecordTagsAction(String text, int first, int second, int kind) {
        this.kind = kind;
        this.text = text;
        this.first = first;
        this.second = second;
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
                return RoomPostSearchHistoryDao_Impl.updateBlock(this.second, this.first, this.text, (SQLiteConnection) obj);
        }
    }
}
