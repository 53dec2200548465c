/*
 * Builds home-screen tiles from configured tile summaries, places them in a GridLayout, and routes
 * taps to screens or URLs. calculateTile creates the tile's CardView by reflection, sizes it on a
 * 12-column grid, tags it with its summary and attaches the click listener. setTileToUi then adds
 * that view to the grid and, for LoadTile views, calls onLoad with the tagged summary after
 * layout. onTileClick picks a destination by tile type and falls back to navigation-graph actions,
 * and navigateToUrl chooses between a custom tab and an external viewer. Margin and design mode
 * come from the event configuration, with Medium as the fallback.
 */
package com.dornevik.eventapp.homescreen.tilefragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.AppTilesDesignMode
import com.dornevik.eventapp.config.models.EventTileSize
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.EventTileType
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges
import com.dornevik.eventapp.homescreen.content.TWITTER
import com.dornevik.eventapp.homescreen.content.NEWS
import com.dornevik.eventapp.homescreen.fragments.HomeFragmentDirections
import com.dornevik.eventapp.homescreen.menu.NavigationItem
import com.dornevik.eventapp.homescreen.tilefragment.tiles.LoadTile
import com.dornevik.eventapp.livetracking.settings.LiveTrackingAccountSettings
import com.dornevik.eventapp.onboarding.OnboardingActivity
import com.dornevik.eventapp.series.SeriesAppActivity
import com.dornevik.eventapp.series.SeriesAppManager
import com.dornevik.eventapp.util.ScreenUtil
import com.dornevik.eventapp.util.converters.DpConverter
import timber.log.Timber

object TileUtil {

    @Suppress("ComplexMethod")
    fun calculateTile(activity: AppCompatActivity, summary: EventTileSummary, listener: (v: View) -> Unit): TileViewModel? {
        // Returning null here means the caller gets no tile for the course map.
        if (summary.type == EventTileType.CourseMap) {
            // Course map menu item should be shown for all app, except for Chinese app
            val currentApp = EventApp.getApp()
            if (currentApp.isChineseApp) {
                Timber.w("Trying to show coursemap in chinese app!")
                return null
            }
        }
        val view: FrameLayout
        // A null type throws here, while the CourseMap check above compares null safely.
        val type = summary.type!!
        val tileViewClass = NavigationItem.fromTileType(type)
        if (tileViewClass == null) {
            Timber.w("tileViewClass not found for current EventTileSummary.Type!")
            return null
        }
        // The tile class needs a constructor taking only a Context. Any reflection error, or a
        // class that is not a CardView, is logged and yields null, so the method returns null.
        view = try {
            tileViewClass.tileClass?.getConstructor(Context::class.java)?.let { it.newInstance(activity) as CardView }
        } catch (ex: Exception) {
            Timber.e(ex)
            null
        } ?: run {
            Timber.w("Could not create tileView,  is null! Type %s", summary.type)
            return null
        }

        // Screen size
        val screenSize = ScreenUtil.getScreenSize(activity)

        // Row span, offset
        val rowSpec = GridLayout.spec(summary.rowStart, summary.rowSpan, GridLayout.FILL)

        // Column span, offset
        val columnSpec = GridLayout.spec(summary.columnStart, summary.columnSpan, GridLayout.FILL)
        val params = GridLayout.LayoutParams(rowSpec, columnSpec)

        //margin of tilefragment and column component.
        val columnSpan = summary.columnSpan
        // Width takes 1/12 of the screen per spanned column, minus a margin on each side. With a
        // tile margin of 8 and a span of 6: margin is 48, sizeInDp is 4, and on a 1080 px screen
        // colWidth is 90*6=540 minus dpToPx(8). Integer division drops remainders, so a margin
        // under 12 gives 0 dp.
        val margin = getTileMargin() * columnSpan
        val sizeInDp = margin / 12
        var colWidth = screenSize.x / 12
        colWidth *= columnSpan
        colWidth -= DpConverter.dpToPx(sizeInDp * 2)
        params.width = colWidth
        // Half-width tiles (6 of 12 columns) become square when the customization asks for it.
        if (summary.columnSpan == 6 && BostonHomeScreenChanges().hasSquareTiles()) {
            params.height = params.width
        } else {
            // Resource heights are in dp; a missing or unknown size uses the medium height.
            params.height = when (summary.size) {
                EventTileSize.Small -> DpConverter.dpToPx(activity.resources.getInteger(R.integer.tile_height_small))
                EventTileSize.Medium -> DpConverter.dpToPx(activity.resources.getInteger(R.integer.tile_height_medium))
                EventTileSize.Large -> DpConverter.dpToPx(activity.resources.getInteger(R.integer.tile_height_large))
                else -> DpConverter.dpToPx(activity.resources.getInteger(R.integer.tile_height_medium))
            }
        }

        // Save reference to current tile.
        view.tag = summary
        view.setOnClickListener { listener(it) }
        return TileViewModel(view, params)
    }

    /**
     * The parent check stops a view that is already attached from being added again; a null grid
     * or view model skips the add.
     */
    fun setTileToUi(viewModel: TileViewModel?, homeRoot: GridLayout?) {
        val view = viewModel?.tile
        // Add tile to screen.
        if (view?.parent == null) homeRoot?.addView(viewModel?.tile, viewModel?.params)

        if (view is LoadTile) {
            // The listener stays registered, so loaded makes sure onLoad runs only once across
            // repeated layout passes.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                var loaded: Boolean = false

                override fun onGlobalLayout() {
                    if (!loaded) {
                        val loadTile = view as LoadTile
                        // If no summary is tagged yet, nothing is loaded and a later layout pass
                        // tries again.
                        val tile = view.getTag() as EventTileSummary?
                        if (tile != null) {
                            loadTile.onLoad(tile)
                            loaded = true
                        }
                    }
                }
            })
        }
    }

    /**
     * Special tile types are checked first; every other type goes through its NavigationItem. A
     * null activity throws in the branches that use activity!!.
     */
    fun onTileClick(activity: BaseActivity?, eventTileItem: EventTileSummary) {
        val type = eventTileItem.type!!
        val menuItem = NavigationItem.fromTileType(type)

        if (eventTileItem.type === EventTileType.BibClaimWizard) {
            // Users who cannot claim a bib yet are sent to onboarding instead.
            if (LiveTrackingAccountSettings.canStartBibClaim()) {
                Navigation.findNavController(activity!!, R.id.nav_host).navigate(menuItem?.navigationFromHomeId!!)
            } else {
                activity?.startActivity(Intent(activity, OnboardingActivity::class.java))
            }
        } else if (eventTileItem.type === EventTileType.ExploreMoreEvents) {
            // Switching to a linked event changes the stored event id and restarts MainActivity as
            // a fresh task. Without a link, the series list opens.
            if (eventTileItem.linkToEventId != null) {
                SeriesAppManager.changeEventId(activity as Context?, eventTileItem.linkToEventId!!)
                val i = Intent(activity, MainActivity::class.java).component
                activity?.startActivity(Intent.makeRestartActivityTask(i))
            } else {
                activity?.startActivity(Intent(activity, SeriesAppActivity::class.java))
            }
        } else if ((eventTileItem.type === EventTileType.WebContent || eventTileItem.type === EventTileType.Sponsor) && !eventTileItem.url.isNullOrEmpty()) {
            navigateToUrl(activity, eventTileItem.url)
        } else if (eventTileItem.type === EventTileType.Videos) {
            navigateToUrl(activity, ConfigManager.getEventConfigurationModel().configuration.youtubePageUrlTest)
        } else if (eventTileItem.type === EventTileType.Facebook &&
                !ConfigManager.getEventConfigurationModel().configuration.facebookPageUrl.isNullOrEmpty()) {
            // The Facebook screen view is reported before the page opens.
            AnalyticsWrapper.reportStartScreen(activity as Activity?, activity!!.getString(R.string.analytics_screen_event_facebook))
            navigateToUrl(activity, ConfigManager.getEventConfigurationModel().configuration.facebookPageUrl)
        } else if (menuItem != null) {

            //Send Analytics event
            val bundle = Bundle()
            // Analytics records the tile id and its navigation item for every generic tile click.
            bundle.putInt("id", eventTileItem.id)
            bundle.putString("type", menuItem.toString())
            AnalyticsWrapper.sendEvent("event_home_tile_clicked", bundle)

            // A menu item with no home navigation id makes the click do nothing.
            if (menuItem.navigationFromHomeId != null) {
                // Twitter and News share the news fragment action and differ only in the type
                // argument; other items navigate by their raw destination id.
                val direction: NavDirections? = when (menuItem) {
                    NavigationItem.Twitter -> TWITTER.let { HomeFragmentDirections.actionHomeFragmentToNewsFragment().setType(it) }
                    NavigationItem.News -> NEWS.let { HomeFragmentDirections.actionHomeFragmentToNewsFragment().setType(it) }
                    else -> null
                }
                when (direction) {
                    null -> Navigation.findNavController(activity!!, R.id.nav_host).navigate(menuItem.navigationFromHomeId!!)
                    else -> Navigation.findNavController(activity!!, R.id.nav_host).navigate(direction)
                }
            }
        } else {
            Timber.e("Tile does not have menuItem attached.")
        }
    }

    fun navigateToUrl(activity: BaseActivity?, url: String?) {
        // A null or empty URL is ignored.
        if (url.isNullOrEmpty()) return

        var takeItExternal = true
        // URLs containing "external" or ending in "pdf" go to an ACTION_VIEW intent; all others
        // try a custom tab. With no customTabWrapper nothing opens, and with a null activity
        // neither path opens anything.
        if (!(url.contains("external") || url.endsWith("pdf")) && activity != null) {
            val customTabWrapper = activity.customTabWrapper
            customTabWrapper?.tryOpenUrl(activity, url, ResourcesCompat.getColor(activity.resources, R.color.colorPrimary, null))
            takeItExternal = false
        }

        if (takeItExternal) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity?.startActivity(intent)
        }
    }

    /**
     * Falls back to Medium when the configuration sets no design mode.
     */
    fun getDesignMode(): AppTilesDesignMode = ConfigManager.getEventConfigurationModel().configuration.tilesDesignMode ?: AppTilesDesignMode.Medium

    /**
     * Return tile margin from current [AppTilesDesignMode]
     */
    fun getTileMargin(): Int = ConfigManager.getEventConfigurationModel().configuration.tilesDesignMode?.tileMargin ?: AppTilesDesignMode.Medium.tileMargin
}
