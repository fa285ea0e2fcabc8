/*
 * Holds the Calendar whose month is shown and builds the full weeks of dates that cover it.
 */
package jp.co.norvivel.maitama.domain.update;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * カレンダー表示用の日付を管理する。calendar の月を含む週(日曜始まり)の日付を並べる
 */
public class DateManager {

    private Calendar calendar = Calendar.getInstance();

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * 表示月の1日を含む週の日曜日から、月末を含む週の土曜日までの日付
     */
    public ArrayList<Date> getCalendarDates() {
        int weeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // Working on a clone keeps the stored calendar unchanged. Adding SUNDAY minus DAY_OF_WEEK
        // lands on the Sunday on or before the 1st; for example, a 1st on Wednesday (4) moves back
        // 1 − 4 = −3 days.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        ArrayList<Date> dates = new ArrayList<>(weeks * 7);
        for (int i = 0; i < weeks * 7; i++) {
            dates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
