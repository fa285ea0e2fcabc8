package jp.co.norvivel.maitama.presentation.dialog;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler for the event dialog. The clicked view is ignored, and the fragment's events are
 * saved in a coroutine on the fragment's scope.
 */
public final class CalendarEventClickListener implements View.OnClickListener {
    public final CalendarEventDialogFragment fragment;

    public CalendarEventClickListener(CalendarEventDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CalendarEventDialogFragment fragment = this.fragment;
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> fragment.saveEvents(continuation));
    }
}
