package com.dornevik.eventapp.geofence.config

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.firebase.jobdispatcher.JobParameters

/**
 * Schedules ConfigJobService to refresh the event configuration (and with it the geofences) every few hours.
 */
object JobScheduler {
    private const val CONFIG_JOB_TAG = "config-job"

    @JvmStatic
    fun scheduleConfigJob(context: Context) {
        val intent = Intent(context, ConfigJobService::class.java).putExtra(JobParameters.EXTRA_TAG, CONFIG_JOB_TAG)
        // The same request code and intent reuse the PendingIntent, so the alarm replaces any
        // earlier one. Android 12 and later require FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // ELAPSED_REALTIME does not wake the device. The first run is about an hour out, then
        // roughly every 6 hours, and timing is inexact.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // replaces an earlier schedule of the same job
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                6 * AlarmManager.INTERVAL_HOUR, pendingIntent)
    }
}
