/*
 * Defers one Child delete or insert until invoke() gets a SQLiteConnection. Unlike the Birth
 * wrapper, it calls instance methods on the stored dao.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import jp.co.norvivel.maitama.data.database.entity.Child;

import kotlin.jvm.functions.Function1;

public final class ChildDaoAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final ChildDao_Impl dao;
    public final Child child;

    public ChildDaoAction(ChildDao_Impl childDao_Impl, Child child, int i) {
        this.kind = i;
        this.dao = childDao_Impl;
        this.child = child;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 deletes. Every other kind inserts the same Child through the same dao.
        switch (this.kind) {
            case 0:
                return this.dao.runDeleteChild(this.child, (SQLiteConnection) obj);
            default:
                return this.dao.runInsertChild(this.child, (SQLiteConnection) obj);
        }
    }
}
