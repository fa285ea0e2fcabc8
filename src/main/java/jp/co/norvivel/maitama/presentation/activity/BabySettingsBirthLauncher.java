/*
 * Opens BabySettingsActivity for one birth record from the baby list screen, as a no-argument
 * Kotlin callback. The constructor captures the list activity, the chosen BirthWithChildren and an
 * int variant. invoke reads the birth's id, sends it as the "birth_id" extra and starts the
 * settings screen from the list activity, so back returns to the list. Both switch branches run
 * the same steps, so the variant does not change the outcome.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Context;
import android.content.Intent;

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BabySettingsBirthLauncher implements Function0<Unit> {
    public final int variant;
    public final BabyListSettingActivity activity;
    public final BirthWithChildren birthWithChildren;

    public BabySettingsBirthLauncher(BabyListSettingActivity babyListSettingActivity, BirthWithChildren birthWithChildren, int variant) {
        this.variant = variant;
        this.activity = babyListSettingActivity;
        this.birthWithChildren = birthWithChildren;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                BabyListSettingActivity babyListSettingActivity = this.activity;
                BirthWithChildren birthWithChildren = this.birthWithChildren;
                int defaultId = BabyListSettingActivity.DEFAULT_ID;
                // The id is read from the captured entity when the callback runs, not when it is
                // built. The entity must hold a birth, because getBirth() is dereferenced without
                // a null check.
                long id = birthWithChildren.getBirth().getId();
                Context context = babyListSettingActivity;
                Intent intent = new Intent(context, (Class<?>) BabySettingsActivity.class);
                intent.putExtra("birth_id", id);
                context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                BabyListSettingActivity babyListSettingActivity2 = this.activity;
                BirthWithChildren birthWithChildren2 = this.birthWithChildren;
                int defaultId2 = BabyListSettingActivity.DEFAULT_ID;
                long id2 = birthWithChildren2.getBirth().getId();
                Context context2 = babyListSettingActivity2;
                Intent intent2 = new Intent(context2, (Class<?>) BabySettingsActivity.class);
                intent2.putExtra("birth_id", id2);
                context2.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
