package com.dornevik.eventapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.eventapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the event app from its launcher, with the event's server stand-in running, and reads the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EventAppStartTest extends WithEventServer {
    @Test
    public void homeScreenShowsTheConfiguredTilesAndMenu() {
        // Fails at once if the manifest's application class is not EventApp, before any screen is
        // read.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EventApp);
        // as on a device: the app's own package offers no custom tabs service (Robolectric binds any service by default)
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the tiles and menu have their
        // texts before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> screen = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Home screen: " + screen);

        // about tile: the event's name (the bundled configuration's, or the served one's once it has arrived)
        assertTrue(screen.stream().anyMatch(text -> text.startsWith("Lakeside City Run")));
        assertTrue(screen.contains("Ten kilometres around the lake.")); // about tile: its description
        assertTrue(screen.contains("Course guide"));                   // web content tile
        assertTrue(screen.contains("Race information"));               // menu items
        assertTrue(screen.contains("Latest news"));
    }

    /**
     * Collects the texts of visible text views depth first, in child order. A hidden or fully
     * transparent view drops its whole subtree, so a faded-out tile's texts don't count. Empty
     * texts are skipped. Returns the same list it was given.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
