/*
 * Runs the live-tracking overview screen: a map in a separate fragment, a bottom sheet listing
 * followed participants, phase-dependent action buttons, and a search overlay opened from a
 * toolbar action. Views are wired in onViewCreated. The participant list and the shared
 * liveTrackingManager are resumed in onResume, and EventBus subscribers run only between onStart
 * and onStop; those subscribers push position updates, status and network messages, and display
 * requests into the views. Typed search text flows through an Rx chain (debounce, API call,
 * main-thread display) into the search adapter, and picking a result follows that participant and
 * inserts it into the overview list. Search, track-me and list taps may first open an account
 * dialog and post a sticky HandleLoginEvent, which handleLoginEvent maps back to the interrupted
 * action.
 */
package com.dornevik.eventapp.livetracking.overview

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.api.CacheManager
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.UrlHelper
import com.dornevik.eventapp.config.models.AccountMode
import com.dornevik.eventapp.config.models.AppEditionEnum
import com.dornevik.eventapp.livetracking.LiveTrackingBaseFragment
import com.dornevik.eventapp.livetracking.NetworkChangeReceiver
import com.dornevik.eventapp.livetracking.ResultsApiWrapper
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivityArgs
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimStep
import com.dornevik.eventapp.livetracking.events.HandleLoginEvent
import com.dornevik.eventapp.livetracking.events.LiveErrorEvent
import com.dornevik.eventapp.livetracking.events.NetworkMessageEvent
import com.dornevik.eventapp.livetracking.events.ParticipantToDisplayEvent
import com.dornevik.eventapp.livetracking.events.StatusMessageEvent
import com.dornevik.eventapp.livetracking.map.LiveTrackingMapFragment
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse
import com.dornevik.eventapp.livetracking.models.FollowRequest
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.models.OverviewItemViewModel
import com.dornevik.eventapp.livetracking.models.StatusMessageHolder
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse
import com.dornevik.eventapp.livetracking.overview.adapters.ParticipantOverviewAdapter
import com.dornevik.eventapp.livetracking.overview.adapters.ParticipantSearchListAdapter
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment
import com.dornevik.eventapp.livetracking.privacy.PrivacyManager
import com.dornevik.eventapp.livetracking.settings.LiveTrackingAccountSettings
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil
import com.dornevik.eventapp.livetracking.util.SearchViewColorUtil
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.ui.MaxHeightScrollView
import com.dornevik.eventapp.util.AnimationHelper
import com.dornevik.eventapp.util.KeyboardUtil
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.SimpleShareWrapper
import com.dornevik.eventapp.util.StringUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Implements the overview adapter's click listener, so taps on a participant row reach
 * onClickOnParticipant below; the fragment also overrides the base class follow and unfollowed
 * hooks to keep that list in step.
 */
class LiveTrackingOverviewFragment : LiveTrackingBaseFragment(), ParticipantOverviewAdapter.OnParticipantClickListener {

    /**
     * Built once in initParticipantList and kept across resumes, so its items and its registered
     * observer survive each onResume. getRaceInfo runs earlier, in onViewCreated, and its ?. call
     * skips setRaceInfo if this is still null when the race model arrives.
     */
    internal var mParticipantListAdapter: ParticipantOverviewAdapter? = null
    /**
     * Created in initSearchViews with an empty list and refilled by tryDisplaySearchResults; its
     * participants are what the add-all button follows and what onSearchListItemClicked reads by
     * position.
     */
    internal var mSearchListAdapter: ParticipantSearchListAdapter? = null
    /**
     * Looked up in the activity's supportFragmentManager rather than this fragment's child
     * manager; it is only used to receive the list's current top edge as its bottom map padding.
     */
    internal var mMapFragment: LiveTrackingMapFragment? = null
    /**
     * Kept in a field so it is created and registered only once; initParticipantList runs on every
     * onResume, and without the null check each resume would add another observer and repeat
     * handleRecylerviewListChange per data change.
     */
    private var mAdapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Bundle key under which onSaveInstanceState stores whether the search action view was
     * expanded; onActivityCreated reads it back.
     */
    private val IS_SEARCHING_STATE = "isSearching"

    /**
     * Assigned in onPrepareOptionsMenu, so it stays null until the menu has been prepared; every
     * use outside that method goes through ?. and silently does nothing before then.
     */
    internal var searchMenuItem: MenuItem? = null
    /**
     * Set by the NetworkMessageEvent subscriber to true while a connectivity message is present;
     * the StatusMessageEvent subscriber reads it.
     */
    private var mShowingNetworkMessage: Boolean = false

    /**
     * The search item's action view, fetched again each time onPrepareOptionsMenu runs; the query
     * stream, close listener and focus requests all target this instance.
     */
    var mSearchView: SearchView? = null

    /**
     * Uses requireView, so the toolbar can only be asked for once onCreateView has returned a
     * view.
     */
    override fun getToolbar(): Toolbar
        = requireView()!!.findViewById(R.id.liveTrackingOverviewToolbar)

    override fun getActionBarTitle(): String
        = getString(R.string.live_tracking)

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the bus before the connectivity receiver; the receiver may have been
        // registered from onResume or from handleError while offline.
        EventBus.getDefault().unregister(this)
        stopListenConnectivityChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The analytics screen report runs each time the view is created, so returning from the
        // back stack reports the screen again.
        setTranslucentStatusBar(true)
        AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_live_tracking_overview))
        return inflater.inflate(R.layout.live_tracking_overview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is found by container id through the activity's fragment manager; the nullable
        // cast yields null when the container is empty, but a fragment of another type there would
        // throw ClassCastException.
        val mapFragment = activity?.supportFragmentManager?.findFragmentById(R.id.liveTrackingOverviewMapContainer)
        mMapFragment = mapFragment as LiveTrackingMapFragment?

        val privacyInfoLayout = view.findViewById<LinearLayout>(R.id.privacyInfoLayout)
        // Shown only for the Silver app edition. The !! on the configuration model requires the
        // event configuration to be loaded before this screen opens, as do the other ConfigManager
        // reads in this fragment.
        privacyInfoLayout.visibility = if (ConfigManager.getEventConfigurationModel()!!.configuration.appEdition == AppEditionEnum.AppEditionSilver) View.VISIBLE else View.GONE

        // Order matters: the bottom sheet must exist before its slide callback can move the map
        // padding, and initSearchViews must create the search adapter before any query result can
        // be delivered to it.
        setupBottomSheet()

        getRaceInfo()

        setupButtons()

        initSearchViews()

        setupStatusAndConnectionMessageViews()
    }

    /**
     * Runs on every resume: initParticipantList re-attaches layout manager and adapter,
     * setHasOptionsMenu lets onCreateOptionsMenu and onPrepareOptionsMenu run, and the
     * connectivity receiver is only started when the device is offline at this moment.
     */
    override fun onResume() {
        super.onResume()
        initParticipantList()
        setHasOptionsMenu(true)
        EventApp.getApp().liveTrackingManager.onResume()

        if (!CacheManager.isNetworkAvailable(activity)) {
            startListenConnectivityChange()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Falls back to false when the menu has not been prepared yet, since searchMenuItem is
        // then null.
        outState.putBoolean(IS_SEARCHING_STATE, searchMenuItem?.isActionViewExpanded ?: false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only a restored state with search expanded triggers anything; a fresh start or a
        // collapsed search skips the block entirely.
        if (savedInstanceState != null) {
            val isSearching = savedInstanceState.getBoolean(IS_SEARCHING_STATE, false)
            if (isSearching) {
                // showSearchInputField acts through searchMenuItem, which stays null until
                // onPrepareOptionsMenu runs, so the 500 ms delay (waited on an io thread,
                // delivered on the main thread) leaves time for the menu to be prepared before the
                // overlay and input field are reopened.
                Observable.just(isSearching)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(value: Boolean?) {
                            showSearchListAndMessages()
                            showSearchInputField()
                        }
                    })
            }
        }
    }

    /**
     * Anchors the map shadow to the bottom-sheet scroll view through its CoordinatorLayout params,
     * then makes the map follow the sheet while it slides.
     */
    private fun setupBottomSheet() {
        val view4 = requireView()!!.findViewById<View>(R.id.liveTrackingOverviewMapShadow)
        val params = view4?.layoutParams as CoordinatorLayout.LayoutParams?
        params?.setAnchorId(com.dornevik.eventapp.R.id.liveTrackingOverviewScrollView)

        // Looks up the same shadow view again and assigns the modified params back so the new
        // anchor takes effect.
        val view3 = requireView()!!.findViewById<View>(R.id.liveTrackingOverviewMapShadow)
        view3?.layoutParams = params

        // The View with the BottomSheetBehavior
        val bottomSheet = requireView()!!.findViewById<MaxHeightScrollView>(R.id.liveTrackingOverviewScrollView)
        // BottomSheetBehavior.from throws IllegalArgumentException if the scroll view's layout
        // params carry no BottomSheetBehavior, so the layout must declare one.
        val mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        mBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            // Called repeatedly while the sheet is dragged; each call passes the sheet's current
            // top in pixels as the map's bottom padding, so a sheet top at 1200 px gives a padding
            // of 1200.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (requireView()!!.findViewById<MaxHeightScrollView>(R.id.liveTrackingOverviewScrollView) != null) {
                    if (mMapFragment != null) {
                        val scrollView = requireView()!!.findViewById<MaxHeightScrollView>(R.id.liveTrackingOverviewScrollView)
                        mMapFragment!!.setMapPaddingBottom(scrollView.top)
                    }
                }
            }
        })

    }

    /**
     * Fetches the event's race model asynchronously and hands it to the overview adapter; onError
     * leaves the list without race information and shows nothing to the user.
     */
    private fun getRaceInfo() {
        EventRacesModelHelper.getEventRacesModel(object : EventRacesModelHelper.listener {
            override fun onSuccess(racesModel: EventRacesModel) {
                mParticipantListAdapter?.setRaceInfo(racesModel)
            }

            override fun onError() {}
        })
    }

    /**
     * Tapping the status banner hides it and marks as dismissed every stored message whose text
     * equals the text currently shown, so the StatusMessageEvent subscriber will not show those
     * messages again.
     */
    private fun setupStatusAndConnectionMessageViews() {
        val statusLayout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingStatusLayout)
        statusLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingStatusLayout)
                layout?.visibility = View.GONE

                //only dismiss the messages shown by the statusTextView
                val messages = EventApp.getApp().liveTrackingManager.statusMessagesHolder
                // Matches are collected first and flagged in a second pass; the shared holder list
                // itself is neither reordered nor shrunk here.
                val messagesToDismiss = java.util.ArrayList<StatusMessageHolder>()
                for (message in messages) {
                    val got = message.statusMessage
                    val view = requireView()!!.findViewById<TextView>(R.id.liveTrackingStatusTextView)
                    val wanted = view?.text
                    if (got == wanted) {
                        messagesToDismiss.add(message)
                    }
                }
                for (message in messagesToDismiss) {
                    message.hasBeenDismissed = true
                }
            }
        })
    }


    /**
     * Wires the four action buttons, then sets their visibility from the live-tracking phase
     * reported by liveTrackingManager, and finally sets up the banner and privacy link.
     */
    private fun setupButtons() {
        val searchButton = requireView()!!.findViewById<Button>(R.id.searchButton)
        searchButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showSearchInputField()
            }
        })

        val bibClaimButton = requireView()!!.findViewById<Button>(R.id.bibClaimButton)
        bibClaimButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showTrackMe()
            }
        })

        val lbButton = requireView()!!.findViewById<Button>(R.id.leaderboardButton)
        lbButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The leaderboard is opened through the activity's navigation host rather than
                // this fragment's own controller.
                Navigation.findNavController(requireActivity(), R.id.nav_host).navigate(R.id.leaderboardFragment)
            }
        })


        val resultsButton = requireView()!!.findViewById<Button>(R.id.resultsButton)
        resultsButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showResults()
            }
        })

        val liveTrackingManager = EventApp.getApp().liveTrackingManager

        // Before tracking starts: search and bib claim visible, leaderboard and results hidden.
        // While live: search, leaderboard and bib claim visible, results hidden. If none of the
        // three phase flags is true, the buttons keep their layout defaults.
        if (liveTrackingManager.isBeforeLiveTracking) {
            val searchButton = requireView()!!.findViewById<Button>(R.id.searchButton)
            searchButton.visibility = View.VISIBLE

            val lbButton = requireView()!!.findViewById<Button>(R.id.leaderboardButton)
            lbButton.visibility = View.GONE

            val resultsButton = requireView()!!.findViewById<Button>(R.id.resultsButton)
            resultsButton.visibility = View.GONE

            val bibClaimButton = requireView()!!.findViewById<Button>(R.id.bibClaimButton)
            bibClaimButton.visibility = View.VISIBLE
        } else if (liveTrackingManager.isLiveTrackingAvailableNow) {
            val searchButton = requireView()!!.findViewById<Button>(R.id.searchButton)
            searchButton.visibility = View.VISIBLE

            val lbButton = requireView()!!.findViewById<Button>(R.id.leaderboardButton)
            lbButton.visibility = View.VISIBLE

            val resultsButton = requireView()!!.findViewById<Button>(R.id.resultsButton)
            resultsButton.visibility = View.GONE

            val bibClaimButton = requireView()!!.findViewById<Button>(R.id.bibClaimButton)
            bibClaimButton.visibility = View.VISIBLE
        } else if (liveTrackingManager.isLiveTrackingExpired) {
            val searchButton = requireView()!!.findViewById<Button>(R.id.searchButton)
            searchButton.visibility = View.GONE

            val lbButton = requireView()!!.findViewById<Button>(R.id.leaderboardButton)
            lbButton.visibility = View.GONE

            val resultsButton = requireView()!!.findViewById<Button>(R.id.resultsButton)
            resultsButton.visibility = View.GONE

            val bibClaimButton = requireView()!!.findViewById<Button>(R.id.bibClaimButton)
            bibClaimButton.visibility = View.GONE

            val enabledResultsInConfig = ConfigManager.getEventConfigurationModel()!!.configuration.featureEventResultsEnabled
            if (enabledResultsInConfig) {
                resultsButton.visibility = View.VISIBLE
            } else {
                searchButton.visibility = View.VISIBLE
            }
        }


        // The sponsor banner is set up here so it follows the same phase handling as the buttons
        // on every view creation.
        val bannerView = requireView()!!.findViewById<ImageView>(R.id.liveTrackingOverviewBannerView)
        setupBannerView(bannerView)

        val privacyPolicyLayout = requireView()!!.findViewById<LinearLayout>(R.id.privacyInfoLayout)
        privacyPolicyLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The privacy policy URL from UrlHelper is opened with a plain ACTION_VIEW intent
                // in whatever app handles it.
                val privacyUrl = UrlHelper.privacyPolicyUrl
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
                startActivity(intent)
            }
        })
    }

    /**
     * Shows the sponsor logo only when a logo URL is configured, otherwise hides the banner
     * entirely.
     */
    private fun setupBannerView(bannerView: ImageView) {
        val url = ConfigManager.getEventConfigurationModel()!!.configuration.liveTrackingSponsorLogoUrl
        if (StringUtil.isNotNullOrEmpty(url)) {
            bannerView.visibility = View.VISIBLE
            val layoutParams = bannerView.layoutParams
            // Height is 3/20 of the screen width in integer pixels, so a 1080 px wide screen gives
            // 1080 * 3 / 20 = 162 px.
            layoutParams.height = ScreenUtil.getScreenWidth(activity) * 3 / 20
            bannerView.layoutParams = layoutParams
            Glide.with(context!!).load(url).into(bannerView)
            // Read once here and captured by the click listener, so a config change after setup
            // does not change where the banner leads.
            val mNavigateUrl = ConfigManager.getEventConfigurationModel()!!.configuration.liveTrackingSponsorNavigateUrl

            bannerView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The analytics event is sent on every tap, even when no navigate URL is
                    // configured and nothing else happens.
                    AnalyticsWrapper.sendEvent("live_tracking_banner_click")

                    if (StringUtil.isNotNullOrEmpty(mNavigateUrl)) {
                        var uri: Uri? = null
                        try {
                            uri = Uri.parse(mNavigateUrl)
                        } catch (ex: Exception) {
                            Timber.e(ex)
                        }

                        if (uri != null) {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Starts the browser only if some installed activity can handle the
                            // intent, avoiding ActivityNotFoundException for malformed or
                            // unsupported URLs.
                            if (requireActivity().packageManager.queryIntentActivities(intent, 0).size > 0) {
                                startActivity(intent)
                            } else {
                                Timber.d("No activity for intent, likely an invalid url: " + mNavigateUrl)
                            }
                        }
                    }
                }
            })
        } else {
            bannerView.visibility = View.GONE
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first removes items any other contributor added, so the menu holds only this
        // fragment's entries, and only while the fragment is attached.
        menu.clear()
        if (isAdded) {
            inflater.inflate(R.menu.live_tracking_overview_menu, menu)
        }
    }

    /**
     * Runs each time the menu is prepared; each call fetches the search item and its SearchView,
     * styles it, and wires a fresh query-text stream plus the expand, close, track-me and settings
     * behavior.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (!isAdded) {
            return
        }
        searchMenuItem = menu.findItem(R.id.search_participants)
        mSearchView = MenuItemCompat.getActionView(searchMenuItem!!) as SearchView
        SearchViewColorUtil.changeColor(SearchViewColorUtil.findAutoCompleteTextView(mSearchView!!))
        mSearchView?.queryHint = getString(R.string.search)

        // Query pipeline: events passing the filter first show the progress row on the main
        // thread, then move to an io thread where debounce keeps only the last text after a 500 ms
        // pause; typing "ann" quickly therefore yields one request for "ann". concatMap runs the
        // requests one after another in arrival order, and each response is displayed on the main
        // thread.
        RxSearchView.queryTextChangeEvents(mSearchView!!)
            .filter(LiveTrackingOverviewFragmentOnPrepareOptionsMenuClosure)
            .doOnNext(object : Consumer<SearchViewQueryTextEvent> {
                @Throws(Exception::class)
                override fun accept(searchViewQueryTextEvent: SearchViewQueryTextEvent) {
                    showSearchProgress(true)
                }
            })
            .observeOn(Schedulers.io())
            .debounce(500, TimeUnit.MILLISECONDS)
            .concatMap(object : Function<SearchViewQueryTextEvent, ObservableSource<out FindParticipantsResponse>> {
                @Throws(Exception::class)
                override fun apply(searchViewQueryTextEvent: SearchViewQueryTextEvent): ObservableSource<out FindParticipantsResponse> {
                    return searchParticipantsObservable(searchViewQueryTextEvent.queryText())
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FindParticipantsResponse> {
                @Throws(Exception::class)
                override fun accept(findParticipantsResponse: FindParticipantsResponse) {
                    tryDisplaySearchResults(findParticipantsResponse)
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    // A Throwable reaching this subscriber ends the Rx stream, so no later queries
                    // are processed until onPrepareOptionsMenu runs again and subscribes anew.
                    tryDisplaySearchError(throwable)
                }
            })

        // The expand handler's return value decides whether the action view actually opens: false
        // vetoes the expansion while the account dialog is shown instead.
        searchMenuItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                val canShowList: Boolean
                if (LiveTrackingAccountSettings.shouldShowAccountDialogLiveTracking()) {
                    canShowList = false
                    // Posts the same sticky search event as showSearchInputField, so
                    // showAccountDialog can report a search login in analytics.
                    EventBus.getDefault().postSticky(HandleLoginEvent(true, false, false))
                    showAccountDialog()
                } else {
                    showSearchListAndMessages()
                    canShowList = true
                }

                return canShowList

            }

            // Returning true lets the collapse proceed while hideSearch fades the overlay and
            // closes the keyboard.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                hideSearch()
                return true
            }
        })

        if (mSearchView != null) {
            // Handling close here and returning true makes the SearchView close button behave like
            // collapsing the action item.
            mSearchView!!.setOnCloseListener(object : SearchView.OnCloseListener {
                override fun onClose(): Boolean {
                    hideSearch()
                    return true
                }
            })
        }

        val trackMeItem = menu.findItem(R.id.action_track_me)
        if (trackMeItem != null) {
            val liveTrackingManager = EventApp.getApp().liveTrackingManager
            // Track-me stays available in every phase except after live tracking has expired,
            // matching the bib-claim button rules in setupButtons.
            trackMeItem.isVisible = !liveTrackingManager.isLiveTrackingExpired
        }

        val settingsItem = menu.findItem(R.id.action_settings)
        settingsItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                // The settings screen is reached through the nav graph, using the activity's
                // nav_host controller.
                Navigation.findNavController(requireActivity(), R.id.nav_host).navigate(R.id.preferenceActivity)
                return true
            }
        })
    }

    /**
     * Builds the participant search request for the current event; the !! on eventId means an
     * event must be selected. Errors are handed to the onErrorResumeNext function, which receives
     * this fragment.
     */
    private fun searchParticipantsObservable(searchViewQueryTextEvent: CharSequence): Observable<FindParticipantsResponse> {
        return EventApiClient.getLiveService().FindParticipantsObservable(
            EventApp.getApp().eventId!!,
            searchViewQueryTextEvent.toString()
        )
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(LiveTrackingOverviewFragmentSearchParticipantsObservableClosure(this))
    }

    /**
     * Logs the error and reuses the registrations-not-available text; showNoResults also hides the
     * progress row, header and add-all button.
     */
    private fun tryDisplaySearchError(throwable: Throwable) {
        Timber.e(throwable)
        val reason = getString(R.string.event_timing_live_tracking_registrations_not_available)
        showNoResults(reason)
    }

    /**
     * Returns early when detached, because the response arrives asynchronously and every later
     * step needs the fragment's view and resources.
     */
    private fun tryDisplaySearchResults(findParticipantsResponse: FindParticipantsResponse) {

        if (activity == null) {
            return
        }

        // Clearing the progress state also makes the add-all button visible; its final visibility
        // is decided further down.
        showSearchProgress(false)

        // The not-available message is shown only when the server says registrations are
        // unavailable and also returned none; a list returned despite the flag is still displayed.
        if (!findParticipantsResponse.RegistrationsAvailable && (findParticipantsResponse.Registrations == null || findParticipantsResponse.Registrations.isEmpty())) {
            val reason = getString(R.string.event_timing_live_tracking_registrations_not_available)
            showNoResults(reason)
            return
        }

        val participants = findParticipantsResponse.Registrations

        // An empty result shows the no-results text but does not return, so the add-all button is
        // still hidden and the adapter is emptied below.
        if (participants.isEmpty()) {
            val reason = getString(R.string.event_timing_live_tracking_no_search_results)
            showNoResults(reason)
        }

        val button = requireView()!!.findViewById<Button>(R.id.liveTrackingSearchAddAllButton)
        // Add-all only makes sense for several hits: three results show it, a single result hides
        // it.
        button?.visibility = if (participants.size > 1) View.VISIBLE else View.GONE


        mSearchListAdapter?.setParticipants(participants)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_track_me) {
            // Track-me is handled here but the method then falls through to the superclass result;
            // only share returns true directly.
            showTrackMe()
        } else if (item.itemId == R.id.action_share) {

            // Shares the current event using its id and configured name.
            SimpleShareWrapper.share(
                activity,
                EventApp.getApp().eventId,
                ConfigManager.getEventConfigurationModel()!!.configuration.name
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the onboarding/login dialog used by the account flow. Taking the sticky
     * HandleLoginEvent off the bus here decides which analytics event is sent: one for search,
     * another for track-me, none for a list click.
     */
    private fun showAccountDialog() {
        //What entered this screen?, Search or TrackMe?
        val handleLoginEvent = EventBus.getDefault().removeStickyEvent(HandleLoginEvent::class.java)

        if (handleLoginEvent != null && handleLoginEvent.isSearching) {
            AnalyticsWrapper.sendEvent("live_tracking_search_login_shown")
        } else if (handleLoginEvent != null && handleLoginEvent.showTrackMe) {
            AnalyticsWrapper.sendEvent("live_tracking_participate_login_shown")
        }

        try {
            val fragmentManager: FragmentManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragmentManager = requireActivity().supportFragmentManager
            } else {
                fragmentManager = childFragmentManager
            }

            val onboardingFragment = StartOnboardingFragment.newInstance(true, LiveTrackingOverviewFragmentShowAccountDialogStartOnboardingFragmentClosure())

            if (!onboardingFragment.isAdded) {
                // Marks live tracking as asked right after showing, so the flag is set before the
                // user has answered the dialog.
                onboardingFragment.show(fragmentManager!!, "")
                LiveTrackingAccountSettings.setLiveTrackingAsked(true)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    /**
     * Runs on every onResume: attaches a fresh layout manager, creates the adapter the first time
     * only, refreshes results, syncs empty-state visibility, registers the data observer once, and
     * finally sets the adapter on the list.
     */
    private fun initParticipantList() {
        val recyclerView = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView)
        // Nested scrolling is turned off because the list sits inside the bottom-sheet scroll
        // view, which does the scrolling.
        recyclerView?.isNestedScrollingEnabled = false

        // The item height in pixels is passed to the layout manager below; it is null if the
        // fragment has no context.
        val participantHeight = context?.resources?.getDimension(R.dimen.live_tracking_overview_participant_item_height)?.toInt()

        val linearLayoutManager = LiveTrackingOverviewFragmentInitParticipantListLinearLayoutManagerClosure(this, participantHeight, requireContext(), LinearLayoutManager.VERTICAL, false)

        val list = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView)
        list?.layoutManager = linearLayoutManager

        // The initial items are the participants the shared liveTrackingManager already tracks,
        // wrapped in OverviewItemViewModel; later resumes keep the existing adapter and its
        // contents.
        if (null == mParticipantListAdapter) {
            val currentAndFollowedParticipants = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
            val viewModels = currentAndFollowedParticipants.map { OverviewItemViewModel(it) }
            mParticipantListAdapter = ParticipantOverviewAdapter(context, viewModels, this)
        }
        tryGetResultsData()

        // Called directly once because the observer is registered afterwards and would not fire
        // for the adapter's initial content.
        handleRecylerviewListChange()

        if (mAdapterObserver == null) {
            mAdapterObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    handleRecylerviewListChange()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    handleRecylerviewListChange()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    handleRecylerviewListChange()
                }
            }
            if (mParticipantListAdapter != null) {
                mParticipantListAdapter!!.registerAdapterDataObserver(mAdapterObserver!!)
            }
        }
        val recyclerViewResult = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView)
        recyclerViewResult?.setAdapter(mParticipantListAdapter)
    }

    /**
     * Hides both the footer disclaimer and the list when the overview adapter has no items, shows
     * them otherwise. The !! means this must only run after initParticipantList has created the
     * adapter, which holds for the observer callbacks.
     */
    private fun handleRecylerviewListChange() {
        var disclaimerTextView = view?.findViewById<TextView>(R.id.liveTrackingFooterDisclaimer)
        disclaimerTextView?.visibility = if (mParticipantListAdapter!!.items.isEmpty()) View.GONE else View.VISIBLE

        val recyclerView = view?.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView)
        recyclerView?.visibility = if (mParticipantListAdapter!!.items.isEmpty()) View.GONE else View.VISIBLE

        //update the map padding to the list position after a short delay
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                if (view?.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView) != null) {
                    if (mMapFragment != null) {
                        val scrollView = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingOverviewRecyclerView)
                        mMapFragment!!.setMapPaddingBottom(scrollView.top)
                    }
                }
            }
        }, 600)
    }

    /**
     * Only runs when native app results are enabled; a null or empty result list leaves the
     * adapter's previous results in place, and errors are ignored.
     */
    private fun tryGetResultsData() {
        if (ConfigManager.getShowNativeAppResults()) {
            ResultsApiWrapper.getLiveTrackingParticipantsResults(object : ResultsApiWrapper.ResultsManagerListener {
                override fun handleResultsData(results: List<ParticipantResult>?) {
                    if (results != null && !results.isEmpty()) {
                        mParticipantListAdapter?.setResults(results)
                    }
                }

                override fun handleError(t: Throwable) {}
            })
        }
    }

    private fun showTrackMe() {
        // && binds tighter than ||, so the flow goes ahead for a logged-in non-guest user, or for
        // any user when the account mode is Accountless; a guest in an account-based event goes to
        // the else branch and the login dialog.
        if (UserSettings().isLoggedIn && !UserSettings().isGuestUser || ConfigManager.getEventConfigurationModel()!!.configuration.featureAccountMode == AccountMode.Accountless) {
            //Check if already following and just reroute to ParticipantDetail.

            val bibClaim = BibClaimManager.getBibClaim(EventApp.getApp() as Context, EventApp.getApp().eventId!!)

            // With a stored bib claim holding an external id, the claimant is followed if not yet
            // tracked and then shown directly, skipping the claim flow.
            if (bibClaim != null && StringUtil.isNotNullOrEmpty(bibClaim.externalId)) {
                if (!EventApp.getApp().liveTrackingManager.isBeingTracked(bibClaim.externalId)) {
                    val registration = Registration()
                    registration.externalId = bibClaim.externalId
                    registration.chipcode = bibClaim.bibTag

                    FollowRequestUtil.followParticipant(this.requireContext()!!, registration, FollowRequest(true), true)
                }

                // Only the external id is set, so onEvent matches by external id; if the
                // participant is not yet in the tracked list at that moment, onEvent takes its
                // follow-by-external-id branch instead.
                onEvent(ParticipantToDisplayEvent(null, bibClaim.externalId, null))
                return
            }

            if (activity != null) {
                Timber.d("showTrackMe() chipcode is not good parentActivity is.")
                // Without a usable claim the bib-claim screen starts at the bib-number step with
                // no registration preselected.
                val args = BibClaimActivityArgs.Builder()
                    .setBibClaimStep(BibClaimStep.bibNumber)
                    .setRegistration(null)
                Navigation.findNavController(requireActivity(), R.id.nav_host).navigate(R.id.action_global_bibClaimActivity, args.build().toBundle())
            }
        } else {
            Timber.d("showTrackMe() not logged in.")
            // The sticky event marks this as a track-me login, so showAccountDialog sends the
            // participate analytics event.
            EventBus.getDefault().postSticky(HandleLoginEvent(false, false, true))
            showAccountDialog()

        }
    }

    /**
     * Prepares the search overlay: empty adapter, item-click routing, an observer that toggles the
     * result list and empty view, and the add-all button.
     */
    private fun initSearchViews() {
        val recyclerView = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingSearchRecyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        val view = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchHeaderText)
        view?.visibility = View.VISIBLE

        val layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingSearchProgressLayout)
        layout?.visibility = View.INVISIBLE

        mSearchListAdapter = ParticipantSearchListAdapter(ArrayList<Registration>(), object : ParticipantSearchListAdapter.SearchListClickListener {
            override fun onItemClick(position: Int) {
                onSearchListItemClicked(position)
            }
        })

        val list = requireView()!!.findViewById<RecyclerView>(R.id.liveTrackingSearchRecyclerView)
        list?.adapter = mSearchListAdapter

        mSearchListAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateViews()
            }

            override fun onChanged() {
                super.onChanged()
                updateViews()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateViews()
            }

            // Chooses between the result list and the empty view from the adapter's item count: 0
            // items hides the list holder and shows the empty view, 4 items does the reverse.
            private fun updateViews() {
                var searchListHolderLayout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingSearchListHolderLayout)
                searchListHolderLayout?.visibility = if (mSearchListAdapter == null || mSearchListAdapter!!.itemCount != 0) View.VISIBLE else View.GONE

                val vz = requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingSearchEmptyView)
                vz?.visibility = if (mSearchListAdapter == null || mSearchListAdapter!!.itemCount != 0) View.GONE else View.VISIBLE
            }
        })



        val button = requireView()!!.findViewById<Button>(R.id.liveTrackingSearchAddAllButton)
        button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Follows each listed participant not already tracked, as judged by the list's
                // contains, and asks for fresh live positions after each new follow.
                for (participant in mSearchListAdapter!!.participants) {
                    val trackingParticipants = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
                    if (!trackingParticipants.contains(participant)) {

                        FollowRequestUtil.followParticipant(requireContext()!!, participant, FollowRequest(true), true)
                        EventApp.getApp().liveTrackingManager.updateLivePositions(false)
                    }
                }

                // After following, the search is collapsed and the overview adapter refreshed so
                // the new rows appear.
                mSearchView?.clearFocus()
                searchMenuItem?.collapseActionView()
                mParticipantListAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Expanding the action view triggers onMenuItemActionExpand, which shows the overlay; when the
     * account dialog is required, the sticky search event is posted first so later handling knows
     * search was the goal.
     */
    private fun showSearchInputField() {
        if (!LiveTrackingAccountSettings.shouldShowAccountDialogLiveTracking()) {
            searchMenuItem?.expandActionView()
        } else {
            EventBus.getDefault().postSticky(HandleLoginEvent(true, false, false))
            showAccountDialog()
        }
    }

    /**
     * Resets the overlay to its initial state (no-results text hidden, header shown) before
     * revealing it.
     */
    private fun showSearchListAndMessages() {
        val view = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchNoResultsFoundTextView)
        view?.visibility = View.GONE

        val view1 = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchHeaderText)
        view1?.visibility = View.VISIBLE

        // The reveal runs only while attached; when the animation ends, focus moves to the
        // SearchView so typing can start at once.
        if (activity != null && isAdded) {
            //Reveal animation from coordinates in main view.
            val viewToReveal = requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingOverviewSearchContainer)
            AnimationHelper.cirularReviewFromCoordinates(viewToReveal, object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    mSearchView?.requestFocusFromTouch()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Search is reported as its own analytics screen and button press each time the overlay is
        // shown.
        if (isAdded) {
            AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_live_tracking_search))
            AnalyticsWrapper.sendEvent(getString(R.string.analytics_button_press_live_tracking_search))
        }
    }

    /**
     * Hides the keyboard first, then 50 ms later fades the search container to GONE over 200 ms;
     * the null check inside the runnable covers the container being gone by then.
     */
    private fun hideSearch() {
        KeyboardUtil.hideKeyboardFromFragment(context, view)
        val layout = requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingOverviewSearchContainer)
        layout?.postDelayed(object : Runnable {
            override fun run() {
                if (requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingOverviewSearchContainer) != null) {
                    AnimationHelper.fadeView(requireView()!!.findViewById(R.id.liveTrackingOverviewSearchContainer), View.GONE, 200)
                }
            }
        }, 50)
    }

    /**
     * A participant requiring a PIN is followed only after a PIN is entered; dismissing the PIN
     * dialog leaves the search open with nothing followed.
     */
    private fun onSearchListItemClicked(position: Int) {
        val participant = mSearchListAdapter!!.getItem(position)

        if (participant?.privacyLevel == PrivacyLevel.RequirePin) {
            Timber.d("Nope, we require a pin")
            PrivacyManager.showPinDialog(requireActivity(), participant, object : PrivacyManager.pinListener {
                override fun pinEntered(pin: String) {
                    //Pin entered, follow the participant
                    continueFromSearch(participant)
                }

                override fun dialogDismissed() {

                }
            }, true)
        } else {
            //No pin is needed, follow the participant
            continueFromSearch(participant)
        }


    }

    /**
     * Order of steps: close the overlay, follow the participant, insert it into the overview list
     * at once so it shows without waiting for the manager, collapse the search item, then request
     * live positions and refresh results so the new row gets data.
     */
    private fun continueFromSearch(participant: Registration) {
        hideSearch()
        FollowRequestUtil.followParticipant(requireContext()!!, participant, FollowRequest(true), true)
        mParticipantListAdapter?.insertRegistration(participant)
        mSearchView?.clearFocus()
        searchMenuItem?.collapseActionView()

        EventApp.getApp().liveTrackingManager.updateLivePositions(true)
        tryGetResultsData()
    }

    /**
     * Returns true when the search overlay is visible, meaning the back press was used to close
     * search; false lets the caller handle back normally.
     */
    fun onBackPressed(): Boolean {
        if (requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingOverviewSearchContainer) != null) {
            val searchLayout = requireView()!!.findViewById<FrameLayout>(R.id.liveTrackingOverviewSearchContainer)
            if (searchLayout!!.visibility == View.VISIBLE) {
                searchMenuItem?.collapseActionView()
                hideSearch()
                return true
            }
        }
        return false
    }

    /**
     * Null whenever no receiver is registered; start and stop check it, so repeated calls neither
     * register twice nor unregister a receiver that is not registered, which would throw
     * IllegalArgumentException.
     */
    private var networkChangeReceiver: NetworkChangeReceiver? = null

    fun startListenConnectivityChange() {
        if (activity != null && networkChangeReceiver == null) {
            // Listens for the system connectivity broadcast action; the receiver is given this
            // fragment and registered on the host activity, not the application context.
            val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            this.networkChangeReceiver = NetworkChangeReceiver(this)
            if (activity != null) {
                activity!!.registerReceiver(networkChangeReceiver, intentFilter)
            }
        }
    }

    fun stopListenConnectivityChange() {
        if (activity != null && networkChangeReceiver != null) {

            if (activity != null) {
                activity!!.unregisterReceiver(networkChangeReceiver)
            }

            // Cleared after unregistering so a later start can register a new receiver.
            networkChangeReceiver = null
        }
    }

    /**
     * Shows the given reason in the overlay and hides the progress row, header and add-all button,
     * so only the message remains.
     */
    fun showNoResults(reason: String) {
        var view = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchNoResultsFoundTextView)
        view?.text = reason
        view = requireView()!!.findViewById(R.id.liveTrackingSearchNoResultsFoundTextView)
        view?.visibility = View.VISIBLE
        var layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingSearchProgressLayout)
        layout?.visibility = View.GONE

        var view1 = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchHeaderText)
        view1?.visibility = View.GONE


        var button = requireView()!!.findViewById<Button>(R.id.liveTrackingSearchAddAllButton)
        button?.visibility = View.GONE
    }

    /**
     * true shows only the progress row, hiding no-results text, header and add-all; false reverses
     * all four, so callers adjust add-all and the no-results text afterwards.
     */
    private fun showSearchProgress(show: Boolean) {
        val view = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchNoResultsFoundTextView)
        view?.visibility = if (show == true) View.GONE else View.VISIBLE
        val layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingSearchProgressLayout)
        layout?.visibility = if (show == true) View.VISIBLE else View.GONE
        val view1 = requireView()!!.findViewById<TextView>(R.id.liveTrackingSearchHeaderText)
        view1?.visibility = if (show == true) View.GONE else View.VISIBLE

        val button = requireView()!!.findViewById<Button>(R.id.liveTrackingSearchAddAllButton)
        button?.visibility = if (show == true) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the manager's onResume call in this fragment's onResume.
        EventApp.getApp().liveTrackingManager.onPause()
    }

    /**
     * Shows the detail screen for a tracked participant, looking it up by exactly one key in
     * priority order: chip code, then external id, then bib tag. Only the first non-null key is
     * tried, so an event with chip code "X" that matches no one ends unmatched even if its
     * external id would match.
     */
    @Subscribe
    fun onEvent(event: ParticipantToDisplayEvent) {
        var registrationToShow: Registration? = null

        if (event.chipCode != null) {
            val currentRunners = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
            for (currentRunner in currentRunners) {
                if (currentRunner.chipcode != null && currentRunner.chipcode == event.chipCode) {
                    registrationToShow = currentRunner
                    break
                }
            }
        } else if (event.externalId != null) {
            val currentRunners = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
            for (currentRunner in currentRunners) {
                if (currentRunner.externalId == event.externalId) {
                    registrationToShow = currentRunner
                    break
                }
            }
        } else if (StringUtil.isNotNullOrEmpty(event.bibTag)) {
            val currentRunners = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
            for (currentRunner in currentRunners) {
                if (currentRunner.bibtag == event.bibTag) {
                    registrationToShow = currentRunner
                    break
                }
            }
        }

        // The host activity must be a BaseActivity for both outcomes; when unmatched, the event's
        // external id is passed on, which is null if the lookup used a chip code.
        if (registrationToShow != null) {
            ParticipantDetailFragment.startFromOverview(activity as BaseActivity, registrationToShow)
        } else {
            //not tracked yet, follow the participant by external id
            (activity as BaseActivity).followParticipantFromExternalId(event.externalId, true)
        }
    }

    /**
     * Receives position responses posted on the bus; with positions present the adapter updates
     * them, otherwise it just redraws its current rows.
     */
    @Subscribe
    fun handlePositionUpdate(getPositionResponse: GetPositionResponse?) {
        if (getPositionResponse?.LiveRacePositions != null) {
            mParticipantListAdapter?.updatePositions(getPositionResponse.LiveRacePositions)
        } else {

            mParticipantListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * On a live error the message depends on connectivity: with a network the no-results text is
     * shown, without one the no-connection text, and a connectivity receiver is started (a no-op
     * if one is already registered).
     */
    @Subscribe
    fun handleError(liveErrorEvent: LiveErrorEvent) {
        val button = requireView()!!.findViewById<Button>(R.id.liveTrackingSearchAddAllButton)
        button?.visibility = View.GONE

        val reason: String
        if (CacheManager.isNetworkAvailable(context)) {
            reason = getString(R.string.event_timing_live_tracking_no_search_results)
        } else {
            reason = getString(R.string.dialog_no_internet_connection)
            startListenConnectivityChange()
        }

        showNoResults(reason)
    }

    /**
     * A non-null message hides the status text and shows the no-connection panel with that text; a
     * null message hides the panel. The flag is updated before the view check, so it is kept even
     * when the panel views are absent.
     */
    @Subscribe
    fun onEvent(networkMessageEvent: NetworkMessageEvent) {
        val message = networkMessageEvent.getMessage()
        mShowingNetworkMessage = message != null

        if (requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingNoConnectionPanel) != null &&
            requireView()!!.findViewById<TextView>(R.id.liveTrackingNoConnectionTextView) != null
        ) {

            if (message != null) {
                val statusTextView = requireView()!!.findViewById<TextView>(R.id.liveTrackingStatusTextView)
                statusTextView?.visibility = View.GONE
            }

            val noConnectionPanel = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingNoConnectionPanel)
            noConnectionPanel?.visibility = if (message != null) View.VISIBLE else View.GONE
            val noConnectionTextView = requireView()!!.findViewById<TextView>(R.id.liveTrackingNoConnectionTextView)
            noConnectionTextView?.setText(message)
        }
    }

    /**
     * Empty messages are ignored. A message seen before and dismissed is dropped; seen but not
     * dismissed is shown again without being stored twice; a new message is stored in the
     * manager's holder list before it is shown.
     */
    @Subscribe
    fun onEvent(event: StatusMessageEvent) {
        val message = event.getMessage()

        if (StringUtil.isNullOrEmpty(message)) {
            return
        }

        //only display messages that is not dismissed earlier.
        var newMessage = true
        for (currentMessage in EventApp.getApp().liveTrackingManager.statusMessagesHolder) {
            if (currentMessage.statusMessage == message) {
                newMessage = false
                if (currentMessage.hasBeenDismissed) {
                    return
                }
            }
        }

        if (newMessage) {
            val statusMessageHolder = StatusMessageHolder(message)
            EventApp.getApp().liveTrackingManager.statusMessagesHolder.add(statusMessageHolder)
        }

        if (requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingStatusLayout) != null) {
            //hide the status while a network message is shown
            if (mShowingNetworkMessage) {
                val layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingStatusLayout)
                layout?.visibility = View.GONE
            }
            val layout = requireView()!!.findViewById<LinearLayout>(R.id.liveTrackingStatusLayout)
            layout?.visibility = if (message != null) View.VISIBLE else View.GONE
            val textView = requireView()!!.findViewById<TextView>(R.id.liveTrackingStatusTextView)
            textView?.setText(message)
        }
    }

    /**
     * Rows that already carry a result open the detail screen with that result's registration and
     * result; other rows go through the account check, then the PIN check, then display.
     */
    override fun onClickOnParticipant(model: OverviewItemViewModel?) {
        //a participant with a result opens the participant screen with that result
        if (model?.result != null) {
            ParticipantDetailFragment.startFromOverview(activity as BaseActivity, model!!.result.registration, false, model.result)
        } else {
            //selecting a participant may first require the account dialog
            if (model != null && model.registration != null) {

                //Start AccountFlow
                if (LiveTrackingAccountSettings.shouldShowAccountDialogLiveTracking()) {
                    // The sticky event carries the row position and registration, so
                    // handleLoginEvent can reopen the same participant after login.
                    EventBus.getDefault().postSticky(HandleLoginEvent(false, true, false, model.position, model.registration))
                    showAccountDialog()
                    return
                }


                //check if we need pin
                val livePosition = model.livePosition
                // A WrongPin response from the last live position makes the user enter a PIN; once
                // entered, positions are refreshed and the participant is shown.
                if (livePosition?.privacyResponse != null && livePosition.privacyResponse == PrivacyResponse.WrongPin) {
                    PrivacyManager.showPinDialog(requireActivity(), model.registration!!, object : PrivacyManager.pinListener {
                        override fun pinEntered(pin: String) {
                            EventApp.getApp().liveTrackingManager.updateLivePositions(true)
                            onEvent(ParticipantToDisplayEvent(model.registration!!.chipcode, model.registration!!.externalId, model.registration!!.bibtag, model.position))
                        }

                        override fun dialogDismissed() {}
                    }, true, true)
                } else {
                    onEvent(ParticipantToDisplayEvent(model.registration!!.chipcode, model.registration!!.externalId, model.registration!!.bibtag, model.position))
                }
            }

        }
    }

    /**
     * After the base class handles the follow, the whole list is redrawn so the row reflects the
     * new state.
     */
    override fun follow(participant: Registration) {
        super.follow(participant)
        mParticipantListAdapter?.notifyDataSetChanged()
    }

    override fun unfollowed(participant: Registration) {
        super.unfollowed(participant)

        // The row is removed from the overview adapter 450 ms after the base class handles the
        // unfollow, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                mParticipantListAdapter?.removeRegistration(participant)
            }
        }, 450)
    }

    /**
     * After any activity result, a pending sticky HandleLoginEvent still on the bus is taken off
     * and replayed, so it is handled only once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val event = EventBus.getDefault().removeStickyEvent(HandleLoginEvent::class.java)
        if (event != null) {
            handleLoginEvent(event)
        }
    }

    /**
     * Resumes the action that needed login. Search and track-me send completed or cancelled
     * analytics depending on whether the user is now logged in; search then reopens the overlay
     * and input field, where showSearchInputField repeats the account check.
     */
    private fun handleLoginEvent(event: HandleLoginEvent) {
        if (event.isSearching) {
            if (context != null) {
                AnalyticsWrapper.sendEvent(
                    if (UserSettings().isLoggedIn)
                        "live_tracking_search_login_completed"
                    else
                        "live_tracking_search_login_cancelled")
            }
            showSearchListAndMessages()
            showSearchInputField()
        } else if (event.showTrackMe) {
            if (context != null) {
                AnalyticsWrapper.sendEvent(
                    if (UserSettings().isLoggedIn)
                        "live_tracking_participate_login_completed"
                    else
                        "live_tracking_participate_login_cancelled")
            }
            showTrackMe()
        } else if (event.clickedListItem) {
            // A list click is replayed as a display request for the stored registration's chip
            // code and external id.
            onEvent(ParticipantToDisplayEvent(event.registration.chipcode, event.registration.externalId, event.listPositionClicked))
        }
    }

    /**
     * With native results enabled the in-app results screen opens; otherwise the configured
     * results URL is opened in the app's primary color.
     */
    private fun showResults() {
        if (ConfigManager.getShowNativeAppResults()) {
            Navigation.findNavController(requireActivity(), R.id.nav_host).navigate(R.id.resultsFragment)
        } else {
            //open the results page in a custom tab
            customTabWrapper.tryOpenUrl(requireContext(), ConfigManager.getEventConfigurationModel()!!.configuration.resultsUrl, ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        }
    }
}
