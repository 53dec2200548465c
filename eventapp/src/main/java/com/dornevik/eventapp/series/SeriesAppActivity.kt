/*
 * Shows the landing screen of a multi-event series app. The screen is either a grid of tiles or
 * lists of promoted, upcoming, past and recently visited events, with search, sorting and a switch
 * between the upcoming and past views. populateRecyclerViews splits the parent model's sub-events
 * into four lists by date and builds the adapters over them. showSearch and hideSearch then decide
 * which sections are visible from the two flags showingSearch and showingUpcomingEvents, and both
 * read adapter item counts, so onCreate fills the adapters before calling either. Configuration
 * updates arriving over EventBus rebuild the lists, and choosing an event switches the app to that
 * event and restarts into MainActivity.
 */
package com.dornevik.eventapp.series

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BrowserActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.appviewselector.view.AppViewSelectionActivity
import com.dornevik.eventapp.config.models.AppViewSelectionMode
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.homescreen.tilefragment.TileUtil
import com.dornevik.eventapp.series.adapter.BaseMultiEventAdapter
import com.dornevik.eventapp.series.adapter.BottomMultiEventAdapter
import com.dornevik.eventapp.series.adapter.PromotedEventAdapter
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.util.AnimationHelper
import com.dornevik.eventapp.util.PermissionsManager
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.converters.DpConverter
import com.dornevik.eventapp.util.firebase.DeepLinkWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Bundle key for showingUpcomingEvents; onCreate and onSaveInstanceState use the same text as a
 * literal.
 */
private const val SHOWING_UPCOMING = "showingUpcoming"

/**
 * Milliseconds; showSearch and hideSearch pass the same 150 as a literal for the title animation
 * and the delayed scroll.
 */
private const val ANIMATION_DURATION = 150L

/**
 * Prefs key for the saved latitude; setLastKnownLatLng writes it and onCreate reads it using the
 * same literal text, as with the longitude key below.
 */
const val PREF_LAT = "app_last_location_lat"
const val PREF_LNG = "app_last_location_lng"

/**
 * Bundle key for showingSearch, matching the literal used when saving and restoring state.
 */
private const val SHOWING_SEARCH = "showSearch"


/**
 * Implements MultiEventAdapterListener so the event adapters can report a tapped event through
 * onEventSelected.
 */
class SeriesAppActivity : AppCompatActivity(), BaseMultiEventAdapter.MultiEventAdapterListener {
    @JvmField
    internal var lastKnownLatLng: LatLng? = null
    /**
     * Adapter over upcomingEvents; hideSearch puts it back on recyclerViewUpcomingEvents after
     * showSearch swapped in searchAdapter.
     */
    private var upcomingAdapter: BaseMultiEventAdapter? = null
    /**
     * Adapter over eventsInThePast; search filtering and the sort buttons act on it as well as on
     * searchAdapter.
     */
    internal var pastAdapter: BaseMultiEventAdapter? = null
    /**
     * Adapter over the promoted events followed by the upcoming ones, shown in the upcoming list
     * while search is open.
     */
    internal var searchAdapter: BaseMultiEventAdapter? = null
    /**
     * True while the search layout is shown; it is saved and restored across recreation and read
     * by onBackPressed and setRecentlyVisitedEventsViews.
     */
    private var showingSearch = false;

    ///when true show upcoming events, when false shom previous events
    private var showingUpcomingEvents = true;

    /**
     * Holds the featured event, if any, followed by the earliest entries taken from
     * upcomingEvents; each of these four lists is cleared and refilled by populateRecyclerViews.
     */
    private val promotedEvents = ArrayList<EventConfigurationModel>()
    private val upcomingEvents = ArrayList<EventConfigurationModel>()
    private val eventsInThePast = ArrayList<EventConfigurationModel>()
    private val eventsWithoutDateList = ArrayList<EventConfigurationModel>()

    /**
     * Passed to TileUtil.calculateTile for every tile built in setTiles.
     */
    private val onTileClickListener: (View: View) -> Unit = SeriesAppActivityOnTileClickListenerClosure

    /**
     * Applies the SportHive style when the parent configuration is the SportHive one
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()

        // The style is applied on top of the base theme only when the parent configuration id
        // equals 3638; force set to true lets its attributes replace existing ones.
        if (ConfigManager.getParentModel().configuration.id == 3638) {
            theme.applyStyle(R.style.sportHive, true)
        }

        return theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.series_activity)

        AnalyticsWrapper.reportStartScreen(this, getString(R.string.analytics_screen_multi_event_landing))
        // Sanity check: this activity requires IsMultiEventApp.
        if (!ConfigManager.getParentModel().configuration.isMultiEventApp) {
            Timber.e("We got to MultiEventActivitiy without IsMultiEventApp!")
            finish()
        }

        // Restores the flags written in onSaveInstanceState; the defaults are upcoming view on and
        // search off.
        if (savedInstanceState != null) {
            showingUpcomingEvents = savedInstanceState.getBoolean("showingUpcoming", true)
            showingSearch = savedInstanceState.getBoolean("showSearch", false)
        }


        // Tiles as main page
        val tilesSeriesHome = ConfigManager.getParentModel().tilesSeriesHome

        // A non-empty tile list replaces the standard list layout with the tile grid; a null or
        // empty list keeps the standard list.
        if(tilesSeriesHome != null && !tilesSeriesHome.isEmpty()) {
            findViewById<LinearLayout>(R.id.multiEventStandardLayout).visibility = View.GONE
            findViewById<GridLayout>(R.id.seriesTilesGridLayout).visibility = View.VISIBLE
            setTiles(tilesSeriesHome)
        } else {
            // Standard list as main page
            findViewById<LinearLayout>(R.id.multiEventStandardLayout).visibility = View.VISIBLE
            findViewById<GridLayout>(R.id.seriesTilesGridLayout).visibility = View.GONE
        }

        // Order matters: layout managers are set first, then the adapters, then the sections and
        // the button that read the lists. The showSearch or hideSearch call after them reads
        // adapter item counts.
        prepareRecyclerViews()
        populateRecyclerViews(ConfigManager.getParentModel())
        setRecentlyVisitedEventsViews()
        setPreviousEventsButton()
        initViews()

        // Both calls are forced and unanimated, so the restored state is drawn at once whatever
        // the flag held before.
        if(showingSearch)
            showSearch(true, false)
        else
            hideSearch(true, false)

        // Configuration id 3638 keeps the layout's title text; every other configuration shows its
        // own name.
        if (ConfigManager.getParentModel().configuration.id != 3638)
            findViewById<TextView>(R.id.seriesPageTitle).text = ConfigManager.getParentModel().configuration.name

        // Before any location has been saved, both reads fall back to 0.0, giving LatLng(0.0,
        // 0.0).
        setLastKnownLatLng(LatLng(Prefs.getDouble("app_last_location_lat", 0.0), Prefs.getDouble("app_last_location_lng", 0.0)))
    }

    private fun setRecentlyVisitedEventsViews() {
        val context = this
        val visitedEvents = SeriesAppSettingsHelper.getVisitedEvents(context)

        // With no visited events the section is hidden in every state.
        if (visitedEvents.isEmpty()) {

            findViewById<TextView>(R.id.recyclerViewVisitedTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewVisited).visibility = View.GONE

        } else {
            // The visited row appears only in the upcoming view, with search closed and
            // Boston.isBoston false.
            findViewById<RecyclerView>(R.id.recyclerViewVisited).visibility = if (showingUpcomingEvents && !showingSearch && !Boston.isBoston) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.recyclerViewVisitedTitle).visibility = if (showingUpcomingEvents && !showingSearch && !Boston.isBoston) View.VISIBLE else View.GONE

            val recyclerViewVisited = findViewById<RecyclerView>(R.id.recyclerViewVisited)

            recyclerViewVisited?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // After sorting, each visited entry is matched by id to one of the parent's
            // sub-events; entries whose id is no longer among the sub-events are dropped by
            // mapNotNull.
            val filteredList = visitedEvents
                    .sortedWith(SeriesAppActivitySetRecentlyVisitedEventsViewsInlinedSortedByDescendingClosure<VisitedEvents>())
                    .mapNotNull { visitedEvent ->
                        ConfigManager.getParentModel().subEvents.firstOrNull { it.configuration.id == visitedEvent.eventId }
                    }

            val promotedEventAdapter = PromotedEventAdapter(filteredList, this, 0)

            findViewById<RecyclerView>(R.id.recyclerViewVisited).adapter = promotedEventAdapter
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("showingUpcoming", showingUpcomingEvents)
        outState.putBoolean("showSearch", showingSearch)
        super.onSaveInstanceState(outState)
    }

    private fun setTiles(tilesSeriesHome: List<EventTileSummary>) {
        // Each summary is turned into a tile on the computation scheduler and placed in the grid
        // on the main thread, in the order emitted. A null result from calculateTile throws at the
        // !!, and that error goes to SeriesAppActivitySetTilesClosure3 instead of a tile being
        // added.
        Observable.fromIterable(tilesSeriesHome)
                .subscribeOn(Schedulers.computation()) // Make mapping async
                .map { eventTileSummary ->
                    TileUtil.calculateTile(this, eventTileSummary, onTileClickListener)!!
                }
                .observeOn(AndroidSchedulers.mainThread()) // Return to main thread for updating ui contents
                .subscribe({ tileViewModel ->
                    TileUtil.setTileToUi(tileViewModel, findViewById(R.id.seriesTilesGridLayout))
                },
                        SeriesAppActivitySetTilesClosure3)
    }

    private fun initViews() {

        findViewById<Button>(R.id.buttonFindMoreEvents)?.setOnClickListener {
            val url = ConfigManager.getParentModel().configuration.eventInfoUrl

            // An eventInfoUrl containing "external" is handed to whichever app handles
            // ACTION_VIEW; any other value, null included, opens in BrowserActivity.
            if (url != null && url.contains("external")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                BrowserActivity.start(this@SeriesAppActivity, "", url, false)
            }
        }

        // Resets all three buttons and highlights this one, then sorts the search and past lists
        // by date with undated events last.
        findViewById<TextView>(R.id.sortDate).setOnClickListener { v ->
            setAllSortingButtonsToDefault()
            v.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.expandable_badge_circle_selected))

            searchAdapter?.also {
                it.fixedSort(SeriesAppActivityInitViewsClosure2x1)
            }

            pastAdapter?.also {
                it.fixedSort(SeriesAppActivityInitViewsClosure2x2)
            }
        }

        // Works like the date button, but the past list is sorted by name without regard to case.
        findViewById<TextView>(R.id.sortName).setOnClickListener { v ->
            setAllSortingButtonsToDefault()
            v.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.expandable_badge_circle_selected))

            searchAdapter?.also {
                it.fixedSort(SeriesAppActivityInitViewsClosure3x1)
            }

            pastAdapter?.also {
                it.fixedSort(SeriesAppActivityInitViewsClosure3x2)
            }
        }

        // The highlighting for this button is done inside sortNearMe.
        findViewById<TextView>(R.id.sortNearMe).setOnClickListener { v ->
            sortNearMe()
        }

        // On devices with soft navigation, the standard layout gets a bottom margin of 50 dp
        // converted to pixels.
        if (ScreenUtil.hasSoftNavigation(this)) {

            val params = findViewById<LinearLayout>(R.id.multiEventStandardLayout).layoutParams as FrameLayout.LayoutParams?
            params?.bottomMargin = DpConverter.dpToPx(50)
            findViewById<LinearLayout>(R.id.multiEventStandardLayout).layoutParams = params
        }

        // When Boston.isBoston is true, the search box and the promoted title are hidden.
        if (Boston.isBoston) {
            findViewById<EditText>(R.id.seriesSearchBox).visibility = View.GONE
            findViewById<TextView>(R.id.recyclerViewPromotedTitle).visibility = View.GONE
        }

        // Touching the box opens search; returning false lets the EditText still handle the touch
        // itself, for example to take focus.
        findViewById<EditText>(R.id.seriesSearchBox).setOnTouchListener { _, _ ->
            showSearch(true, true)
            false
        }

        // The search icon is tinted with colorPrimary and set at the start of the box only on API
        // 17 and later; the untinted icon is the fallback.
        val searchDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_search)
        var tintedDrawable: Drawable? = null
        searchDrawable?.let {
            tintedDrawable = DrawableCompat.wrap(it).apply {
                DrawableCompat.setTint(this, ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            findViewById<EditText>(R.id.seriesSearchBox).setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawable ?: searchDrawable, null, null, null)
        }

        findViewById<EditText>(R.id.seriesSearchBox).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change filters both lists again with the box's full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.also {
                    filter(it.toString())
                }
            }
        })

    }

    // configuration updates reach onEventConfigModelUpdate while the activity is started
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so a deep link in the current intent is tried again whenever the
        // screen returns to the foreground.
        DeepLinkWrapper.tryHandleDeepLink(this, intent)

        // Passes updateList false, whereas the near-me button passes true.
        tryGetLastKnownLocation(false)

        // Asks ConfigManager to refresh its cached configuration from the API on every resume.
        ConfigManager.forceApiCallToRefreshConfigCache()
    }

    @Subscribe
    fun onEventConfigModelUpdate(model: EventConfigurationModel) {
        Timber.d("Updating multi event views after configuration update.")
        // A model without sub-events is ignored, which leaves the current lists and adapters in
        // place.
        if (model.subEvents == null) {
            return
        }
        // Rebuilds the lists and adapters, then checks the past/upcoming button against the new
        // past list.
        populateRecyclerViews(model)
        setPreviousEventsButton()
    }

    /**
     * Pass a new parentModel to populate the recyclerviews
     *
     * @param parentModel a new parentModel
     */
    private fun populateRecyclerViews(parentModel: EventConfigurationModel) {
        val featuredEvent = parentModel.configuration.seriesFeaturedEventId
        // Example: if now is day 10, today is day 5, so an event on day 6 stays upcoming and one
        // on day 4 goes to the past list.
        val today = DateTime.now().minusDays(5) // Events up to five days old still count as upcoming

        // All four lists are cleared first because this runs again on every configuration update.
        eventsWithoutDateList.clear()
        eventsInThePast.clear()
        upcomingEvents.clear()
        promotedEvents.clear()

        // The featured event is looked up by id; if no sub-event matches, featuredEventConfig is
        // null and nothing is excluded below.
        val featuredEventConfig: EventConfigurationModel? = parentModel.subEvents.firstOrNull { it.configuration.id == featuredEvent }

        // Collect all events without a date (none, or a placeholder in 2099). The featured event is kept out of the 2099 ones.
        eventsWithoutDateList.addAll(parentModel.subEvents.filter { model ->
            model.configuration.eventDateUtc == null || (DateTime(model.configuration.eventDateUtc).year == 2099 && model != featuredEventConfig)
        })

        // Add events from past. Again, if there is a featuredEventId we need to exclude it
        eventsInThePast.addAll(parentModel.subEvents.filter { model ->
            today.isAfter(DateTime(model.configuration.eventDateUtc)) && model != featuredEventConfig
        })

        // Add upcoming events. Again, if there is a featuredEventId we need to exclude it
        upcomingEvents.addAll(parentModel.subEvents.filter { model ->
            !today.isAfter(DateTime(model.configuration.eventDateUtc)) && model != featuredEventConfig
        })

        // Sorting happens before the undated events are appended, so they stay at the end of the
        // upcoming list.
        sortListsByDate()

        // Append the events without a date to the upcoming list. Without upcoming events,
        // the events in the past are added to it first.
        if (upcomingEvents.isNotEmpty()) {
            upcomingEvents.addAll(eventsWithoutDateList)
            // Reverse the events in the past so it shows the most recent events first
            eventsInThePast.reverse()
        } else {
            // Example: with no upcoming events and past events dated January and March, the
            // upcoming list receives January, March, then the undated ones, while the past list is
            // reversed afterwards to March, January.
            upcomingEvents.addAll(eventsInThePast)
            upcomingEvents.addAll(eventsWithoutDateList)
            // Reverse the events in the past so it shows the most recent events first
            eventsInThePast.reverse()
        }

        // Assign initial state of showingUpcomingEvents
        showingUpcomingEvents = upcomingEvents.isNotEmpty()

        // Get the amount of event we want to promote
        val amountOfEventsToPromote = amountOfEventsToPromote(featuredEventConfig != null)

        featuredEventConfig?.also {
            promotedEvents.add(it)
        }


        // Move the earliest upcoming events to the promoted events,
        // after the featured event if there is one.
        if (amountOfEventsToPromote >= 0)
            // The range 0..n runs n+1 times, but the size check stops once the list holds n
            // events, the featured one included. Example: a limit of 3 with a featured event and
            // five upcoming gives n = 3, so the featured event is followed by the first two
            // upcoming ones. Without a featured event and with two upcoming, n = 2 and both move,
            // which empties the upcoming list.
            for (x in 0..amountOfEventsToPromote) {
                if (promotedEvents.size < amountOfEventsToPromote) {
                    promotedEvents.add(upcomingEvents.removeAt(0))
                }
            }

        // New adapters are made on each call; searchAdapter gets a new list of the promoted events
        // followed by the upcoming ones, so search also finds promoted events.
        upcomingAdapter = BottomMultiEventAdapter(upcomingEvents, this)
        pastAdapter = BottomMultiEventAdapter(eventsInThePast, this)
        searchAdapter = BottomMultiEventAdapter(ArrayList<EventConfigurationModel>().also {
            it.addAll(promotedEvents)
            it.addAll(upcomingEvents)
        }, this)

        val promotedEventAdapter = PromotedEventAdapter(promotedEvents, this, 1)

        findViewById<RecyclerView>(R.id.recyclerViewPromoted)?.adapter = promotedEventAdapter
        findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.adapter = upcomingAdapter
        findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.adapter = pastAdapter
    }

    private fun prepareRecyclerViews() {
        // All three lists scroll vertically; one divider decoration instance is added to both the
        // upcoming list and the past list.
        findViewById<RecyclerView>(R.id.recyclerViewPromoted)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.addItemDecoration(dividerItemDecoration)

        // Nested scrolling is turned off so the three lists move with the enclosing
        // NestedScrollView rather than scrolling on their own.
        findViewById<RecyclerView>(R.id.recyclerViewPromoted)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.isNestedScrollingEnabled = false
    }


    private fun sortListsByDate() {
        // Both lists end up in ascending date order; in the upcoming list, undated events sort
        // last.
        upcomingEvents.sortWith(SeriesAppActivitySortListsByDateClosure)
        eventsInThePast.sortWith(SeriesAppActivitySortListsByDateClosure2)
    }

    private fun setPreviousEventsButton() {
        // Set a button for navigating between past and upcoming events
        if (eventsInThePast.isEmpty()) {
            findViewById<Button>(R.id.buttonSwitchViews)?.visibility = View.GONE
            showingUpcomingEvents = true
        }

        // Each tap flips between the upcoming and past views and redraws through a forced,
        // unanimated hideSearch, which also closes search.
        findViewById<Button>(R.id.buttonSwitchViews)?.setOnClickListener {
            showingUpcomingEvents = !showingUpcomingEvents
            hideSearch(true, false)
        }
    }

    /**
     * Get the amount of events we should promote
     */
    private fun amountOfEventsToPromote(haveFeaturedEvent: Boolean): Int {
        val parentModel = ConfigManager.getParentModel()
        val limit = parentModel.configuration.seriesNumberPromotedEvents
        val amountOfEventsToPromote = parentModel.configuration.seriesNumberPromotedEvents

        // Example: a limit of 5 with no featured event and three upcoming gives 3; with a featured
        // event it gives 4, because the featured event fills one slot without coming from the
        // upcoming list. A negative limit gives a negative result, and the promotion loop is then
        // skipped.
        return kotlin.math.min(amountOfEventsToPromote, if (haveFeaturedEvent) upcomingEvents.size + 1 else upcomingEvents.size)
    }

    private fun showSearch(force: Boolean = false, animate: Boolean = true) {
        // Runs only when search is closed, unless force is set; onCreate uses force to redraw a
        // restored search state.
        if ((!showingSearch || force)) {
            findViewById<GridLayout>(R.id.seriesTilesGridLayout)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.multiEventStandardLayout).visibility = View.VISIBLE
            // While searching, the upcoming list shows the combined promoted-and-upcoming adapter,
            // and the promoted section is hidden.
            findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.adapter = searchAdapter

            findViewById<TextView>(R.id.recyclerViewPromotedTitle)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewPromoted)?.visibility = View.GONE


            // A card is hidden when its adapter has no items, and the empty view shows only when
            // both adapters are empty.
            findViewById<CardView>(R.id.upcomingEventsLayout)?.visibility = if (searchAdapter?.itemCount == 0) View.GONE else View.VISIBLE
            findViewById<CardView>(R.id.pastEventsLayout).visibility = if (pastAdapter?.itemCount == 0) View.GONE else View.VISIBLE

            // During search the switch button and the find-more button are hidden; the switch
            // button's text still follows showingUpcomingEvents.
            findViewById<Button>(R.id.buttonSwitchViews)?.text = if (showingUpcomingEvents) getString(R.string.show_previous_events) else getString(R.string.show_upcoming_events)
            findViewById<Button>(R.id.buttonSwitchViews)?.visibility = View.GONE
            findViewById<Button>(R.id.buttonFindMoreEvents)?.visibility = View.GONE

            findViewById<LinearLayout>(R.id.multi_event_sort_layout)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.seriesEmptyView)?.visibility = if (pastAdapter?.itemCount == 0 && searchAdapter?.itemCount == 0) View.VISIBLE else View.GONE

            findViewById<TextView>(R.id.recyclerViewVisitedTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewVisited).visibility = View.GONE

            // The title collapses over 150 ms when animated, or 10 ms otherwise.
            if (animate)
                AnimationHelper.collapseWrapContent(findViewById(R.id.seriesPageTitle), 150)
            else
                AnimationHelper.collapseWrapContent(findViewById(R.id.seriesPageTitle), 10)

            // After 150 ms, the outer scroll view and the past list go back to the top and the
            // search box takes focus.
            Handler().postDelayed({
                findViewById<NestedScrollView>(R.id.multiEventParentScrollview).fullScroll(View.FOCUS_UP)
                findViewById<NestedScrollView>(R.id.multiEventParentScrollview).smoothScrollTo(0, 0)
                findViewById<RecyclerView>(R.id.recyclerViewPastEvents).smoothScrollToPosition(0)
                findViewById<EditText>(R.id.seriesSearchBox).requestFocus()
            }, 150)

            // The flag is set before setRecentlyVisitedEventsViews, which reads it and so hides
            // the visited row.
            showingSearch = true;

            setRecentlyVisitedEventsViews()
        }
    }

    private fun hideSearch(force: Boolean = false, animate: Boolean = true) {
        // The reverse of showSearch; it runs when search is open or when force is set.
        if ((showingSearch || force)) {
            // The tile grid returns when the configuration has tiles, otherwise the standard list;
            // the upcoming list gets upcomingAdapter back.
            findViewById<GridLayout>(R.id.seriesTilesGridLayout)?.visibility = if(ConfigManager.getParentModel().tilesSeriesHome != null && !ConfigManager.getParentModel().tilesSeriesHome.isEmpty()) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.multiEventStandardLayout).visibility = if(ConfigManager.getParentModel().tilesSeriesHome != null && !ConfigManager.getParentModel().tilesSeriesHome.isEmpty()) View.GONE else View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerViewUpcomingEvents)?.adapter = upcomingAdapter

            // The promoted section shows in the upcoming view, or in the past view when the past
            // list is empty.
            findViewById<TextView>(R.id.recyclerViewPromotedTitle)?.visibility = if (showingUpcomingEvents || (findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.adapter?.itemCount == 0)) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewPromoted)?.visibility = if (showingUpcomingEvents || (findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.adapter?.itemCount == 0)) View.VISIBLE else View.GONE

            // The upcoming card shows only in the upcoming view and only when it has items; the
            // past card shows only in the past view.
            findViewById<CardView>(R.id.upcomingEventsLayout)?.visibility = if (showingUpcomingEvents && upcomingAdapter?.itemCount != 0) View.VISIBLE else View.GONE
            findViewById<CardView>(R.id.pastEventsLayout)?.visibility = if (showingUpcomingEvents) View.GONE else View.VISIBLE

            findViewById<Button>(R.id.buttonSwitchViews)?.text = if (showingUpcomingEvents) getString(R.string.show_previous_events) else getString(R.string.show_upcoming_events)
            // The switch button appears only in the upcoming view and only when the past list has
            // items, so from the past view the user returns through back or home.
            findViewById<Button>(R.id.buttonSwitchViews)?.visibility = if (showingUpcomingEvents && (findViewById<RecyclerView>(R.id.recyclerViewPastEvents)?.adapter?.itemCount != 0)) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.multi_event_sort_layout)?.visibility = View.GONE

            findViewById<TextView>(R.id.seriesEmptyView)?.visibility = View.GONE

            // The find-more button shows only when eventInfoUrl is neither null nor empty.
            val hasDetailsUrl = StringUtil.isNotNullOrEmpty(ConfigManager.getParentModel().configuration.eventInfoUrl)
            findViewById<Button>(R.id.buttonFindMoreEvents)?.visibility = if (hasDetailsUrl) View.VISIBLE else View.GONE

            if (animate)
                AnimationHelper.expandWrapContent(findViewById(R.id.seriesPageTitle), 150)
            else
                AnimationHelper.expandWrapContent(findViewById(R.id.seriesPageTitle), 10)

            Handler().postDelayed({
                findViewById<NestedScrollView>(R.id.multiEventParentScrollview).fullScroll(View.FOCUS_UP)
                findViewById<NestedScrollView>(R.id.multiEventParentScrollview).smoothScrollTo(0, 0)
                findViewById<RecyclerView>(R.id.recyclerViewPastEvents).smoothScrollToPosition(0)
            }, 150)

            // The flag is cleared before setRecentlyVisitedEventsViews so that the visited row can
            // reappear in the upcoming view.
            showingSearch = false;

            setRecentlyVisitedEventsViews()
        }
    }

    /**
     * Resets all three sort buttons to the unselected background before one of them is
     * highlighted.
     */
    private fun setAllSortingButtonsToDefault() {
        findViewById<TextView>(R.id.sortDate)?.also {
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.expandable_badge))
        }

        findViewById<TextView>(R.id.sortName)?.also {
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.expandable_badge))
        }

        findViewById<TextView>(R.id.sortNearMe)?.also {
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.expandable_badge))
        }
    }

    private fun sortNearMe() {
        setAllSortingButtonsToDefault()

        // Allow asking for permissions again
        PermissionsManager.resetAskingForPermissions()

        // Passes updateList true, unlike the call in onResume.
        tryGetLastKnownLocation(true)

        // The highlight is set right after the location request starts, without waiting for its
        // result.
        findViewById<TextView>(R.id.sortNearMe)?.also {
            it.setBackgroundDrawable(resources.getDrawable(R.drawable.expandable_badge_circle_selected))
        }
    }

    private fun tryGetLastKnownLocation(updateList: Boolean) {
        // Without permission, the location is fetched only after the user grants it; a denial
        // changes nothing.
        if (!PermissionsManager.hasGPSPermissions(this)) {
            PermissionsManager.requestGPSPermissions(this, object : PermissionsManager.PermissionListener {
                override fun PermissionResult(granted: Boolean) {
                    if (granted)
                        getLastKnownLocation(updateList)
                }
            })

        } else {
            getLastKnownLocation(updateList)
        }
    }

    fun getLastKnownLocation(updateList: Boolean) {
        // Reads the fused provider's last known location; only a successful result reaches
        // SeriesAppActivityGetLastKnownLocationClosure, which is given this activity and
        // updateList.
        val client = LocationServices.getFusedLocationProviderClient(this)
        client.lastLocation.addOnSuccessListener(SeriesAppActivityGetLastKnownLocationClosure(this, updateList))
    }

    private fun filter(text: String) {
        // The same text filters both lists; the cards and the empty view are then updated from the
        // filtered counts.
        searchAdapter?.filter(text)
        pastAdapter?.filter(text)

        findViewById<CardView>(R.id.upcomingEventsLayout).visibility = if (searchAdapter?.itemCount == 0) View.GONE else View.VISIBLE
        findViewById<CardView>(R.id.pastEventsLayout).visibility = if (pastAdapter?.itemCount == 0) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.seriesEmptyView).visibility = if (pastAdapter?.itemCount == 0 && searchAdapter?.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // In the past view, home switches back to upcoming and calls showSearch(false),
                // which opens search unless it is already open; in the upcoming view, home acts as
                // back.
                if (!showingUpcomingEvents) {
                    showingUpcomingEvents = true
                    showSearch(false)
                } else onBackPressed()

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    internal fun setLastKnownLatLng(lastKnownLatLng: LatLng?) {
        // Null leaves both the field and the stored values unchanged; a non-null value is saved to
        // Prefs so that the next onCreate starts from it.
        if (lastKnownLatLng != null) {
            this.lastKnownLatLng = lastKnownLatLng
            Prefs.putDouble("app_last_location_lat", lastKnownLatLng.latitude)
            Prefs.putDouble("app_last_location_lng", lastKnownLatLng.longitude)
        }
    }

    override fun onBackPressed() {

        // Back leaves the screen only from the upcoming view with search closed; from search or
        // the past view it returns to the upcoming list with search closed.
        if (showingUpcomingEvents && !showingSearch)
            super.onBackPressed()
        else {
            showingUpcomingEvents = true
            hideSearch(true, false)
        }
    }

    override fun onEventSelected(event: EventConfigurationModel) {
        val context = this

        // Switches the current event id, then reads the event configuration through ConfigManager
        // to decide which screen opens next.
        SeriesAppManager.changeEventId(context, event.configuration.id)
        // The app view selection screen opens when the mode is set, is not Disabled, and the user
        // has not been asked yet; otherwise MainActivity starts as the root of a new task and this
        // activity finishes.
        if (ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != null && ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != AppViewSelectionMode.Disabled && !AppViewTypeSettings.hasAskedForTileViewType) {
            val intent = Intent(context, AppViewSelectionActivity::class.java)
            startActivity(intent)
        } else {
            startActivity(Intent.makeRestartActivityTask(Intent(context, MainActivity::class.java).component))
            finish()
        }
    }
}
