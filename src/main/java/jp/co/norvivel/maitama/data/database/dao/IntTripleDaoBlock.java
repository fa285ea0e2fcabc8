/*
 * Carries three ints and a kind so a three-argument DAO call can run on a Room connection. Kind 1
 * checks preset event contents, and every other kind updates the tab order and display of a theme.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class IntTripleDaoBlock implements Function1 {
    public final int kind;
    public final int first;
    public final int second;
    public final int third;

    public IntTripleDaoBlock(int first, int second, int third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 1:
                return GrowthRecordEventDao_Impl.runGetExistPresetEventContents(this.first, this.second, this.third, connection);
            // RoomThemeTabDao_Impl.update builds kind 3, which reaches this branch.
            default:
                return RoomThemeTabDao_Impl.updateBlock(this.first, this.second, this.third, connection);
        }
    }
}
