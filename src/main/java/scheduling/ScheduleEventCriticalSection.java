/*
 * Critical section that passes the captured transport context and event to b2 on the scheduler's d
 * store. It then calls the scheduler's a with the same context and the value 1, and returns null.
 */
package scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleEventCriticalSection implements SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;

    public ScheduleEventCriticalSection(DefaultScheduler p0, TransportContext p1, EventInternal p2) {
        this.scheduler = p0;
        this.transportContext = p1;
        this.event = p2;
    }

    @Override
    public final Object y() {
        EventStore eventStore;
        eventStore = scheduler.d;
        // The store call runs before the a call for the same context.
        eventStore.b2(transportContext, event);
        scheduler.a.a(transportContext, 1);
        return null;
    }
}
