/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; sources played one after another, one window each. */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final boolean isAtomic;
    private final List<MediaSource> sources;

    public ConcatenatingMediaSource(boolean isAtomic, MediaSource... sources) {
        this.isAtomic = isAtomic;
        this.sources = new ArrayList<>(Arrays.asList(sources));
    }

    @Override
    public int getWindowCount() {
        // each source keeps its own windows; isAtomic only changes repeating and shuffling
        int count = 0;
        for (MediaSource source : sources) {
            count += source == null ? 0 : source.getWindowCount();
        }
        return count;
    }
}
