/*
 * Builds the same eight fields through two constructors with different parameter orders. The
 * constructor used fixes kind, and invoke() then passes the four ints and the three strings, in
 * field order and with the connection last, to one of two CareRecordMasterDao_Impl existence
 * queries.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class CareRecordMasterQuery implements Function1 {
    // Selects which DAO call invoke() performs; fixed by the constructor used.
    public final int kind;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    /**
     * With the ints first and then the strings, this overload sets kind to 0, so invoke() runs
     * queryExistContentsByRecord.
     */
    public CareRecordMasterQuery(int i, int i2, int i3, int i4, String str, String str2, String str3) {
        this.kind = 0;
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
    }

    /**
     * Here the fourth int comes last, after the strings, and kind becomes 1. For example, (1, 2,
     * 3, "a", "b", "c", 4) stores fourth = 4 and forwards 1, 2, 3, 4, "a", "b", "c" to
     * queryExistContentsById.
     */
    public CareRecordMasterQuery(int i, int i2, int i3, String str, String str2, String str3, int i4) {
        this.kind = 1;
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourth = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The locals only copy field references, so this branch passes arguments in the
                // same order as the default branch.
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                String str = this.firstText;
                String str2 = this.secondText;
                return CareRecordMasterDao_Impl.queryExistContentsByRecord(this.first, this.second, this.third, this.fourth, str, str2, this.thirdText, sQLiteConnection);
            default:
                return CareRecordMasterDao_Impl.queryExistContentsById(this.first, this.second, this.third, this.fourth, this.firstText, this.secondText, this.thirdText, (SQLiteConnection) obj);
        }
    }
}
