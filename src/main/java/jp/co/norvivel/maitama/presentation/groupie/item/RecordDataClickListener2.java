/*
 * Sends a click on a record row to the item's onRecordClick callback, passing the record type,
 * baby index, record index and time range captured when the listener was made.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class RecordDataClickListener2 implements View.OnClickListener {
    public final RecordDataItem item;
    public final int recordType;
    public final int babyIndex;
    public final int recordIndex;
    public final long startTime;
    public final long endTime;

    public RecordDataClickListener2(RecordDataItem item, int recordType, int babyIndex, int recordIndex, long startTime, long endTime) {
        this.item = item;
        this.recordType = recordType;
        this.babyIndex = babyIndex;
        this.recordIndex = recordIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // All five values are the ones captured at construction; nothing is read from the view or
        // the item at click time.
        item.getOnRecordClick().invoke(recordType, babyIndex, recordIndex, startTime, endTime);
    }
}
