/*
 * Static helpers that act like a user for the live-tracking tests. openLiveTracking taps the home
 * menu entry and returns the fragment then shown. search, follow and openFollowed all look up
 * their views under that fragment's view, so it must be passed back in. follow is search plus a
 * wait for the followed list. searchView walks the view tree to find the search field that is on
 * screen.
 */
package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.clickable;
import static com.dornevik.eventapp.AppScreens.current;
import static com.dornevik.eventapp.AppScreens.find;
import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.layout;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;

import java.time.Duration;

/** What the live-tracking tests do as a user: open live tracking, follow and open participants. */
public final class LiveTrackingScreens {
    /**
     * Holds static helpers only, so it has no instances.
     */
    private LiveTrackingScreens() {
    }

    /** The home menu's live tracking ("Follow runners") */
    public static Fragment openLiveTracking(MainActivity activity) {
        clickable(find(activity.getWindow().getDecorView(), "Follow runners")).performClick();
        idle();
        // Returns whatever fragment is current after the tap, without checking its type.
        return current(activity);
    }

    /** Searches the name and taps the participant in the results */
    public static void search(MainActivity activity, Fragment overview, String query, String name) throws InterruptedException {
        overview.requireView().findViewById(R.id.searchButton).performClick();
        idle();
        // The search field is looked up from the window's decor view rather than from the
        // fragment, and only after the button press and idle.
        searchView(activity.getWindow().getDecorView()).setQuery(query, false);
        RecyclerView results = overview.requireView().findViewById(R.id.liveTrackingSearchRecyclerView);
        // Results come from the server asynchronously, so the lookup for a row carrying the name
        // is repeated until it succeeds.
        waitFor(() -> find(layout(results), name) != null);
        clickable(find(results, name)).performClick();
        idle();
    }

    /** Follows a participant found by the query and waits until the followed list shows them */
    public static void follow(MainActivity activity, Fragment overview, String query, String name) throws InterruptedException {
        search(activity, overview, query, name);
        RecyclerView followed = overview.requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        // The followed list updates asynchronously after the result is tapped. The boolean from
        // waitFor is ignored here, so a timeout only shows up in the caller's later checks.
        waitFor(() -> texts(followed).contains(name));
    }

    /** Taps a followed participant: their detail screen */
    public static Fragment openFollowed(MainActivity activity, Fragment overview, String name) throws InterruptedException {
        RecyclerView followed = overview.requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        // Advancing the main looper by one simulated second lets delayed work posted to it run
        // before the list is laid out and searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(followed);
        clickable(find(followed, name)).performClick();
        // Two simulated seconds let the navigation started by the tap run, so the fragment
        // returned is the one shown after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return current(activity);
    }

    /** The search field shown */
    public static SearchView searchView(View view) {
        // Depth-first search that returns the first SearchView that is shown. A hidden SearchView
        // is not returned, but its children are still walked like any other ViewGroup's.
        if (view instanceof SearchView && view.isShown()) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing under view is a shown SearchView. The callers use the result
        // directly, so a missing field would surface as a NullPointerException at setQuery.
        return null;
    }
}
