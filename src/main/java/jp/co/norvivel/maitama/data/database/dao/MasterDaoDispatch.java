/*
 * Sends one pair of ints to one of nine statements across five DAO classes: CareRecordMaster,
 * CareRecordShareMaster, GrowthContent, GrowthRecordEvent and RoomMaster. Every call takes first,
 * second and the connection in that order, so callers choose the operation only through kind.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class MasterDaoDispatch implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final int first;
    public final int second;

    /**
     * kind comes last. For example, new MasterDaoDispatch(3, 7, 4) later runs
     * GrowthContentDao_Impl.runGetContents(3, 7, connection).
     */
    public MasterDaoDispatch(int first, int second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // The connection is cast once before the switch and shared by every branch, so a wrong
        // argument type fails here whatever the kind.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Kinds 0 to 6 and 9 each name one call; 10 and any other unmatched value, negatives included,
        // run deleteByPostTypeAndPostId.
        switch (this.kind) {
            case 0:
                return CareRecordMasterDao_Impl.deleteByBirthAndChild(this.first, this.second, connection);
            case 1:
                return CareRecordMasterDao_Impl.queryNotUpdatedContents(this.first, this.second, connection);
            case 2:
                return CareRecordMasterDao_Impl.queryExistContentsByBirthAndChild(this.first, this.second, connection);
            case 3:
                return CareRecordShareMasterDao_Impl.updateCareRecordShareUserCountStatement(this.first, this.second, connection);
            case 4:
                return GrowthContentDao_Impl.runGetContents(this.first, this.second, connection);
            case 5:
                return GrowthRecordEventDao_Impl.runGetExistContentsByRecordAndBirths(this.first, this.second, connection);
            case 6:
                return GrowthRecordEventDao_Impl.runGetExistUserEventContents(this.first, this.second, connection);
            // Because 7 and 8 have no case, those kinds delete by post type and id instead of
            // querying.
            case 9:
                return RoomMasterDao_Impl.getExistContentsByPost(this.first, this.second, connection);
            default:
                return RoomMasterDao_Impl.deleteByPostTypeAndPostId(this.first, this.second, connection);
        }
    }
}
