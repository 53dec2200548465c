/*
 * Drives the elite athletes screens from the home menu against the event server. The overview
 * activity lists athletes with their bibs, and its toolbar search filters the list. Tapping an
 * athlete opens the app's browser activity on that athlete's page; its toolbar follow button adds
 * them to the event's follow list and to the server's push follows. A third test scrolls the home
 * menu to its privacy item and checks the address it opens. Robolectric records started activities
 * without launching them, so each screen is built from its recorded intent.
 */
package com.dornevik.eventapp.livetracking.elite;

import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.layout;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.BrowserActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.elite.view.EliteOverviewActivity;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The elite athletes from the home menu, an athlete's bio in the app's browser screen, whose button follows them; the privacy item. */
@RunWith(RobolectricTestRunner.class)
public class EliteAthletesTest extends WithEventServer {
    @Test
    public void anEliteAthletesBioOpensInTheBrowserWhoseButtonFollowsThem() throws InterruptedException {
        MainActivity home = launch();
        tap(home.getWindow().getDecorView(), "Elite athletes");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EliteOverviewActivity.class.getName(), started.getComponent().getClassName());
        EliteOverviewActivity elites = Robolectric.buildActivity(EliteOverviewActivity.class, started).setup().get();
        View list = elites.findViewById(android.R.id.content);
        // The list fills from the server, and its rows exist only after layout, so the list is
        // laid out inside the wait.
        waitFor(() -> texts(layout(list)).contains("Eva Visser"));
        assertTrue(texts(list).containsAll(List.of("Bram de Boer", "Bib 102", "Eva Visser", "Bib 202")));

        // the search narrows the list
        Toolbar toolbar = elites.findViewById(R.id.toolbar);
        // The search item is expanded before its query is set, and the idle lets the filter's
        // result reach the list.
        toolbar.getMenu().findItem(R.id.elite_overview_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.elite_overview_search).getActionView()).setQuery("eva", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(layout(list)).contains("Bram de Boer"));

        // Eva's bio, in the browser screen, with the follow button
        tap(list, "Eva Visser");
        Intent bio = shadowOf(elites).getNextStartedActivity();
        // The bio screen is built from the intent the tap recorded. Its title is the athlete's
        // name, and its web view loads the athlete's page on the event server's port.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, bio).setup().get();
        Toolbar browserToolbar = browser.findViewById(R.id.shared_toolbar);
        assertEquals("Eva Visser", browserToolbar.getTitle().toString());
        assertEquals("http://127.0.0.1:8089/athletes/4321/lcr-202", shadowOf((WebView) browser.findViewById(R.id.browserWebView)).getLastLoadedUrl());
        // The follow action sits in the browser toolbar and only becomes a view to tap once the
        // toolbar has been laid out.
        tap(layout(browserToolbar), browser.getString(R.string.event_timing_live_tracking_follow));
        // Following is saved in the background. waitFor only reports whether the condition came
        // true, so the assertion after it is what makes a timeout fail.
        waitFor(() -> LiveTrackingSettings.getFollowingRegistrations(4321).stream().anyMatch(r -> "lcr-202".equals(r.externalId)));
        assertTrue(LiveTrackingSettings.getFollowingRegistrations(4321).stream().anyMatch(r -> "lcr-202".equals(r.externalId)));
        assertTrue(followedWithPushOnTheServer("lcr-202"));
    }

    @Test
    public void anotherSearchShowsTheAthletesTheFirstOneHid() throws InterruptedException {
        MainActivity home = launch();
        tap(home.getWindow().getDecorView(), "Elite athletes");
        EliteOverviewActivity elites = Robolectric.buildActivity(EliteOverviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View list = elites.findViewById(android.R.id.content);
        waitFor(() -> texts(layout(list)).contains("Eva Visser"));
        Toolbar toolbar = elites.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.elite_overview_search).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.elite_overview_search).getActionView();
        // A first query hides the other athlete and a second must bring him back; each is idled so
        // its filtering finishes.
        search.setQuery("eva", false);
        shadowOf(Looper.getMainLooper()).idle();
        search.setQuery("bram", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(layout(list)).contains("Bram de Boer"));
    }

    @Test
    public void thePrivacyItemOpensThePrivacyPolicy() {
        MainActivity home = launch();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        // The privacy item is last in the menu, and a RecyclerView binds only the rows in view, so
        // the list is scrolled and idled before the tap.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(menu, home.getString(R.string.privacy_info));
        assertEquals("https://www.vendor-site.example/privacy-eventmanager", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
