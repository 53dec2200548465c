package com.dornevik.eventapp.livetracking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.models.EventConfigurationModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the live-tracking tests do as a user: start the app, open live tracking, follow and open participants, read the screen. */
public final class LiveTrackingScreens {
    private static ActivityController<MainActivity> started;

    private LiveTrackingScreens() {
    }

    /** The app from its launcher, on its home screen */
    public static MainActivity start() {
        // as on a device: the app's own package offers no custom tabs service (Robolectric binds any service by default)
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        started = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return started.get();
    }

    /**
     * Closes the app's screen (its fragments stop listening to the app's managers); the configuration the app keeps in
     * memory (the server's, once the home screen refreshed it) goes back to the bundled one, as at the next start
     */
    public static void close() throws IOException {
        if (started != null) {
            started.pause().stop().destroy();
            started = null;
        }
        try (InputStream bundled = RuntimeEnvironment.getApplication().getAssets().open("jsoncache/event_configuration_4321")) {
            ConfigManager.INSTANCE.onSuccess(CacheManager.readFromJson(bundled, EventConfigurationModel.class));
        }
    }

    /** The home menu's live tracking ("Follow runners") */
    public static Fragment openLiveTracking(MainActivity activity) {
        clickable(find(activity.getWindow().getDecorView(), "Follow runners")).performClick();
        idle();
        return current(activity);
    }

    /** Searches the name and taps the participant in the results */
    public static void search(MainActivity activity, Fragment overview, String query, String name) throws InterruptedException {
        overview.requireView().findViewById(R.id.searchButton).performClick();
        idle();
        searchView(activity.getWindow().getDecorView()).setQuery(query, false);
        RecyclerView results = overview.requireView().findViewById(R.id.liveTrackingSearchRecyclerView);
        waitFor(() -> layout(results) && find(results, name) != null);
        clickable(find(results, name)).performClick();
        idle();
    }

    /** Follows a participant found by the query and waits until the followed list shows them */
    public static void follow(MainActivity activity, Fragment overview, String query, String name) throws InterruptedException {
        search(activity, overview, query, name);
        RecyclerView followed = overview.requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        waitFor(() -> layout(followed) && texts(followed).contains(name));
    }

    /** Taps a followed participant: their detail screen */
    public static Fragment openFollowed(MainActivity activity, Fragment overview, String name) throws InterruptedException {
        RecyclerView followed = overview.requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(followed);
        clickable(find(followed, name)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return current(activity);
    }

    /** The screen the navigation shows */
    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app work (its server calls answer on other threads, its clock runs) until the condition holds, 30 seconds
     * at most (live tracking asks for new positions every 15 seconds)
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lays the view out on a phone's screen (true, to chain in conditions) */
    public static boolean layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return true;
    }

    /** The view itself or the nearest parent that reacts to a tap */
    public static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown text view with exactly this text */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown, in the order of the views */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static SearchView searchView(View view) {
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
        return null;
    }
}
