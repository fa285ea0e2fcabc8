/*
 * Defers one Birth lookup or room-id update by id until invoke() receives the SQLiteConnection.
 * What target must hold depends on kind, so callers have to pair the two correctly.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class BirthLookupAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    // A BirthDao_Impl for kind 0, a String otherwise.
    public final Object target;
    public final long id;

    public BirthLookupAction(int i, long j, Object obj) {
        this.kind = i;
        this.target = obj;
        this.id = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BirthDao_Impl.queryBirthById((BirthDao_Impl) this.target, this.id, (SQLiteConnection) obj);
            default:
                // Any kind other than 0 casts target to String. A BirthDao_Impl stored with such a
                // kind makes this cast throw ClassCastException.
                return BirthDao_Impl.updateBirthRoomId((String) this.target, this.id, (SQLiteConnection) obj);
        }
    }
}
