/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; a media source only describes what would be played. */
package com.google.android.exoplayer2.source;

public interface MediaSource {

    final class MediaPeriodId {
        public final int periodIndex;

        public MediaPeriodId(int periodIndex) {
            this.periodIndex = periodIndex;
        }
    }

    /** Stand-in helper (not ExoPlayer API): how many timeline windows this source makes. */
    default int getWindowCount() {
        return 1;
    }
}
