/*
 * Holds an id and three ints for a calendar event delete or fetch, which runs when invoke()
 * supplies the SQLiteConnection. The same four values feed both statements, so only kind tells the
 * two apart.
 */
package jp.co.norvivel.maitama.data.database.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class CalendarEventQueryAction implements Function1 {
    // Selects which DAO call invoke() performs.
    public final int kind;
    public final long id;
    public final int first;
    public final int second;
    public final int third;

    /**
     * kind is the fifth and last argument. The first four keep their order when passed on, for
     * example (5L, 1, 2, 3, 0) deletes with 5, 1, 2, 3.
     */
    public CalendarEventQueryAction(long j, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.id = j;
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 deletes, and any other value reads events with the same four arguments.
        switch (this.kind) {
            case 0:
                return CalendarEventDao_Impl.deleteCalendarEventStatement(this.id, this.first, this.second, this.third, (SQLiteConnection) obj);
            default:
                return CalendarEventDao_Impl.getCalendarEventsStatement(this.id, this.first, this.second, this.third, (SQLiteConnection) obj);
        }
    }
}
