/*
 * Shows one participant's live ranking: a tab for each ranking category with rank and total, a
 * graph card across timelines, and a list card of ranked entries. onCreate reads the registration
 * and an optional summary from the navigation arguments. When no registration arrived,
 * onViewCreated restores one from the external id stored in settings and takes the sticky EventBus
 * summary. It then builds tabs from the summary, wires tab selection, and either redraws from the
 * cached response or requests a new one. onStop disposes the request and saves the external id and
 * summary, so a later instance without arguments can rebuild the same screen; the graph card calls
 * back through getDataForX and getRight to fill its marker.
 */
package com.dornevik.eventapp.livetracking.liveranking

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation

import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.livetracking.liveranking.adapters.LiveRankingRecyclerViewAdapter
import com.dornevik.eventapp.livetracking.liveranking.cards.LiveRankingGraphCard
import com.dornevik.eventapp.livetracking.liveranking.cards.LiveRankingListCard
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankSummary
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingCategory
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsResponse
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary
import com.dornevik.eventapp.livetracking.liveranking.ui.GraphMarkerView
import com.dornevik.eventapp.livetracking.liveranking.viewmodels.MarkerViewViewModel
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragmentDirections
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.util.AnimationHelper
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class LiveRankingFragment : BaseFragment(), GraphMarkerView.MarkerDataListener {

    companion object {
        /**
         * Builds the generated navigation action that leads from the participant-detail
         * destination to this fragment, with the registration as the required argument and the
         * summary as an optional one that may be null.
         */
        fun start(activity: FragmentActivity, registration: Registration, summary: LiveRankingsSummary?) {
            val action =
                    ParticipantDetailFragmentDirections.actionParticipantDetailFragmentToLiveRankingFragment(
                            registration).setSummary(summary)
            Navigation.findNavController(activity, R.id.nav_host).navigate(action)
        }
    }

    /**
     * Per-category rank summary used to draw the tabs before or without a response; it comes from
     * the arguments or the sticky event and is re-posted as sticky in onStop.
     */
    private var summary: LiveRankingsSummary? = null
    /**
     * Last fetched ranking; it is kept on the fragment instance, so when only the view is
     * recreated, onViewCreated can redraw from it without a new request.
     */
    private var response: LiveRankingsResponse? = null
    /**
     * Holds only the ranking request from getLiveRanking; onStop disposes it.
     */
    private var subscription: Disposable? = null
    /**
     * The graph card and list card are reused across tab changes and are rebuilt only when
     * updateCards is asked to force a redraw or the card does not exist yet.
     */
    private var graphCard: LiveRankingGraphCard? = null
    private var listCard: LiveRankingListCard? = null

    /**
     * Written by updateCards and read by getDataForX, so the graph marker shows the rank of the
     * tab the user has selected.
     */
    private var currentCategory = LiveRankingCategory.Overall

    /**
     * With a registration, the title template's "athlete" field takes the given name, or the
     * display name when the given name is null or empty; without one, a generic title is returned.
     */
    override fun getActionBarTitle(): String {
        if (registration != null) {
            if (StringUtil.isNotNullOrEmpty(registration!!.givenName)) {
                return StringFormatter.fromResource(context, R.string.live_ranking_title_template).with("athlete", registration!!.givenName).format()
            } else {
                return StringFormatter.fromResource(context, R.string.live_ranking_title_template).with("athlete", registration!!.displayName).format()
            }
        } else {
            return getString(R.string.live_ranking)
        }
    }

    /**
     * requireView throws if this is called while the fragment has no view.
     */
    override fun getToolbar(): Toolbar? {
        return requireView().findViewById<Toolbar>(R.id.liveRankingToolbar)
    }

    /**
     * Set from the arguments in onCreate, and possibly replaced by a lookup in onViewCreated or
     * getLiveRanking; most methods below use it with !!, so they rely on one of those steps having
     * found it.
     */
    internal var registration: Registration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArgs()
    }

    private fun getArgs() {
        // The !! throws when the fragment is created without an arguments bundle; the bundle must
        // match the generated args class.
        val args = LiveRankingFragmentArgs.fromBundle(arguments!!)
        registration = args.registration
        summary = args.summary
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.live_ranking_fragment, container, false)
        setTranslucentStatusBar(false)
        // Reports the screen to analytics each time the view is created, including on return from
        // the back stack.
        AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_live_ranking))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, restore the participant from the external id and the sticky summary
        // that onStop saved.
        if (registration == null) {
            val externalId = LiveTrackingSettings.getCurrentLiveRankingExternalId(context)
            registration = EventApp.getApp().liveTrackingManager.getRegistrationByExternalId(externalId)
            // getStickyEvent returns null when no summary was posted, which leaves the tabs to be
            // built later.
            summary = EventBus.getDefault().getStickyEvent(LiveRankingsSummary::class.java)
        }

        val loadingCard = requireView().findViewById<CardView>(R.id.liveRankingLoadingCard)!!
        val progress: ProgressBar? = loadingCard.findViewById(R.id.live_ranking_loading_card_progress_bar)

        // Tints the spinner with the participant's style colour; MULTIPLY mixes that colour into
        // the drawable's own.
        if (progress != null && this.registration != null) {
            val indeterminateDrawable = progress.getIndeterminateDrawable()
            indeterminateDrawable.setColorFilter(this.registration!!.styleColor, PorterDuff.Mode.MULTIPLY)
        }

        // Draws tabs from the summary right away, so the ranks show while the full ranking is
        // still loading.
        if (summary != null) {
            setTabs(summary!!)
        }

        setupTablayout()

        // A cached response means only the view was rebuilt: old cards may still belong to the old
        // view, so the redraw is forced. The last PerTimeline entry becomes the tab summary; with
        // 4 entries, index 3 is used, which is the latest timeline.
        if (response != null) {
            showProgress(false)
            updateCards(true, LiveRankingCategory.Overall)
            setTabs(response!!.PerTimeline[response!!.PerTimeline.size - 1])
        } else {
            getLiveRanking()
        }

    }

    /**
     * Disposing here drops a pending request so its callbacks do not touch a view that is going
     * away.
     */
    override fun onStop() {
        super.onStop()
        if (subscription != null) {
            subscription!!.dispose()
        }
        // Saving the external id lets a later instance opened without arguments find the same
        // registration through onViewCreated.
        if (registration != null && !registration?.externalId.isNullOrEmpty()) {
            LiveTrackingSettings.setCurrentLiveRankingExternalId(context, registration!!.externalId)

            if (summary != null) {
                // Sticky posting keeps the summary available to getStickyEvent in a later
                // onViewCreated.
                EventBus.getDefault().postSticky(summary!!)
            }
        }
    }

    /**
     * Colours the tab indicator for the participant, then handles tab selection events.
     */
    private fun setupTablayout() {
        if (this.registration != null) {
            val styleColor = this.registration!!.styleColor

            val tabLayout: TabLayout? = requireView().findViewById(R.id.liveRankingTablayout)
            if (tabLayout != null) {
                tabLayout.setSelectedTabIndicatorColor(styleColor)
            }
        }

        val tabLayout = requireView().findViewById<TabLayout>(R.id.liveRankingTablayout)!!
        // doOnNext runs for every selection event, so a tab losing selection goes back to the
        // default text colour while the new one takes the style colour. The final consumer checks
        // isAdded and activity before calling getString, which needs an attached context.
        RxTabLayout.selectionEvents(tabLayout)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext { tabLayoutSelectionEvent -> setTabTextColor(tabLayoutSelectionEvent.tab().customView, tabLayoutSelectionEvent.tab().isSelected) }
                .doOnError(LiveRankingFragmentSetupTablayoutClosure3)
                .filter(LiveRankingFragmentSetupTablayoutClosure4)
                .subscribe(Consumer { tabLayoutSelectionEvent ->
                    if (isAdded && activity != null) {
                        AnalyticsWrapper.sendEvent(getString(R.string.live_ranking_tab_selected), Bundle().apply {
                            this.putLong("tab", tabLayoutSelectionEvent.tab().getPosition().toLong())
                        })
                        // The tag is the category that addTab stored on the tab; updateCards
                        // ignores a null tag.
                        updateCards(false, tabLayoutSelectionEvent.tab().getTag() as LiveRankingCategory?)
                    }
                }, LiveRankingFragmentSetupTablayoutClosure6)
    }

    /**
     * Colours all three text lines of a tab's custom view: the participant's style colour when
     * selected, the primary dark text colour otherwise. The view must come from the tab layout
     * used in addTab, and registration must be non-null.
     */
    private fun setTabTextColor(customView: View?, selected: Boolean) {
        customView!!.findViewById<View>(R.id.liveRankingTabText1) as TextView
        (customView.findViewById<View>(R.id.liveRankingTabText1) as TextView).setTextColor(if (selected) registration!!.styleColor else ContextCompat.getColor(context!!, R.color.text_primary_dark))
        (customView.findViewById<View>(R.id.liveRankingTabText2) as TextView).setTextColor(if (selected) registration!!.styleColor else ContextCompat.getColor(context!!, R.color.text_primary_dark))
        (customView.findViewById<View>(R.id.liveRankingTabText3) as TextView).setTextColor(if (selected) registration!!.styleColor else ContextCompat.getColor(context!!, R.color.text_primary_dark))
    }

    /**
     * The spinner is shown only when there is no cached response, so a refresh over existing data
     * stays quiet.
     */
    private fun getLiveRanking() {
        if (response == null) {
            showProgress(true)
        }

        // This fallback reads the participant-detail external id, a different stored value from
        // the one onViewCreated uses.
        if (registration == null) {
            val externalId = LiveTrackingSettings.getCurrentParticipantDetailExternalId(context)
            registration = EventApp.getApp().liveTrackingManager.getRegistrationByExternalId(externalId)
        }

        if (registration == null) {
            // With no participant there is nothing to rank, so the screen leaves; if
            // fragmentManager is null, nothing is popped and the method still returns.
            fragmentManager?.popBackStack()
            return
        }

        // The request runs on a new thread, and results are delivered on the main thread because
        // both callbacks touch views. The !! on eventId throws when no event is set.
        subscription = (EventApiClient.getLiveService()
                .getLiveRankingResponse(EventApp.getApp().eventId!!, registration!!.chipcode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { liveRankingsResponse ->
                    showProgress(false)
                    response = liveRankingsResponse
                    if (response != null) {
                        // A fresh response always opens on the Overall category, whichever tab is
                        // selected.
                        updateCards(false, LiveRankingCategory.Overall)
                    }
                }, Consumer { throwable ->
                    Timber.e(throwable)
                    // On error the spinner is hidden and the tabs drawn from the summary stay as
                    // they were.
                    showProgress(false)
                }))
    }

    /**
     * Clears the tabs, then adds up to four in a fixed order: Overall, Gender, Age, Custom. Each
     * is added only when its part of the summary is non-null.
     */
    private fun setTabs(summary: LiveRankingsSummary) {
        val tabLayout: TabLayout? = requireView().findViewById(R.id.liveRankingTablayout)

        if (tabLayout != null) {
            tabLayout.removeAllTabs()
        }

        if (summary.overall != null) {
            val name = getString(R.string.event_timing_results_overall)
            addTab(name, summary.overall, LiveRankingCategory.Overall)
        }

        if (summary.gender != null) {
            // IsMale true gives the male label, false gives female, and null gives the generic
            // gender label.
            val genderResource = if (registration!!.IsMale != null) if (registration!!.IsMale == true) R.string.male else R.string.female else R.string.gender
            val name = getString(genderResource)
            addTab(name, summary.gender, LiveRankingCategory.Gender)
        }

        if (summary.category != null) {
            // The Age tab is named after the registration's category; the !! throws if the summary
            // has a category rank but the registration has no category name.
            val name = registration!!.categoryInRace!!
            addTab(name, summary.category, LiveRankingCategory.Age)
        }

        if (summary.custom != null) {
            val name = registration!!.customRanking!!
            addTab(name, summary.custom, LiveRankingCategory.Custom)
        }
    }

    /**
     * Guards against a missing rank part, logging it and skipping the tab instead of throwing.
     */
    private fun addTab(name: String, summary: LiveRankSummary?, category: LiveRankingCategory) {
        if (summary == null) {
            // something went wrong!
            Timber.e("We got wrong data from server!")
            return
        }

        val overallTab = requireView().findViewById<TabLayout>(R.id.liveRankingTablayout)!!.newTab().apply {
            this.setCustomView(R.layout.live_ranking_tab_layout)
            // The category tag is what the selection handler passes to updateCards.
            this.tag = category
        }

        setTabText(overallTab.customView!!, name, summary.rank, summary.total)
        requireView().findViewById<TabLayout>(R.id.liveRankingTablayout)!!.addTab(overallTab)
    }

    /**
     * Fills a tab's three lines: the label, the rank, and the total through the template. For rank
     * 12 of 340, the second line reads "12" and the template gets total 340.
     */
    private fun setTabText(tab: View, overall: String, rank: Long, total: Long) {
        val text1 = tab.findViewById<TextView>(R.id.liveRankingTabText1)
        val text2 = tab.findViewById<TextView>(R.id.liveRankingTabText2)
        val text3 = tab.findViewById<TextView>(R.id.liveRankingTabText3)

        text1.setText(overall)
        text2.setText(rank.toString())
        text3.setText(StringFormatter.fromResource(context, R.string.live_ranking_of_total_template).with("total", total).format())
    }

    /**
     * Fades the loading card in or out; requireView throws if the view is already gone.
     */
    private fun showProgress(show: Boolean) {
        if (requireView().findViewById<CardView>(R.id.liveRankingLoadingCard) != null) {
            AnimationHelper.fadeView(requireView().findViewById<CardView>(R.id.liveRankingLoadingCard), if (show) View.VISIBLE else View.GONE, 300)
        }
    }

    /**
     * Does nothing without a response or a category. Otherwise it records the category, creates
     * any missing cards, attaches the graph card, feeds it every timeline for the category, and
     * shows the list card only when that category has entries.
     */
    private fun updateCards(forceRedraw: Boolean, category: LiveRankingCategory?) {
        if (response == null) {
            return
        }

        if (category == null) {
            return
        }

        this.currentCategory = category

        if (forceRedraw || graphCard == null) {
            graphCard = LiveRankingGraphCard(context, registration)
        }

        if (forceRedraw || listCard == null) {
            // A click on the participant's own entry does nothing; any other entry opens that
            // participant's detail screen.
            listCard = LiveRankingListCard(context, registration, object : LiveRankingRecyclerViewAdapter.LiveRankingRecyclerViewClickListener {
                override fun onClick(registration: Registration) {
                    // navigate
                    if (registration.externalId != this@LiveRankingFragment.registration!!.externalId) {
                        val activity = this@LiveRankingFragment.activity as BaseActivity?
                        ParticipantDetailFragment.start(activity!!, registration, true)
                    }
                }
            })
        }

        // addCard attaches a card only when it has no parent, so calling this on every tab switch
        // does not add it twice.
        addCard(graphCard!!, R.id.live_ranking_graph_card_container)

        // Passes this fragment as the marker listener, so the graph asks getDataForX and getRight
        // when a point is selected.
        graphCard!!.setData(category, response!!.PerTimeline, this)

        when (category) {
            LiveRankingCategory.Overall -> {

                if (response!!.EntriesOverall != null && !response!!.EntriesOverall.isEmpty()) {
                    addCard(listCard!!, R.id.live_ranking_list_card_container)
                    listCard!!.visibility = View.VISIBLE
                    listCard!!.setData(response!!.EntriesOverall)
                } else {
                    // A null or empty entry list hides the list card, which stays attached for the
                    // next category that has entries.
                    listCard!!.visibility = View.GONE
                }
            }
            LiveRankingCategory.Gender -> {
                if (response!!.EntriesGender != null && !response!!.EntriesGender.isEmpty()) {
                    addCard(listCard!!, R.id.live_ranking_list_card_container)
                    listCard!!.visibility = View.VISIBLE
                    listCard!!.setData(response!!.EntriesGender)
                } else {
                    listCard!!.visibility = View.GONE
                }
            }
            LiveRankingCategory.Age -> {
                if (response!!.EntriesCategory != null && !response!!.EntriesCategory.isEmpty()) {
                    addCard(listCard!!, R.id.live_ranking_list_card_container)
                    listCard!!.visibility = View.VISIBLE
                    listCard!!.setData(response!!.EntriesCategory)
                } else {
                    listCard!!.visibility = View.GONE
                }
            }
            LiveRankingCategory.Custom -> {
                if (response!!.EntriesCustom != null && !response!!.EntriesCustom.isEmpty()) {
                    addCard(listCard!!, R.id.live_ranking_list_card_container)
                    listCard!!.visibility = View.VISIBLE
                    listCard!!.setData(response!!.EntriesCustom)
                } else {
                    listCard!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Attaches a card to its container only when the card has no parent and the fragment has a
     * view. The card starts hidden and the slide-down animation reveals it; the container id must
     * point to a FrameLayout, or the cast throws.
     */
    private fun addCard(card: View, container: Int) {
        val rootView = view

        if (rootView != null && card.parent == null) {
            card.visibility = View.GONE
            val frameLayout = rootView.findViewById<View>(container) as FrameLayout
            frameLayout.addView(card, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            AnimationHelper.animateSlideDown(card, true)
        }
    }

    /**
     * x is a 1-based timeline index: x = 1 reads timelines[0] and PerTimeline[0]. Returns null
     * when the race summary is not found; otherwise it returns a model with the split name, the
     * distance and the rank for the current category, each filled only when its data exists.
     */
    override fun getDataForX(x: Int): MarkerViewViewModel? {
        AnalyticsWrapper.sendEvent(getString(R.string.live_ranking_markerview_clicked))
        val viewModel = MarkerViewViewModel()
        viewModel.registrationStyleColor = registration!!.styleColor
        val raceSummary = EventRacesModelHelper.getRaceSummary(registration!!.raceId)

        if (raceSummary != null) {
            val timelineSummary = raceSummary.timelines.get(x - 1)
            if (timelineSummary != null) {
                viewModel.splitName = (timelineSummary.name)
                // The distance is shown in km or miles according to the formatter, with the "#.#"
                // pattern allowing at most one decimal.
                viewModel.splitDistance = (RunDataFormatter.getFormattedDistanceInKmOrMile(timelineSummary.distanceFromStartInM, true, DecimalFormat("#.#")))
            }

            var data: LiveRankingsSummary? = null
            // A participant may have fewer PerTimeline entries than the race has timelines, so the
            // index error is caught and the model is returned without a position.
            try {
                data = response!!.PerTimeline.get(x - 1)
            } catch (ex: Exception) {
                Timber.e("Participant did not have passings for every timeline. Fix this pls.")
            }

            if ((data) != null) {
                when (currentCategory) {
                    LiveRankingCategory.Overall -> {
                        viewModel.position = (String.format("%s %s", getString(R.string.live_ranking_position), data.overall?.rank))
                    }
                    LiveRankingCategory.Gender -> {
                        viewModel.position = (String.format("%s %s", getString(R.string.live_ranking_position), data.gender?.rank))
                    }
                    LiveRankingCategory.Age -> {
                        viewModel.position = (String.format("%s %s", getString(R.string.live_ranking_position), data.category?.rank))
                    }
                    LiveRankingCategory.Custom -> {
                        viewModel.position = (String.format("%s %s", getString(R.string.live_ranking_position), data.custom?.rank))
                    }
                }
            }

            return viewModel
        }

        return null
    }

    /**
     * Gives the marker the graph card's right edge, or 0 before the card exists.
     */
    override fun getRight(): Int {
        return graphCard?.right ?: 0
    }

    /**
     * These setters bypass the arguments; if onCreate runs after them, getArgs overwrites both
     * values from the bundle.
     */
    fun setRegistration(registration: Registration) {
        this.registration = registration
    }
    fun setSummary(summary: LiveRankingsSummary) {
        this.summary = summary
    }
}
