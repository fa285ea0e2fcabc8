/*
 * Handles the choice in a dialog about how to register an event for one record. Choice 0 opens the
 * event selection screen with the record id, type, month and date range as Intent extras. Choice 1
 * opens the event detail screen through its intent factory. Each navigation is followed by an
 * analytics event.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.norvivel.maitama.data.database.entity.Birth;
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren;
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

/**
 * イベントの登録方法を選ぶダイアログ用リスナー
 */
public final class EventTypeDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int recordId;
    public final int recordType;
    public final int month;
    public final long startDate;
    /**
     * The range bounds go out as long extras, so the receiving screen must read them as long.
     */
    public final long endDate;

    public EventTypeDialogListener(MainActivity activity, int recordId, int recordType, int month, long startDate, long endDate) {
        this.activity = activity;
        this.recordId = recordId;
        this.recordType = recordType;
        this.month = month;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int value = MainActivity.INITIAL_VALUE;
        // Stays null and serves as the fallback birth when the activity has no birth data.
        Birth birth = null;
        // Any which value other than 0 or 1, such as a button constant, does nothing.
        if (which == 0) {
            // 記録ID、記録種別、記録月、期間をIntentに格納し、イベント選択画面を指定して遷移
            Intent intent = new Intent(activity, EventSelectionActivity.class);
            // The receiving screen must read these exact key strings.
            intent.putExtra("targetRecordId", recordId);
            intent.putExtra("targetRecordType", recordType);
            intent.putExtra("targetMonth", month);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            // The screen is started before the event is logged, so any failure while logging
            // happens after navigation.
            activity.startActivity(intent);
            BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
            FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_\u8a18\u9332\u6a5f\u80fd",
                    AnalyticsEvents.createTapBundle("\u8a18\u9332\u60c5\u5831_\u898f\u5b9a\u30bf\u30b0\u9078\u629e_\u767b\u9332\u958b\u59cb",
                    birthWithChildren != null ? birthWithChildren.getBirth() : birth, recordType, month, "", "", "", "", "", ""));
        } else if (which == 1) {
            // 記録ID、記録種別、記録月、期間を指定してイベント詳細画面へ遷移
            activity.startActivity(EventDetailActivity.Companion.createIntent(activity, recordId, recordType, month, 1, 0, 0, "", startDate, endDate));
            // The factory receives the fixed values 1, 0, 0 and an empty string alongside the
            // record and range values. The event bundle below fills its last six slots with empty
            // strings.
            BirthWithChildren birthWithChildren = activity.getBirthWithChildren();
            FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_\u8a18\u9332\u6a5f\u80fd",
                    AnalyticsEvents.createTapBundle("\u8a18\u9332\u60c5\u5831_\u30d5\u30ea\u30fc\u30bf\u30b0_\u767b\u9332\u958b\u59cb",
                    birthWithChildren != null ? birthWithChildren.getBirth() : birth, recordType, month, "", "", "", "", "", ""));
        }
    }
}
