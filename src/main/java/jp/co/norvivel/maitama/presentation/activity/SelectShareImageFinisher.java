/*
 * Returns the picked share image to the caller and closes SelectShareImageActivity. invoke puts
 * the chosen resource id into a result intent with RESULT_OK (-1). It then logs a tap whose event
 * name and key depend on weekOrMonthMode, and finishes the activity.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Intent;

import androidx.core.os.BundleKt;

import java.util.List;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectShareImageFinisher implements Function0 {
    public final SelectShareImageActivity activity;
    public final List imageList;
    public final int index;
    public final Integer resourceId;

    public SelectShareImageFinisher(SelectShareImageActivity selectShareImageActivity, List list, int index, Integer resourceId) {
        this.activity = selectShareImageActivity;
        this.imageList = list;
        this.index = index;
        this.resourceId = resourceId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int defaultMode = SelectShareImageActivity.DEFAULT_MODE;
        Intent intent = new Intent();
        // resourceId is an Integer and is unboxed here, so a null value throws before any result
        // is set.
        intent.putExtra("resource", this.resourceId.intValue());
        SelectShareImageActivity selectShareImageActivity = this.activity;
        // The result must be set before finish() so that the caller receives the intent.
        selectShareImageActivity.setResult(-1, intent);
        // The list starts at the week 2 (month 2) card, so index 0 is reported as 2.
        int size = this.index + 2;
        String getString = selectShareImageActivity.getString(R.string.analytics_key_screen_name);
        // weekOrMonthMode 1 selects the month event name and the "month" key; any other value
        // selects the week versions.
        Pair pair = new Pair(getString, selectShareImageActivity.weekOrMonthMode == 1 ? "Tap_妊娠月数カード一覧_妊娠月数カード" : "Tap_妊娠週数カード一覧_妊娠週数カード");
        Pair pair2 = new Pair(selectShareImageActivity.weekOrMonthMode == 1 ? "month" : "week", String.valueOf(size));
        FirebaseAnalyticsUtilKt.logEventWithDefaults(selectShareImageActivity, "Tap_COMMON", BundleKt.bundleOf(pair, pair2));
        selectShareImageActivity.finish();
        return Unit.INSTANCE;
    }
}
