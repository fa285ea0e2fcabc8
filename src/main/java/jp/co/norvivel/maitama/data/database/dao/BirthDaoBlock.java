/*
 * Turns one of four birth queries into a function Room can run on a connection. The DAO instance
 * and a kind number are captured at construction. invoke casts its argument to SQLiteConnection
 * and chooses the query by kind.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class BirthDaoBlock implements Function1 {
    public final int kind;
    public final BirthDao_Impl dao;

    public BirthDaoBlock(BirthDao_Impl dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        BirthDao_Impl dao = this.dao;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (kind) {
            case 0:
                return BirthDao_Impl.queryEnabledBirth(dao, connection);
            case 1:
                return BirthDao_Impl.queryAllBirths(dao, connection);
            case 2:
                return BirthDao_Impl.queryPregnancyModeBirth(dao, connection);
            default:
                // Kind 3, and any other value such as -1, runs the raise-mode query.
                return BirthDao_Impl.queryRaiseModeBirths(dao, connection);
        }
    }
}
