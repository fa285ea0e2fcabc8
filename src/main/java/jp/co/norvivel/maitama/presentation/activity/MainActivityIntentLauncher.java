/*
 * Three-argument callback from the main screen that opens a record's detail screen. All three
 * arguments arrive as Integer objects and are unboxed first. The first is the record id, which is
 * stored on MainActivity as targetRecordId before the screen starts. Variant 0 opens
 * RetrospectDataActivity, using the other two as month number and color. Any other variant opens
 * RecordCommentActivity, using them as record type and target month.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MainActivityIntentLauncher implements Function3 {
    public final int variant;
    public final MainActivity activity;

    public MainActivityIntentLauncher(int variant, MainActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A null argument fails on unboxing and a non-Integer one fails the cast, both before
        // either branch runs.
        int recordId = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        int intValue3 = ((Integer) obj3).intValue();
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.targetRecordId = recordId;
                Intent intent = new Intent(mainActivity, RetrospectDataActivity.class);
                intent.putExtra("targetRecordId", recordId);
                intent.putExtra("monthNumber", intValue2);
                intent.putExtra("monthColor", intValue3);
                mainActivity.startActivity(intent);
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.targetRecordId = recordId;
                Intent intent2 = new Intent(mainActivity2, RecordCommentActivity.class);
                intent2.putExtra("targetRecordId", recordId);
                intent2.putExtra("targetRecordType", intValue2);
                intent2.putExtra("targetMonth", intValue3);
                mainActivity2.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
