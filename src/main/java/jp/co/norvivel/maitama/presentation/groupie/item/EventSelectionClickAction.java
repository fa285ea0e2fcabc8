package jp.co.norvivel.maitama.presentation.groupie.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 runs onRecordInputClick (the header button) and any other id runs onRecordClick (the bottom button). invoke always returns Unit.INSTANCE, as a
 * Kotlin Function0 returning Unit must.
 */
public final class EventSelectionClickAction implements Function0 {
    public final int actionId;
    public final EventSelectionItem item;

    public EventSelectionClickAction(EventSelectionItem eventSelectionItem, int actionId) {
        this.actionId = actionId;
        this.item = eventSelectionItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.item.getOnRecordInputClick().invoke();
                return Unit.INSTANCE;
            default:
                this.item.getOnRecordClick().invoke();
                return Unit.INSTANCE;
        }
    }
}
