/*
 * Runs a dispatched job that fetches the event configuration from the server and passes the result
 * to GeoFenceManager to set up geofences. Completion is reported from the ConfigApi listener
 * callbacks, not from onStartJob.
 */
package com.dornevik.eventapp.geofence.config

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.dornevik.eventapp.config.ConfigApi
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.geofence.GeoFenceManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class ConfigJobService : JobService() {
    override fun onStartJob(job: JobParameters): Boolean {
        Timber.d("We're running the job!!!")

        val configApi = ConfigApi(object : ConfigApi.ConfigApiListener {
            override fun onSuccess(model: EventConfigurationModel) {
                GlobalScope.launch {
                    GeoFenceManager.setupGeoFences(this@ConfigJobService, model)
                }

                // False tells the dispatcher the job succeeded and needs no retry.
                jobFinished(job, false)
            }

            override fun onError() {
                // True asks the dispatcher to reschedule the job after a failed fetch.
                jobFinished(job, true)
            }

        })

        configApi.getConfigFromServerToStoreInCache(this)

        // True because of the running thread.
        return true
    }

    /**
     * Called if the job is stopped before either listener callback reaches jobFinished.
     */
    override fun onStopJob(job: JobParameters): Boolean {
        Timber.d("Job %s stopped", job.tag)

        // Job needs rescheduling.
        return true
    }
}
