package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * invoke() always runs queryTagsUserPage.
 */
public final class GrowthRecordEventTagsUserQuery implements Function1 {
    public final String firstText;
    public final int first;
    public final int second;
    public final String secondText;
    public final int third;
    public final int fourth;

    /**
     * The constructor takes the ints before each string, but the DAO call gets firstText before
     * first and second, and secondText before third and fourth.
     */
    public GrowthRecordEventTagsUserQuery(int i, int i2, String str, int i3, int i4, String str2) {
        this.firstText = str;
        this.first = i;
        this.second = i2;
        this.secondText = str2;
        this.third = i3;
        this.fourth = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        return GrowthRecordEventTagsUserDao_Impl.runUpdate(this.firstText, this.first, this.second, this.secondText, this.third, this.fourth, (SQLiteConnection) obj);
    }
}
