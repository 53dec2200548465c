/*
 * Builds the event home screen as a grid of tiles taken from the event configuration. The
 * Silver-edition footer is set up in onViewCreated. onResume loads the tiles, then asks
 * ConfigManager to refresh its cache. Between onStart and onStop the fragment is registered on the
 * default EventBus, so any EventConfigurationModel posted there rebuilds the grid through
 * handleConfigUpdate. loadTilesFromConfig picks a tile list, clears the grid and passes each
 * summary to TileUtil, which builds the tile and adds it. Tile clicks go back through
 * onTileClickListener to TileUtil.onTileClick.
 */
package com.dornevik.eventapp.homescreen.tilefragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.ActivityListener
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.UrlHelper
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.config.models.AppEditionEnum
import com.dornevik.eventapp.config.models.AppViewSelectionMode
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.EventTileViewType
import com.dornevik.eventapp.util.CustomTabWrapper
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.converters.DpConverter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class TilesFragment : Hilt_TilesFragment() {

    /**
     * Set in onAttach by casting the host activity, so any host must implement ActivityListener or
     * the cast throws. Tile clicks are forwarded only while this is non-null.
     */
    var activityListener: ActivityListener? = null

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps each register matched by one
        // unregister, and limits config updates to the time the fragment is started.
        EventBus.getDefault().register(this)
        setHasOptionsMenu(true)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityListener = activity as ActivityListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_home))

        return inflater.inflate(R.layout.tiles_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFooterVisibility()
    }

    @Inject
    lateinit var customTabWrapper: CustomTabWrapper

    /**
     * Shows the footer only for the Silver edition, and attaches the website and privacy-policy
     * click handlers only in that case.
     */
    private fun setFooterVisibility() {
        requireView().findViewById<LinearLayout>(R.id.homeFooter)?.visibility =
            if (ConfigManager.eventConfigurationModel.configuration.appEdition == AppEditionEnum.AppEditionSilver)
                View.VISIBLE
            else View.GONE

        if (ConfigManager.eventConfigurationModel.configuration.appEdition == AppEditionEnum.AppEditionSilver) {
            requireView().findViewById<ImageView>(R.id.tilesPoweredByDornevikLayout)
                ?.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.getEventManagerWebsite(LocaleManager.getLCID())))) }

            requireView().findViewById<LinearLayout>(R.id.privacyInfoLayout)
                ?.setOnClickListener {
                    customTabWrapper.tryOpenUrl(
                        requireContext(),
                        UrlHelper.privacyPolicyUrl,
                        ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    )
                }
        }

        // The 50 dp bottom margin goes on the footer for Silver and on the tiles container
        // otherwise. The casts assume the footer sits in a LinearLayout and the container in a
        // FrameLayout.
        if (ScreenUtil.hasSoftNavigation(context)) {

                if (ConfigManager.eventConfigurationModel.configuration.appEdition == AppEditionEnum.AppEditionSilver) {
                    // Set bottom margin so soft navigation buttons (back, menu) don't overlap fragment content
                    val params: LinearLayout.LayoutParams = requireView().findViewById<LinearLayout>(R.id.homeFooter).layoutParams as LinearLayout.LayoutParams
                    params.bottomMargin = DpConverter.dpToPx(50)
                    requireView().findViewById<LinearLayout>(R.id.homeFooter).layoutParams = params

                } else {
                    // Set bottom margin so soft navigation buttons (back, menu) don't overlap fragment content
                    val params: FrameLayout.LayoutParams =
                        requireView().findViewById<LinearLayout>(R.id.tilesFragmentContainer).layoutParams as FrameLayout.LayoutParams
                    params.bottomMargin = DpConverter.dpToPx(50)
                    requireView().findViewById<LinearLayout>(R.id.tilesFragmentContainer).layoutParams =
                        params
            }
        }
    }

    /**
     * The grid is built on the first resume, when it has no children. Later resumes rebuild it
     * only if view selection is enabled and a refresh was flagged.
     */
    override fun onResume() {
        super.onResume()

        val grid = requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout)

        // Load tiles if the grid is still empty or a refresh of the home screen was requested
        if (grid != null && grid.childCount == 0) {
            loadTilesFromConfig()
        } else if (ConfigManager.eventConfigurationModel.configuration.featureAppViewSelectionMode != AppViewSelectionMode.Disabled && AppViewTypeSettings.shouldRefreshHomeScreen) {
            loadTilesFromConfig()
            // The flag is cleared after the rebuild so the next resume doesn't rebuild again.
            AppViewTypeSettings.shouldRefreshHomeScreen = false
        }

        // Runs on every resume, whether or not tiles were loaded.
        ConfigManager.forceApiCallToRefreshConfigCache()
    }

    @Subscribe
    fun handleConfigUpdate(eventConfigurationModelUpdated: EventConfigurationModel) {
        loadTilesFromConfig(eventConfigurationModelUpdated)
    }

    /**
     * With no argument, the model cached in ConfigManager is used. The grid margins are reset on
     * every call.
     */
    private fun loadTilesFromConfig(eventConfigurationModelUpdated: EventConfigurationModel? = null) {

        val eventConfig: EventConfigurationModel = eventConfigurationModelUpdated ?: ConfigManager.eventConfigurationModel
        configureGridMargins()

        // Existing tiles are removed first so a rebuild doesn't append duplicates.
        if (requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout) != null && requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout).childCount > 0) {
            requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout)?.removeAllViews()
        }

        val eventTileViewType: EventTileViewType = AppViewTypeSettings.eventTileViewType
        // The selection mode comes from the cached ConfigManager model, even when an updated model
        // is passed in. A null mode counts as disabled.
        val isViewSelectionModeEnabled =
            ConfigManager.eventConfigurationModel.configuration.featureAppViewSelectionMode != null
                    && ConfigManager.eventConfigurationModel.configuration.featureAppViewSelectionMode != AppViewSelectionMode.Disabled

        // Example: mode enabled, view type Volunteer and tilesVolunteer empty. Both specific
        // branches fail, so eventConfig.tiles is used. With the mode Disabled, tiles is used
        // whatever the view type.
        val tileSummaries: List<EventTileSummary> = when {
            isViewSelectionModeEnabled && eventTileViewType == EventTileViewType.Participant && eventConfig.tilesParticipant.isNotEmpty() ->
                eventConfig.tilesParticipant
            isViewSelectionModeEnabled && eventTileViewType == EventTileViewType.Volunteer && eventConfig.tilesVolunteer.isNotEmpty() ->
                eventConfig.tilesVolunteer
            else -> eventConfig.tiles
        }

        // Summaries for which calculateTile returns null are skipped, so the grid can end up with
        // fewer tiles than tileSummaries.
        tileSummaries.forEach {
            TileUtil.calculateTile(
                activity as AppCompatActivity,
                it,
                onTileClickListener
            )?.let { viewModel ->
                TileUtil.setTileToUi(
                    viewModel,
                    requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout)
                )
            }
        }
    }

    /**
     * The clicked view's tag must hold an EventTileSummary; a null view or another tag makes the
     * cast throw. The host activity is passed on as MainActivity, and activityListener only gates
     * the call.
     */
    private val onTileClickListener: (View?) -> Unit = {
        val tileTile = it?.tag as EventTileSummary
        activityListener?.let {
            TileUtil.onTileClick(activity as MainActivity?, tileTile)
        }
    }

    /**
     * Replaces the grid's layout params with full-width, wrap-height params, with the same
     * gridMargin on all four sides from TileUtil.getDesignMode().
     */
    private fun configureGridMargins() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val margins = TileUtil.getDesignMode()

        //Set margin
        layoutParams.setMargins(margins.gridMargin, margins.gridMargin, margins.gridMargin, margins.gridMargin)
        requireView().findViewById<GridLayout>(R.id.eventHomeGridLayout).layoutParams = layoutParams
    }
}
