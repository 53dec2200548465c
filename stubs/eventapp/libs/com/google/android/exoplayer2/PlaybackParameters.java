/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; playback speed and pitch. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
