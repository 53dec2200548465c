/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-*, ~2.9 API; no served version has it):
 * only the members the app calls. It is NOT a media player: nothing is loaded, decoded or rendered; (stand-in helper, not ExoPlayer API) a source for one media uri. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

public class UriMediaSource implements MediaSource {
    private final Uri uri;
    private final Handler eventHandler;
    private final Object eventListener;

    protected UriMediaSource(Uri uri, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public Uri getUri() {
        return uri;
    }
}
