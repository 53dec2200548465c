/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; it keeps the player state (play-when-ready,
 * volume, window, position, timeline of the prepared sources) and tells its listeners. Nothing is fetched, so prepared sources count as
 * loaded at once: their tracks are known (none), the player is ready, and a move to another window tells its tracks again. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final TrackSelector trackSelector;
    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        timeline = mediaSource == null ? Timeline.EMPTY : Timeline.ofUnknownDurations(mediaSource.getWindowCount());
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, resetState ? TIMELINE_CHANGE_REASON_RESET : TIMELINE_CHANGE_REASON_PREPARED);
            listener.onLoadingChanged(true);
        }
        setPlaybackState(STATE_BUFFERING);
        if (mediaSource != null) {
            tracksChanged();
            for (EventListener listener : listeners) {
                listener.onLoadingChanged(false);
            }
            setPlaybackState(STATE_READY);
        }
    }

    private void tracksChanged() {
        for (EventListener listener : listeners) {
            listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // A bad window throws IndexOutOfBoundsException here; ExoPlayer throws
        // IllegalSeekPositionException, an IllegalStateException, so a handler catching that type
        // misses this one.
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        boolean otherWindow = this.windowIndex != windowIndex;
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
        if (otherWindow && mediaSource != null) {
            tracksChanged();
        }
    }

    @Override
    public void stop() {
        mediaSource = null;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        // Nothing plays, so the position changes only on prepare or seek and the player never
        // reaches STATE_ENDED; in ExoPlayer the position advances while playing.
        return positionMs;
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }
}
