/*
 * Adds a streaming format option to a media URL, either inside its existing parenthesised filter
 * group or as a new group at the end.
 */
package com.dornevik.eventapp.livetracking.personalvideo.util

object UrlUtil {
    fun prepareHlsString(url: String) = when {
        url.contains("filter") -> {
            // Takes the text between the first '(' and the first ')': for "a(filter=x)" oldPart is
            // "filter=x", which becomes "filter=x,format=m3u8-aapl".
            val oldPart = url.substring(url.indexOf('(') + 1, url.indexOf(')'))
            val newPart = "$oldPart,format=m3u8-aapl"

            url.replace(oldPart, newPart)
        }
        else -> url + "(format=m3u8-aapl)"
    }

    fun prepareDashString(url: String) = when {
        url.contains("filter") -> {
            val oldPart = url.substring(url.indexOf('(') + 1, url.indexOf(')'))
            val newPart = "$oldPart,format=mpd-time-csf"

            url.replace(oldPart, newPart)
        }
        else -> url + "(format=mpd-time-csf)"
    }
}
