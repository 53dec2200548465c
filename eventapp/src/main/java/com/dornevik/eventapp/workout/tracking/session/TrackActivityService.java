/*
 * Keeps a workout session running as a sticky foreground service with an ongoing notification.
 * Each start command passes its intent to handleCommand. On Android O and later, handleCommand
 * first registers the workout channel. It then builds a notification whose tap reopens the
 * activity class named in the intent's extras, on top of a back stack built from those extras.
 * Binding returns a LocalBinder that wraps this service and the bind intent, and onDestroy removes
 * the foreground notification before the base teardown.
 */
package com.dornevik.eventapp.workout.tracking.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dornevik.eventapp.R;

public class TrackActivityService extends android.app.Service {
    public static final String NOTIFICATION_CHANNEL_WORKOUT_ID = "workout";
    public static final String ACTION_FOREGROUND = "nl.meetmijntijd.mmt.TrackActivityService.FOREGROUND";
    public static final String EXTRAS_ACTIVITY = "nl.meetmijntijd.mmt.TrackActivityService.ACTIVITY";
    public static final String KEY_RETURN_ACTIVITY_BACKSTACK_ONE_LEVEL = "KEY_RETURN_ACTIVITY_BACKSTACK_ONE_LEVEL";
    public static final String KEY_WORKOUT_ACTIVITY = "KEY_RETURN_ACTIVITY";

    private boolean _shouldStop = false;

    /**
     * Returns the bitmap of a BitmapDrawable as it is; any other drawable is painted at its
     * intrinsic size into a new ARGB_8888 bitmap, so a drawable without an intrinsic size
     * (reported as -1) makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas, or draw would paint into whatever bounds the
        // drawable held before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    void handleCommand(Intent intent) {
        // The system passes a null intent when it recreates this sticky service, and then no
        // notification is posted.
        if (intent == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel();
        }

        String contentTitle = getString(R.string.app_name);
        String contentText = getString(R.string.activity_shared_notification_content_text);

        Bitmap largeIcon = drawableToBitmap(getResources().getDrawable(R.drawable.notification));

        // Both extras are expected to hold Class objects; this one becomes the activity opened
        // from the notification.
        Intent notificationIntent = new Intent(this, (Class<?>) intent.getExtras().getSerializable(KEY_WORKOUT_ACTIVITY));
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of that activity forward instead
        // of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The return activity's parents are added first, then the workout activity with its
        // parents, so Back from the notification walks up that chain.
        stackBuilder.addParentStack((Class<?>) intent.getExtras().getSerializable(KEY_RETURN_ACTIVITY_BACKSTACK_ONE_LEVEL));
        stackBuilder.addNextIntentWithParentStack(notificationIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, each start replaces the extras of the same
        // pending intent.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(getBaseContext(), NOTIFICATION_CHANNEL_WORKOUT_ID)
                .setContentText(contentText)
                .setContentTitle(contentTitle)
                .setSmallIcon(R.drawable.notification)
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();

        // Reusing this resource id as the notification id means later starts update one
        // notification instead of adding more.
        startForeground(R.string.foreground_service_started, notification);
        this._shouldStop = false;
    }

    private void setupNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationManager notificationManager = (NotificationManager)getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "Workout notifications.";
        String description = "Workout notifications.";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel whose id already exists only updates its name and description, so
        // repeated start commands are harmless.
        NotificationChannel mChannel = new NotificationChannel("workout", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(getBaseContext().getColor(R.color.colorPrimary));
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        if(notificationManager != null)
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        this._shouldStop = true;
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);

        // START_STICKY has the system recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder carrying that bind's intent.
        return new LocalBinder<TrackActivityService>(this, intent);
    }
}
