/*
 * Drives the home screen of a launched MainActivity against the event server that WithEventServer
 * provides, with one test for each tile or menu group: the news and notification feeds, the tweets
 * feed, weather units, the countdown and links, the photo tile, and rating and sharing. Each test
 * launches through AppScreens, taps by visible caption, waits for asynchronous loads with waitFor
 * and idle, then reads views or the intents that were started. Two tests change shared static
 * state: one shifts the server's dates and one stops the server. The @After method and a finally
 * block restore that state, so later tests see the default dates and a running server on the same
 * port.
 */
package com.dornevik.eventapp.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.homescreen.content.EventUpdatesFragment;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.eventserver.EventServer;

/** The home screen's tiles and menu items with what they show and open, from the event's server stand-in */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest extends WithEventServer {
    /**
     * Every custom tab opened from the home screen is expected to carry this colour as its toolbar
     * colour extra.
     */
    private static final int EVENT_COLOUR = Color.parseColor("#0A7E8C");

    /**
     * Undoes any date shift, such as the 60-day one below, because the server is shared by the
     * tests that follow.
     */
    @After
    public void reset() {
        server.moveDates(Duration.ZERO);
    }

    @Test
    public void newsTileAndMenuItemOpenTheLatestNews() throws InterruptedException {
        MainActivity home = AppScreens.launch();
        // Caption lookups through AppScreens.tap search this whole window, so both tiles and menu
        // items can be found from it.
        View screen = home.getWindow().getDecorView();
        // the tile shows the picture of the latest news
        ImageView picture = home.findViewById(R.id.tileNewsImage);
        // Glide loads asynchronously and image() returns an empty string until a request is
        // attached, so this polls until the file name appears before checking the full path under
        // the event's id.
        AppScreens.waitFor(() -> image(picture).contains("course.jpg"));
        assertTrue(image(picture).contains("/media/4321/course.jpg"));

        // Opens the news feed from its tile; feed() below then reads the EventUpdatesFragment that
        // became current.
        AppScreens.tap(screen, "News");
        // newest first, without what isn't published yet
        assertEquals(List.of("Course map published", "Bib pick-up times", "Registration is open"), feed(home, R.id.card_event_news_header_title));
        // a news item opens its page in a custom tab, in the event's colour
        AppScreens.clearStartedActivities();
        // Taps inside the feed's own view rather than the whole window, so the caption matches the
        // news card and not another text with the same words.
        AppScreens.tap(((EventUpdatesFragment) AppScreens.current(home)).requireView(), "Course map published");
        Intent tab = AppScreens.nextStartedActivity();
        assertEquals("http://127.0.0.1:8089/event/info/4321/course", tab.getDataString());
        // The default of 0 makes a missing colour extra fail, unless the event colour were itself
        // 0.
        assertEquals(EVENT_COLOUR, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));

        // After going back, the "Latest news" menu item is expected to open the same feed, newest
        // first.
        home.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.idle();
        AppScreens.tap(screen, "Latest news");
        assertEquals("Course map published", feed(home, R.id.card_event_news_header_title).get(0));

        // back home, the news opened again and left before they have arrived (the screens change at once, as a tap
        // and a back a moment apart): the home screen again
        home.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.idle();
        // The nav host's child fragment manager holds the screen transactions; it is kept so that
        // they can be committed directly without idling the main looper.
        FragmentManager screens = home.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager();
        // A direct performClick instead of tap, so that nothing is idled and the feed's request is
        // still pending when the back press follows.
        AppScreens.clickable(AppScreens.find(AppScreens.layout(screen), "Latest news")).performClick();
        screens.executePendingTransactions();
        assertTrue(AppScreens.current(home) instanceof EventUpdatesFragment);
        home.getOnBackPressedDispatcher().onBackPressed();
        screens.executePendingTransactions();
        // Gives the server's answer time to come in after the feed was left; idle then delivers it
        // on the main looper, and the home screen must still be current despite that late answer.
        Thread.sleep(500);
        AppScreens.idle();
        assertTrue(AppScreens.current(home) instanceof HomeFragment);
    }

    @Test
    public void newsFeedWithNothingPublishedOrNoServerShowsItsPlaceholder() throws InterruptedException, IOException {
        // A date shift of 60 days puts every news item after the present.
        server.moveDates(Duration.ofDays(60));  // a season earlier: none of the news is out yet
        MainActivity home = AppScreens.launch();
        AppScreens.tap(home.getWindow().getDecorView(), "Latest news");
        // The placeholder belongs to the feed fragment that became current, not to the activity's
        // layout.
        TextView placeholder = AppScreens.current(home).requireView().findViewById(R.id.eventUpdatesPlaceHolderView);
        AppScreens.waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals("No news yet", placeholder.getText().toString());

        // With the server stopped, the tweets request fails, and the same placeholder view is
        // expected to show the empty text.
        server.stop();
        try {
            home.getOnBackPressedDispatcher().onBackPressed();
            AppScreens.idle();
            AppScreens.tap(home.getWindow().getDecorView(), "Tweets");
            TextView noTweets = AppScreens.current(home).requireView().findViewById(R.id.eventUpdatesPlaceHolderView);
            AppScreens.waitFor(() -> noTweets.getVisibility() == View.VISIBLE);
            assertEquals("No tweets yet", noTweets.getText().toString());
        } finally {
            // Reassigns the shared static field so that later tests and the @After reset talk to a
            // new server on the same port.
            server = EventServer.start(EventServer.PORT);
        }
    }

    @Test
    public void twitterTileShowsTheEventsTweets() throws InterruptedException {
        MainActivity home = AppScreens.launch();
        AppScreens.tap(home.getWindow().getDecorView(), "Tweets");
        // Authors are listed in the feed's order, and the retweet and favourite counts below
        // follow the same order.
        assertEquals(List.of("Anna Visser", "Lakeside City Run"), feed(home, R.id.card_event_twitter_author));
        assertEquals(List.of("Long run done, ready for the #lakesiderun", "Ten kilometres around the lake, 30 days to go! #lakesiderun"),
                feed(home, R.id.card_event_twitter_content));
        assertEquals(List.of("7", "42"), feed(home, R.id.card_event_twitter_retweets_favorites));
    }

    @Test
    public void notificationCounterShowsTheUnreadOnesUntilTheyAreRead() throws InterruptedException {
        MainActivity home = AppScreens.launch();
        // The unread count arrives asynchronously, so the counter becomes visible only once it has
        // loaded.
        AppScreens.waitFor(() -> counter(home).getVisibility() == View.VISIBLE);
        assertEquals("3", counter(home).getText().toString());

        ((View) counter(home).getParent()).performClick();
        AppScreens.idle();
        assertEquals(List.of("Bib pick-up opens tomorrow at 10:00", "The course map is online", "Welcome to the Lakeside City Run app"),
                feed(home, R.id.card_event_news_header_summary));

        home.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.idle();
        AppScreens.waitFor(() -> counter(home).getVisibility() != View.VISIBLE);
        // Once read, the counter is INVISIBLE rather than GONE, so under Android's visibility
        // rules it keeps its place in the layout.
        assertEquals(View.INVISIBLE, counter(home).getVisibility());
    }

    @Test
    public void weatherTileShowsTheForecastInTheUsersUnits() throws InterruptedException {
        MainActivity home = AppScreens.launch();
        TextView title = home.findViewById(R.id.weatherTitle);
        // The forecast loads asynchronously; an empty title means it hasn't arrived yet.
        AppScreens.waitFor(() -> title.getText().length() > 0);
        assertEquals("12°C in Lakeside", title.getText().toString());
        assertEquals("Today max 15°C, min 7°C", ((TextView) home.findViewById(R.id.weatherDesciption)).getText().toString());
        assertEquals("Chance of rain 20%", ((TextView) home.findViewById(R.id.weatherRain)).getText().toString());

        home.findViewById(R.id.tile_weather_overflow_icon).performClick();
        AppScreens.idle();
        AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the second unit in the dialog's list. The conversions traced: 12°C is 53.6°F,
        // shown as 54; 15°C is 59°F; 7°C is 44.6°F, shown as 45.
        units.getListView().performItemClick(null, 1, 1);
        AppScreens.idle();
        assertEquals("54°F in Lakeside", title.getText().toString());
        assertEquals("Today max 59°F, min 45°F", ((TextView) home.findViewById(R.id.weatherDesciption)).getText().toString());
    }

    @Test
    public void eventTilesAndLinksLeadToTheEventsPages() throws InterruptedException {
        MainActivity home = AppScreens.launch();
        View screen = home.getWindow().getDecorView();
        // countdown to the start, and what the event is about
        long days = (ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getEventDateUtc().getTime() - System.currentTimeMillis()) / 86400000L;
        // Integer division truncates. For example, an event 30 days and 5 hours away gives 30.
        assertEquals(String.valueOf(days), ((TextView) home.findViewById(R.id.daysText)).getText().toString());
        assertTrue(AppScreens.texts(screen).containsAll(List.of("Lakeside City Run", "Ten kilometres around the lake.")));

        // the event's information and its Facebook page in a custom tab, in the event's colour
        AppScreens.clearStartedActivities();
        AppScreens.tap(screen, "Race information");
        Intent info = AppScreens.nextStartedActivity();
        assertEquals("http://127.0.0.1:8089/event/info/4321", info.getDataString());
        assertEquals(EVENT_COLOUR, info.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        AppScreens.tap(screen, "Facebook");
        // The social tile also opens a custom tab, here with a link on the same server under the
        // event's id.
        assertEquals("http://127.0.0.1:8089/social/4321/facebook", AppScreens.nextStartedActivity().getDataString());

        // the latest published event photo; the photo gallery isn't in this version: a tap keeps the home screen
        ImageView photo = home.findViewById(R.id.tilePhotosImage);
        AppScreens.waitFor(() -> image(photo).contains("shore.jpg"));
        assertTrue(image(photo).contains("/media/4321/shore.jpg"));
        AppScreens.tap(screen, "Photos");
        // The photos tile leads nowhere yet, so after the tap the current destination is still the
        // home fragment.
        assertEquals(R.id.homeFragment, AppScreens.destination(home));

        // rate the app in the store, share it through the chooser
        home.findViewById(R.id.tileRateButton).performClick();
        Intent store = AppScreens.nextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        // The store intent is bound to the store app's package, so it does not go through a
        // chooser.
        assertEquals("com.android.vending", store.getPackage());
        home.findViewById(R.id.tileShareButton).performClick();
        Intent chooser = AppScreens.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link carries the package name and a referrer in which "=" is URL-encoded as
        // %3D.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName() + "&referrer=eventId%3D4321"));
    }

    /** One text of each item of the feed that the home screen opened, once the stand-in answered */
    private static List<String> feed(MainActivity home, int textId) throws InterruptedException {
        // Throws a ClassCastException if the current screen isn't a feed.
        RecyclerView list = ((EventUpdatesFragment) AppScreens.current(home)).requireView().findViewById(R.id.eventUpdatesRecyclerView);
        AppScreens.waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates its item views only during layout, so only the items laid out on
        // screen are counted; items beyond its height would be missing from the list.
        AppScreens.layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static TextView counter(MainActivity home) {
        return home.findViewById(R.id.notifs_counter);
    }

    /** What Glide was asked to show in an image view */
    private static String image(ImageView view) {
        // A new target on the same view reads the request that Glide stored on it; the tests only
        // check the request's text for the file name.
        Request request = new DrawableImageViewTarget(view).getRequest();
        // An empty string keeps contains() false, so waitFor goes on polling while nothing has
        // been requested.
        return request == null ? "" : request.toString();
    }
}
