/*
 * Bundle keys and news source codes that EventUpdatesFragment reads and switches on.
 */
@file:JvmName("EventUpdatesFragmentKt")

package com.dornevik.eventapp.homescreen.content

val EXTRA_VIEW_TYPE = "type"
val EXTRA_NOTIFS_COUNTER = "counter"

val NEWSSOURCEKEY:String = "newsSourceKey"

const val TWITTER = 2
const val NEWS = 3
const val NOTIFICATIONS = 4
