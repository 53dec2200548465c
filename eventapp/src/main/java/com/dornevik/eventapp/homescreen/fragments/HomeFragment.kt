/*
 * Runs the event home screen: a collapsing motion-layout header with backdrop and logo images, a
 * call-to-action button, a two-page pager of tiles and menu, and a toolbar with share and
 * notification actions. onCreateView picks the motion scene from the button's hidden state.
 * onViewCreated then wires the toolbar, images, button clicks, pager and tabs, and starts a
 * notifications request. A successful request stores its model and invalidates the options menu,
 * so onPrepareOptionsMenu recomputes the unread count and redraws the badge. onStop cancels the
 * pending request and clears the window flag that onResume sets.
 */
package com.dornevik.eventapp.homescreen.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.navigation.Navigation.findNavController
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.ActivityListener
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.api.EventInfoServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.EventNewsModel
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.customizations.dynamiccolors.DynamicColors
import com.dornevik.eventapp.homescreen.CollapsibleMotionLayoutToolbar
import com.dornevik.eventapp.homescreen.HomeScreenSettings
import com.dornevik.eventapp.homescreen.ViewPagerAdapter
import com.dornevik.eventapp.homescreen.content.NOTIFICATIONS
import com.dornevik.eventapp.homescreen.cta.CtaButton
import com.dornevik.eventapp.homescreen.cta.DefaultCtaState
import com.dornevik.eventapp.homescreen.menu.MenuFragment
import com.dornevik.eventapp.homescreen.menu.NavigationItem
import com.dornevik.eventapp.homescreen.tilefragment.TilesFragment
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.notifications.models.Notification
import com.dornevik.eventapp.notifications.models.NotificationType
import com.dornevik.eventapp.util.CustomTabWrapper
import com.dornevik.eventapp.util.SimpleShareWrapper
import com.dornevik.eventapp.util.StringUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

import retrofit2.Call

import timber.log.Timber

/**
 * The injected customTabWrapper is filled in through the Hilt base class during attachment, so it
 * is only usable from onAttach onward. Here it is used only from the call-to-action click handler.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Unread notification count shown on the toolbar badge. calculateNotifsCounter recomputes it
     * right before each badge redraw and clamps it so it is never negative.
     */
    private var notifsCounter: Int = 0
    /**
     * Latest successful notifications response. It stays null until the first request succeeds,
     * and while it is null the unread count is 0.
     */
    private var eventNotificationModel: EventNewsModel? = null
    /**
     * Handle to the in-flight request, kept so onStop can cancel it. Each loadNotifications call
     * overwrites it, so only the most recent request is cancelled.
     */
    private var getEventNotificationCall: Call<*>? = null
    /**
     * The explicit cast throws ClassCastException if the host activity is non-null but does not
     * implement ActivityListener.
     */
    private var activityListener: ActivityListener? = null

    /**
     * Opens web content, registration and results URLs from the call-to-action button.
     */
    @Inject
    lateinit var customTabWrapper: CustomTabWrapper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here so that onCreate, which runs after onAttach, can already use it.
        activityListener = activity as ActivityListener?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityListener?.setTranslucentStatusFlag(true)
        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu callbacks
        // are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_home, container, false)
        // The scene is chosen before the view is returned, so the motion layout is first laid out
        // with the correct start and end states.
        setupMotionLayout(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        loadBackdrop()

        // Passes the current configuration; setCtaButtonClickEvents falls back to ConfigManager
        // again only when this is null.
        setCtaButtonClickEvents(ConfigManager.getEventConfigurationModel())

        // The adapter must be attached before setupTabLayout, whose setupWithViewPager builds one
        // tab per page and whose getTabAt(0) and getTabAt(1) rely on exactly these two pages.
        setupViewPager(requireView().findViewById(R.id.homeViewPager))
        setupTabLayout()

        // Started last; its success callback refreshes the options menu rather than touching views
        // directly.
        loadNotifications()
    }

    private fun setupMotionLayout(v: View?) {
        // The !! throws on a null view, but callers pass the freshly inflated layout.
        val ctaButton: CtaButton = v!!.findViewById(R.id.eventHomeCtaButton)
        val toolbar: CollapsibleMotionLayoutToolbar = v.findViewById(R.id.homeMotionLayout)

        // Uses the button's hidden state at inflation time only. A later change to that state does
        // not swap the scene, because this runs once per view creation.
        if (ctaButton.isHidden) {
            toolbar.loadLayoutDescription(R.xml.fragment_home_scene_no_button)
            toolbar.setTransition(R.id.start_no_button, R.id.end_no_button)
        } else {
            toolbar.loadLayoutDescription(R.xml.fragment_home_scene)
            toolbar.setTransition(R.id.start, R.id.end)
        }
        // Needed so the newly loaded layout description and transition take effect.
        toolbar.rebuildScene()
    }

    private fun setupToolbar() {
        // Null when the fragment is detached; throws if the host is not a BaseActivity.
        val activity = (activity as BaseActivity?)

        activity?.let { baseActivity ->
            val toolbar = requireView().findViewById<Toolbar>(R.id.homeToolbar)
            baseActivity.setSupportActionBar(toolbar)
            baseActivity.title = null

            // The up arrow shows only in multi-event apps. Its press arrives in
            // onOptionsItemSelected as android.R.id.home and is forwarded to onBackPressed.
            baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(ConfigManager.getParentModel().configuration.isMultiEventApp)
        }
    }

    override fun onResume() {
        super.onResume()

        // The no-limits flag lets the window draw behind the system bars. It is set on resume and
        // cleared on stop, so other screens in the same activity do not keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the callback from updating state after the fragment stops. Nothing restarts the
        // request on onStart; only onViewCreated or the notification subscriber loads again.
        getEventNotificationCall?.cancel()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    private fun loadBackdrop() {
        val eventConfigModel = ConfigManager.getEventConfigurationModel().configuration

        // Skips image loading when detached, since Glide needs a context.
        if (context == null) {
            return
        }

        val homeBackdrop = requireView().findViewById<ImageView>(R.id.homeBackdrop)
        // The view is looked up again inside the load with the same id. When topPhotoUrl is null,
        // the layout's default backdrop remains.
        if (homeBackdrop != null) {
            if (eventConfigModel.topPhotoUrl != null) {
                Glide
                    .with(requireContext())
                    .load(eventConfigModel.topPhotoUrl)
                    .into(requireView().findViewById<ImageView>(R.id.homeBackdrop))
            }
        }

        // The menu photo goes into the logo image view, which is assumed to exist in the layout.
        if (eventConfigModel.menuPhotoUrl != null) {
            Glide
                .with(requireContext())
                .load(eventConfigModel.menuPhotoUrl)
                .into(requireView().findViewById<ImageView>(R.id.eventHomeEventLogoImageView))
        }
    }

    private fun setupViewPager(viewPager: ViewPager?) {
        // The child fragment manager makes both pages owned by this fragment. The order of addFrag
        // fixes positions 0 (tiles) and 1 (menu), which the tab views and the analytics events
        // depend on.
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFrag(TilesFragment(), getString(R.string.event_home))
        adapter.addFrag(MenuFragment(), getString(R.string.menu))
        viewPager?.adapter = adapter
    }

    private fun setupTabLayout() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.homeTabs)
        tabLayout.setupWithViewPager(requireView().findViewById(R.id.homeViewPager))
        // Inflated without a parent; setCustomView attaches it to the tab.
        val customTabLayout = this.getLayoutInflater().inflate(R.layout.fragment_home_custom_tab_layout, null)
        Glide.with(requireContext()).load(R.drawable.ic_baseline_dashboard_24px).into(
        customTabLayout.findViewById<ImageView>(R.id.homeTabIcon))
        val tabName: TextView = customTabLayout.findViewById(R.id.homeTabText)
        tabName.text = getString(R.string.event_home)
        // getTabAt returns null when the tab does not exist, and the safe call then skips setting
        // the view.
        requireView().findViewById<TabLayout>(R.id.homeTabs)
            .getTabAt(0)?.setCustomView(customTabLayout)


        val customTabLayoutMenu = getLayoutInflater().inflate(R.layout.fragment_home_custom_tab_layout, null)

        Glide.with(requireContext()).load(R.drawable.ic_baseline_menu_24px).into(customTabLayoutMenu.findViewById<ImageView>(R.id.homeTabIcon))

        val tabName2: TextView = customTabLayoutMenu.findViewById(R.id.homeTabText)
        tabName2.text = getString(R.string.menu)
        requireView().findViewById<TabLayout>(R.id.homeTabs)
            .getTabAt(1)?.setCustomView(customTabLayoutMenu)

        // Only the menu tab is dimmed here. The home tab keeps the layout's default colors until
        // the listener recolors it.
        customTabLayoutMenu
            .findViewById<TextView>(R.id.homeTabText)
            ?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary_light_transparant
                )
            )

        val icon: ImageView = customTabLayoutMenu.findViewById(R.id.homeTabIcon)
        ImageViewCompat.setImageTintList(
            icon,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary_light_transparant
                )
            )
        )

        // Selected and reselected tabs get the primary color and send an analytics event; an
        // unselected tab is dimmed. All three callbacks recolor both the text and the icon of the
        // tab's custom view.
        requireView().findViewById<TabLayout>(R.id.homeTabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // The listener can fire while the fragment has no context, and requireContext
                // would then throw.
                if (context == null) {
                    return
                }
                tab?.customView?.findViewById<TextView>(R.id.homeTabText)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_primary_light))

                tab?.customView?.findViewById<ImageView>(R.id.homeTabIcon)?.let {
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.text_primary_light)))
                }

                // Position 0 sends the tiles event. Any other position, including a null tab whose
                // position is null rather than 0, sends the menu event.
                AnalyticsWrapper.sendEvent(
                    if (((tab?.getPosition()) == 0)) {
                        "home_tiles_selected"
                    } else {
                        "home_menu_selected"
                    }
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (context == null) {
                    return
                }
                tab?.customView?.findViewById<TextView>(R.id.homeTabText)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_secondary_light_transparant))

                tab?.customView?.findViewById<ImageView>(R.id.homeTabIcon)?.let {
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.text_secondary_light_transparant)))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (context == null) {
                    return
                }
                tab?.customView?.findViewById<TextView>(R.id.homeTabText)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_primary_light))

                tab?.customView?.findViewById<ImageView>(R.id.homeTabIcon)?.let {
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.text_primary_light)))
                }

                AnalyticsWrapper.sendEvent(
                    if (((tab?.getPosition()) == 0)) {
                        "home_tiles_selected"
                    } else {
                        "home_menu_selected"
                    }
                )

            }
        })
    }

    /**
     * Unread equals the item count minus the stored read count, clamped at zero. For example, 7
     * items with 4 read gives 3, and 3 items with 5 read gives 0. A null model or null item list
     * also gives 0.
     */
    private fun calculateNotifsCounter() {

        val numberReadNotifs = HomeScreenSettings.getNotificationsCount()
        val totalNotifs = (if (eventNotificationModel != null) eventNotificationModel?.items else null)
        notifsCounter = if (totalNotifs != null) {
            val size = eventNotificationModel?.items!!.size
            if (size > numberReadNotifs) {
                size - numberReadNotifs
            } else {
                0
            }
        } else {
            0
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first keeps the menu from holding entries already added before this inflate.
        menu.clear()
        inflater.inflate(R.menu.home_actions, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // If the inflated menu has no notifications item, there is no badge to draw.
        val item = menu.findItem(R.id.action_home_notifications) ?: return
        // A fresh action view is set on each prepare, so the click listener and badge state are
        // rebuilt every time the menu is invalidated.
        item.setActionView(R.layout.action_bar_notification_icon)
        val view = item.actionView
        // Recomputed from the latest stored model, so a success from loadNotifications is
        // reflected after invalidateOptionsMenu.
        calculateNotifsCounter()
        view?.let {
            // This local shadows the Int field; the code below reads the count as
            // this.notifsCounter.
            val notifsCounter = it.findViewById<TextView>(R.id.notifs_counter)
            val notifsIcon = it.findViewById<ImageView>(R.id.notifs_icon)

            if (DynamicColors.shouldBeColorfull()) {
                DynamicColors.tryChangeGradientDrawable(notifsCounter)
            }

            // Opens the news screen filtered to notifications.
            it.setOnClickListener {
                findNavController(requireActivity(), R.id.nav_host)
                    .navigate(HomeFragmentDirections.actionHomeFragmentToNewsFragment()
                        .setType(NOTIFICATIONS))
            }

            // A positive count shows the number and the filled icon; zero hides the badge but
            // keeps its space and shows the outline icon. Because the count is clamped, these two
            // branches cover every value.
            var drawable = R.drawable.ic_notifications_none
            if (this.notifsCounter > 0) {
                notifsCounter?.visibility = View.VISIBLE
                notifsCounter?.text = this.notifsCounter.toString()
                drawable = R.drawable.ic_notifications
            } else if (this.notifsCounter == 0) {
                notifsCounter?.visibility = View.INVISIBLE
            }
            notifsIcon.setImageResource(drawable)
            // SRC_IN tints the whole icon white while keeping its shape.
            notifsIcon.drawable.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Called by EventBus for each posted Notification while this object is registered. Only
     * General notifications trigger a reload.
     */
    @Subscribe
    fun handleNotificationFromIntent(notification: Notification) {
        if (notification.type == NotificationType.General) {
            loadNotifications()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The !! throws if the app has no event id.
        if (item.itemId == R.id.action_home_share) {
            SimpleShareWrapper.share(activity as Activity?, EventApp.getApp().eventId!!, ConfigManager.getEventConfigurationModel().configuration.name)
            return true
        } else if (item.itemId == android.R.id.home) {
            activityListener?.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    private fun loadNotifications() {
        // The !! throws if there is no event id. The returned call is kept so onStop can cancel
        // it.
        getEventNotificationCall = EventInfoServiceApi.getEventNotifications(EventApp.getApp().eventId!!, object :
            ApiCallback<EventNewsModel>() {
            override fun onSuccess(model: EventNewsModel) {
                eventNotificationModel = model
                // If the fragment is detached, activity is null: the model is still stored, but
                // the menu is not refreshed until the next invalidation.
                activity?.invalidateOptionsMenu()
            }

            override fun onFailure(error: Throwable) {
                // On failure the previous model and badge are left unchanged.
                Timber.e(error)
            }
        })
    }

    private fun setCtaButtonClickEvents(eventConfigurationModel: EventConfigurationModel?) {
        val eventConfigModelToUse = eventConfigurationModel
            ?: ConfigManager.getEventConfigurationModel()

        // A layout without the button gets no click handling.
        val ctaButton = requireView().findViewById<CtaButton>(R.id.eventHomeCtaButton)
        if (ctaButton != null) {
            ctaButton.setOnClickListener {
                // Both states are read at click time, so changes made to the button after setup
                // are honored.
                val customCtaState = requireView().findViewById<CtaButton>(R.id.eventHomeCtaButton).getCustomCtaState()
                val defaultCtaState = requireView().findViewById<CtaButton>(R.id.eventHomeCtaButton).getDefaultCtaState()
                // A custom state takes precedence when its tile type maps to a navigation item;
                // otherwise control falls through to the default state.
                if (customCtaState != null) {
                    val navigationItemType =
                        NavigationItem.fromTileType(customCtaState.TileTypeClickBehaviour)
                    if (navigationItemType === NavigationItem.WebContent) {
                        // A URL containing "external" anywhere or ending in "pdf" goes to another
                        // app via ACTION_VIEW. For example, a URL ending in guide.pdf opens
                        // externally, while a plain page opens in a custom tab.
                        if(customCtaState.CustomUrl.contains("external") || customCtaState.CustomUrl.endsWith("pdf")) {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(customCtaState.CustomUrl))
                            startActivity(browserIntent)
                        } else {
                            customTabWrapper.tryOpenUrl(requireContext(), customCtaState.CustomUrl, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        }
                        return@setOnClickListener
                    } else if (navigationItemType === NavigationItem.BibClaimWizard) {
                        // Open participant when already connected
                        val externalId = BibClaimManager.getParticipantExternalId(requireContext(), EventApp.getApp().eventId!!)
                        // A non-empty stored external id means a bib is already claimed, so the
                        // participant is followed instead of starting the wizard.
                        if (externalId.isNotEmpty()) {
                            (activity as BaseActivity?)?.followParticipantFromExternalId(externalId, true)
                        } else {
                            val navController = findNavController(requireActivity(), R.id.nav_host)
                            navController.navigate(NavigationItem.BibClaimWizard.navigationFromHomeId!!)
                        }
                        return@setOnClickListener
                    } else if (navigationItemType != null) {
                        // An item without a home navigation id does nothing, and it still returns
                        // rather than falling back to the default state.
                        navigationItemType.navigationFromHomeId?.let { navId ->
                            val navController = findNavController(requireActivity(), R.id.nav_host)
                            navController.navigate(navId)
                        }
                        return@setOnClickListener
                    }
                }
                // No custom state, or its tile type has no navigation item: use the default state
                when (defaultCtaState) {
                    // Behaves the same as the custom BibClaimWizard case above.
                    DefaultCtaState.StartRun -> {
                        val externalId = BibClaimManager.getParticipantExternalId(requireContext(), EventApp.getApp().eventId!!)
                        if (externalId.isNotEmpty()) {
                            (activity as BaseActivity?)?.followParticipantFromExternalId(externalId, true)
                        } else {
                            val navController = findNavController(requireActivity(), R.id.nav_host)
                            navController.navigate(NavigationItem.BibClaimWizard.navigationFromHomeId!!)
                        }
                    }
                    // Both states open live tracking.
                    DefaultCtaState.LiveNow, DefaultCtaState.LiveTrackingBeforeEvent  -> {
                        val navController = findNavController(requireActivity(), R.id.nav_host)
                        navController.navigate(NavigationItem.LiveTracking.navigationFromHomeId!!)
                    }
                    DefaultCtaState.Register -> {
                        // Reads the model captured at setup, whereas the Results branch reads
                        // ConfigManager fresh at click time.
                        val registrationUrl = eventConfigModelToUse.configuration.registrationUrl
                        if (StringUtil.isNotNullOrEmpty(registrationUrl)) {
                            customTabWrapper.tryOpenUrl(requireContext(), registrationUrl, resources.getColor(
                                R.color.colorPrimary
                            ))
                        } else {
                            Timber.e("No registration URL has been set!")
                        }
                    }
                    DefaultCtaState.Results -> {
                        // Uses the results URL when one is configured; otherwise navigates to the
                        // in-app results screen.
                        if (!ConfigManager.getEventConfigurationModel().configuration.resultsUrl.isNullOrEmpty()) {
                            customTabWrapper.tryOpenUrl(
                                requireContext(),
                                ConfigManager.getEventConfigurationModel().configuration.resultsUrl,
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                        } else {
                            val navController =
                                findNavController(requireActivity(), R.id.nav_host)
                            navController.navigate(NavigationItem.EventResults.navigationFromHomeId!!)
                        }
                    }
                    // A hidden button takes no action.
                    DefaultCtaState.Hidden -> {}
                }
            }
        }
    }
}
