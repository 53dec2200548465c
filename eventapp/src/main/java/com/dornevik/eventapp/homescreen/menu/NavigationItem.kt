/*
 * Maps each home-screen menu destination to a numeric id, the config tile type it stands for, the
 * tile class that draws it, and the action id used to navigate there from the home fragment. The
 * companion builds an id lookup once and also offers a reverse lookup by tile type. Together these
 * let stored ids or config tiles be resolved to an entry.
 */
package com.dornevik.eventapp.homescreen.menu

import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.models.EventTileType
import com.dornevik.eventapp.homescreen.tilefragment.tiles.AboutEventTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.CountdownTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.CourseMapTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.ExploreMoreEventsTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.GenericTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.LiveTrackingTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.NewsTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.PhotosTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.RatingSharingTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.SocialMediaTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.TakeSelfieTile
import com.dornevik.eventapp.homescreen.tilefragment.tiles.WeatherTile

/**
 * tileType and tileClass are null together for menu-only entries such as EventResults or Settings;
 * navigationFromHomeId is null where no home-fragment action exists, as for Weather or Countdown.
 */
enum class NavigationItem(val value: Int, val tileType: EventTileType?, val tileClass: Class<*>?, val navigationFromHomeId: Int?) {

    EventInformation(1, EventTileType.EventInfo, AboutEventTile::class.java, null),
    EventCourseMap(2, EventTileType.CourseMap, CourseMapTile::class.java, R.id.action_homeFragment_to_courseViewFragment),
    News(3, EventTileType.News, NewsTile::class.java, R.id.action_homeFragment_to_newsFragment),
    EventResults(5, null, null, R.id.action_homeFragment_to_resultsFragment),
    LiveTracking(6, EventTileType.LiveTracking, LiveTrackingTile::class.java, R.id.action_homeFragment_to_liveTrackingOverviewFragment),
    Workout(11, EventTileType.TrackActivity, LiveTrackingTile::class.java, R.id.action_homeFragment_to_workoutActivity),
    Facebook(12, EventTileType.Facebook, SocialMediaTile::class.java, R.id.action_homeFragment_to_facebookFragment),
    Twitter(13, EventTileType.Twitter, SocialMediaTile::class.java, R.id.action_homeFragment_to_twitterFragment),
    EventPhotos(14, EventTileType.Photos, PhotosTile::class.java, R.id.action_homeFragment_to_eventPhotosFragment),
    EventVideos(15, EventTileType.Videos, GenericTile::class.java, null),
    WebContent(16, EventTileType.WebContent, GenericTile::class.java, null),
    TakeSelfie(20, EventTileType.Selfie, TakeSelfieTile::class.java, R.id.action_homeFragment_to_selfieActivity),
    Leaderboards(21, EventTileType.LeaderBoard, GenericTile::class.java, R.id.action_homeFragment_to_leaderboardFragment),
    Settings(22, null, null, R.id.action_homeFragment_to_preferenceActivity),
    ExploreMoreEvents(23, EventTileType.ExploreMoreEvents, ExploreMoreEventsTile::class.java, null),
    BibClaimWizard(24, EventTileType.BibClaimWizard, GenericTile::class.java, R.id.action_homeFragment_to_bibClaimActivity),
    EliteBios(25, EventTileType.EliteBios, GenericTile::class.java, R.id.action_homeFragment_to_eliteOverviewActivity),
    Weather(26, EventTileType.Weather, WeatherTile::class.java, null),
    Countdown(27, EventTileType.CountDown, CountdownTile::class.java, null),
    AppRating(28, EventTileType.AppRating, RatingSharingTile::class.java, null),
    RoleSelection(29, null, null, R.id.action_homeFragment_to_appViewSelectionActivity),
    /**
     * Privacy uses a global action rather than a home-fragment one; values need not be contiguous,
     * since 4 and 7 to 10 are unused.
     */
    Privacy(999, null, null, R.id.action_global_browserActivity),
    Debug(101, null, null, R.id.action_homeFragment_to_debugFragment),
    ;

    companion object {
        // Lookup of entries by their numeric value
        private val map = HashMap<Int, NavigationItem>()

        /**
         * Enum entries exist before the companion initialises, so values() is complete here; a
         * repeated value would overwrite the earlier entry, but all listed values are distinct.
         */
        init {
            for (entry in values()) {
                map[entry.value] = entry
            }
        }

        /**
         * Unlike the String-based valueOf, this returns null for an unknown id instead of
         * throwing: valueOf(5) gives EventResults, valueOf(4) gives null.
         */
        fun valueOf(id: Int): NavigationItem? {
            return map[id]
        }

        /**
         * Linear scan in declaration order returning the first match; entries with null tileType
         * never match, and each listed tile type appears once, so any match is unique.
         */
        fun fromTileType(type: EventTileType): NavigationItem? {
            return NavigationItem.values().find {item -> item.tileType == type}
        }
    }
}
