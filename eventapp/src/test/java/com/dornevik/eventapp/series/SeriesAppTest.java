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
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.ageverification.AgeVerificationActivity;
import com.dornevik.eventapp.config.appviewselector.view.AppViewSelectionActivity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * The event's app turned into a series (its server answers the series' configuration): the series screen, choosing a
 * sub-event, the age check and the role choice of sub-events, and a deep link into a sub-event.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesAppTest extends WithEventServer {
    @BeforeClass
    public static void answerTheSeries() {
        server.answerConfiguration(4321, 4300);
    }

    @After
    public void restore() throws IOException {
        AppScreens.restoreBundledConfiguration();
    }

    /** Starts the app, whose configuration refresh brings the series: the app goes on to the series screen */
    private static SeriesAppActivity openSeries() throws InterruptedException {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp());
        idle();
        return next(SeriesAppActivity.class);
    }

    private static MainActivity choose(SeriesAppActivity series, String event) {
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
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.setText("portside");
        shown = texts(screen.findViewById(R.id.recyclerViewUpcomingEvents));
        assertEquals(List.of("Harbour Relay"), shown.subList(0, 1));
        assertFalse(shown.contains("Lakeside Trail Run"));

        MainActivity home = choose(series, "Harbour Relay");
        assertTrue(texts(home.getWindow().getDecorView()).contains("Four legs along the harbour."));
        assertEquals(4325, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(home));

        // back from the event's home to the series, which shows it among the recently visited
        home.onBackPressed();
        RecyclerView visited = next(SeriesAppActivity.class).findViewById(R.id.recyclerViewVisited);
        assertEquals(1, visited.getAdapter().getItemCount());
    }

    @Test
    public void ageCheckDeniesTheTooYoungAndRemembersTheOldEnough() throws InterruptedException {
        SeriesAppActivity series = openSeries();
        tap(series.getWindow().getDecorView(), "Lakeside Night Run");
        next(MainActivity.class);
        AgeVerificationActivity check = next(AgeVerificationActivity.class);
        View screen = check.getWindow().getDecorView();
        assertTrue(texts(screen).contains("You need to be at least 18 years old to use this app."));

        // too young
        ((DatePicker) screen.findViewById(R.id.ageFormDatePicker)).updateDate(2015, 5, 1);
        tap(screen, "OK");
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
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://lakeside.page.link/winter", "https://lakeside.example/event/4324", 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        Robolectric.buildActivity(MainActivity.class, link).setup();
        idle();
        MainActivity home = next(MainActivity.class);
        assertEquals(4324, SeriesAppSettingsHelper.INSTANCE.getCurrentEventId(home));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Ten kilometres on the frozen shore."));
    }
}
