package nu.veldezo.event_core.feature.push

import android.content.Context
import app.BaseApplication
import timber.log.Timber

/** Reads [json] as a [type] with the app's Moshi; null when it isn't one. */
fun <T> parseJson(context: Context, type: Class<T>, json: String): T? =
    runCatching { (context.applicationContext as BaseApplication).moshi.adapter(type).fromJson(json) }
        .onFailure { Timber.w(it, "not a %s: %s", type.simpleName, json) }
        .getOrNull()
