package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * invoke() runs GrowthRecordEventTagsUserDao_Impl.runUpdate.
 */
public final class GrowthRecordEventTagsUserQuery implements Function1 {
    public final String eventTag;
    public final int monthType;
    public final int month;
    public final String createdDate;
    public final int id;
    public final int category;

    /**
     * The constructor takes the ints before each string, but the DAO call gets eventTag before
     * monthType and month, and createdDate before id and category.
     */
    public GrowthRecordEventTagsUserQuery(int monthType, int month, String eventTag, int id, int category, String createdDate) {
        this.eventTag = eventTag;
        this.monthType = monthType;
        this.month = month;
        this.createdDate = createdDate;
        this.id = id;
        this.category = category;
    }

    @Override
    public final Object invoke(Object obj) {
        return GrowthRecordEventTagsUserDao_Impl.runUpdate(this.eventTag, this.monthType, this.month, this.createdDate, this.id, this.category, (SQLiteConnection) obj);
    }
}
