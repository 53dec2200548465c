/*
 * MenuFragment shows the side menu as a vertical RecyclerView of MenuModel rows. When the view is
 * created it either turns the tile summaries configured for the current role into rows, or builds
 * a fixed list from the app configuration's feature flags. A single click listener then sends each
 * row to a web URL through TileUtil, to a tile action, or to a navigation destination reached from
 * the home screen. The handlers cast the host activity to ActivityListener, BaseActivity or
 * MainActivity, so the fragment assumes it is hosted by an activity that fits those types.
 */
package com.dornevik.eventapp.homescreen.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.BuildConfig
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.ActivityListener
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.UrlHelper
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.models.AppConfigModel
import com.dornevik.eventapp.config.models.AppEditionEnum
import com.dornevik.eventapp.config.models.AppViewSelectionMode
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.EventTileType
import com.dornevik.eventapp.config.models.EventTileViewType
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.homescreen.content.NEWS
import com.dornevik.eventapp.homescreen.content.TWITTER
import com.dornevik.eventapp.homescreen.fragments.HomeFragmentDirections
import com.dornevik.eventapp.homescreen.tilefragment.TileUtil
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.converters.DpConverter
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime

class MenuFragment : Fragment() {

    /**
     * Set in onAttach by casting the host activity; if the host does not implement
     * ActivityListener the cast throws ClassCastException during attach.
     */
    private var activityListener: ActivityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityListener = activity as ActivityListener
    }

    /**
     * The layout is inflated without a parent and is not attached here; the fragment manager adds
     * the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.menu_fragment, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs first and only sets padding, so it does not depend on the adapter or layout
        // manager being in place.
        setFooterVisibility()
        // The configured list takes precedence. The elvis falls back to the standard list only
        // when getCustomMenuItems returns null, which also covers an empty configured list for the
        // current role.
        val menu = getCustomMenuItems()?.let {
            setupCustomMenuItems(it)
        } ?: setupStandardMenuItems(ConfigManager.getEventConfigurationModel().configuration)

        requireView().findViewById<RecyclerView>(R.id.menuRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.menuRecyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The adapter gets the finished list once; the menu is not rebuilt if the role or
        // configuration changes while this view exists.
        requireView().findViewById<RecyclerView>(R.id.menuRecyclerView).adapter = MenuAdapter(requireContext(), menu, object : MenuClickListener {
            override fun onClick(model: MenuModel) {
                // The order of checks matters. An EventVideos row opens youtubePageUrlTest even
                // when it comes from a configured tile with its own eventTileSummary, because this
                // test runs before the summary check below.
                if (model.navigationItem == NavigationItem.EventVideos) {
                    val url = ConfigManager.getEventConfigurationModel().configuration.youtubePageUrlTest
                    TileUtil.navigateToUrl(activity as BaseActivity, url)
                } else if (model.navigationItem == NavigationItem.Privacy) {
                    TileUtil.navigateToUrl(activity as BaseActivity?, UrlHelper.privacyPolicyUrl)
                } else if (model.navigationItem == NavigationItem.WebContent) {
                    // WebContent rows open the URL of their tile summary; a row without a summary
                    // passes a null URL to navigateToUrl.
                    TileUtil.navigateToUrl(activity as BaseActivity?, model.eventTileSummary?.url)
                } else {
                    // Rows from setupCustomMenuItems carry their EventTileSummary and are handed
                    // to TileUtil.onTileClick. Rows from the standard list are built without a
                    // summary and continue to the home navigation branch.
                    if (model.eventTileSummary != null) {
                        TileUtil.onTileClick(activity as MainActivity?, model.eventTileSummary!!)
                    } else if (model.navigationItem.navigationFromHomeId != null) {
                        // Facebook opens the configured page URL externally and reports an
                        // analytics screen first. If the URL is null or empty it falls through to
                        // the else branch, where it gets no direction and navigates by its raw
                        // destination id.
                        if (model.navigationItem == NavigationItem.Facebook && !ConfigManager.getEventConfigurationModel().configuration.facebookPageUrl.isNullOrEmpty()) {
                            AnalyticsWrapper.reportStartScreen((activity as Activity?), activity!!.getString(R.string.analytics_screen_event_facebook))
                            TileUtil.navigateToUrl(activity as BaseActivity, ConfigManager.getEventConfigurationModel().configuration.facebookPageUrl)
                        } else {
                            // Twitter and News lead to the same news destination and differ only
                            // in the type argument passed to it.
                            val direction = when (model.navigationItem) {
                                NavigationItem.Twitter -> HomeFragmentDirections.actionHomeFragmentToNewsFragment().setType(TWITTER)
                                NavigationItem.News -> HomeFragmentDirections.actionHomeFragmentToNewsFragment().setType(NEWS)
                                else -> null
                            }

                            direction?.let {
                                activity!!.findNavController(R.id.nav_host).navigate(it as NavDirections)
                            } ?: kotlin.run {
                                activity!!.findNavController(R.id.nav_host).navigate(model.navigationItem.navigationFromHomeId!!)
                            }

                        }
                    }
                }
            }
        })
    }

    private fun setFooterVisibility() {
        // On devices with on-screen navigation the list gets 50dp of bottom padding, converted to
        // pixels by DpConverter.
        if (ScreenUtil.hasSoftNavigation(context))
            requireView().findViewById<RecyclerView>(R.id.menuRecyclerView).setPadding(0, 0, 0, DpConverter.dpToPx(50))
    }

    /**
     * Returns the configured tile list for the current role, or null to request the standard menu.
     * Participant and Volunteer lists are used only while app view selection is neither null nor
     * Disabled, and a null or empty list counts as absent. For example, a Volunteer view with an
     * empty menuItemsVolunteer returns null, not the Spectator menuItems.
     */
    private fun getCustomMenuItems(): List<EventTileSummary>? {

        val eventConfig = ConfigManager.getEventConfigurationModel()
        val eventTileViewType = AppViewTypeSettings.eventTileViewType

        val selectionEnabled = ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != null && ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != AppViewSelectionMode.Disabled

        if (selectionEnabled) {
            if (eventTileViewType == EventTileViewType.Participant && !eventConfig.menuItemsParticipant.isNullOrEmpty()) {
                return eventConfig.menuItemsParticipant
            }

            if (eventTileViewType == EventTileViewType.Volunteer && !eventConfig.menuItemsVolunteer.isNullOrEmpty()) {
                return eventConfig.menuItemsVolunteer
            }
        }

        // The Spectator list is checked outside the selection-mode block, so it applies whether or
        // not role selection is enabled.
        if (eventTileViewType == EventTileViewType.Spectator && !eventConfig.menuItems.isNullOrEmpty()) {
            return eventConfig.menuItems
        }

        return null
    }

    /**
     * The insertion order below is the display order. Boston builds put the role selector at the
     * top, and other builds put it last.
     */
    private fun setupStandardMenuItems(configModel: AppConfigModel): List<MenuModel> {
        val homeMenu = ArrayList<MenuModel>()

        if (configModel.featureLiveTracking)
            homeMenu.add(MenuModel(getString(R.string.live_tracking), NavigationItem.LiveTracking))

        if (Boston.isBoston)
            tryCreateRoleSelectionMenuItem(homeMenu, configModel)

        // Course map is hidden in the Chinese app and when eventDateUtc is set with a year of
        // 2099; a null date keeps the entry.
        if (!EventApp.getApp().isChineseApp && (configModel.eventDateUtc == null || DateTime(configModel.eventDateUtc).year != 2099)) {
            homeMenu.add(MenuModel(getString(R.string.course_map), NavigationItem.EventCourseMap))
        }

        if (configModel.featureNewsEnabled)
            homeMenu.add(MenuModel(getString(R.string.latest_updates), NavigationItem.News))

        if (configModel.featurePhotosEnabled)
            homeMenu.add(MenuModel(getString(R.string.event_photos), NavigationItem.EventPhotos))

        if (configModel.featureVideosEnabled)
            homeMenu.add(MenuModel(getString(R.string.event_videos), NavigationItem.EventVideos))

        if (configModel.featureFacebookEnabled)
            homeMenu.add(MenuModel(getString(R.string.facebook), NavigationItem.Facebook))

        if (configModel.featureTwitterEnabled)
            homeMenu.add(MenuModel(getString(R.string.twitter), NavigationItem.Twitter))

        // Leaderboards
        if (ConfigManager.showLeaderboards) {
            homeMenu.add(MenuModel(getString(R.string.leaderboards), NavigationItem.Leaderboards))
        }

        if (configModel.featureSelfieEnabled)
            homeMenu.add(MenuModel(getString(R.string.selfie_title_label), NavigationItem.TakeSelfie))

        if (ConfigManager.showResults) {
            homeMenu.add(MenuModel(getString(R.string.results), NavigationItem.EventResults))
        }

        // Settings is added without any condition, so the standard menu is never empty.
        homeMenu.add(MenuModel(getString(R.string.settings), NavigationItem.Settings))

        // Debug appears only in debug builds, as BuildConfig.DEBUG is a compile-time flag.
        if (BuildConfig.DEBUG)
            homeMenu.add(MenuModel(getString(R.string.debug), NavigationItem.Debug))

        if (configModel.appEdition == AppEditionEnum.AppEditionSilver) {
            homeMenu.add(MenuModel(getString(R.string.privacy_info), NavigationItem.Privacy))
        }

        if (!Boston.isBoston)
            tryCreateRoleSelectionMenuItem(homeMenu, configModel)

        return homeMenu
    }

    /**
     * Rows follow this order: the role selector first on Boston builds, then configured tiles in
     * the order given, then Settings, Debug, the role selector on other builds, and finally
     * Privacy for the Silver edition. Privacy comes after the role selector here but before it in
     * the standard list.
     */
    private fun setupCustomMenuItems(menuItems: List<EventTileSummary>): List<MenuModel> {
        val menu = ArrayList<MenuModel>()

        val configModel = ConfigManager.getEventConfigurationModel().configuration

        if (Boston.isBoston)
            tryCreateRoleSelectionMenuItem(menu, configModel)

        for (item in menuItems) {
            // Each tile must have a non-null type that NavigationItem.fromTileType maps to an
            // item; otherwise either !! throws NullPointerException and the view is not built. The
            // tile itself is kept on the row so the click handler can use it.
            menu.add(MenuModel(getMenuItemStringForCustomMenu(requireContext(), item), NavigationItem.fromTileType(item.type!!)!!, item))
        }

        //Always add on settings, and maybe participant role if enabled
        menu.add(MenuModel(getString(R.string.settings), NavigationItem.Settings))

        if (BuildConfig.DEBUG)
            menu.add(MenuModel(getString(R.string.debug), NavigationItem.Debug))


        if (!Boston.isBoston)
            tryCreateRoleSelectionMenuItem(menu, configModel)

        if (configModel.appEdition == AppEditionEnum.AppEditionSilver) {
            menu.add(MenuModel(getString(R.string.privacy_info), NavigationItem.Privacy))
        }

        return menu
    }

    /**
     * Adds a row only when app view selection is neither null nor Disabled. Its title names the
     * role currently chosen, for example Volunteer gives role_select_volunteer. The when covers
     * all three view types, so a title is always produced.
     */
    private fun tryCreateRoleSelectionMenuItem(menu: MutableList<MenuModel>, configModel: AppConfigModel) {
        if (configModel.featureAppViewSelectionMode != null && configModel.featureAppViewSelectionMode != AppViewSelectionMode.Disabled) {
            val roleChoiceTitle: String = when (AppViewTypeSettings.eventTileViewType) {
                EventTileViewType.Spectator -> getString(R.string.role_select_spectator)
                EventTileViewType.Participant -> getString(R.string.role_select_participant)
                EventTileViewType.Volunteer -> getString(R.string.role_select_volunteer)
            }

            menu.add(MenuModel(roleChoiceTitle, NavigationItem.RoleSelection))
        }
    }

    /**
     * A non-empty configured title takes precedence; otherwise the label depends on the tile type.
     * Types not listed, and a null type, get an empty string.
     */
    private fun getMenuItemStringForCustomMenu(context: Context, eventTileSummary: EventTileSummary): String {
        // if a title is set just return that
        if (StringUtil.isNotNullOrEmpty(eventTileSummary.title))
            return eventTileSummary.title!!

        return when (eventTileSummary.type) {
            EventTileType.EventInfo -> context.getString(R.string.event_home)
            EventTileType.CourseMap -> context.getString(R.string.course_map)
            EventTileType.News -> context.getString(R.string.latest_updates)
            EventTileType.Sponsor -> context.getString(R.string.event_course_map_poi_sponsor)
            EventTileType.Photos -> context.getString(R.string.event_photos)
            EventTileType.Videos -> context.getString(R.string.event_videos)
            EventTileType.Facebook -> context.getString(R.string.facebook)
            EventTileType.Twitter -> context.getString(R.string.twitter)
            EventTileType.Profile -> context.getString(R.string.profile)
            EventTileType.LiveTracking -> context.getString(R.string.live_tracking)
            EventTileType.TrackActivity -> context.getString(R.string.workout)
            EventTileType.Selfie -> context.getString(R.string.selfie_title_label)
            EventTileType.ExploreMoreEvents -> context.getString(R.string.event_home_multi_explore_all_events)
            EventTileType.EliteBios -> "Elite bios"
            EventTileType.BibClaimWizard -> "Claim your bib"
            EventTileType.LeaderBoard -> context.getString(R.string.leaderboards)
            else -> ""
        }
    }
}
