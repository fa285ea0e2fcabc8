/*
 * Deferred action, run through Kotlin's Function0 invoke, that opens the event detail screen from
 * an EventSelectionActivity. It uses the event, owner and type ids and the start and end times
 * captured at construction.
 */
package jp.co.norvivel.maitama.presentation.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventSelectionOpenDetailAction implements Function0 {
    public final EventSelectionActivity activity;
    public final long endMillis;
    public final int eventId;
    public final int ownerId;
    public final long startMillis;
    public final int typeId;

    public EventSelectionOpenDetailAction(EventSelectionActivity activity, int eventId, int ownerId, int typeId, long startMillis, long endMillis) {
        this.activity = activity;
        this.eventId = eventId;
        this.ownerId = ownerId;
        this.typeId = typeId;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final Object invoke() {
        EventSelectionActivity eventSelectionActivity = this.activity;
        // Only the captured fields vary between calls; the arguments 1, 0, 0 and the empty string
        // are fixed for every launch. invoke returns Unit because Function0 callers expect a
        // value.
        eventSelectionActivity.startActivity(EventDetailActivity.Companion.createIntent(eventSelectionActivity, this.eventId, this.ownerId, this.typeId, 1, 0, 0, "", this.startMillis, this.endMillis));
        return Unit.INSTANCE;
    }
}
