/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; windows of the prepared sources, with unknown durations. */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
        public long defaultPositionUs;
        public long durationUs = C.TIME_UNSET;

        public long getDefaultPositionMs() {
            return C.usToMs(defaultPositionUs);
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }
    }

    public static final Timeline EMPTY = ofUnknownDurations(0);

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** A timeline of windowCount windows whose durations are not known (nothing has been loaded). */
    static Timeline ofUnknownDurations(final int windowCount) {
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return windowCount;
            }

            @Override
            public Window getWindow(int windowIndex, Window window) {
                if (windowIndex < 0 || windowIndex >= windowCount) {
                    throw new IndexOutOfBoundsException("window " + windowIndex);
                }
                window.defaultPositionUs = 0;
                window.durationUs = C.TIME_UNSET;
                return window;
            }
        };
    }
}
