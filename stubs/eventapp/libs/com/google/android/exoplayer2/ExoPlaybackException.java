/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; a playback error. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * This constructor is public here. In the library the constructors are private, and static
     * factories create the exception and set its error type.
     */
    public ExoPlaybackException(String message) {
        super(message);
    }
}
