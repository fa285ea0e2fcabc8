package androidx.core.app;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's JobIntentService: subclasses handle each queued intent in {@link #c(Intent)}; AndroidX's
 * JobIntentService queues and runs the work.
 */
public abstract class AiquaJobIntentService extends JobIntentService {
    /** Job id of the SDK's work queue. */
    static final int JOB_ID = 73635608;

    /** Name of the service, for the logs. */
    protected String q;

    public abstract void c(Intent intent);

    @Override
    protected void onHandleWork(Intent intent) {
        c(intent);
    }

    /** Queues the intent for the service that its component names. */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, intent.getComponent(), JOB_ID, intent);
    }
}
