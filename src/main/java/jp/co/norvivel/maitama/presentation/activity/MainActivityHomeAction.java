/*
 * Home screen tap action with two behaviours, chosen only by the constructor's argument order. The
 * activity-first form sets id 0: it logs a tap carrying the text and the child's current month,
 * marks the home as created and opens notification settings. The text-first form sets id 1: when
 * text is non-empty, it logs a fixed tap event and passes text to openWebView.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Intent;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.data.database.entity.Birth;
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityHomeAction implements Function0 {
    public final int id;
    public final MainActivity activity;
    public final String text;

    /**
     * Activity first means id 0.
     */
    public MainActivityHomeAction(MainActivity activity, String text) {
        this.id = 0;
        this.activity = activity;
        this.text = text;
    }

    /**
     * Text first means id 1; the two signatures differ only in order.
     */
    public MainActivityHomeAction(String text, MainActivity activity) {
        this.id = 1;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Birth birth;
        MainActivity mainActivity;
        switch (this.id) {
            case 0:
                MainActivity mainActivity2 = this.activity;
                // A missing BirthWithChildren or a null Birth skips only the analytics event; the
                // preference write and the navigation below still run.
                BirthWithChildren birthWithChildren = mainActivity2.getBirthWithChildren();
                if (birthWithChildren != null) {
                    birth = birthWithChildren.getBirth();
                } else {
                    birth = null;
                }
                if (birth != null) {
                    Pair[] pairArr2 = new Pair[2];
                    pairArr2[0] = new Pair(mainActivity2.getString(2131755537), this.text);
                    // The bundle holds two pairs: the text under a key read from string resources,
                    // and current_month computed from the birth.
                    pairArr2[1] = new Pair("current_month", AnalyticsEvents.currentMonth(birth));
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(mainActivity2, "Tap_COMMON", BundleKt.bundleOf(pairArr2));
                }
                // The home-created value is written on every tap, before the settings screen
                // starts.
                Preferences.Companion.of(mainActivity2).setHomeCreated(1);
                mainActivity2.startActivity(new Intent(mainActivity2, NotificationSettingsActivity.class));
                return Unit.INSTANCE;
            default:
                mainActivity = this.activity;
                // Null or empty text turns the tap into a no-op: nothing is logged and openWebView
                // is not called.
                if (this.text != null && this.text.length() != 0) {
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(mainActivity, "Tap_ホーム_おかいものアドバイス", null);
                    mainActivity.openWebView(null, this.text, null);
                }
                return Unit.INSTANCE;
        }
    }
}
