/*
 * Wraps one Birth write as a Kotlin Function1, so it can run later once invoke() is handed a
 * SQLiteConnection. The constructor fixes the dao, the Birth and the kind, and invoke() passes all
 * three to a static BirthDao_Impl method.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import jp.co.norvivel.maitama.data.database.entity.Birth;

import kotlin.jvm.functions.Function1;

public final class BirthDaoAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final BirthDao_Impl dao;
    public final Birth birth;

    public BirthDaoAction(BirthDao_Impl birthDao_Impl, Birth birth, int i) {
        this.kind = i;
        this.dao = birthDao_Impl;
        this.birth = birth;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 0 deletes the row. Every other value, for example 1 or -1, inserts the Birth
        // and returns whatever insertBirthAndReturnId returns.
        switch (this.kind) {
            case 0:
                return BirthDao_Impl.deleteBirthRow(this.dao, this.birth, (SQLiteConnection) obj);
            default:
                return BirthDao_Impl.insertBirthAndReturnId(this.dao, this.birth, (SQLiteConnection) obj);
        }
    }
}
