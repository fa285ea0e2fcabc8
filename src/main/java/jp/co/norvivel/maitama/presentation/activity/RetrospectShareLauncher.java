/*
 * Opens RetrospectShareActivity from RetrospectDataActivity for one record, as a no-argument
 * callback. It captures the record id, record type, month number and month color when built.
 * invoke passes them unchanged to the share screen's createIntent.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetrospectShareLauncher implements Function0 {
    public final RetrospectDataActivity activity;
    public final int targetRecordId;
    public final int monthNumber;
    public final int monthColor;
    public final int recordType;

    /**
     * The constructor takes id, type, number and color in that order. The fields are assigned in a
     * different order, but each still holds its own argument.
     */
    public RetrospectShareLauncher(RetrospectDataActivity retrospectDataActivity, int targetRecordId, int recordType, int monthNumber, int monthColor) {
        this.activity = retrospectDataActivity;
        this.targetRecordId = targetRecordId;
        this.monthNumber = monthNumber;
        this.monthColor = monthColor;
        this.recordType = recordType;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int dataDefault = RetrospectDataActivity.DEFAULT_VALUE;
        Context context = this.activity;
        int shareDefault = RetrospectShareActivity.ZERO;
        // The four captured values are passed to createIntent in its parameter order. The share screen is
        // started from this activity, so back returns here.
        Intent createIntent = RetrospectShareActivity.Companion.createIntent(context, this.targetRecordId, this.recordType, this.monthNumber, this.monthColor);
        context.startActivity(createIntent);
        return Unit.INSTANCE;
    }
}
