/* Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): JobService, the Service
 * a scheduled job runs in. Here the job is started with startService (an Intent carrying the job tag, see
 * JobParameters.EXTRA_TAG) instead of through the Google Play driver; onStartJob runs on the main thread and the
 * service stops itself when onStartJob returns false (no work left running), or when the job's work that went on
 * calls jobFinished. A job to run again runs at its next scheduled start (no back-off queue here). */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** The work onStartJob left running is done; needsReschedule: it failed and is to run again */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent != null ? intent.getStringExtra(JobParameters.EXTRA_TAG) : null;
        if (!onStartJob(new JobParameters(tag != null ? tag : getClass().getName()))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
