package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function9;

/**
 * Nine-argument callback for the main screen: a recorded tag of a month (RecordTagItem) opens its event detail.
 */
public final class MainActivityCallback2 implements Function9 {
    public final MainActivity activity;

    public MainActivityCallback2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function9
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        // The tag's id, category and type, the month's record id, type and number, the tag's name and the month's span,
        // as RecordTagItem's EventTagClickListener hands them on.
        activity.startActivity(EventDetailActivity.Companion.createIntent(activity, (Integer) arg4, (Integer) arg5,
                (Integer) arg6, (Integer) arg3, (Integer) arg1, (Integer) arg2, (String) arg7, (Long) arg8, (Long) arg9));
        return Unit.INSTANCE;
    }
}
