/*
 * Hosts a live video player in a draggable panel that switches between a small collapsed view and
 * an expanded view whose controls fade out after a delay. Position updates come in through
 * setupVideo, which stores the stream URL, shows the panel and then either restarts or ends
 * playback. The video view reports its end and its errors through the listener callbacks, and all
 * of these lead into handleVideoStreamingEnd. Drag progress goes to a portrait or landscape state
 * listener, picked from the measured screen size; these resize and fade the controls, and in
 * landscape they ask the host to go fullscreen. Flags such as videoEnded, clickedOnPlayer and
 * showingPlayer link these callbacks and outlive view recreation, because the instance is
 * retained.
 */
package com.dornevik.eventapp.livevideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.livetracking.models.GetPositionResponse;
import com.dornevik.eventapp.livevideo.views.DraggablePanel;
import com.dornevik.eventapp.livevideo.views.VideoStreamingControlView;
import com.dornevik.eventapp.livevideo.views.VideoStreamingView;
import com.dornevik.eventapp.util.AnimationListenerAdapter;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class VideoStreamingFragment extends Fragment implements VideoStreamingView.VideoStreamingEventListener,
        View.OnClickListener {

    /**
     * Saved-state keys: whether the video was playing and whether the panel was expanded.
     * onActivityCreated reads them back and onResume acts on them.
     */
    public static final String KEY_IS_PLAYING = "isPlaying";
    public static final String KEY_MAXIMIZE = "maximize";

    private VideoStreamingView videoStreamingView;
    private VideoStreamingControlView videoControlView;
    /**
     * Last stream URL taken from a position response. It is set to null when playback ends, so the
     * next URL that arrives counts as a restart.
     */
    private String videoUrl;
    /**
     * True once playback has ended. While it is set, the panel only handles clicks and the
     * playback control view stays hidden.
     */
    private boolean videoEnded;
    private DraggablePanel draggablePanel;
    /**
     * One-shot flags restored from saved state; onResume uses them and then clears them.
     */
    private boolean shouldStartPlaying;
    private boolean shouldMaximize;
    /**
     * True while the user has started playback by expanding the panel; the close button and onStop
     * set it back to false. clickedOnPlayerOnce stays true once it has been set.
     */
    private boolean clickedOnPlayer;
    private boolean clickedOnPlayerOnce;
    private RelativeLayout controlPanel;
    private RelativeLayout titleContainer;
    private VideoStreamingFragmentListener listener;
    /**
     * Screen height in pixels from the last setScreenSize call; the portrait listener scales
     * control heights from it.
     */
    private int bgFullHeight;
    /**
     * Records that the panel should be visible, so onCreateView can show it again when the view is
     * rebuilt for the retained instance.
     */
    private boolean showingPlayer;

    /**
     * Takes a status response. When a video is present, restart is true if the URL differs from
     * the stored one; for example, a stored null after an end and a new URL "x" give true, and
     * because videoEnded is also true, the ended state is cleared.
     */
    public void setupVideo(GetPositionResponse positionResponse) {
        if (positionResponse.hasVideo) {
            boolean restart = !positionResponse.videoUrl.equals(videoUrl);
            String url = positionResponse.videoUrl;
            videoUrl = url;

            // The URL only goes straight into the view while the user is watching; otherwise
            // onExpanded passes the stored URL when the panel opens.
            if (clickedOnPlayer && videoStreamingView != null) {
                videoStreamingView.setVideoUrl(url);
            }

            showPlayer();

            if (restart && videoEnded) {
                handleVideoStreamingRestart();
            }
        } else if (!videoEnded) {
            // Read before the panel may be hidden, so the "stopped playing" toast only appears if
            // the panel was visible.
            boolean didPlay = draggablePanel != null && draggablePanel.getVisibility() == View.VISIBLE;

            // If the user ever opened the player, the panel stays and playback stops; otherwise
            // the panel is hidden and showingPlayer is cleared so a rebuilt view keeps it hidden.
            if (clickedOnPlayerOnce) {
                if (videoStreamingView != null) {
                    videoStreamingView.stopAndRelease();
                    videoStreamingView.setVideoEnded();
                }
            } else {
                showingPlayer = false;

                if (draggablePanel != null) {
                    draggablePanel.setVisibility(View.GONE);
                }
            }

            handleVideoStreamingEnd(didPlay);
        }
    }

    /**
     * The host context must implement this; onAttach casts the context to it.
     */
    public interface VideoStreamingFragmentListener {
        void toggleFullscreen(boolean fullscreen);
    }

    /**
     * Casts the activity to MainActivity, so this fragment only works inside that activity.
     */
    private void setTranslucentStatusBar(boolean translucent) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setTranslucentStatusFlag(translucent);
        }
    }

    /**
     * The control view is only shown when the video has not ended. Alpha is set together with
     * visibility because the fade animation leaves the views transparent.
     */
    private void setControlsVisibility(boolean visible) {
        if (controlPanel == null) {
            return;
        }

        controlPanel.setAlpha(visible ? 1f : 0f);
        controlPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        videoControlView.setAlpha(visible && !videoEnded ? 1f : 0f);
        videoControlView.setVisibility(visible && !videoEnded ? View.VISIBLE : View.GONE);
    }

    private void setFullscreen(boolean toggleFullscreen) {
        if (listener != null) {
            listener.toggleFullscreen(toggleFullscreen);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (VideoStreamingFragmentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields survive configuration changes because the instance is retained. For this reason
        // onDestroyView nulls the views and onCreateView finds them again.
        setRetainInstance(true);
        setTranslucentStatusBar(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            shouldStartPlaying = savedInstanceState.getBoolean(KEY_IS_PLAYING, false);
            shouldMaximize = savedInstanceState.getBoolean(KEY_MAXIMIZE, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recomputed at save time. The short-circuit means draggablePanel is only read when the
        // view exists and is playing, and maximize is only stored together with playing.
        shouldStartPlaying = videoStreamingView != null && videoStreamingView.isPlaying();
        shouldMaximize = shouldStartPlaying && !draggablePanel.isCollapsed();
        outState.putBoolean(KEY_IS_PLAYING, shouldStartPlaying);
        outState.putBoolean(KEY_MAXIMIZE, shouldMaximize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_streaming_fragment, container, false);

        videoStreamingView = view.findViewById(R.id.video_streaming_view);
        videoControlView = view.findViewById(R.id.video_control_view);
        draggablePanel = view.findViewById(R.id.draggable_panel);
        controlPanel = view.findViewById(R.id.video_controls_container);
        titleContainer = view.findViewById(R.id.video_title_container);

        videoStreamingView.setListener(this);
        videoStreamingView.setControlView(videoControlView);

        view.findViewById(R.id.minimize_button).setOnClickListener(this);
        view.findViewById(R.id.minimize_text_view).setOnClickListener(this);

        ImageView toggleAudioButton = view.findViewById(R.id.toggle_audio_button);
        // The tag holds the opposite of the current audio setting; toggleAudioButton reads the
        // setting itself rather than the tag.
        toggleAudioButton.setTag(!LiveVideoSettingsHelper.getAudioOn(getContext()));
        toggleAudioButton.setImageResource(LiveVideoSettingsHelper.getAudioOn(getContext()) ? R.drawable.ic_volume_up_white_48dp : R.drawable.ic_volume_off_white_48dp);
        toggleAudioButton.setOnClickListener(this);

        view.findViewById(R.id.close_video_streaming_button).setOnClickListener(this);

        if (showingPlayer) {
            draggablePanel.setVisibility(View.VISIBLE);
        }

        // The screen size is measured from the activity's nav_host view, not from this fragment's
        // view.
        setupScreenSizeComputation(getActivity().findViewById(R.id.nav_host));

        // On devices with a soft navigation bar, the controls are raised 50 dp off the bottom.
        if (ScreenUtil.hasSoftNavigation(getContext())) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controlPanel.getLayoutParams();
            layoutParams.bottomMargin = DpConverter.dpToPx(50);
            controlPanel.setLayoutParams(layoutParams);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The collapsed size is set to icon dimensions before collapse() is called, so the panel
        // collapses to the icon size rather than the video size.
        if (id == R.id.close_video_streaming_button) {
            videoStreamingView.reset();
            clickedOnPlayer = false;
            setDraggablePanelCollapsedSize(R.dimen.draggable_panel_collapsed_icon_width, R.dimen.draggable_panel_collapsed_icon_height);
            draggablePanel.collapse();
            AnalyticsWrapper.INSTANCE.sendEvent("live_video_close_button");
        } else if (id == R.id.toggle_audio_button) {
            toggleAudioButton(view);
            AnalyticsWrapper.INSTANCE.sendEvent("live_video_toggle_audio");
        } else if (id == R.id.minimize_button || id == R.id.minimize_text_view) {
            draggablePanel.collapse();
            AnalyticsWrapper.INSTANCE.sendEvent("live_video_minimize");
        }
    }

    /**
     * Reads the stored audio setting, inverts it, and applies the result to the icon, the player
     * volume and the saved setting, in that order.
     */
    private void toggleAudioButton(View view) {
        Boolean audioOn = !LiveVideoSettingsHelper.getAudioOn(getContext());
        ImageView imageView = (ImageView) view;

        imageView.setImageResource(audioOn ? R.drawable.ic_volume_up_white_48dp : R.drawable.ic_volume_off_white_48dp);
        videoStreamingView.setVolume(audioOn);
        LiveVideoSettingsHelper.setAudioOn(getContext(), audioOn);
    }

    /**
     * In landscape this uses the full physical display size, or DisplayMetrics when getRealSize is
     * missing. In portrait it waits for the first layout pass of the content view and uses that
     * view's size.
     */
    private void setupScreenSizeComputation(View _content) {
        final View content = _content;

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    Point size = new Point();
                    getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
                    setScreenSize(size.x, size.y);
                    return;
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }

            DisplayMetrics dm = getResources().getDisplayMetrics();
            setScreenSize(dm.widthPixels, dm.heightPixels);
        } else {
            {
                content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the size is set only once;
                        // removeOnGlobalLayoutListener exists from Jelly Bean, and older releases
                        // use the older name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        setScreenSize(content.getWidth(), content.getHeight());
                    }
                });
            }
        }
    }

    /**
     * Returns true when it handled back by collapsing an expanded panel; the caller should then
     * skip its own back handling.
     */
    public boolean onBackPressed() {
        if (draggablePanel != null && !draggablePanel.isCollapsed()) {
            draggablePanel.collapse();
            return true;
        }

        return false;
    }

    private void showPlayer() {
        if (draggablePanel != null)
            draggablePanel.setVisibility(View.VISIBLE);
        showingPlayer = true;
    }

    @Override
    public void onVideoStreamingEnded() {
        handleVideoStreamingEnd(true);
    }

    /**
     * Clears the ended state, lets the panel respond to drags again and re-enables the view's
     * background image.
     */
    private void handleVideoStreamingRestart() {
        Timber.d("handleVideoStreamingRestart()");
        videoEnded = false;

        if (draggablePanel != null) {
            draggablePanel.setOnlyHandleClick(false);
        }

        if (videoStreamingView != null) {
            videoStreamingView.setImageViewBackgroundEnabled();
        }
    }

    /**
     * The playing argument only decides whether the toast is shown. The panel is given icon size
     * before collapse, then set to only handle clicks, which sends taps to
     * onOnlyHandledClickClick.
     */
    private void handleVideoStreamingEnd(boolean playing) {
        videoEnded = true;
        setDraggablePanelCollapsedSize(R.dimen.draggable_panel_collapsed_icon_width, R.dimen.draggable_panel_collapsed_icon_height);
        if (draggablePanel != null) {
            draggablePanel.collapse();
            draggablePanel.setOnlyHandleClick(true);
        }

        if (videoStreamingView != null) {
            videoStreamingView.setVideoUrl(null);
            videoStreamingView.setVideoEnded();
        }

        // Cleared so that any URL in a later setupVideo call counts as a restart.
        videoUrl = null;

        if (getActivity() != null && playing) {
            Toast.makeText(getActivity(), R.string.live_video_stopped_playing, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVideoUrlError() {
        // Triggers the close button so that the same reset runs as for a user close, then ends
        // playback without a toast.
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.close_video_streaming_button).performClick();
        }
        handleVideoStreamingEnd(false);
    }

    @Override
    public void onVideoStreamingError() {
        handleVideoStreamingEnd(false);
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.close_video_streaming_button).performClick();
        }
        handleVideoStreamingEnd(false);
    }

    /**
     * The orientation comes from the size; for example, 1920 x 1080 picks the landscape listener.
     * The current panel percent is applied right away so the controls match the panel's current
     * position.
     */
    private void setScreenSize(int width, int height) {
        bgFullHeight = height;
        draggablePanel.setScreenSize(width, height);
        DraggablePanel.OnStateChangeListener draggablePanelListener =
                width > height ? landscapeDraggablePanelListener : portraitDraggablePanelListener;
        draggablePanel.setOnStateChangeListener(draggablePanelListener);
        draggablePanelListener.onPercentageChange(draggablePanel.getPercent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored URL is handed to the view again, which was recreated after a configuration
        // change or had been reset in onStop.
        if (videoUrl != null && videoStreamingView != null) {
            videoStreamingView.setVideoUrl(videoUrl);
        }

        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean expanded = draggablePanel != null && !draggablePanel.isCollapsed();
        // Fullscreen only when the device is in landscape and the panel is expanded, the same rule
        // the landscape listener applies on expand and collapse.
        boolean toggleFullscreen = landscape && expanded;

        setFullscreen(toggleFullscreen);

        if (videoStreamingView.isPlaying()) {
            postHideControls();
        } else {
            // When the video is not playing, the controls are hidden unless the user is watching a
            // stream that has not ended.
            if (!clickedOnPlayer || videoEnded) {
                setControlsVisibility(false);
            }
        }

        draggablePanel.setOnlyHandleClick(videoEnded);

        // Picks between video-size and icon-size collapsed dimensions, and whether the icon
        // overlay shows.
        boolean isWatchingVideo = clickedOnPlayer && !videoEnded;
        setDraggablePanelCollapsedSize(isWatchingVideo ? R.dimen.draggable_panel_collapsed_video_width : R.dimen.draggable_panel_collapsed_icon_width,
                isWatchingVideo ? R.dimen.draggable_panel_collapsed_video_height : R.dimen.draggable_panel_collapsed_icon_height);
        videoStreamingView.setVolume(LiveVideoSettingsHelper.getAudioOn(getContext()));
        videoStreamingView.setShowIcon(!isWatchingVideo);

        if (videoEnded) {
            videoStreamingView.setVideoEnded();
        }

        // Playback is restored once. Maximize is checked only inside this branch because
        // onSaveInstanceState stores it only together with playing.
        if (shouldStartPlaying) {
            shouldStartPlaying = false;
            videoStreamingView.play();

            if (shouldMaximize) {
                shouldMaximize = false;
                draggablePanel.expand();
            }
        }
    }

    /**
     * Scales the controls and title with drag progress; for example, bgFullHeight 2000 and
     * percentage 0.5 give a height of 1000 px and alpha 0.5, and at 0 the width also becomes 0.
     */
    DraggablePanel.OnStateChangeListener portraitDraggablePanelListener = new DraggablePanelStateChangeListener() {
        @Override
        public void onPercentageChange(float percentage) {
            if (controlPanel == null)
                return;

            ViewGroup.LayoutParams layoutParams = controlPanel.getLayoutParams();
            layoutParams.height = (int) (bgFullHeight * percentage);
            layoutParams.width = percentage <= 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            controlPanel.setLayoutParams(layoutParams);

            controlPanel.setAlpha(percentage);

            if (titleContainer == null)
                return;

            layoutParams = titleContainer.getLayoutParams();
            layoutParams.height = (int) (bgFullHeight * percentage);
            layoutParams.width = percentage <= 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            titleContainer.setLayoutParams(layoutParams);

            titleContainer.setAlpha(percentage);
        }
    };

    /**
     * True while the fade-out runs; postHideControls schedules nothing during that time.
     */
    private boolean controlsAnimating = false;

    private void postHideControls() {
        if (controlsAnimating) return;

        // Each call posts its own delayed run of hideControlsRunnable on the main thread, 3000 ms
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Fades the control panel, and the control view unless playback has ended, over 750 ms with
     * the same animation. When it ends, the views are hidden and set to alpha 0 so they stay
     * invisible.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlPanel == null)
                return;

            controlsAnimating = true;

            controlPanel.clearAnimation();

            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(750);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    setControlsVisibility(false);
                    controlsAnimating = false;
                }
            });

            controlPanel.startAnimation(animation);
            if (!videoEnded) {
                videoControlView.startAnimation(animation);
            }
        }
    };

    /**
     * In landscape the controls fill the screen as soon as the percentage is above 0, and only
     * their alpha follows the drag.
     */
    DraggablePanel.OnStateChangeListener landscapeDraggablePanelListener = new DraggablePanelStateChangeListener() {
        @Override
        public void onPercentageChange(float percentage) {
            if (controlPanel == null)
                return;

            ViewGroup.LayoutParams layoutParams = controlPanel.getLayoutParams();
            layoutParams.height = percentage <= 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = percentage <= 0 ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            controlPanel.setLayoutParams(layoutParams);

            controlPanel.setAlpha(percentage);
        }

        @Override
        public void onExpanded() {
            // Runs the shared expand logic, including starting playback, before asking the host
            // for fullscreen.
            super.onExpanded();
            setFullscreen(true);
        }

        @Override
        public void onCollapsed() {
            super.onCollapsed();
            setFullscreen(false);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Reset the player when leaving the screen, but keep it running across configuration changes.
        if (!getActivity().isChangingConfigurations()) {
            videoStreamingView.reset();
            clickedOnPlayer = false;
            setDraggablePanelCollapsedSize(R.dimen.draggable_panel_collapsed_icon_width, R.dimen.draggable_panel_collapsed_icon_height);
            draggablePanel.collapse();
        }
    }

    /**
     * Resolves the dimension resources to pixels. While the video is in state 3 and playing, the
     * height follows the video's aspect ratio; for example, a width of 160 px and a 1280 x 720
     * video give a height of 160 * 720 / 1280 = 90.
     */
    private void setDraggablePanelCollapsedSize(int widthResourceId, int heightResourceId) {
        if (draggablePanel == null) {
            return;
        }
        int collapsedWidth = getResources().getDimensionPixelSize(widthResourceId);
        int collapsedHeight = getResources().getDimensionPixelSize(heightResourceId);

        // Returns width then height; a null result keeps the height from the resource.
        int[] videoSize = videoStreamingView.getVideoSize();

        // While playing, keep the collapsed panel at the video's aspect ratio
        if (videoSize != null && videoStreamingView.getState() == 3 && videoStreamingView.isPlaying()) {
            collapsedHeight = (int) (collapsedWidth * ((float) videoSize[1] / videoSize[0]));
        }

        draggablePanel.setCollapsedSize(collapsedWidth, collapsedHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped here because the instance outlives them; the null checks elsewhere
        // depend on this.
        draggablePanel = null;
        videoStreamingView = null;
        controlPanel = null;
    }

    /**
     * Shared behaviour for both orientation listeners; each subclass supplies onPercentageChange.
     */
    public abstract class DraggablePanelStateChangeListener implements DraggablePanel.OnStateChangeListener {

        @Override
        public void onExpanded() {
            // Every expand shows the controls and schedules them to fade.
            setControlsVisibility(true);
            postHideControls();

            // The first expand after a close or stop starts the stored URL and marks the user as
            // watching.
            if (!clickedOnPlayer) {
                videoStreamingView.setVideoUrl(videoUrl);
                videoStreamingView.play();
                clickedOnPlayer = true;
                clickedOnPlayerOnce = true;
            }

            int widthResourceId = R.dimen.draggable_panel_collapsed_video_width;
            int heightResourceId = R.dimen.draggable_panel_collapsed_video_height;

            // Sets the fixed video size first; the next call may replace the height with one based
            // on the aspect ratio while playing.
            int collapsedWidth = getResources().getDimensionPixelSize(widthResourceId);
            int collapsedHeight = getResources().getDimensionPixelSize(heightResourceId);

            if (draggablePanel != null) {
                draggablePanel.setCollapsedSize(collapsedWidth, collapsedHeight);
            }

            setDraggablePanelCollapsedSize(widthResourceId, heightResourceId);
        }

        @Override
        public void onOnlyHandledClickClick() {
            // Only after an end and while attached: shows a snackbar whose retry action fetches
            // the event status again and passes it to setupVideo; errors are only logged.
            if (videoEnded && getActivity() != null) {
                Snackbar.make(getView(), R.string.live_video_not_available, Snackbar.LENGTH_LONG)
                        .setAction(R.string.retry, view -> {
                            if (view == null)
                                return;

                            // Casts the action view's parent to the material SnackbarContentLayout
                            // so a progress bar can be added next to the action.
                            final SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) view.getParent();
                            snackbarContentLayout.addView(new ProgressBar(getContext()));

                            // The request runs on a new thread and its result arrives on the main
                            // thread, so setupVideo changes views on the UI thread.
                            EventApiClient.getLiveService().getEventStatus(EventApp.getApp().getEventId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetPositionResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) { }

                                @Override
                                public void onNext(GetPositionResponse getPositionResponse) {
                                    setupVideo(getPositionResponse);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e);
                                }

                                @Override
                                public void onComplete() { }
                            });
                        }).show();
            }
        }

        @Override
        public void onTouch() {
            // A touch on the expanded panel shows the controls again and schedules another fade.
            if (draggablePanel != null && !draggablePanel.isCollapsed()) {
                setControlsVisibility(true);
                postHideControls();
            }
        }

        @Override
        public void onCollapsed() {

        }
    }

}
