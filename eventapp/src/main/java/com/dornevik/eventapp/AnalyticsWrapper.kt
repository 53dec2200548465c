/*
 * Sends app analytics through Firebase from a singleton. init builds a FirebaseApp from string
 * resources, gets the analytics instance, records the event id as a user property, logs a one-time
 * first-launch event and logs an event named after the API level. Every other method uses the
 * shared lateinit analytics instance, so calling one before init throws
 * UninitializedPropertyAccessException. The setUserProperty overloads copy each property into
 * Crashlytics as well.
 */
package com.dornevik.eventapp

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Shared-preferences flag that is set to true once the first-launch event has been logged.
 */
const val FIRST_START_LOGGED = "firststartlogged"

/**
 * User property label under which init stores the event id as text.
 */
const val PROPERTY_EVENTID = "eventId"
const val PROPERTY_USERROLE = "userRole"

object AnalyticsWrapper {
  private lateinit var firebaseAnalytics: FirebaseAnalytics
  private var mEventId = 0

  fun init(context: Context, eventId: Int) {
        FirebaseApp.initializeApp(
                context, FirebaseOptions.Builder()
                .setApplicationId(context.resources.getString(R.string.google_app_id))
                .setApiKey(context.resources.getString(R.string.google_api_key))
                .setDatabaseUrl(context.resources.getString(R.string.firebase_database_url))
                .setGcmSenderId(context.resources.getString(R.string.gcm_defaultSenderId))
                .setStorageBucket(context.resources.getString(R.string.google_storage_bucket))
                .setProjectId(context.resources.getString(R.string.project_id))
                .build())

    // Initialize Firebase Analytics
    firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    mEventId = eventId
    firebaseAnalytics.setUserProperty(PROPERTY_EVENTID, mEventId.toString())

    tryLogFirstStart(context)

    // The event name carries the running API level, so SDK_INT 30 gives the event "android30".
    sendEvent("android" + Build.VERSION.SDK_INT)
  }

  /*  Add new Event to Firebase Analytics  */
  fun sendEvent(value: String?) {
    Timber.d("Track event called. Value: $value")
    // A null name only reaches the debug log and no event is logged.
    if (value != null) {
      firebaseAnalytics.logEvent(value, null)
    }
  }

  /*  Add new Event to Firebase Analytics  */
  fun sendEvent(value: String, bundle: Bundle) {
    firebaseAnalytics.logEvent(value, bundle)
  }

  fun reportStartScreen(activity: Activity?, screenName: String) {
    Timber.i(screenName)

    // If activity is null, the run block is skipped and the elvis branch logs an error instead.
    activity?.run {
      firebaseAnalytics.setCurrentScreen(this, screenName, screenName)
    } ?: Timber.e("Could not report startScreen, activity == null")
  }

  private fun tryLogFirstStart(context: Context) {
    //**  Try to log First Time User Start  **/
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing key reads as false, so a fresh install logs the event once and then sets the flag
    // with apply.
    if (!prefs.getBoolean(FIRST_START_LOGGED, false)) {
      //**  Log First Time start  **/
      sendEvent("first_launch_android")

      //**  Log has been send, prevent additional logs.  **/
      prefs.edit().putBoolean(FIRST_START_LOGGED, true).apply()
    }
  }

  /**
   * Analytics receives the number as a string, while Crashlytics keeps it as an integer key.
   */
  fun setUserProperty(label: String, value: Int) {
    firebaseAnalytics.setUserProperty(label, value.toString())
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.setCustomKey(label, value)
  }

  fun setUserProperty(label: String, value: String) {
    firebaseAnalytics.setUserProperty(label, value)
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.setCustomKey(label, value)
  }
}
