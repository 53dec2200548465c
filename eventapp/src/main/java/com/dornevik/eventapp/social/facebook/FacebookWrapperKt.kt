/*
 * Holds the permission lists passed to FacebookWrapper's login calls, plus intent extra keys that
 * JvmField exposes to Java as static fields.
 */
@file:JvmName("FacebookWrapperKt")

package com.dornevik.eventapp.social.facebook

internal val READ_PERMISSIONS = listOf("email", "public_profile")
internal val PUBLISH_PERMISSIONS = listOf("publish_actions")
internal val FRIEND_PERMISSIONS = listOf("user_friends")

@JvmField
var EXTRA_FACEBOOK_SIGNED_UP = "EXTRA_FACEBOOK_SIGNED_UP"
@JvmField
var EXTRA_FACEBOOK_LOGGED_IN = "EXTRA_FACEBOOK_LOGGED_IN"
