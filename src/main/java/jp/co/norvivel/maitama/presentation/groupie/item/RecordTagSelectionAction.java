/*
 * Adapts a seven-argument Kotlin callback into a call to RecordTagItem's dialog helper. It adds
 * the item and the start and end times captured at construction to the arguments it receives.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import kotlin.jvm.functions.Function7;

public final class RecordTagSelectionAction implements Function7 {
    public final RecordTagItem item;
    public final long startTime;
    public final long endTime;

    public RecordTagSelectionAction(RecordTagItem item, long startTime, long endTime) {
        this.item = item;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // kotlin.jvm.functions.Function7
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        // Each argument is cast in place: a wrong type throws ClassCastException, and a null
        // Integer, Long or Boolean throws NullPointerException when unboxed.
        return RecordTagItem.showAlertDialog$lambda$5$lambda$4$lambda$3$lambda$2((RetrospectBabyCare) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue(), ((Long) obj4).longValue(), ((Long) obj5).longValue(), this.item, this.startTime, this.endTime, ((Boolean) obj6).booleanValue(), (RetrospectBabyHealth) obj7);
    }
}
