/*
 * Sends four ints to either a care-record query or a growth-record-event query. Both take the same
 * four ints in the same order with the SQLiteConnection last, so one instance type serves two DAO
 * classes and only kind decides which.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class CareRecordRangeAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    /**
     * kind is the last argument. The stored order of first to fourth is exactly the order both DAO
     * calls receive, for example (1, 2, 3, 4, 0) gives queryExistContentsByRecordTypes(1, 2, 3, 4,
     * connection).
     */
    public CareRecordRangeAction(int first, int second, int third, int fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects the care-record query; every other value runs runGetExistContentsByTags.
        switch (this.kind) {
            case 0:
                return CareRecordMasterDao_Impl.queryExistContentsByRecordTypes(this.first, this.second, this.third, this.fourth, (SQLiteConnection) obj);
            default:
                return GrowthRecordEventDao_Impl.runGetExistContentsByTags(this.first, this.second, this.third, this.fourth, (SQLiteConnection) obj);
        }
    }
}
