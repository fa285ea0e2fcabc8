package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs a DAO call that takes five ints, passed through in field order. Kind is the last
 * constructor argument.
 */
public final class IntQuintupleDaoBlock implements Function1 {
    public final int kind;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    public IntQuintupleDaoBlock(int first, int second, int third, int fourth, int fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Every kind runs the tag-based delete, so an unexpected kind deletes instead of
            // failing.
            default:
                return GrowthRecordEventDao_Impl.runDeleteByTags(this.first, this.second, this.third, this.fourth, this.fifth, (SQLiteConnection) obj);
        }
    }
}
