@file:JvmName("UserSettingsKt")

package com.dornevik.eventapp.settings

/**
 * Constants used for shared preferences
 */
const val SETTINGS_UserNaam = "User_Naam"
const val SETTINGS_UserGuid = "User_Guid"
const val SETTINGS_UserName = "User_Name"
