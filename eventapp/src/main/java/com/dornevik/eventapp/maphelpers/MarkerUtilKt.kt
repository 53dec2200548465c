@file:JvmName("MarkerUtilKt")

package com.dornevik.eventapp.maphelpers

//Participant icon size in DP.
const val participantIconSize = 38
