/*
 * Drives a data-bound leaderboard screen. It polls the live-tracking service for the chosen
 * leaderboard definition and exposes the race, timeline, positions and status texts as bindable
 * properties. A 15-second RxJava interval is restarted whenever the selected definition changes.
 * On each tick it either requests the definition list, when no definition is chosen yet, or passes
 * the current definition to a consumer, and leaderboard responses are applied through
 * setLeaderboardList. selectedTimeLine derives the shown timeline from the stored response and
 * updates currentLeaderboardRace as a side effect, while errorString and showProgressIndicator
 * together feed errorText and showErrorLayout.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dornevik.eventapp.BR
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.livetracking.leaderboard.LeaderboardAdapter
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardDetailsResponse
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardListResponse
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse
import com.dornevik.eventapp.livetracking.leaderboard.models.Leaderboard
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardCustomCalculationMode
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardRace
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardTimeline
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.workout.tracking.RunDataFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Getters marked with dependency names are recomputed by data binding when those properties are
 * notified; several notifications use raw integer binding ids instead of BR constants.
 */
class LeaderboardViewModel(internal var context: Context, internal var listener: LeaderboardViewModelListener) : BaseObservable() {

    /**
     * Holds the running polling subscription so startInterval can dispose it before starting
     * another, keeping one poll alive at a time.
     */
    var observable: Disposable? = null

    @Bindable
    var showingDetailedPositions = ObservableBoolean()
    @Bindable
    var detailedViewTeamName = ObservableField<String>()
    @Bindable
    var detailedViewTeamRank = ObservableField<String>()
    @Bindable
    var detailedViewTeamDisplayTime = ObservableField<String>()
    @Bindable
    var showProgressIndicator = ObservableBoolean()
    @Bindable
    var leaderboardResponse = ObservableField<GetLeaderboardResponse>()
    @Bindable
    var currentLeaderboardRace = ObservableField<LeaderboardRace>()
    @Bindable
    var currentLeaderboardDefinition = ObservableField<LeaderboardDefinition>()
    /**
     * Replaced wholesale rather than mutated, so each change must be followed by a
     * notifyPropertyChanged for bound views to refresh.
     */
    @Bindable("leaderboardResponse")
    var positions: List<LeaderboardPosition> = ArrayList()
    @Bindable
    var availableDefinitions = ObservableField<List<LeaderboardDefinition>>()
    @Bindable
    var errorString = ObservableField<String>()
    @Bindable
    var currentDistance = ObservableInt()
    @Bindable
    var totalDistance = ObservableInt()
    /**
     * Timeline id of the last detailed request; null means getDetailedList falls back to the
     * selected timeline's id.
     */
    internal var detailedViewLastVisitedTimeLine: Int? = null
    internal var detailedViewDisplayString: String? = null

    //dependent getters
    @get:Bindable("currentLeaderboardRace")
    val currentRaceName: String?
        get() = if (currentLeaderboardRace.get() != null)
            currentLeaderboardRace.get()?.RaceName
        else
            null

    /**
     * Picks the first race that has a timeline with positions and returns that timeline; if none
     * has positions it falls back to the first timeline of the first race. Every call also writes
     * currentLeaderboardRace, so reading this getter changes state.
     */
    val selectedTimeLine: LeaderboardTimeline?
        get() {
            if (leaderboardResponse.get() == null) {
                return null
            }

            val chosenTimeline: LeaderboardTimeline? = leaderboardResponse.get().let {
                it?.Leaderboard?.Races?.forEach { race ->
                    var timeline: LeaderboardTimeline? = null

                    // Stops at the first timeline whose position list is non-empty; later
                    // timelines of the race are not checked.
                    loop@ for (lTimeline in race.Timelines) {
                        if (lTimeline.Positions != null && !lTimeline.Positions.isEmpty()) {
                            timeline = lTimeline
                            break@loop
                        }
                    }

                    // Set even when this race yields no timeline, so the race is overwritten on
                    // each iteration until a match is found.
                    currentLeaderboardRace.set(race)

                    // forEach is inline, so this returns from the let block with the found
                    // timeline rather than just skipping to the next race.
                    if (timeline != null) return@let timeline
                }

                // Reached only when no race had positions; indexing the first race and timeline
                // throws if either list is empty.
                return@let leaderboardResponse.get().let {
                    currentLeaderboardRace.set(it!!.Leaderboard.Races[0])
                    it.Leaderboard.Races[0].Timelines[0]
                }
            }


            notifyPropertyChanged(26)

            return chosenTimeline
        }

    @get:Bindable("currentLeaderboardDefinition")
    val customCalculationMode: LeaderboardCustomCalculationMode?
        get() = currentLeaderboardDefinition.get()?.customCalculationMode

    val currentLeaderboardName: String?
        @Bindable("currentLeaderboardDefinition")
        get() = if (currentLeaderboardDefinition.get() != null) currentLeaderboardDefinition.get()!!.name else null

    val currentLeaderboardDescription: String?
        @Bindable("currentLeaderboardDefinition")
        get() {
            return if (currentLeaderboardDefinition.get() != null)
                currentLeaderboardDefinition.get()?.description
            else
                null
        }

    /**
     * True as soon as at least one position is loaded; updated whenever positions is notified.
     */
    @get:Bindable("positions")
    val shouldShowDisclaimer: Boolean
        get() = positions.size != 0

    init {
        // Checked once at construction; later login changes are reflected only through
        // showLoginButton.
        if (!UserSettings().isLoggedIn) {
            errorString.set("You need to be logged in to view the leaderboards.")
        }

        // Any change to the chosen definition shows the loading state and restarts polling
        // immediately, because the interval's first tick has zero delay.
        currentLeaderboardDefinition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showProgressIndicator.set(true)
                startInterval()
                notifyPropertyChanged(23)
                notifyPropertyChanged(29)
                notifyPropertyChanged(25)
                notifyPropertyChanged(24)
                notifyPropertyChanged(108)
            }
        })
    }

    /**
     * Defaults to 0 while no response has been stored.
     */
    @get:Bindable("leaderboardResponse")
    val displayMode: Int
        get() = leaderboardResponse.get()?.Leaderboard?.DisplayMode ?: 0

    /**
     * Returns an empty string for display modes other than the two handled here.
     */
    @Bindable("currentLeaderboardDefinition", "displayMode", "positions")
    fun getTimeLineName(): String {
        var name = ""

        // In grouped mode the label is the lastTimelineName of the first position, or empty if
        // there is none.
        if (this.displayMode == Leaderboard.LeaderboardMode.GroupedPerTimeline.getValue()) {
            var firstPosition: LeaderboardPosition? = null

            // selectedTimeLine is re-evaluated on every access here, each time re-running its race
            // search.
            if (selectedTimeLine!!.Positions != null && !selectedTimeLine!!.Positions.isEmpty()) {
                firstPosition = selectedTimeLine!!.Positions[0]
            }

            return if (firstPosition != null && StringUtil.isNotNullOrEmpty(firstPosition.lastTimelineName)) firstPosition.lastTimelineName!! else ""
        } else if (this.displayMode == Leaderboard.LeaderboardMode.Simplified.getValue()) {

            // In simplified mode a named timeline uses its own name; otherwise the label is built
            // from distances.
            if (StringUtil.isNotNullOrEmpty(if (selectedTimeLine != null) selectedTimeLine!!.Name else null)) {
                name = selectedTimeLine!!.Name
            } else {
                // Mid-race timelines show progress against the race total: at 5000 m of a 10000 m
                // race both formatted distances are joined with " of ", while at 10000 m only the
                // single distance is shown.
                if (selectedTimeLine != null &&
                        (selectedTimeLine!!.DistanceFromStartInMeters != currentLeaderboardRace.get()!!.TotalDistanceInM)) {
                    name = "" + RunDataFormatter.getFormattedDistanceInKmOrMile(selectedTimeLine!!.DistanceFromStartInMeters, true, DecimalFormat("#.#", DecimalFormatSymbols())) + " of " +
                            RunDataFormatter.getFormattedDistanceInKmOrMile(currentLeaderboardRace.get()!!.TotalDistanceInM, true, DecimalFormat("#.#", DecimalFormatSymbols()))
                } else if (selectedTimeLine?.DistanceFromStartInMeters != null) {
                    name = "" + RunDataFormatter.getFormattedDistanceInKmOrMile(selectedTimeLine!!.DistanceFromStartInMeters, true, DecimalFormat("#.#", DecimalFormatSymbols()))
                }
            }
        }
        return name
    }

    /**
     * Called from the definition callback and from pressBack when no positions are cached.
     */
    fun startInterval() {
        if (observable != null) {
            observable?.dispose()
        }

        // Ticks at once and then every 15 seconds; ticks rejected by the predicate skip the fetch
        // entirely.
        observable = io.reactivex.Observable.interval(0, 15, TimeUnit.SECONDS)
                .filter(LeaderboardViewModelIntervalPredicate)
                .subscribeOn(Schedulers.io())
                .flatMap { i -> fetchCurrentDefinition() }
                .doOnNext { definition -> showProgressIndicator.set(true) }
                .subscribe(LeaderboardViewModelIntervalConsumer(this), Consumer<Throwable>() { error ->
                    Timber.e(error)
                    showError()
                })
    }

    /**
     * With no definition chosen it starts the list request and emits nothing, so that tick ends
     * without reaching the interval consumer.
     */
    fun fetchCurrentDefinition(): io.reactivex.Observable<LeaderboardDefinition> {
        if (currentLeaderboardDefinition.get() == null) {
            showProgressIndicator.set(true)
            getLeaderboardList()?.subscribe(LeaderboardViewModelFetchDefinitionsConsumer(this), Consumer<Throwable>() { error ->
                Timber.e(error)
                showError()
            })
            // The list consumer's subscription runs independently of the interval stream; its
            // errors go to showError rather than ending polling.
            return io.reactivex.Observable.empty()
        } else {
            return io.reactivex.Observable.just(currentLeaderboardDefinition.get())
        }
    }

    fun showError() {
        showProgressIndicator.set(false)
        errorString.set(context.resources.getString(R.string.event_timing_leaderboards_error_text))
        notifyPropertyChanged(BR.errorString)
    }

    /**
     * Requests run on the io scheduler and deliver on the main thread; on failure the progress
     * indicator is hidden and the generic error text set before the error is passed on to the
     * subscriber.
     */
    fun getLeaderboardList(): io.reactivex.Observable<GetLeaderboardListResponse>? {
        return EventApiClient.getLiveService().getLeaderboardList(EventApp.getApp().eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    showProgressIndicator.set(false)
                    errorString.set(context.resources.getString(R.string.event_timing_leaderboards_error_text))
                    notifyPropertyChanged(BR.errorString)
                }
    }

    fun getLeaderboard(definitionId: Long): io.reactivex.Observable<GetLeaderboardResponse> {
        return EventApiClient.getLiveService().getLeaderboard(EventApp.getApp().eventId, definitionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    showProgressIndicator.set(false)
                    errorString.set(context.resources.getString(R.string.event_timing_leaderboards_error_text))
                    notifyPropertyChanged(BR.errorString)
                }
    }

    /**
     * Stores the requested timeline id first, so a later pressBack or follow-up call sees which
     * timeline was visited.
     */
    fun getDetailedList(lastTimelineId: Int?): io.reactivex.Observable<GetLeaderboardDetailsResponse> {
        detailedViewLastVisitedTimeLine = lastTimelineId
        // Requires a chosen definition, and when lastTimelineId is null also a selected timeline;
        // the stored detailedViewDisplayString is sent with the request.
        return EventApiClient.getLiveService().getCustomRankingLeaderboard(EventApp.getApp().eventId,
                currentLeaderboardDefinition.get()!!.id,
                if (detailedViewLastVisitedTimeLine != null) detailedViewLastVisitedTimeLine!! else selectedTimeLine!!.TimelineId,
                detailedViewDisplayString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    showProgressIndicator.set(false)
                    errorString.set(context.resources.getString(R.string.event_timing_leaderboards_error_text))
                    notifyPropertyChanged(BR.errorString)
                }
    }

    /**
     * A response with no leaderboard or no races clears positions and shows the status text
     * instead of storing the response.
     */
    fun setLeaderboardList(model: GetLeaderboardResponse) {
        val nullOrEmptyList = null == model.Leaderboard || null == model.Leaderboard.Races || model.Leaderboard.Races.size == 0
        if (!nullOrEmptyList) {
            leaderboardResponse.set(model)
            // Reading selectedTimeLine here also updates currentLeaderboardRace for the newly
            // stored response.
            positions = selectedTimeLine?.Positions ?: ArrayList()

            val noPositionsAvailable = if (selectedTimeLine?.Positions == null) true else selectedTimeLine?.Positions!!.isEmpty()
            if (noPositionsAvailable) {
                setErrorString()
            } else {
                hideError()
                // While the detailed view is open the list properties are not notified, so the
                // detailed list on screen stays unchanged.
                if (!showingDetailedPositions.get()) {
                    notifyPropertyChanged(52)
                    notifyPropertyChanged(69)
                }
                showProgressIndicator.set(false)
                // Total distance always comes from the first race, whereas current distance comes
                // from the selected timeline.
                totalDistance.set(leaderboardResponse.get()!!.Leaderboard.Races[0].TotalDistanceInM)
                currentDistance.set(selectedTimeLine!!.DistanceFromStartInMeters)
            }
            return
        }
        positions = ArrayList()
        notifyPropertyChanged(69)
        setErrorString()
    }

    /**
     * Chooses between the no-positions text and the not-started text depending on whether live
     * tracking is currently available.
     */
    private fun setErrorString() {
        val app = EventApp.getApp()
        val liveTrackingManager = app.liveTrackingManager
        if (liveTrackingManager.isLiveTrackingAvailableNow) {
            errorString.set(context.resources.getString(R.string.event_timing_leaderboard_no_positions_available))
            notifyPropertyChanged(BR.errorString)
        } else {
            errorString.set(context.resources.getString(R.string.event_timing_leaderboard_race_not_started_yet))
            notifyPropertyChanged(BR.errorString)
        }
    }

    /**
     * Leaves the detailed view: resets title and navigation mode, clears the visited timeline and
     * restores the summary positions.
     */
    fun pressBack() {
        listener.setTitle(context.getString(R.string.leaderboards))
        listener.setNavigationMode(false)
        detailedViewLastVisitedTimeLine = null
        if (selectedTimeLine != null) {
            currentDistance.set(selectedTimeLine!!.DistanceFromStartInMeters)
        }

        showingDetailedPositions.set(false)

        // Reuses cached positions when the selected timeline has them; otherwise polling is
        // restarted to load fresh data.
        if (selectedTimeLine?.Positions != null) {
            positions = selectedTimeLine!!.Positions
            notifyPropertyChanged(69)
        } else {
            startInterval()
        }
    }

    @get:Bindable("errorString")
    val showLoginButton: Boolean
        get() = !UserSettings().isLoggedIn

    @get:Bindable
    val onClickListener: LeaderboardAdapter.leaderboardClickListener
        get() = LeaderboardViewModelClickListener(this@LeaderboardViewModel)

    /**
     * Without parentheses this reads as (errorText present and no positions) or logged out;
     * because errorText is the loading text while progress shows, the layout also appears during
     * loading when the list is empty.
     */
    @get:Bindable("errorString", "showLoginButton")
    val showErrorLayout: Boolean
        get() = errorText != null && positions.isEmpty() || showLoginButton

    /**
     * While loading, the loading text takes precedence over any stored error message.
     */
    @get:Bindable("showProgressIndicator", "errorString")
    val errorText: String?
        get() = if (showProgressIndicator.get())
            context.resources.getString(R.string.event_timing_leaderboard_loading)
        else
            errorString.get()

    /**
     * Clears the error so errorText and showErrorLayout no longer report it once positions arrive.
     */
    fun hideError() {
        errorString.set(null)
        notifyPropertyChanged(95)
    }

    fun onLoginButtonClick() {
        listener.onLoginButtonClick()
    }

}
