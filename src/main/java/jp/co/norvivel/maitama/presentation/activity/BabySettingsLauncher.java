/*
 * Starts BabySettingsActivity from the baby list screen in one of two modes, as a no-argument
 * Kotlin callback chosen by an int. Mode 0 logs one analytics tap and opens the settings with the
 * "mode" extra set to 1. Mode 1 logs a different tap and sends "mode" 2. Any other value also
 * sends "mode" 2 but logs nothing. No birth id is passed, so the settings screen receives only the
 * mode.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Context;
import android.content.Intent;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BabySettingsLauncher implements Function0<Unit> {
    public final int mode;
    public final BabyListSettingActivity activity;

    public BabySettingsLauncher(BabyListSettingActivity babyListSettingActivity, int mode) {
        this.mode = mode;
        this.activity = babyListSettingActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                BabyListSettingActivity babyListSettingActivity = this.activity;
                int defaultId = BabyListSettingActivity.DEFAULT_ID;
                Context context = babyListSettingActivity;
                // The event is logged before the new screen starts and carries no extra parameters
                // (a null bundle).
                FirebaseAnalyticsUtilKt.logEventWithDefaults(context, "Tap_子情報一覧_妊娠情報追加", null);
                Intent intent = new Intent(context, (Class<?>) BabySettingsActivity.class);
                intent.putExtra("mode", 1);
                context.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                BabyListSettingActivity babyListSettingActivity2 = this.activity;
                int defaultId2 = BabyListSettingActivity.DEFAULT_ID;
                Context context2 = babyListSettingActivity2;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(context2, "Tap_子情報一覧_育児情報追加", null);
                Intent intent2 = new Intent(context2, (Class<?>) BabySettingsActivity.class);
                intent2.putExtra("mode", 2);
                context2.startActivity(intent2);
                return Unit.INSTANCE;
            // Any other mode value, for example 2, lands here. It opens the same screen as mode 1
            // but records no analytics event.
            default:
                BabyListSettingActivity babyListSettingActivity3 = this.activity;
                int defaultId3 = BabyListSettingActivity.DEFAULT_ID;
                Context context3 = babyListSettingActivity3;
                Intent intent3 = new Intent(context3, (Class<?>) BabySettingsActivity.class);
                intent3.putExtra("mode", 2);
                context3.startActivity(intent3);
                return Unit.INSTANCE;
        }
    }
}
