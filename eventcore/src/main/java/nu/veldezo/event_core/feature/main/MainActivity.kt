/*
 * Hosts the app's single navigation graph and its bottom bar. onCreate asks for notification
 * permission, then either reuses the startup state the view model already holds or loads it from
 * the launch intent. handleStartupState then picks the graph's start destination and adds LiveData
 * observers that rebuild the bottom bar and show or hide the tracking button. It also acts on a
 * deep link or on notification extras in the intent. setupBottomNav builds the menu from the
 * current event and the enabled features, and makes its first item the start destination. Between
 * onResume and onPause the activity is FeatureManager's host and receives destination changes
 * through navListener.
 */
package nu.veldezo.event_core.feature.main

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.transition.TransitionManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import android.bluetooth.BluetoothManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.size
import androidx.lifecycle.Observer
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import config.ConfigBridge
import com.google.android.material.color.MaterialColors
import callbacks.ChangeCallbackList
import com.google.android.material.navigation.NavigationBarView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.squareup.moshi.Moshi
import config.ConfigHandlerImpl
import config.ConfigHandlerInterface
import databinding.MainBinding
import errors.ErrorSource
import events.ErrorLiveData
import extensions.setItemColors
import features.FeatureManager
import host.EventHost
import javax.inject.Inject
import mainscreen.BaseActivity
import mainscreen.NavDestinationListener
import model.ArticleEvent
import model.OfficialResultsEvent
import model.ParticipantFinishedEvent
import model.ParticipantStatusEvent
import nu.veldezo.event_core.data.model.StartupEventsList
import nu.veldezo.event_core.data.model.StartupEventsOverview
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.StartupState
import nu.veldezo.event_core.feature.plus.compare.CompareSharedViewModel
import nu.veldezo.event_core.global.Feature
import theme.AppColors

class MainActivity : BaseActivity(), EventHost {

    /**
     * Parses the "participant" JSON carried in notification extras.
     */
    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var configBridge: ConfigBridge

    private lateinit var configHandler: ConfigHandlerInterface

    /**
     * Inflated on first use, which is setContentView in onCreate; only the main thread touches it,
     * so it needs no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { MainBinding.inflate(layoutInflater) }

    private val mainViewModel by viewModels<MainViewModel>()
    private val compareViewModel by viewModels<CompareSharedViewModel>()
    /**
     * Lazy because the NavHostFragment exists only after setContentView has inflated the layout.
     * Read earlier, the lookup finds no fragment and the cast throws.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController
    }

    /**
     * Registered for every fragment, child fragments included, in onCreate, and unregistered in
     * onDestroy.
     */
    private val backPressedCallback = ChangeCallbackList()
    /**
     * Navigates to the destination whose id matches the tapped item and returns whether that
     * navigation happened.
     */
    private val itemSelectedHandler by lazy {
        NavigationBarView.OnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }
    }

    private val topLevelDestinations = listOf(
        R.id.events_overview,
        R.id.saved_events,
        R.id.profile,
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.rankingFilterFragment,
        R.id.searchRankingFragment,
    )

    /**
     * Receives destination changes only while the activity is resumed: it is added in onResume and
     * removed in onPause.
     */
    private val navListener = NavDestinationListener(this)

    /**
     * Registered as a property initializer because an activity may only register result launchers
     * before it is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Rebuilds the bottom bar from scratch, and runs again whenever the event, the basic colour or
     * the live-tracking state changes. A null event leaves the menu empty, so the start
     * destination stays as handleStartupState set it.
     */
    fun setupBottomNav(event: Event?) {
        val bottomNav = binding.bottomNav
        bottomNav.setItemColors(AppColors.getPrimaryColor(), MaterialColors.getColor(this, R.attr.colorOnBackground, 0))
        // a menu rebuilt while the last selection's transition runs would reuse item views still in its overlay
        val menuView = bottomNav.getChildAt(0) as ViewGroup
        TransitionManager.endTransitions(menuView)
        menuView.overlay.clear()
        // Cleared first so that repeated calls do not stack duplicate items.
        bottomNav.menu.clear()

        event?.let {
            bottomNav.inflateMenu(R.menu.bottom_nav_event_main)
            // Each item whose feature is off is removed, so the menu can hold fewer items than the
            // menu resource.
            if (!Feature.LIVE_TRACKING.isEnabled()) {
                bottomNav.menu.removeItem(R.id.tracking)
            }
            if (!Feature.PROFILE.isEnabled()) {
                bottomNav.menu.removeItem(R.id.profile)
            }
            if (!Feature.RANKINGS.isEnabled()) {
                bottomNav.menu.removeItem(R.id.ranking_list)
            }

            // With an even count, for example four items, the tracking item (if present) gets its
            // tracking icon and live-tracking title. The tracking button is then constrained to
            // all four edges of the bar, which centres it over the bar. An odd count, such as
            // five, skips this block.
            if (bottomNav.menu.size % 2 == 0) {
                bottomNav.menu.findItem(R.id.tracking)?.let { item ->
                    item.setIcon(R.drawable.ic_tracking)
                    item.setTitle(R.string.general_live_tracking)
                }
                val container = binding.trackingButton
                val params = container.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = bottomNav.id
                params.endToEnd = bottomNav.id
                params.topToTop = bottomNav.id
                params.bottomToBottom = bottomNav.id
                container.layoutParams = params

                // Clears any vertical offset so the button sits where the new constraints place
                // it.
                container.translationY = 0f
            }
        } ?: run {
            configBridge
        }

        // The first menu item becomes the start destination of the graph
        if (bottomNav.menu.size != 0) {
            // NavigationUI pops back to the graph's start destination when a bar item is chosen,
            // so that target is always one of the visible tabs.
            navController.graph.setStartDestination(bottomNav.menu.getItem(0).itemId)
        }

        bottomNav.setupWithNavController(navController)
        // With a reselect listener set, a second tap on the current tab does not reach the
        // selection listener, so it does not navigate again.
        bottomNav.setOnItemReselectedListener {
            // Reselecting an item does nothing
        }
        // Replaces the listener that setupWithNavController installed; selection still goes
        // through NavigationUI, via itemSelectedHandler.
        bottomNav.setOnItemSelectedListener { item -> itemSelectedHandler.onNavigationItemSelected(item) }

        binding.bottomNav.itemRippleColor = AppColors.getBasicColorStateList()
        binding.trackingButtonBackground.backgroundTintList = AppColors.getButtonColorStateList()
        binding.trackingIcon.imageTintList = AppColors.getButtonColorStateList()
        // Gives FeatureManager the tracking button, the LIVE_TRACKING feature and a tap action
        // that navigates to the tracking destination.
        FeatureManager.showIfFeature(binding.trackingButton, arrayOf(Feature.LIVE_TRACKING), false) {
            navController.navigate(R.id.tracking)
        }
    }

    /**
     * True only when the bar is shown, its menu has an odd number of items and
     * AppColors.basicColor holds a value. Every observer that toggles the tracking button uses
     * this test.
     */
    fun isLiveTrackingNavVisible(): Boolean {
        return binding.bottomNav.isVisible && binding.bottomNav.menu.size % 2 != 0 && AppColors.basicColor.value != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before anything reads navController, which looks up the
        // NavHostFragment in this layout.
        setContentView(binding.root)

        supportFragmentManager.registerFragmentLifecycleCallbacks(backPressedCallback, true)

        configHandler = ConfigHandlerImpl(this, configBridge)
        mainViewModel.trackAppLaunch(getString(R.string.app_name))

        // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions do not ask
        // for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // A startup state the view model already holds, as after a configuration change, is reused
        // instead of being loaded again from the intent.
        mainViewModel.startupState?.let {
            handleStartupState(it)
        } ?: run {
            mainViewModel.loadStartup(intent, ::handleStartupState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        supportFragmentManager.unregisterFragmentLifecycleCallbacks(backPressedCallback)
    }

    /**
     * Pairs with onResume, so that FeatureManager.host points at this activity only while it is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        navController.removeOnDestinationChangedListener(navListener)
        FeatureManager.host = null
    }

    override fun onResume() {
        super.onResume()

        mainViewModel.refreshEvent()

        // The Bluetooth adapter state is fetched only in dual mode.
        if (AppColors.isDualMode()) {
            mainViewModel.getBleAdapterState(getSystemService(BluetoothManager::class.java))
        }

        navController.addOnDestinationChangedListener(navListener)
        FeatureManager.host = this
    }

    /**
     * Handle the startup state when the app is launched.
     * This function sets up the navigation graph, observes various LiveData objects,
     * and handles deep links or notifications.
     *
     * @param startupState The state the app starts in.
     */
    private fun handleStartupState(startupState: StartupState) {
        // Each startup state picks the first screen: the event app opens on the timeline, and the
        // list and overview states open on their own screens. Any other state throws
        // IllegalStateException.
        val actionStartDestination = when (startupState) {
            is StartupState.EventApp -> R.id.timeline
            StartupEventsList -> R.id.eventsListFragment
            StartupEventsOverview -> R.id.events_overview
            else -> error("Unknown startup state $startupState")
        }

        // A fresh graph is inflated and its start set before setGraph, so the first screen shown
        // is that start destination.
        val navGraph = navController.navInflater.inflate(R.navigation.main_nav_graph).apply {
            this.setStartDestination(actionStartDestination)
        }

        // Only the event app passes arguments, with the event's id stored as a Long under
        // event_id; the other states pass null.
        val args = (startupState as? StartupState.EventApp)?.let {
            Bundle().apply {
                putLong("event_id", it.event.id)
            }
        }
        navController.setGraph(navGraph, args)

        // Observers are added only after setGraph, because setupBottomNav reads
        // navController.graph, which throws before a graph is set. Since they are added in
        // onCreate, each observer also gets its LiveData's current value once the activity starts.
        AppColors.basicColor.observe(this) {
            setupBottomNav(mainViewModel.EVENT.value)
        }

        // Either error source hides the loading overlay.
        ErrorSource.errors.observe(this) {
            binding.loadingOverlay.isVisible = false
        }

        mainViewModel.CONFIG.observe(this) {
            binding.trackingButton.isVisible = isLiveTrackingNavVisible()
        }

        ErrorLiveData.errors.observe(this) {
            binding.loadingOverlay.isVisible = false
        }

        mainViewModel.EVENT.observe(this) { setupBottomNav(it) }
        mainViewModel.LIVE_TIMING_ENDPOINT.observe(this) {}
        mainViewModel.IS_DUALMODE_TRACKABLE.observe(this) {
            binding.trackingButton.isVisible = isLiveTrackingNavVisible()
        }
        mainViewModel.TRACKABLE_PARTICIPANT.observe(this, Observer {
            binding.trackingButton.isVisible = isLiveTrackingNavVisible()
        })
        mainViewModel.DUALMODE_DISCOVERY_INTERVAL.observe(this) {
            binding.trackingButton.isVisible = isLiveTrackingNavVisible()
        }
        mainViewModel.BLE_ADAPTER_STATE.observe(this) {
            binding.trackingButton.isVisible = isLiveTrackingNavVisible()
        }
        mainViewModel.LIVE_TRACKING.observe(this) {
            setupBottomNav(mainViewModel.EVENT.value)
        }
        // Navigation requests posted by the view model are carried out here.
        mainViewModel.NAVIGATE_TO_PARTICIPANT.observe(this) { navController.navigate(it) }
        mainViewModel.NAVIGATE_TO_ARTICLE.observe(this) { navController.navigate(it) }
        mainViewModel.NAVIGATE_TO_RESULTS.observe(this) { navController.navigate(it) }
        mainViewModel.NAVIGATE_TO_TRACKING.observe(this) { navController.navigate(it) }

        // The overlay is hidden once the graph and the observers are in place.
        binding.loadingOverlay.isVisible = false
        // From API 34 the typed getParcelableExtra is used. The older call returns a Parcelable,
        // and a value that is not a Uri becomes null.
        val intentDeepLink: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("extra_deep_link", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_deep_link") as? Uri
        }
        if (intentDeepLink != null) {
            // Only navigate when the graph has a destination for the link
            if (navController.graph.matchDeepLink(NavDeepLinkRequest(intentDeepLink, null, null)) != null) {
                navController.navigate(intentDeepLink)
            }
        } else {
            // Without a deep link, the intent extras may describe a notification; an intent with
            // no extras does nothing.
            intent.extras?.let { bundle ->
                val eventId = bundle.getString("notification_id")?.toLongOrNull() ?: -1
                val type = bundle.getString("category")
                // A category extra marks a notification whose fields are plain strings; without
                // one, a NotificationAction parcelable is looked for instead.
                if (type != null) {
                    val participantJson = bundle.getString("participant")
                    val participant = if (participantJson != null) {
                        // A null participant, whether the extra is absent or parses to null, makes
                        // the participant categories do nothing.
                        moshi.adapter(Participant::class.java).fromJson(participantJson)
                    } else null

                    val articleId = bundle.getString("article_id")?.toLongOrNull()

                    // Started and passed both become a ParticipantStatusEvent; any category not
                    // listed here is ignored.
                    when (type) {
                        "participant_started" ->
                            participant?.let {
                                mainViewModel.handleNotification(
                                    eventId, ParticipantStatusEvent(it.id, it.raceId)
                                )
                            }

                        "participant_passed" ->
                            participant?.let {
                                mainViewModel.handleNotification(
                                    eventId, ParticipantStatusEvent(it.id, it.raceId)
                                )
                            }

                        "participant_finished" ->
                            participant?.let {
                                mainViewModel.handleNotification(eventId, ParticipantFinishedEvent(it.id))
                            }

                        "official_results" -> mainViewModel.handleNotification(
                            eventId, OfficialResultsEvent
                        )

                        "article" -> articleId?.let {
                            // An article notification is handled only when article_id parses as a
                            // number.
                            mainViewModel.handleNotification(eventId, ArticleEvent(it))
                        }
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    bundle.getParcelable("extra_notification_action", NotificationAction::class.java)
                        ?.let {
                            mainViewModel.handleNotification(eventId, it)
                        }
                } else {
                    // Before API 34 the untyped getParcelable is used, and the cast turns values
                    // of another type into null.
                    @Suppress("DEPRECATION")
                    (bundle.getParcelable<Parcelable>("extra_notification_action") as? NotificationAction)?.let {
                        mainViewModel.handleNotification(eventId, it)
                    }
                }
            }
        }
    }

}
