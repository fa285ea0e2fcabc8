/*
 * Stores ten values and, when invoked with a SQLiteConnection, passes all of them in field order,
 * with the connection appended, to GrowthRecordEventDao_Impl. Both branches receive identical
 * arguments, so kind alone decides whether the mama or the papa comment is written.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Carries a growth record event's image, comment, date and keys for a mama or papa comment update.
 */
public final class GrowthRecordEventQuery implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    /**
     * The constructor stores the caller's array reference itself. Any change the caller makes to
     * that array before invoke() runs is therefore what the update receives.
     */
    public final byte[] recordEventImage;
    public final String comment;
    /**
     * Year, month and day are separate ints with no range check here, so they reach the DAO
     * exactly as given.
     */
    public final int eventYear;
    public final int eventMonth;
    public final int eventDay;
    /**
     * The five keys follow the date in the call, as recordId, birthsId, childrenId,
     * recordEventTagId, recordEventTagType, which matches the constructor order.
     */
    public final int recordId;
    public final int birthsId;
    public final int childrenId;
    public final int recordEventTagId;
    public final int recordEventTagType;

    /**
     * kind is the eleventh and last argument; the other ten are forwarded in constructor order.
     */
    public GrowthRecordEventQuery(byte[] recordEventImage, String comment, int eventYear, int eventMonth, int eventDay, int recordId, int birthsId, int childrenId, int recordEventTagId, int recordEventTagType, int kind) {
        this.kind = kind;
        this.recordEventImage = recordEventImage;
        this.comment = comment;
        this.eventYear = eventYear;
        this.eventMonth = eventMonth;
        this.eventDay = eventDay;
        this.recordId = recordId;
        this.birthsId = birthsId;
        this.childrenId = childrenId;
        this.recordEventTagId = recordEventTagId;
        this.recordEventTagType = recordEventTagType;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 updates the mama comment, and any other kind, not just 1, updates the papa comment.
        switch (this.kind) {
            case 0:
                return GrowthRecordEventDao_Impl.runUpdateMamaComment(this.recordEventImage, this.comment, this.eventYear, this.eventMonth, this.eventDay, this.recordId, this.birthsId, this.childrenId, this.recordEventTagId, this.recordEventTagType, (SQLiteConnection) obj);
            default:
                return GrowthRecordEventDao_Impl.runUpdatePapaComment(this.recordEventImage, this.comment, this.eventYear, this.eventMonth, this.eventDay, this.recordId, this.birthsId, this.childrenId, this.recordEventTagId, this.recordEventTagType, (SQLiteConnection) obj);
        }
    }
}
