/*
 * Routes a tap on one care-record row to the dispatcher for one record type, chosen by the action
 * id fixed at construction. onClick asks the row item for the matching dispatcher and passes it
 * the same seven fields of the row's CareRecordMaster: id, births id, children id, time, and the
 * record's year, month and day. The record is fetched from the item inside the branch when the tap
 * happens, not when the listener is built, so the values sent are whatever the item returns at
 * that moment. Every branch has the same call shape; only the dispatcher getter differs.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster;
import jp.co.norvivel.maitama.presentation.activity.CareRecordActionDispatcher;

public final class CareRecordContentsClickListener implements View.OnClickListener {
    /**
     * Fixed per listener. Ids 0 to 10 select specific record types; any other value, negatives
     * included, falls through to the poop dispatcher.
     */
    public final int actionId;
    /**
     * Row item that supplies both the dispatchers and the record. It must be non-null, since every
     * branch dereferences it.
     */
    public final CareRecordContentsDataItem item;

    /**
     * The argument order is item then action id, the reverse of the field order. Because the id is
     * final, a separate instance is needed for each action id.
     */
    public CareRecordContentsClickListener(CareRecordContentsDataItem careRecordContentsDataItem, int actionId) {
        this.actionId = actionId;
        this.item = careRecordContentsDataItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CareRecordActionDispatcher careRecordActionDispatcher;
        // Adding a record type means adding a case before default. Otherwise its id silently
        // reaches the poop dispatcher instead of failing.
        switch (this.actionId) {
            case 0:
                careRecordActionDispatcher = this.item.getOnFetalMovementClick();
                // getRecord is called again in each branch, so a record swapped on the item after
                // binding is still the one reported.
                CareRecordMaster careRecordMaster = this.item.getRecord();
                // The arguments must follow the dispatcher's invoke order. Year, month and day go
                // as three separate values, not as one combined date.
                careRecordActionDispatcher.invoke(careRecordMaster.getId(), careRecordMaster.getBirths_id(), careRecordMaster.getChildren_id(), careRecordMaster.getTime(), careRecordMaster.getRecord_year(), careRecordMaster.getRecord_month(), careRecordMaster.getRecord_day());
                break;
            case 1:
                careRecordActionDispatcher = this.item.getOnPeeClick();
                CareRecordMaster careRecordMaster2 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster2.getId(), careRecordMaster2.getBirths_id(), careRecordMaster2.getChildren_id(), careRecordMaster2.getTime(), careRecordMaster2.getRecord_year(), careRecordMaster2.getRecord_month(), careRecordMaster2.getRecord_day());
                break;
            case 2:
                careRecordActionDispatcher = this.item.getOnBathClick();
                CareRecordMaster careRecordMaster3 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster3.getId(), careRecordMaster3.getBirths_id(), careRecordMaster3.getChildren_id(), careRecordMaster3.getTime(), careRecordMaster3.getRecord_year(), careRecordMaster3.getRecord_month(), careRecordMaster3.getRecord_day());
                break;
            case 3:
                careRecordActionDispatcher = this.item.getOnBodyTemperatureClick();
                CareRecordMaster careRecordMaster4 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster4.getId(), careRecordMaster4.getBirths_id(), careRecordMaster4.getChildren_id(), careRecordMaster4.getTime(), careRecordMaster4.getRecord_year(), careRecordMaster4.getRecord_month(), careRecordMaster4.getRecord_day());
                break;
            case 4:
                careRecordActionDispatcher = this.item.getOnMedicineClick();
                CareRecordMaster careRecordMaster5 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster5.getId(), careRecordMaster5.getBirths_id(), careRecordMaster5.getChildren_id(), careRecordMaster5.getTime(), careRecordMaster5.getRecord_year(), careRecordMaster5.getRecord_month(), careRecordMaster5.getRecord_day());
                break;
            case 5:
                careRecordActionDispatcher = this.item.getOnBreastMilkClick();
                CareRecordMaster careRecordMaster6 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster6.getId(), careRecordMaster6.getBirths_id(), careRecordMaster6.getChildren_id(), careRecordMaster6.getTime(), careRecordMaster6.getRecord_year(), careRecordMaster6.getRecord_month(), careRecordMaster6.getRecord_day());
                break;
            case 6:
                careRecordActionDispatcher = this.item.getOnMilkClick();
                CareRecordMaster careRecordMaster7 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster7.getId(), careRecordMaster7.getBirths_id(), careRecordMaster7.getChildren_id(), careRecordMaster7.getTime(), careRecordMaster7.getRecord_year(), careRecordMaster7.getRecord_month(), careRecordMaster7.getRecord_day());
                break;
            case 7:
                careRecordActionDispatcher = this.item.getOnMilkingClick();
                CareRecordMaster careRecordMaster8 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster8.getId(), careRecordMaster8.getBirths_id(), careRecordMaster8.getChildren_id(), careRecordMaster8.getTime(), careRecordMaster8.getRecord_year(), careRecordMaster8.getRecord_month(), careRecordMaster8.getRecord_day());
                break;
            case 8:
                careRecordActionDispatcher = this.item.getOnFoodClick();
                CareRecordMaster careRecordMaster9 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster9.getId(), careRecordMaster9.getBirths_id(), careRecordMaster9.getChildren_id(), careRecordMaster9.getTime(), careRecordMaster9.getRecord_year(), careRecordMaster9.getRecord_month(), careRecordMaster9.getRecord_day());
                break;
            case 9:
                careRecordActionDispatcher = this.item.getOnSleepClick();
                CareRecordMaster careRecordMaster10 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster10.getId(), careRecordMaster10.getBirths_id(), careRecordMaster10.getChildren_id(), careRecordMaster10.getTime(), careRecordMaster10.getRecord_year(), careRecordMaster10.getRecord_month(), careRecordMaster10.getRecord_day());
                break;
            case 10:
                careRecordActionDispatcher = this.item.getOnWakeUpClick();
                CareRecordMaster careRecordMaster11 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster11.getId(), careRecordMaster11.getBirths_id(), careRecordMaster11.getChildren_id(), careRecordMaster11.getTime(), careRecordMaster11.getRecord_year(), careRecordMaster11.getRecord_month(), careRecordMaster11.getRecord_day());
                break;
            // Default covers id 11 and every unlisted id, so an out-of-range id still produces a
            // poop action rather than being ignored.
            default:
                careRecordActionDispatcher = this.item.getOnPoopClick();
                CareRecordMaster careRecordMaster12 = this.item.getRecord();
                careRecordActionDispatcher.invoke(careRecordMaster12.getId(), careRecordMaster12.getBirths_id(), careRecordMaster12.getChildren_id(), careRecordMaster12.getTime(), careRecordMaster12.getRecord_year(), careRecordMaster12.getRecord_month(), careRecordMaster12.getRecord_day());
                break;
        }
    }
}
