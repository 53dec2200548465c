/*
 * Builds ExoPlayer media sources for HLS, DASH and Smooth Streaming from a stream URL. The HLS and
 * DASH builders first pass the URL through UrlUtil to add a format option, while the Smooth
 * Streaming builder uses it unchanged. Each builder parses the URL and logs it at debug level. It
 * then wires the given data source factory, event handler and listener into the new source.
 */
package com.dornevik.eventapp.livetracking.personalvideo.util

import android.net.Uri
import android.os.Handler

import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource

import timber.log.Timber

class SourceCreator {
    fun buildHlsVideoSource(
            url: String,
            mediaDataSourceFactory: DataSource.Factory?,
            videoHandler: Handler?,
            listener: MediaSourceEventListener
    ): HlsMediaSource {
        val uri = Uri.parse(UrlUtil.prepareHlsString(url))
        Timber.d(uri.toString())
        // The handler and listener given here receive this source's load events.
        return HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, videoHandler, listener)
    }

    fun buildDashVideoSource(
            url: String,
            mediaDataSourceFactory: DataSource.Factory?,
            videoHandler: Handler?,
            listener: MediaSourceEventListener
    ): DashMediaSource {
        val uri = Uri.parse(UrlUtil.prepareDashString(url))
        Timber.d(uri.toString())
        // The manifest and the media chunks are both fetched through the same data source factory.
        return DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                mediaDataSourceFactory
        ).createMediaSource(uri, videoHandler, listener)
    }

    fun buildSSVideoSource(
            url: String,
            mediaDataSourceFactory: DataSource.Factory?,
            videoHandler: Handler?,
            listener: MediaSourceEventListener
    ): SsMediaSource {
        val uri = Uri.parse(url)
        Timber.d(uri.toString())
        // Uses the constructor directly instead of a factory: 5 is the minimum retry count for
        // loading and 0L the live presentation delay in milliseconds.
        return SsMediaSource(
                uri,
                mediaDataSourceFactory,
                DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                5,
                0L,
                videoHandler,
                listener
        )
    }
}
