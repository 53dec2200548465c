/*
 * Plays a participant's personal video as a chain of clips in one ExoPlayer, while a second
 * ExoPlayer plays a single audio track kept in step with the video. The launcher stores the
 * registration and clip response in companion fields, then onCreate builds the controls, the
 * overlay, both players and one concatenated clip source. Video state callbacks drive the audio:
 * buffering or ending pauses it, and READY seeks it to the summed offset of earlier clips and
 * plays it. Track changes refresh the name and caption overlay, start a countdown ticker and
 * highlight the current row of the clip table, and onPause releases both players.
 */
package com.dornevik.eventapp.livetracking.personalvideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse
import com.dornevik.eventapp.livetracking.personalvideo.util.PersonalVideoSettings
import com.dornevik.eventapp.livetracking.personalvideo.util.SourceCreator
import com.dornevik.eventapp.livetracking.personalvideo.views.IntervalTimeBar
import com.dornevik.eventapp.util.converters.DpConverter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import timber.log.Timber

/**
 * Acts as the video player's event listener and as the media source listener handed to every clip
 * source, so state and track events reach the audio sync and overlay code.
 */
class PersonalVideoActivity : AppCompatActivity(), Player.EventListener, MediaSourceEventListener {

    private val BANDWIDTH_METER = DefaultBandwidthMeter()
    /**
     * Created in initVideoPlayer and shared by the clip sources and the audio source, so
     * initVideoPlayer must run before composeVideo and tryPlayAudioPlayer.
     */
    private var mediaDataSourceFactory: DefaultDataSourceFactory? = null
    private var videoPlayer: SimpleExoPlayer? = null
    private var audioPlayer: SimpleExoPlayer? = null
    /**
     * Passed to each clip source so its load events are delivered to this activity's
     * MediaSourceEventListener methods.
     */
    private var videoHandler: Handler? = null
    private var audioHandler: Handler? = null
    /**
     * Written in releasePlayers with the video player's playWhenReady as it stood just before
     * release.
     */
    private var shouldAutoPlay: Boolean = false
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Stays null until the video first reaches READY; tryPlayAudioPlayer uses its nullness to
     * decide whether to build and prepare the audio source.
     */
    private var audioSource: ExtractorMediaSource? = null

    /**
     * The launch data lives in static fields rather than Intent extras, so it outlives the
     * activity and each launch overwrites the previous values.
     */
    companion object {
        private var registration: Registration? = null
        private var participantVideoResponse: ParticipantVideoResponse? = null

        /**
         * Starts PersonalVideoActivity
         */
        fun newInstance(activity: BaseActivity?, registration: Registration?, model: ParticipantVideoResponse?) {
            // Both fields are set before startActivity so onCreate can read them; with a null
            // activity they are still overwritten but nothing starts.
            PersonalVideoActivity.registration = registration
            PersonalVideoActivity.participantVideoResponse = model
            activity?.startActivity(Intent(activity, PersonalVideoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_video_activity)
        setSupportActionBar(findViewById(R.id.personalVideoToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Runs before any player exists, so setOverlayInfo sees a null videoPlayer here and hides
        // the caption until onTracksChanged calls it again.
        setupCustomControls()
        setOverlayInfo()
        // initVideoPlayer also creates mediaDataSourceFactory and videoHandler, which composeVideo
        // needs on the next lines.
        if (videoPlayer == null) {
            initVideoPlayer()
        }
        if (audioPlayer == null) {
            initAudioPlayer()
        }
        // Needs both players, because preparing the video leads to READY, which prepares and seeks
        // the audio player.
        composeVideo()
        if (participantVideoResponse?.overlayImageUrl != null) {
            Glide.with(this).load(participantVideoResponse!!.overlayImageUrl)
                    .into(findViewById<ImageView>(R.id.personalVideoOverlayImage))
        }
    }

    private fun setupCustomControls() {
        // The icon starts from the stored mute preference, which initAudioPlayer also uses for the
        // starting volume.
        findViewById<ImageView>(R.id.personalVideoMuteButton).setImageDrawable(
                if (PersonalVideoSettings.getMuteAudio(this))
                    this.resources.getDrawable(R.drawable.ic_volume_off_white_48dp)
                else
                    resources.getDrawable(R.drawable.ic_volume_up_white_48dp)
        )
        findViewById<ImageView>(R.id.personalVideoMuteButton).setOnClickListener {
            // Toggles between exactly 1 and 0, so any other volume becomes 1; if audioPlayer is
            // null, volume stays untouched, the stored setting becomes unmuted and the muted icon
            // is shown.
            audioPlayer?.volume = if (audioPlayer?.volume == 1f) 0f else 1f
            PersonalVideoSettings.setMuteAudio(this, audioPlayer?.volume == 0f)
            findViewById<ImageView>(R.id.personalVideoMuteButton).setImageDrawable(
                    if (audioPlayer != null && audioPlayer!!.volume.equals(1f))
                        resources.getDrawable(R.drawable.ic_volume_up_white_48dp)
                    else
                        resources.getDrawable(R.drawable.ic_volume_off_white_48dp)
            )
        }
        // Toggles the clip table; hiding it restores a 3000 ms controller timeout and removes its
        // rows so the next opening rebuilds them.
        findViewById<ImageView>(R.id.videoControlPlayList).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.contentLayout).visibility == View.VISIBLE) {
                findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer)?.controllerShowTimeoutMs = 3000
                findViewById<LinearLayout>(R.id.contentLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.contentLayout)?.removeAllViews()
            } else {
                // A negative timeout keeps the controller from hiding itself while the table is
                // open.
                findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer)?.controllerShowTimeoutMs = -1
                createAndShowContentTable()
                // Runs after the rows exist so the clip now playing is highlighted as soon as the
                // table opens.
                setContentTableIndexTextColor()
            }
        }

        // the toolbar shows and hides together with the player controls
        findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer).setControllerVisibilityListener {
            // The listener receives a View visibility constant, which is applied to the toolbar as
            // it is.
            findViewById<Toolbar>(R.id.personalVideoToolbar).visibility = it
        }
    }

    private fun initVideoPlayer() {
        // Draws one time bar across all concatenated clips instead of restarting it for each clip.
        findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer).setShowMultiWindowTimeBar(true)

        findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer)?.requestFocus()

        videoHandler = Handler()
        mediaDataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, null))

        if (videoPlayer == null) {
            val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
            // Forbids non-seamless adaptation, allows exceeding renderer capabilities and allows
            // switching between different MIME types while adapting.
            trackSelector?.parameters = trackSelector?.parameters?.buildUpon()?.setAllowNonSeamlessAdaptiveness(false)?.setExceedRendererCapabilitiesIfNecessary(true)?.setAllowMixedMimeAdaptiveness(true)?.build()
            // Prefers extension renderers over the built-in ones where both are available.
            val renderersFactory = DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            videoPlayer = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector!!)

            videoPlayer?.volume = 0f // audio comes from the separate audio player

            // Playback starts as soon as the concatenated source is prepared.
            videoPlayer?.playWhenReady = true
            // Registers this activity so state and track changes can drive the audio player and
            // overlay.
            videoPlayer?.addListener(this)

            findViewById<SimpleExoPlayerView>(R.id.personalVideoPlayer)?.player = videoPlayer
        }
    }

    private fun initAudioPlayer() {
        val audioRenderersFactory = DefaultRenderersFactory(this)
        val audioTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(DefaultBandwidthMeter())
        val audioTrackSelector = DefaultTrackSelector(audioTrackSelectionFactory)

        // The audio player has its own track selector and renderers and is not prepared here;
        // preparing waits for the first video READY.
        audioPlayer = ExoPlayerFactory.newSimpleInstance(this, audioRenderersFactory, audioTrackSelector)
        audioPlayer?.volume = if (PersonalVideoSettings.getMuteAudio(this)) 0f else 1f
        audioPlayer?.playWhenReady = true
    }

    /**
     * Builds one DASH source per clip in response order, so window index i in the player is clip
     * i, which the overlay, timer, table and seek code rely on; with null clips nothing is
     * prepared.
     */
    private fun composeVideo() {
        if (participantVideoResponse?.clips != null) {
            // Sized from the clip count, so an empty clip list gives an empty concatenation.
            val sources = arrayOfNulls<MediaSource>(participantVideoResponse!!.clips?.size ?: 0)

            for (i in 0 until participantVideoResponse!!.clips!!.size) {
                sources[i] = SourceCreator().buildDashVideoSource(participantVideoResponse!!.clips!![i].streamUrl, mediaDataSourceFactory, videoHandler, this)
            }

            // The true flag makes the concatenation atomic, so repeat and shuffle treat the chain
            // as one item.
            val concatPlayListMediaSource = ConcatenatingMediaSource(true, *sources)

            videoPlayer?.prepare(concatPlayListMediaSource)
        }
    }

    /**
     * Called on every video READY; only the first call builds and prepares the audio source, and
     * both branches then seek the audio to the video's position.
     */
    private fun tryPlayAudioPlayer() {
        if (audioSource == null) { // lazy load audio player info
            val extractorsFactory = DefaultExtractorsFactory()
            audioHandler = Handler()
            // The audio URI is fixed here and does not depend on the registration or the clips.
            val audioUri = Uri.parse("https://media-stream.example/audiotrack.mp3")
            audioSource = ExtractorMediaSource(audioUri, mediaDataSourceFactory, extractorsFactory, audioHandler, null)

            // Prepared without resetting the position but with reset state, before
            // resumeAudioPlayer seeks and prepares it again.
            audioPlayer?.prepare(audioSource!!, false, true)
            resumeAudioPlayer()
        } else {
            // audio source already created, only resync it with the video
            resumeAudioPlayer()
        }
    }

    /**
     * Players are created only in onCreate, so after this release they come back only when the
     * activity is created again.
     */
    override fun onPause() {
        super.onPause()
        releasePlayers()
    }

    /**
     * References are nulled after release so the null checks elsewhere skip work on released
     * players.
     */
    private fun releasePlayers() {
        if (videoPlayer != null) {
            shouldAutoPlay = videoPlayer!!.playWhenReady
            videoPlayer!!.release()
            videoPlayer = null
            trackSelector = null
        }
        if (audioPlayer != null) {
            audioPlayer!!.release()
            audioPlayer = null
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        Timber.d("onPlaybackParametersChanged")
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        Timber.d("onTracksChanged")

        // A track change can mean a new clip, whose caption the overlay must show.
        setOverlayInfo()
        // set timestamp again too
        setOverlayTimeStamp()
        // highlight the currently playing content index
        setContentTableIndexTextColor()
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        Timber.d("onPlayerError")
        Timber.e(error)
    }

    /**
     * The audio player follows the video state: it pauses on buffering and at the end, and on
     * READY it is resynced and played.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                Timber.d("onPlayerStateChanged: IDLE")
            }
            Player.STATE_BUFFERING -> {
                Timber.d("onPlayerStateChanged: BUFFERING")
                pauseAudioPlayer() // stop audio player while video is loading/buffering
            }
            Player.STATE_READY -> {
                // Runs at READY because clip durations are known only once the sources are
                // prepared.
                showTimeLines()
                Timber.d("onPlayerStateChanged: READY")
                tryPlayAudioPlayer() // video player is now playing again, so audio must follow
            }
            Player.STATE_ENDED -> {
                Timber.d("onPlayerStateChanged: ENDED")
                pauseAudioPlayer()
            }
        }
    }

    /**
     * Builds the time bar markers from clip start offsets: for clips of 10 s, 20 s and 30 s it
     * writes 10000 and 30000 into the first two slots, and the last slot stays 0.
     */
    private fun showTimeLines() {
        videoPlayer ?: return

        val durationsMs = LongArray(videoPlayer?.currentTimeline?.windowCount!!)
        var durationMs: Long = 0

        for (i in 0 until videoPlayer!!.currentTimeline.windowCount) {
            val window = Timeline.Window()
            videoPlayer!!.currentTimeline.getWindow(i, window)
            // An unknown duration ends the loop, leaving that slot and all later ones at 0.
            if (window.durationUs == C.TIME_UNSET) {
                // window duration not known yet
                break
            }
            if (i == 0) {
                durationMs = C.usToMs(window.durationUs)
            } else {
                durationsMs[i - 1] = durationMs
                durationMs += C.usToMs(window.durationUs)
            }
        }

        // exo_progress is the time bar id used by the player view's controller, found here as the
        // app's IntervalTimeBar.
        val timeBar: IntervalTimeBar = findViewById(R.id.exo_progress)
        timeBar.setTimelineMarkerPositionsInMs(durationsMs)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("onLoadingChanged: %s", isLoading)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        Timber.d("onRepeatModeChanged")
    }

    override fun onSeekProcessed() {
        Timber.d("onSeekProcessed")
    }

    /**
     * Only logs the reason; audio resync after seeks happens through the READY state instead.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        when (reason) {
            Player.DISCONTINUITY_REASON_PERIOD_TRANSITION -> {
                Timber.d("onPositionDiscontinuity; period transition")
            }
            Player.DISCONTINUITY_REASON_SEEK -> {
                Timber.d("onPositionDiscontinuity; seeking..")
            }
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> {
                Timber.d("onPositionDiscontinuity, seek adjustment")
            }
            Player.DISCONTINUITY_REASON_AD_INSERTION -> {
                Timber.d("onPositionDiscontinuity, ad insertion")
            }
            Player.DISCONTINUITY_REASON_INTERNAL -> {
                Timber.d("onPositionDiscontinuity, internal reason")
            }
        }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        Timber.d("onShuffleModeEnabledChanged: %s", shuffleModeEnabled)
    }

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        Timber.d("onTimelineChanged")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // region custom controllers
    private fun createAndShowContentTable() {
        // One params object is shared by the title and each captioned row: 40 dp tall with 12 dp
        // side margins.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpConverter.dpToPx(40f))
        params.setMargins(DpConverter.dpToPx(12f), 0, DpConverter.dpToPx(12f), 0)

        val clips = participantVideoResponse?.clips
        if (clips != null) {
            // add a title
            val title = TextView(this)
            title.setTextColor(title.resources.getColor(R.color.text_secondary_light))
            title.isAllCaps = true
            title.gravity = Gravity.CENTER_VERTICAL
            title.text = "Video contents"
            title.layoutParams = params
            // The title is child 0, which is why the highlight and click code offset clip rows by
            // one.
            findViewById<LinearLayout>(R.id.contentLayout).addView(title)

            for (clip in clips) {
                val textView = TextView(this)
                textView.setTextColor(resources.getColor(R.color.text_primary_light))
                textView.text = clip.caption ?: ""
                textView.gravity = Gravity.CENTER_VERTICAL
                // Rows with no caption wrap their content instead of taking the 40 dp height, but
                // are still added, so each clip keeps exactly one row.
                textView.layoutParams = if (clip.caption.isNullOrEmpty()) {
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    params
                }
                textView.setOnClickListener { view ->
                    onContentTableTextClick(view as TextView)
                }
                findViewById<LinearLayout>(R.id.contentLayout).addView(textView)
            }
        }
        // Shown even when clips is null, then with no rows.
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
    }

    /**
     * Row i holds window i - 1, so playing window 2 colors child 3 with the primary color;
     * getChildAt returns null for the last index in the loop, and the safe call skips it.
     */
    private fun setContentTableIndexTextColor() {
        if (videoPlayer != null) {
            val windowIndex = videoPlayer!!.currentWindowIndex

            Timber.d("onPositionDiscontinuity, playing index number %s", windowIndex)

            val contentChildCount = findViewById<LinearLayout>(R.id.contentLayout).childCount
            for (i in 1..contentChildCount) { // start 1 because 0 is a header
                val textView = findViewById<LinearLayout>(R.id.contentLayout).getChildAt(i) as TextView?
                textView?.setTextColor(if (i == windowIndex + 1) resources.getColor(R.color.colorPrimary) else resources.getColor(R.color.text_primary_light))
            }
        }
    }

    private fun onContentTableTextClick(textView: TextView) {
        // Subtracting the title gives the window index; seeking to it at position 0 restarts that
        // clip, and the following READY resyncs the audio.
        val index = findViewById<LinearLayout>(R.id.contentLayout).indexOfChild(textView)
        Timber.d("clicked index #%s", index - 1) // subtract title
        videoPlayer?.seekTo(index - 1, 0) // subtract title
    }

    /**
     * Loads participant info and displays it as an overlay on the video
     */
    private fun setOverlayInfo() {
        // The chip code wins over the bib tag, and with neither the label is hidden; nothing is
        // updated when registration is null.
        if (registration != null) {
            if (registration?.chipcode != null) {
                findViewById<TextView>(R.id.personalVideoOverlayChipcode).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personalVideoOverlayChipcode).text = String.format("#%s", registration?.chipcode)
            } else if (registration?.bibtag != null) {
                findViewById<TextView>(R.id.personalVideoOverlayChipcode).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personalVideoOverlayChipcode).text = String.format("#%s", registration?.bibtag)
            } else {
                findViewById<TextView>(R.id.personalVideoOverlayChipcode).visibility = View.GONE
            }

            // Without a display name the given and family names are joined, and a null part is
            // printed as the text null.
            findViewById<TextView>(R.id.personalVideoOverlayName).text = registration?.displayName ?: String.format("%s %s", registration?.givenName, registration?.familyName)

            val position = videoPlayer?.currentWindowIndex
            // Reads the caption of the clip matching the current window index; with no player the
            // caption is hidden.
            val clip = if (position != null) participantVideoResponse?.clips?.get(position) else null

            if (clip?.caption != null) {
                findViewById<TextView>(R.id.personalVideoOverlayParticipantResult).visibility = View.VISIBLE
                findViewById<TextView>(R.id.personalVideoOverlayParticipantResult).text = clip.caption
            } else {
                findViewById<TextView>(R.id.personalVideoOverlayParticipantResult).visibility = View.GONE
            }
        }
    }

    /**
     * Starts an interval ticking observable to update the timer bound to the video
     */
    private fun setOverlayTimeStamp() {
        // Every 250 ms it reads the current window on an IO thread, then on the main thread shows
        // whole seconds left as countdownToS minus position / 1000: for 30 and position 12500 ms
        // that is 30 - 12 = 18.
        val delay = 250
        // Shared with the takeWhile predicate and error handler objects; the subscriber sets it to
        // false once the countdown is negative or the clip has none.
        val shouldRun = AtomicReference<Boolean?>(true)
        Observable.interval(0, delay.toLong(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .takeWhile(PersonalVideoActivitySetOverlayTimeStampClosure(shouldRun))
                .map { videoPlayer!!.currentWindowIndex }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ index ->
                    val countdownToS = participantVideoResponse?.clips?.get(index)?.countdownToS
                    if (countdownToS != null) {
                        // Integer division drops the milliseconds, so the value holds whole
                        // seconds despite its name.
                        val timeMillis = countdownToS.toLong() - videoPlayer?.currentPosition!! / 1000
                        if (timeMillis >= 0) {
                            findViewById<TextView>(R.id.personalVideoOverlayTimeStamp).text = String.format("%s", timeMillis)
                            findViewById<TextView>(R.id.personalVideoOverlayTimeStamp).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.personalVideoOverlayTimeStamp).visibility = View.GONE
                            shouldRun.set(false)
                        }
                    } else {
                        findViewById<TextView>(R.id.personalVideoOverlayTimeStamp).visibility = View.GONE
                        shouldRun.set(false)
                    }
                }, PersonalVideoActivitySetOverlayTimeStampClosure4(shouldRun))
    }

    private fun pauseAudioPlayer() {
        // Pausing with playWhenReady keeps the audio buffer, so resuming does not reload the
        // track.
        audioPlayer?.playWhenReady = false
        audioPlayer?.playbackState
    }

    /**
     * Plays audioPlayer for a new track, and lets audioPlayer (that is already buffering), catch up.
     */
    private fun resumeAudioPlayer() {
        // seek to current video location to reset audioPlayer location if seeked or switched track
        val playerTimeline = videoPlayer!!.currentTimeline!!
        val windows = playerTimeline.windowCount
        val previousWindowIndex = videoPlayer!!.currentWindowIndex
        var newAudioPosition: Long = 0
        // The loop runs through the current window inclusive, and that last window adds its
        // default position rather than its duration.
        if (previousWindowIndex >= 0) {
            for (i in 0..previousWindowIndex) {
                val window = Timeline.Window()
                videoPlayer!!.currentTimeline!!.getWindow(i, window)
                newAudioPosition += if (videoPlayer!!.currentWindowIndex == i) {
                    window.defaultPositionMs // sum track positions so audio is in sync with moving video
                } else {
                    window.durationMs
                }
            }
        }
        Timber.d("Seeking audioplayer to position %s", newAudioPosition)
        audioPlayer?.seekTo(newAudioPosition)
        audioPlayer?.playWhenReady = true
        // Prepared again without resetting the position, so the seek above is kept while the
        // player state is reset.
        audioPlayer?.prepare(audioSource, false, true)
    }

    /**
     * The source callbacks below arrive from each clip source through videoHandler and only log,
     * and load errors are also logged at error level.
     */
    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        Timber.d("onLoadStarted")
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        Timber.d("onDownstreamFormatChanged")
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        Timber.d("onUpstreamDiscarded")
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        Timber.d("onLoadCompleted")
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        Timber.d("onLoadCanceled")
    }

    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?, error: IOException?, wasCanceled: Boolean) {
        Timber.d("onLoadError")
        Timber.e(error)
    }

    override fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        Timber.d("onMediaPeriodCreated")
    }

    override fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        Timber.d("onMediaPeriodReleased")
    }

    override fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        Timber.d("onReadingStarted")
    }

    //endregion
}
