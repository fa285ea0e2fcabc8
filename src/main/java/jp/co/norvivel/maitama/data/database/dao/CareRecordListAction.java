/*
 * Pairs a text with a list for one of two CareRecordMasterDao_Impl delete calls, run once invoke()
 * gets a SQLiteConnection. Both calls take the text first, then the list.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CareRecordListAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final String text;
    public final List list;

    /**
     * The argument order is text, kind, list, which differs from the order the DAO calls use.
     */
    public CareRecordListAction(String str, int i, List list) {
        this.kind = i;
        this.text = str;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 deletes by the share care-record id list, and any other value runs
        // executeDeleteContents.
        switch (this.kind) {
            case 0:
                return CareRecordMasterDao_Impl.executeDeleteContentsByShareCareRecordIdList(this.text, this.list, (SQLiteConnection) obj);
            default:
                return CareRecordMasterDao_Impl.executeDeleteContents(this.text, this.list, (SQLiteConnection) obj);
        }
    }
}
