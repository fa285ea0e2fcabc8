package jp.co.norvivel.maitama.presentation.dialog;

import android.view.View;

import java.util.List;

import kotlinx.coroutines.BuildersKt;

/**
 * Click handler for the event dialog. The clicked view is ignored, and the work is built as
 * CalendarEventDialogFragment$onCreateDialog$2$1 with the fragment.
 */
public final class CalendarEventClickListener implements View.OnClickListener {
    public final CalendarEventDialogFragment fragment;

    public CalendarEventClickListener(CalendarEventDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List list = CalendarEventDialogFragment.EVENT_TYPES;
        CalendarEventDialogFragment fragment = this.fragment;
        BuildersKt.c(fragment, null, null, new CalendarEventDialogFragment$onCreateDialog$2$1(fragment, null), 3);
    }
}
