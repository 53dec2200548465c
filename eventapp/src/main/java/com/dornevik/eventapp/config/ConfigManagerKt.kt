/*
 * Holds an internal config-package constant naming the JSON assets directory.
 */
@file:JvmName("ConfigManagerKt")

package com.dornevik.eventapp.config

internal const val JSON_ASSETS_DIR = "jsoncache"
