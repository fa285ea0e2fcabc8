/*
 * Scheduled job that first checks whether geofencing is possible and then asks the SDK coordinator
 * to fetch user server data with that flag. The work starts synchronously inside onStartJob, and
 * the job is marked finished straight away without a reschedule.
 */
package com.minevel.aiqua.sdk;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.minevel.aiqua.geofence.GeofenceCapabilityChecker;
import com.minevel.aiqua.sdk.location.LocationProvider;
import com.minevel.common.MinevelLogger;

/**
 * Job that fetches user server data and campaigns.
 */
@TargetApi(21)
public class JobSchedulerService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        try {
            SdkUtils.log(LogLevel.DEBUG, "JobSchedulerService", "starting intent for fetching campaigns");
            LocationProvider locationProvider = new LocationProvider(this);
            GeofenceCapabilityChecker capabilityChecker = new GeofenceCapabilityChecker(this, locationProvider);
            Boolean geofenceCapable = capabilityChecker.isGeofencingCapable();
            SdkCoordinator coordinator = SdkCoordinator.getInstance(getApplication());
            coordinator.fetchUserServerData(true, geofenceCapable, null);
            // jobFinished is called before returning true, so the system treats the job as
            // complete at once.
            jobFinished(params, false);
        } catch (Exception e) {
            MinevelLogger.Loggers.error("Exception in starting intent for fetching user server data and notification : " + e, new Object[0]);
            // Returning false on failure tells the system that no work is still pending for this
            // job.
            return false;
        }
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
