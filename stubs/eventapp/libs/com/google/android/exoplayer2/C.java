/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; constants and time conversion. */
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }

    public static long usToMs(long timeUs) {
        return (timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE) ? timeUs : (timeUs / 1000);
    }
}
