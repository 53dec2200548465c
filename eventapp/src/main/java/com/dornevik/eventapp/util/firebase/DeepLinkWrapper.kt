/*
 * Resolves a Firebase Dynamic Link from an incoming intent and, when its path names a known
 * sub-event, switches the series app to that event and opens MainActivity. The event id comes from
 * the second of exactly two path segments. It is checked first against the cached parent
 * configuration, and only when it is missing there is a fresh configuration downloaded and checked
 * again. Failures are only logged.
 */
package com.dornevik.eventapp.util.firebase

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigApi
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.series.SeriesAppManager
import timber.log.Timber

object DeepLinkWrapper {
    fun tryHandleDeepLink(activity: AppCompatActivity, intent: Intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { uriData ->
                    uriData?.link?.let { uri ->
                        if (uri.pathSegments?.size == 2) {
                            // For example, the path "/event/42" gives segments ["event", "42"] and
                            // eventId 42. A non-numeric segment leaves the let block, which also
                            // skips the final log.
                            val eventId = uri.pathSegments[1].toIntOrNull() ?: return@let
                            if (ConfigManager.parentModel.subEvents.any { subConfig ->
                                        subConfig.configuration.id == eventId
                                    }) {
                                SeriesAppManager.changeEventId(activity.baseContext, eventId)
                                activity.startActivity(Intent(activity, MainActivity::class.java))
                            } else {
                                Timber.e( "Series app config does not contain deeplinked eventID!")
                                //Deeplink to a different event in series, download configmanager cache and hope the app has this event
                                ConfigApi(object : ConfigApi.ConfigApiListener {
                                    // Runs the same id match against the freshly downloaded model;
                                    // if the id is still absent, nothing is opened.
                                    override fun onSuccess(model: EventConfigurationModel) {
                                        if (model.subEvents.any { subConfig ->
                                                    subConfig.configuration.id == eventId
                                                }) {
                                            SeriesAppManager.changeEventId(activity.baseContext, eventId)
                                            activity.startActivity(Intent(activity, MainActivity::class.java))
                                        }
                                    }

                                    override fun onError() {}
                                }).forceNewCacheDownload(activity.baseContext)
                            }

                        }
                        // Logs every non-null link, whatever its segment count, except one that
                        // left early on a non-numeric id.
                        Timber.i(uri.toString())
                    }
                }
                .addOnFailureListener { e ->
                    Timber.e(e)
                }
    }
}
