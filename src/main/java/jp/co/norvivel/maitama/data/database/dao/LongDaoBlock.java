package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Runs a DAO call that takes a single long. Any kind other than 1 reaches
 * FavoriteWebPagesDao_Impl.runDelete, so a wrong kind deletes rather than failing.
 */
public final class LongDaoBlock implements Function1 {
    public final int kind;
    public final long value;

    public LongDaoBlock(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                return ChildDao_Impl.getChildStatement(this.value, (SQLiteConnection) obj);
            default:
                return FavoriteWebPagesDao_Impl.runDelete(this.value, (SQLiteConnection) obj);
        }
    }
}
