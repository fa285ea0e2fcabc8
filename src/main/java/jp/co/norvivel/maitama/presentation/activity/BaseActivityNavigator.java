/*
 * Navigation callback shared by three screens; the int variant decides which activity type the
 * held BaseActivity is cast to. Variants 0 and 1 treat it as CalendarActivity or
 * GrowthChartActivity and open the baby list through BabyListSettingActivity's newIntent with
 * false. Any other value treats it as NoticeListActivity: it logs an opt-in tap when a birth is
 * loaded, then opens NotificationSettingsActivity. The caller must pair the variant with the
 * matching activity, or the cast throws ClassCastException.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.data.database.entity.Birth;
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BaseActivityNavigator implements Function0<Unit> {
    public final int variant;
    public final BaseActivity activity;

    public BaseActivityNavigator(BaseActivity baseActivity, int variant) {
        this.variant = variant;
        this.activity = baseActivity;
    }

    /**
     * Variant 0, the calendar's.
     */
    public BaseActivityNavigator(BaseActivity baseActivity) {
        this(baseActivity, 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // A mismatched pair, such as a GrowthChartActivity with variant 0, fails here when
                // invoked, not when the callback is constructed.
                CalendarActivity calendarActivity = (CalendarActivity) this.activity;
                int defaultPosition = CalendarActivity.DEFAULT_POSITION;
                Context context = calendarActivity;
                int defaultId = BabyListSettingActivity.DEFAULT_ID;
                context.startActivity(BabyListSettingActivity.Companion.newIntent(context, false));
                return Unit.INSTANCE;
            case 1:
                Context context2 = (GrowthChartActivity) this.activity;
                int growthDefault = GrowthChartActivity.DEFAULT_VALUE;
                int defaultId2 = BabyListSettingActivity.DEFAULT_ID;
                context2.startActivity(BabyListSettingActivity.Companion.newIntent(context2, false));
                return Unit.INSTANCE;
            default:
                NoticeListActivity noticeListActivity = (NoticeListActivity) this.activity;
                BirthWithChildren birthWithChildren = noticeListActivity.birth;
                // The notice screen may not have a birth loaded yet. In that case the analytics
                // step is skipped, but navigation still happens.
                Birth birth = birthWithChildren != null ? birthWithChildren.getBirth() : null;
                if (birth != null) {
                    // The bundle carries the screen-name key from resources and a "current_month"
                    // label computed from the birth.
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(noticeListActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair(noticeListActivity.getString(R.string.analytics_key_screen_name), "Tap_お知らせ_プッシュ通知オプトイン訴求"), new Pair("current_month", AnalyticsEvents.currentMonthLabelChecked(birth))));
                }
                int notificationDefault = NotificationSettingsActivity.DEFAULT_VALUE;
                noticeListActivity.startActivity(new Intent(noticeListActivity, (Class<?>) NotificationSettingsActivity.class));
                return Unit.INSTANCE;
        }
    }
}
