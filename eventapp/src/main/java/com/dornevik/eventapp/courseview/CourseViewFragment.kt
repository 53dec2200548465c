/*
 * Shows an event course on a Google MapView together with two linked ViewPagers of points of
 * interest: a large card pager and a small carousel, plus a race spinner. Once the map is ready,
 * configureMap hands this fragment to MapCourseHelper as its listener. Data then arrives through
 * the MapHelperListener callbacks: onRaceModel fills the spinner and draws a course, and setPois
 * fills both pagers. Map pins and both pagers are kept in step through showPoi, which the
 * mSettingUi flag guards against re-entry. Because the map lives in a MapView, each lifecycle
 * callback must forward to it by hand, and its state is saved under its own bundle key.
 */
package com.dornevik.eventapp.courseview

import android.os.Bundle
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.courseview.CourseViewPagerAdapter.CourseViewFragmentListener
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.EventRacesModel.EventRaceSummary
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary
import com.dornevik.eventapp.maphelpers.MapCourseHelper
import com.dornevik.eventapp.maphelpers.MapHelperListener
import com.dornevik.eventapp.maphelpers.PoiSelection
import com.dornevik.eventapp.ui.ScalePageTransformer
import com.dornevik.eventapp.ui.adapters.SharedSpinnerAdapter
import com.dornevik.eventapp.util.PermissionsManager
import com.dornevik.eventapp.util.PermissionsManager.PermissionListener
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.converters.DpConverter

import timber.log.Timber

/**
 * Acts as the listener for the pager adapters (clicks) and for the map helper (races, POIs,
 * markers, errors), so all its UI updates run through these overrides.
 */
class CourseViewFragment : BaseFragment(), CourseViewFragmentListener, MapHelperListener {
    /**
     * Stays null until onMapReady fires, so the methods below that use map!! rely on the map
     * having loaded first.
     */
    private var map: GoogleMap? = null
    private var mViewPager: ViewPager? = null
    private var mPagerAdapter: CourseViewPagerAdapter? = null
    private var mSmallViewPager: ViewPager? = null
    private var mSmallPagerAdapter: CourseViewPagerAdapter? = null
    /**
     * Holds -1 until the user picks a race; addTracksToUi uses it to reselect the same race when
     * the spinner is rebuilt.
     */
    private var mCurrentlySelectedRacePosition = -1
    /**
     * When true, setMapPadding drops the 50dp top padding that otherwise leaves room for the
     * spinner.
     */
    private var spinnerHidden = false
    /**
     * Re-entrancy guard: setCurrentItem inside showPoi fires onPageSelected, which calls showPoi
     * again, and this flag stops that loop.
     */
    private var mSettingUi = false
    private var loadingPanel: LinearLayout? = null
    /**
     * The full last list passed to addPoisToInterface, including non-tour POIs, kept so removePois
     * can clear their markers before the next list arrives.
     */
    private var filteredPois: List<PointOfInterestSummary>? = null

    override fun getToolbar(): Toolbar = requireView().findViewById(R.id.courseViewToolbar)

    override fun getActionBarTitle(): String = getString(R.string.course_map)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        AnalyticsWrapper.reportStartScreen(getActivity(),
                getString(R.string.analytics_screen_event_course_view))
        return inflater.inflate(R.layout.course_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map loads asynchronously; configureMap runs only after the GoogleMap instance is
        // stored.
        val mapView = requireView().findViewById<MapView>(R.id.courseMapView)
        mapView?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                map = googleMap
                configureMap()
            }
        })
        mViewPager = view.findViewById(R.id.course_view_viewpager)
        mSmallViewPager = view.findViewById(R.id.course_view_small_viewpager)
        loadingPanel = view.findViewById(R.id.course_view_loading_panel)
        var mapViewSaveState: Bundle? = null
        if (savedInstanceState != null) {
            // Reads the MapView state that onSaveInstanceState stored under this key; it stays
            // null on a fresh start.
            mapViewSaveState = savedInstanceState.getBundle("mapViewSaveState")
        }
        val mvw = requireView().findViewById<MapView>(R.id.courseMapView)
        mvw?.onCreate(mapViewSaveState)

        val pb = requireView().findViewById<ProgressBar>(R.id.courseViewProgressBar)
        if (pb != null) {
            pb.isIndeterminate = true
        }
        val progressBar = requireView().findViewById<ProgressBar>(R.id.courseViewProgressBar)
        progressBar?.visibility = View.VISIBLE
        if (mViewPager != null) {
            mViewPager!!.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i2: Int) {}
                // Selecting a card in the large pager moves only the small carousel and the pin
                // (showPoi with false for the large pager), because the large pager is already on
                // that page.
                override fun onPageSelected(i: Int) {
                    val pointOfInterestSummary: PointOfInterestSummary = mPagerAdapter!!.getCurrentItem(mViewPager!!.currentItem)
                    showPoi(pointOfInterestSummary, true, false)
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        }
        val typedValue = TypedValue()
        resources.getValue(R.dimen.courseview_smallviewpager_margin, typedValue, true)
        val displaySize = ScreenUtil.getScreenSize(requireContext()!!)
        // A negative page margin makes neighbouring pages overlap so that several fit on screen;
        // for example, a 1080 px wide screen with a dimension value of 4.0 gives a margin of -270
        // px.
        val calculatedMargin = 0 - (displaySize.x / typedValue.float).toInt()
        mSmallViewPager?.setPageMargin(calculatedMargin)
        // Keeps up to six pages alive on each side of the current one so that the overlapping
        // neighbours are drawn.
        mSmallViewPager?.setOffscreenPageLimit(6)
        mSmallViewPager?.addOnPageChangeListener(mSmallViewPagerOnPageChangeListener())
        mSmallViewPager?.setPageTransformer(true, ScalePageTransformer())
        mSmallViewPager?.setOnTouchListener(SmallViewPagerOnInterceptTouchEvent())
        // Both pagers skip their own state restore; their position is set again only through
        // showPoi once the adapters have been refilled.
        mViewPager?.isSaveEnabled = false
        mSmallViewPager?.isSaveEnabled = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the outgoing bundle into a separate one for the MapView to write into, stored
        // under the key that onViewCreated reads.
        val mapViewSaveState = Bundle(outState)
        val mvw = requireView().findViewById<MapView>(R.id.courseMapView)
        if (mvw != null) {
            mvw.onSaveInstanceState(mapViewSaveState)
        }
        outState.putBundle("mapViewSaveState", mapViewSaveState)
        super.onSaveInstanceState(outState)
    }

    private fun configureMap() {
        setBusyIndicator(true)
        //checks the Gps permissions
        if (PermissionsManager.hasGPSPermissions(requireContext()!!)) {
            map?.setMyLocationEnabled(true)
        } else {
            PermissionsManager.requestGPSPermissions(getActivity(), object : PermissionListener {
                override fun PermissionResult(granted: Boolean) {
                    if (granted) {
                        map?.setMyLocationEnabled(true)
                    }
                }
            })
        }
        // Registers this fragment as the helper's listener for all POIs, then wires the map
        // listeners; map!! relies on being called from onMapReady.
        MapCourseHelper.initialize(this, PoiSelection.All)
        MapCourseHelper.setMapListeners(requireActivity()!!, map!!)
        // Assumes a tour will be shown, reserving the 150dp bottom strip until POIs arrive.
        setMapPadding(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val mvw = requireView().findViewById<MapView>(R.id.courseMapView)
        if (mvw != null) {
            mvw.onLowMemory()
        }
        // After forwarding the warning to the MapView, asks the app object to restart.
        EventApp.getApp().restart()
    }

    override fun onPause() {
        super.onPause()
        // Turns off the location layer whenever the fragment leaves the foreground.
        map?.setMyLocationEnabled(false)
        val mvw = requireView().findViewById<MapView>(R.id.courseMapView)
        if (mvw != null) {
            mvw.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        val mvw = requireView().findViewById<MapView>(R.id.courseMapView)
        if (mvw != null) {
            mvw.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the nullable view because requireView throws once the fragment's view has been
        // destroyed.
        val mvw = view?.findViewById<MapView>(R.id.courseMapView)
        if (mvw != null) {
            mvw.onDestroy()
        }
    }

    override fun onRaceModel(racesModel: EventRacesModel) {
        addTracksToUi(racesModel)
    }

    override fun onMarkerClicked(filteredPoi: PointOfInterestSummary) {
        showPoi(filteredPoi, true, true)
    }

    /**
     * POIs arriving ends the loading state before the pagers are filled.
     */
    override fun setPois(result: List<PointOfInterestSummary>) {
        setBusyIndicator(false)
        addPoisToInterface(result)
    }

    override fun onInfoWindowClicked(pointOfInterestSummary: PointOfInterestSummary) {
        showDetailFragment(pointOfInterestSummary)
    }

    /**
     * Hides the loading panel and the large pager in both cases.
     */
    override fun displayError(messageId: Int) {
        if (loadingPanel != null) loadingPanel!!.visibility = View.GONE
        if (mViewPager != null) mViewPager!!.visibility = View.GONE
        // A message id of 0 means an empty tour (see addPoisToInterface): the pointer triangle,
        // error layout and bottom padding are all removed rather than an error being shown.
        if (messageId == 0) {
            setMapPadding(false)
            val triangle = requireView().findViewById<View>(R.id.triangle)
            if (triangle != null) triangle.visibility = View.GONE
            val errorLayout = requireView().findViewById<LinearLayout>(R.id.courseViewErrorLayout)
            errorLayout?.visibility = View.GONE
        } else {
            val progrressBar = requireView().findViewById<ProgressBar>(R.id.courseViewProgressBar)
            if (progrressBar != null) progrressBar.visibility = View.GONE
            setMapPadding(true)
            val errorLayout = requireView().findViewById<LinearLayout>(R.id.courseViewErrorLayout)
            errorLayout?.visibility = View.VISIBLE
            val errorText = requireView().findViewById<TextView>(R.id.courseViewErrorText)
            errorText?.setText(messageId)
        }
    }

    private fun showDetailFragment(currentItem: PointOfInterestSummary?) {
        // Opens details only if the POI has an image URL or a description; a null item does
        // nothing.
        if (currentItem?.imageUrl != null ||
                currentItem?.description != null) {
            val action = CourseViewFragmentDirections
                    .actionCourseViewFragmentToCourseViewDetailFragment(currentItem)
            Navigation.findNavController(requireActivity(), R.id.nav_host)
                    .navigate(action)
        }
    }

    private fun removePois() {
        //remove old markers
        if (filteredPois != null) {
            // Only POIs that currently have a map marker are visited, so markers from the previous
            // list are removed before it is replaced.
            val pointsWithMarkers = filteredPois!!.filter { summary -> summary.marker != null }
            for (summary in pointsWithMarkers) {
                summary.marker?.remove()
            }
        }
    }

    private fun addTracksToUi(racesModel: EventRacesModel?) {
        val races = racesModel?.Races
        // The spinner appears only when there are at least two races; with one race or none it is
        // hidden, which also ends the busy state.
        if (races != null && races.size > 1 && requireView().findViewById<View>(R.id.courseViewSpinner) != null) {
            val spinner = requireView().findViewById<Spinner>(R.id.courseViewSpinner)
            if (spinner != null) spinner.setVisibility(View.VISIBLE)
            val spinnerBackground: LinearLayout = requireView().findViewById(R.id.courseViewSpinnerBackground)
            spinnerBackground.visibility = View.VISIBLE
        } else {
            spinnerHidden = true
            val spinner = requireView().findViewById<Spinner>(R.id.courseViewSpinner)
            if (spinner != null) spinner.setVisibility(View.GONE)
            val spinnerBackground: LinearLayout = requireView().findViewById(R.id.courseViewSpinnerBackground)
            spinnerBackground.visibility = View.GONE
            setBusyIndicator(false)
        }
        //Display the first race known
        if (races?.get(0) != null) {
            MapCourseHelper.displayCourseWithMarkers(requireActivity()!!, map!!,
                    requireView().findViewById(R.id.courseMapView), races[0].Id, true)
        }
        val spinner: Spinner = requireView().findViewById(R.id.courseViewSpinner)
        spinner.onItemSelectedListener = object : OnItemSelectedListener {
            // Each selection redraws the chosen race's course and shows the hidden-course notice
            // only for races that must be kept secret.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                val race: EventRaceSummary? = races?.get(position)
                if (race != null) {
                    MapCourseHelper.displayCourseWithMarkers(requireActivity()!!, map!!,
                            requireView().findViewById(R.id.courseMapView), race.Id, true)
                    val hiddenCourseMessage = requireView().findViewById<TextView>(R.id.hiddenCourseMessageTextView)
                    hiddenCourseMessage?.visibility = if (race.shouldKeepSecret()) View.VISIBLE else View.GONE
                }
                // Recorded even when no race exists at that position.
                mCurrentlySelectedRacePosition = position
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        //Create adapter and store it
        val nameArray = races?.map { it.Name } as ArrayList<String>?
        val spinnerAdapter = SharedSpinnerAdapter(context,
                nameArray, R.layout.course_view_spinner_item, R.layout.shared_spinner_dropdown_item)
        spinner.adapter = spinnerAdapter

        //Check if already selected a race
        if (mCurrentlySelectedRacePosition != -1) {
            // setSelection fires onItemSelected, which redraws the previously chosen race's course
            // after a rebuild.
            requireView().findViewById<Spinner>(R.id.courseViewSpinner).setSelection(mCurrentlySelectedRacePosition)
        }
    }

    /**
     * Takes a list of POI, removes the old markers and populates the viewpagers with the POIs in the tour.
     * @param pois     A list of POIs.
     */
    private fun addPoisToInterface(pois: List<PointOfInterestSummary>) {
        // Clears the old markers before filteredPois is overwritten, since that list is the only
        // reference to them.
        removePois()
        filteredPois = pois

        // Only POIs marked includeInTour go into the pagers; the rest can still show a pin but get
        // no card.
        var filtered = ArrayList(filteredPois!!.filter { pointOfInterestSummary ->  pointOfInterestSummary.includeInTour})

        // An empty tour reaches displayError with 0, which hides the tour area; otherwise bottom
        // padding is kept for the cards.
        if (filtered.isEmpty()) {
            displayError(0)
        } else {
            setMapPadding(true)
        }
        // Both pagers share one filtered list, so a POI's index is the same in each; the last flag
        // tells the adapter which pager it serves.
        mPagerAdapter = CourseViewPagerAdapter(context, this, filtered, false)
        mViewPager!!.setAdapter(mPagerAdapter)
        mSmallPagerAdapter = CourseViewPagerAdapter(context, this, filtered, true)
        mSmallViewPager!!.setAdapter(mSmallPagerAdapter)
    }

    private fun setMapPadding(showTour: Boolean) {
        if (map != null) {
            // For example, with the spinner shown and a tour present the padding is 50dp on top
            // and 150dp at the bottom; with the spinner hidden and no tour it is 0 on both.
            map!!.setPadding(0, if (!spinnerHidden) DpConverter.dpToPx(50) else 0, 0, if (showTour) DpConverter.dpToPx(150) else 0)
        }
    }

    /**
     * For a given POI, displays the corresponding map pin and tour view.
     * @param pointOfInterestSummary POI to show.
     * @param showSmallViewPager     Will select the POI in the small viewpager.
     * @param showViewPager          Will select the POI in the large viewpager.
     */
    private fun showPoi(pointOfInterestSummary: PointOfInterestSummary,
                        showSmallViewPager: Boolean, showViewPager: Boolean) {
        // Drops nested calls made while a previous call is still moving the pagers.
        if (mSettingUi) {
            return
        }
        Timber.d("Showing poi with id " + pointOfInterestSummary)
        mSettingUi = true
        // Centres on or highlights the POI's pin through the helper, by id.
        MapCourseHelper.showMapPin(map!!, pointOfInterestSummary.id)
        // Only tour POIs have pages, so for other POIs the pagers are left alone.
        if (showSmallViewPager && pointOfInterestSummary.includeInTour) {
            if (mSmallViewPager != null) {
                mSmallViewPager!!.setCurrentItem(mSmallPagerAdapter!!.getIndexOfItem(pointOfInterestSummary.id))
            }
        }
        if (showViewPager && pointOfInterestSummary.includeInTour) {
            if (mViewPager != null) {
                mViewPager!!.setCurrentItem(mPagerAdapter!!.getIndexOfItem(pointOfInterestSummary.id))
            }
        }
        // Reset only after both setCurrentItem calls, whose onPageSelected callbacks run while the
        // flag is still set.
        mSettingUi = false
    }

    private fun setBusyIndicator(isBusy: Boolean) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.courseViewProgressBar)
        // Any call also hides the error layout, so a later busy/idle change clears a shown error.
        if (progressBar != null) progressBar.visibility = if (isBusy) View.VISIBLE else View.GONE
        val errorLayout = requireView().findViewById<LinearLayout>(R.id.courseViewErrorLayout)
        errorLayout?.visibility = View.GONE
        if (loadingPanel != null) loadingPanel!!.visibility = if (isBusy) View.VISIBLE else View.GONE
        // The large pager is hidden while busy and shown again when idle, opposite to the loading
        // panel.
        if (mViewPager != null) mViewPager!!.visibility = if (isBusy) View.GONE else View.VISIBLE
    }

    /**
     * Handle clicks on the card view pagers
     * @param v The view that was clicked
     */
    override fun pagerViewClicked(v: View) {
        // Ignores v and opens details for the large pager's current item, which the sync in
        // showPoi keeps in line with the carousel.
        var currentItem: PointOfInterestSummary? = null
        if (mPagerAdapter != null) {
            currentItem = mPagerAdapter!!.getCurrentItem(mViewPager!!.currentItem)
        }
        showDetailFragment(currentItem)
    }

    private inner class mSmallViewPagerOnPageChangeListener : OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        /**
         * Moving the carousel moves the large pager and the pin, but not the carousel itself.
         */
        override fun onPageSelected(i: Int) {
            val pointOfInterestSummary: PointOfInterestSummary = mSmallPagerAdapter!!.getCurrentItem(i)
            showPoi(pointOfInterestSummary, false, true)
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    /**
     * If tapped middle element with a fast action, will fire a detail element on that position.
     * If not tapped on middle element, will scroll the small viewpager to the tapped element.
     */
    inner class SmallViewPagerOnInterceptTouchEvent : OnTouchListener {
        /**
         * Returning true here is what makes gestureScanner.onTouchEvent report a single tap's up
         * event as handled; the other callbacks keep their default false.
         */
        internal var simpleOnGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        private val gestureScanner = GestureDetector(simpleOnGestureListener)

        /**
         * Returning false for anything but a quick tap leaves swipes to the ViewPager's own
         * handling.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (gestureScanner.onTouchEvent(event)) {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only taps released within 500 ms of the press count.
                    if (event.eventTime - event.downTime < 500) {
                        val size = ScreenUtil.getScreenSize(context!!)
                        val tappedX = event.x.toInt()
                        val amountOnDisplay = resources.getInteger(R.integer.courseview_smallviewpager_amount_on_display)
                        // The centre slot is 2 when five items are visible and 3 for any other
                        // count.
                        var middleIndex = 3
                        if (amountOnDisplay == 5) {
                            middleIndex = 2
                        }
                        // The screen is split into amountOnDisplay equal slots; for example, with
                        // 5 slots on a 1080 px screen, a tap at x=800 gives 800*5/1080 = 3, an
                        // offset of 3-2 = 1, so the carousel moves one page forward.
                        val indexTapped = tappedX * amountOnDisplay / size.x
                        mSmallViewPager!!.setCurrentItem(mSmallViewPager!!.currentItem + indexTapped - middleIndex, true)
                        // A tap on the centre slot (offset 0) does not move the carousel and opens
                        // the details for the current item instead.
                        if (indexTapped - middleIndex == 0) {
                            showDetailFragment(mPagerAdapter!!.getCurrentItem(mViewPager!!.currentItem))
                        }
                        return true
                    }
                }
            }
            return false
        }
    }
}
