package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView;

/**
 * Holds a single CalendarWeekView beside the ConstraintLayout root. getRoot returns the root, not
 * weekView.
 */
public final class ItemCalendarWeekBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CalendarWeekView weekView;

    public ItemCalendarWeekBinding(ConstraintLayout rootView, CalendarWeekView weekView) {
        this.rootView = rootView;
        this.weekView = weekView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
