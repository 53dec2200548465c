/*
 * Tests the app in series mode: the stub server is set once for the class to answer the series
 * configuration, and each test starts the app with openSeries, which waits until ConfigManager
 * holds a multi-event configuration and then takes the started SeriesAppActivity. refreshSeries
 * feeds ConfigManager a changed copy of the configuration it holds, stamped as newer, which is how
 * tests add or remove sub-events without the server. Each navigation step is followed with
 * AppScreens.next for the activity class expected there. ConfigManager keeps the series across
 * tests, so the bundled configuration is restored after each test.
 */
package com.dornevik.eventapp.series;

import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.GsonHelper;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.ageverification.AgeVerificationActivity;
import com.dornevik.eventapp.config.appviewselector.view.AppViewSelectionActivity;
import com.dornevik.eventapp.config.models.EventConfigurationModel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * The event's app turned into a series (its server answers the series' configuration): the series screen, choosing a
 * sub-event, the age check and the role choice of sub-events, and a deep link into a sub-event.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesAppTest extends WithEventServer {
    @BeforeClass
    public static void answerTheSeries() {
        // Static and run once before all tests, so every launch's configuration refresh in this
        // class brings the series.
        server.answerConfiguration(4321, 4300);
    }

    @After
    public void restore() throws IOException {
        // Puts the bundled configuration back, so the next test's launch starts as a single event
        // and reaches the series only through its own refresh.
        AppScreens.restoreBundledConfiguration();
    }

    /** Starts the app, whose configuration refresh brings the series: the app goes on to the series screen */
    private static SeriesAppActivity openSeries() throws InterruptedException {
        launch();
        // Moves the main looper's clock 5 seconds forward so tasks posted with delays up to that
        // run, before polling for the refreshed configuration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp());
        // Lets the switch to the series screen run, so that next finds the started
        // SeriesAppActivity.
        idle();
        return next(SeriesAppActivity.class);
    }

    /** The series' configuration as a later refresh brings it, changed: the app takes it as newer than the one it has */
    private static void refreshSeries(Consumer<JsonObject> change) {
        // The app's own Gson is used both ways, so field names such as Configuration and
        // LastModifiedUtc and the date format match what the app parses.
        Gson gson = new GsonHelper().createGson();
        JsonObject series = gson.toJsonTree(ConfigManager.INSTANCE.getParentModel()).getAsJsonObject();
        // Stamped with the current time, later than the held configuration's, which is what makes
        // the app accept the change.
        series.getAsJsonObject("Configuration").add("LastModifiedUtc", gson.toJsonTree(new Date(), Date.class));
        change.accept(series);
        // Handed straight to the success callback, as a network refresh would deliver it, with no
        // round trip to the stub server.
        ConfigManager.INSTANCE.onSuccess(gson.fromJson(series, EventConfigurationModel.class));
        idle();
    }

    private static MainActivity choose(SeriesAppActivity series, String event) {
        // Picks the sub-event by its visible text; choosing one starts MainActivity for that
        // event.
        tap(series.getWindow().getDecorView(), event);
        return next(MainActivity.class);
    }

    @Test
    public void seriesListsItsEventsAndOpensTheChosenOne() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        View screen = series.getWindow().getDecorView();
        List<String> shown = texts(screen);
        System.out.println("Series: " + shown);
        assertTrue(shown.contains("Lakeside Run Series"));
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("Lakeside Night Run, ")));  // promoted: the next one
        assertTrue(shown.contains("Lakeside Trail Run"));                                      // upcoming
        assertTrue(shown.contains("Harbour Relay"));
        assertFalse(shown.contains("Lakeside Winter Run"));                                    // past

        // the past events
        tap(screen, "Show previous events");
        assertTrue(texts(screen).contains("Lakeside Winter Run"));
        series.onBackPressed();

        // search by name or city
        EditText search = screen.findViewById(R.id.seriesSearchBox);
        // A bare touch-down at time 0 and point (0, 0) puts the box into its search mode before
        // any text is set.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.setText("portside");
        shown = texts(screen.findViewById(R.id.recyclerViewUpcomingEvents));
        // No upcoming name contains "portside", so Harbour Relay matches by its city; only the
        // first row text is compared.
        assertEquals(List.of("Harbour Relay"), shown.subList(0, 1));
        assertFalse(shown.contains("Lakeside Trail Run"));

        MainActivity home = choose(series, "Harbour Relay");
        assertTrue(texts(home.getWindow().getDecorView()).contains("Four legs along the harbour."));
        // 4325 is the id the settings helper now holds for the chosen sub-event.
        assertEquals(4325, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(home));

        // back from the event's home to the series, which shows it among the recently visited
        home.onBackPressed();
        // Back from the event's home leads to a new SeriesAppActivity, whose visited list now has
        // the one event opened.
        RecyclerView visited = next(SeriesAppActivity.class).findViewById(R.id.recyclerViewVisited);
        assertEquals(1, visited.getAdapter().getItemCount());
    }

    @Test
    public void anEventWithoutADateIsListedLastWithItsCityOnly() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        refreshSeries(config -> {
            // The sub-event at index 3 is copied as a template and given a new id, name and city,
            // with EventDateUtc removed so it has no date.
            JsonObject undated = config.getAsJsonArray("SubEvents").get(3).getAsJsonObject().deepCopy();
            JsonObject about = undated.getAsJsonObject("Configuration");
            about.addProperty("Id", 4326);
            about.addProperty("Name", "Lakeside Park Run");
            about.addProperty("City", "Parkside");
            about.remove("EventDateUtc");
            JsonArray events = new JsonArray();
            // Put first in the array, so ending up last has to come from the app's ordering rather
            // than from the input order.
            events.add(undated);
            events.addAll(config.getAsJsonArray("SubEvents"));
            config.add("SubEvents", events);
        });
        View screen = series.getWindow().getDecorView();
        // The promoted slot still holds the Night Run, so an undated event is not taken as the
        // next one.
        assertTrue(texts(screen.findViewById(R.id.recyclerViewPromoted)).stream().anyMatch(text -> text.startsWith("Lakeside Night Run, ")));
        List<String> shown = texts(screen.findViewById(R.id.recyclerViewUpcomingEvents));
        // The list's last two texts are the undated event's name and city, with no date line
        // between them.
        assertEquals(List.of("Lakeside Park Run", "Parkside"), shown.subList(shown.size() - 2, shown.size()));

        // sorted by date in the search, it stays last
        screen.findViewById(R.id.seriesSearchBox).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The search's date sort is clicked and the looper idled, and the undated event is still
        // last.
        screen.findViewById(R.id.sortDate).performClick();
        idle();
        shown = texts(screen.findViewById(R.id.recyclerViewUpcomingEvents));
        assertEquals(List.of("Lakeside Park Run", "Parkside"), shown.subList(shown.size() - 2, shown.size()));

        // visited, it shows among the recently visited
        series.onBackPressed();
        // Opening the undated event and going back adds it to the visited list.
        choose(series, "Lakeside Park Run").onBackPressed();
        RecyclerView visited = next(SeriesAppActivity.class).findViewById(R.id.recyclerViewVisited);
        assertEquals(List.of(), texts(visited));  // its tile, without a date line
        assertEquals(1, visited.getChildCount());
    }

    @Test
    public void aRefreshOfTheSeriesWithoutItsEventsLeavesTheChosenOneOpen() throws InterruptedException {
        MainActivity home = choose(openSeries(), "Harbour Relay");
        // The changed configuration has no SubEvents at all, while the home is open on Harbour
        // Relay.
        refreshSeries(config -> config.remove("SubEvents"));
        // neither the home's check for its event nor the series screen fails (EventBus only logs what its subscribers throw)
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));
        // The chosen event id stays 4325 after the refresh.
        assertEquals(4325, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(home));
    }

    @Test
    public void ageCheckDeniesTheTooYoungAndRemembersTheOldEnough() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        tap(series.getWindow().getDecorView(), "Lakeside Night Run");
        // The Night Run's home starts first, and the age check is started on top of it.
        next(MainActivity.class);
        AgeVerificationActivity check = next(AgeVerificationActivity.class);
        View screen = check.getWindow().getDecorView();
        assertTrue(texts(screen).contains("You need to be at least 18 years old to use this app."));

        // too young
        ((DatePicker) screen.findViewById(R.id.ageFormDatePicker)).updateDate(2015, 5, 1);
        tap(screen, "OK");
        // The too-young answer keeps the check on screen and changes its text, rather than
        // starting a further activity.
        assertTrue(texts(screen).contains("About the Night Run"));

        // old enough: the next start asks again, then goes on to the event's home, and doesn't ask any more
        Robolectric.buildActivity(MainActivity.class).setup();
        check = next(AgeVerificationActivity.class);
        screen = check.getWindow().getDecorView();
        ((DatePicker) screen.findViewById(R.id.ageFormDatePicker)).updateDate(1990, 5, 1);
        tap(screen, "OK");
        MainActivity home = next(MainActivity.class);
        assertFalse(home.isFinishing());
        assertTrue(texts(home.getWindow().getDecorView()).contains("Five kilometres by lamplight."));
    }

    @Test
    public void roleChoiceChangesTilesMenuAndCallToAction() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        tap(series.getWindow().getDecorView(), "Lakeside Trail Run");
        // The Trail Run asks for a role before its home is shown.
        AppViewSelectionActivity roles = next(AppViewSelectionActivity.class);
        tap(roles.getWindow().getDecorView(), "Role select participant");
        List<String> home = texts(next(MainActivity.class).getWindow().getDecorView());
        System.out.println("Participant's home: " + home);
        assertTrue(home.contains("Runner guide"));
        assertTrue(home.contains("Collect your bib"));
        assertTrue(home.contains("Race day schedule"));
        assertFalse(home.contains("Spectator guide"));

        // from the menu, another role
        MainActivity main = launch();
        tap(main.getWindow().getDecorView(), "Role select participant");
        roles = next(AppViewSelectionActivity.class);
        tap(roles.getWindow().getDecorView(), "Role select volunteer");
        home = texts(next(MainActivity.class).getWindow().getDecorView());
        assertTrue(home.contains("Volunteer guide"));
        assertTrue(home.contains("Volunteer briefing"));
        assertTrue(home.contains("Volunteer posts"));
    }

    @Test
    public void deepLinkOpensTheLinkedSubEvent() throws InterruptedException {
        openSeries();
        // the link as Google Play services hands it to the app
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lakeside.example/event/4324"), RuntimeEnvironment.getApplication(), MainActivity.class);
        // The link data is put in the extra that Firebase Dynamic Links reads, so the app receives
        // it as if from Google Play services.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://lakeside.page.link/winter", "https://lakeside.example/event/4324", 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        Robolectric.buildActivity(MainActivity.class, link).setup();
        idle();
        // The linked event's home is a further MainActivity started by the one built above.
        MainActivity home = next(MainActivity.class);
        assertEquals(4324, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(home));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Ten kilometres on the frozen shore."));
    }

    @Test
    public void deepLinkWhoseEventIsNotANumberLeavesTheSeriesOpen() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lakeside.example/event/winter"), RuntimeEnvironment.getApplication(), MainActivity.class);
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://lakeside.page.link/winter", "https://lakeside.example/event/winter", 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        Robolectric.buildActivity(MainActivity.class, link).setup();
        idle();
        // With the non-numeric "winter" segment, no sub-event is chosen and the current event id
        // stays 0.
        assertEquals(0, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(series));
    }
}
