/*
 * Removes a view from its container on the main screen and may then show an alert dialog. The
 * container, view, activity and preferences are captured when the callback is built. invoke
 * removes the view first, then reads the birth from MainActivity at call time. The dialog appears
 * only when that birth has more than one child.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.data.database.entity.Child;
import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment;
import jp.co.norvivel.maitama.presentation.util.DialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityRemoveViewAction implements Function0 {
    public final ViewGroup container;
    public final View view;
    public final MainActivity activity;
    public final Preferences preferences;

    public MainActivityRemoveViewAction(ViewGroup viewGroup, View view, MainActivity mainActivity, Preferences preferences) {
        this.container = viewGroup;
        this.view = view;
        this.activity = mainActivity;
        this.preferences = preferences;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        Preferences preferences = this.preferences;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // The view is removed whether or not a birth is loaded.
        this.container.removeView(this.view);
        BirthWithChildren birthWithChildren = mainActivity.getBirthWithChildren();
        if (birthWithChildren != null) {
            List<Child> linkingChildren = birthWithChildren.getChildren();
            preferences.getMamapapa();
            // An empty or null list, or a single child, skips the dialog; two or more children,
            // for example twins, show it.
            if (linkingChildren != null && linkingChildren.size() > 1) {
                AlertDialogFragment.Companion companion = AlertDialogFragment.Companion;
                String string = mainActivity.getString(R.string.record_alert_title_message);
                String string2 = mainActivity.getString(R.string.record_alert_content_message);
                // The two resource messages go in as the second and third arguments, after an
                // empty first string.
                AlertDialogFragment newInstance = companion.newInstance("", string, string2, null, false);
                MainActivity mainActivity2 = mainActivity;
                DialogsKt.showFragment(mainActivity2, newInstance, "record_alert_dialog");
            }
        }
        return Unit.INSTANCE;
    }
}
