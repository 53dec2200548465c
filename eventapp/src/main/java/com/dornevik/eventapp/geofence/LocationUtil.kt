/*
 * Wraps a fused location provider client built once per instance from the application context, and
 * passes the last known location to the caller's listener, which can receive null when no location
 * is cached; failures are only logged.
 */
package com.dornevik.eventapp.geofence

import android.content.Context
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.dornevik.eventapp.EventApp

import timber.log.Timber

class LocationUtil {
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
        EventApp.getApp() as Context
    )

    fun getLastKnownLocation(listener: OnSuccessListener<Location?>) {
        fusedLocationClient.lastLocation.addOnSuccessListener(listener).addOnFailureListener {
            Timber.e(it)
        }
    }
}
