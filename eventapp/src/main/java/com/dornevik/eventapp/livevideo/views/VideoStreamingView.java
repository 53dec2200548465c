/*
 * A FrameLayout that plays an HLS live stream through a SimpleExoPlayer and layers a placeholder
 * image and a loading spinner over the video. A URL passed to setVideoUrl rebuilds the player,
 * looping the stream and keeping the earlier play/pause choice. Player callbacks drive the
 * spinner, report errors and the end of the stream to a host listener, and release the player when
 * the stream ends. Taps on the view or on an attached control view toggle playback, and that
 * control view is kept in step with the paused or playing state. The view always measures itself
 * to the video's aspect ratio, falling back to 16:9.
 */
package com.dornevik.eventapp.livevideo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livevideo.LiveVideoSettingsHelper;

import timber.log.Timber;

public class VideoStreamingView extends FrameLayout {

    /**
     * Callbacks to the host; the streaming error is posted to the UI thread and the end of the
     * stream arrives from the player's state callback.
     */
    public interface VideoStreamingEventListener {
        void onVideoUrlError();
        void onVideoStreamingError();
        void onVideoStreamingEnded();
    }

    /**
     * Static, so the adaptive track selection of every instance of this view shares one bandwidth
     * estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private SimpleExoPlayerView playerView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private VideoStreamingControlView controlView;
    private VideoStreamingEventListener listener;

    /**
     * Only used to log the previous state beside the new one.
     */
    private int lastPlayerState;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN, compared on ACTION_UP to detect a
     * short tap.
     */
    private long lastTouchDown;

    /**
     * Last requested URL, compared in setVideoUrl so the same URL does not rebuild the player.
     */
    private String videoUrl;

    /**
     * Expected as {width, height}; null makes onMeasure use 16:9.
     */
    private int[] videoSize;

    private SurfaceTexture surfaceTexture;

    private SimpleExoPlayer player;

    public VideoStreamingView(Context context) {
        this(context, null);
    }

    public VideoStreamingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStreamingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoStreamingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Children are added in drawing order, so the image covers the video and the spinner sits on
     * top of both, centred and hidden at first.
     */
    private void init() {
        playerView = new SimpleExoPlayerView(getContext());
        playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        playerView.setUseController(false);
        playerView.setControllerAutoShow(false);
        addView(playerView);

        imageView = new ImageView(getContext());
        imageView.setId(R.id.video_streaming_image_view);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundResource(R.drawable.live_video_brand_bg);
        imageView.setImageResource(R.drawable.icon_live_video);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView);

        this.progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(params);
        this.progressBar.setVisibility(View.GONE);
        addView(this.progressBar);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * Must run after player is created, since it registers on that instance and a released
     * player's listener goes with it.
     */
    private void setPlayerListeners() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Timber.d("() state = %s - prev state = %s", getStateString(playbackState), getStateString(lastPlayerState));

                // Only BUFFERING shows the spinner; READY also reapplies the saved audio setting,
                // because a new player starts at full volume.
                switch (playbackState) {
                    case ExoPlayer.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_READY:
                        setVolume(LiveVideoSettingsHelper.getAudioOn(getContext()));
                        progressBar.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        onVideoEnded();
                        break;
                }

                lastPlayerState = playbackState;
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Timber.d("onPlayerError()");

                // Posted so the host and the spinner are touched on the UI thread.
                post(() -> {
                    if (listener != null) {
                        listener.onVideoStreamingError();
                    }
                    progressBar.setVisibility(View.GONE);
                });
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });

        // The control view shows the paused look when playWhenReady is false, matching set(true)
        // in pause and set(false) in play.
        if (surfaceTexture != null && controlView != null) {
            controlView.set(!player.getPlayWhenReady());
        }

        imageView.setVisibility(GONE);
    }

    public void setListener(VideoStreamingEventListener listener) {
        this.listener = listener;
    }

    public void setVideoUrl(String videoUrl) {
        Timber.d("setVideoUrl(%s) videoUrl = %s", videoUrl, this.videoUrl);

        // True when the new and stored URLs differ, with null counted as a value: the same URL
        // twice gives false; null after a URL gives true but only clears the stored URL and leaves
        // the player running.
        boolean changed = videoUrl != null ? !videoUrl.equals(this.videoUrl) : this.videoUrl != null;
        this.videoUrl = videoUrl;
        if (changed && videoUrl != null) {
            reinitPlayer(videoUrl);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * The play/pause choice is read before release because initPlayer always starts with
     * playWhenReady true; for example, with no previous player isPlaying is false, so the new
     * stream is prepared but stays paused until play() is called.
     */
    public void reinitPlayer(String videoUrl) {
        boolean isPlaying = player != null && player.getPlayWhenReady();
        stopAndRelease();
        initPlayer(videoUrl);
        player.setPlayWhenReady(isPlaying);
    }

    /**
     * Returns 0 when no player exists, otherwise the player's own playback state.
     */
    public int getState() {
        return player == null ? 0 : player.getPlaybackState();
    }

    /**
     * Builds a fresh player each time; the caller must release any previous one first, as
     * reinitPlayer does.
     */
    private void initPlayer(String videoUrl) {
        Timber.d("initPlayer() url = %s", videoUrl);
        imageView.setBackgroundResource(R.drawable.live_video_brand_bg);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        Uri uri = Uri.parse(videoUrl);
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(), "EventAppAndroid");
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        // Wrapping the HLS source in LoopingMediaSource makes playback restart from the beginning
        // when the source's timeline ends.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(hlsMediaSource);
        player.prepare(loopingMediaSource);

        setPlayerListeners();
    }

    /**
     * Clears videoUrl so a later setVideoUrl with the same URL counts as a change and rebuilds the
     * player.
     */
    public void reset() {
        stopAndRelease();
        videoUrl = null;

        if (controlView != null) {
            // Overrides the set(false) done inside stopAndRelease, leaving the control in its
            // paused look.
            controlView.set(true);
        }

        setVolume(LiveVideoSettingsHelper.getAudioOn(getContext()));

        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(R.drawable.icon_live_video);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * The control view is reset even when no player exists; player is nulled so every other
     * method's null check sees the release.
     */
    public void stopAndRelease() {
        if (controlView != null) {
            controlView.set(false);
        }

        if (player == null) {
            return;
        }

        player.stop();
        player.release();
        player = null;
    }

    /**
     * Replaces any earlier control view; taps on it go through the same toggle as taps on this
     * view.
     */
    public void setControlView(VideoStreamingControlView controlView) {
        this.controlView = controlView;
        this.controlView.setOnClickListener(v -> {
            togglePlay();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Timber.d("onTouchEvent() ev = %s", ev.getAction());

        // A tap counts only if down and up are under 200 ms apart: down at 1000 and up at 1150
        // gives 150 and toggles, up at 1250 gives 250 and does nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchDown = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = System.currentTimeMillis() - lastTouchDown;
                if (clickDuration < 200) {
                    togglePlay();
                }
                break;
        }
        return false;
    }

    /**
     * Decides by playWhenReady rather than the playback state, so a buffering stream that is meant
     * to play is paused, and each toggle sends a matching analytics event.
     */
    private void togglePlay() {
        if (player == null) {
            return;
        }

        if(player.getPlayWhenReady()) {
            pause();
            AnalyticsWrapper.INSTANCE.sendEvent("live_video_pause");
        } else {
            play();
            AnalyticsWrapper.INSTANCE.sendEvent("live_video_play");
        }
    }

    /**
     * Keep-screen-on is set before the null check, so it takes effect even with no player.
     */
    public void play() {
        Timber.d("play()");
        setKeepScreenOn(true);

        if (player == null)
            return;

        setVolume(LiveVideoSettingsHelper.getAudioOn(getContext()));
        player.setPlayWhenReady(true);

        if (controlView != null) {
            controlView.set(false);
        }

        imageView.setVisibility(GONE);
    }

    /**
     * Screen-on is cleared even with no player; the player is only told to stop advancing, not
     * released.
     */
    public void pause() {
        setKeepScreenOn(false);

        if (player == null)
            return;

        player.setPlayWhenReady(false);
        if (controlView != null) {
            controlView.set(true);
        }
    }

    public void setImageViewBackgroundEnabled() {
        imageView.setBackgroundResource(R.drawable.live_video_brand_bg);
    }

    public void setShowIcon(boolean show) {
        imageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Dereferences controlView directly, so a control view must be attached before the stream can
     * end; clearing videoSize returns the layout to 16:9.
     */
    public void setVideoEnded() {
        imageView.setBackgroundResource(R.drawable.live_video_grey_bg);
        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        controlView.setVisibility(GONE);
        videoSize = null;
    }

    /**
     * Order matters: the UI is switched to the ended look and the host told before the player is
     * released.
     */
    public void onVideoEnded() {
        setVideoEnded();
        if (listener != null) {
            listener.onVideoStreamingEnded();
        }

        stopAndRelease();
    }

    public int[] getVideoSize() {
        return videoSize;
    }

    /**
     * Mute is done by volume 0 rather than disabling the audio track, so unmuting is immediate.
     */
    public void setVolume(boolean enable) {
        if (player == null) {
            return;
        }

        player.setVolume(enable ? 1.0f : 0.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratio is height over width; with no size it is 9/16, so a width of 1080 gives 1080 ×
        // 0.5625 = 607.5, truncated to 607.
        float ratio = videoSize != null ? ((float) videoSize[1]) / ((float) videoSize[0]) : 9f / 16f;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * ratio);
        // Clamps both sides to at least 1 so a zero or unspecified width still yields a valid
        // exact spec.
        if (height <= 0) {
            height = 1;
        }

        if (width <= 0) {
            width = 1;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Only for logging; any value outside the four states, such as the 0 from getState with no
     * player, prints "?".
     */
    private String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_IDLE:
                return "IDLE";
            case ExoPlayer.STATE_BUFFERING:
                return "BUFFERING";
            case ExoPlayer.STATE_READY:
                return "READY";
            case ExoPlayer.STATE_ENDED:
                return "ENDED";
        }
        return "?";
    }
}
