package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function9;

/**
 * Nine-argument callback for the main screen.
 */
public final class MainActivityCallback2 implements Function9 {
    public final MainActivity activity;

    public MainActivityCallback2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function9
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        // All nine arguments are ignored; invoking this has no effect beyond returning Unit.
        return Unit.INSTANCE;
    }
}
