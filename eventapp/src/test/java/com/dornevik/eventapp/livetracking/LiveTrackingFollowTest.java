package com.dornevik.eventapp.livetracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.livetracking.overview.LiveTrackingOverviewFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.eventserver.EventServer;

/** From the home screen's menu to live tracking: search a name, follow a participant, see them with their progress. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackingFollowTest {
    private static EventServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = EventServer.start(EventServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** FirebaseApp outlives Robolectric's application: let the next test's EventApp set it up again */
    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void searchFollowAndSeeTheParticipantInTheFollowedList() throws InterruptedException, IOException {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the home screen's menu item opens live tracking
        clickable(find(activity.getWindow().getDecorView(), "Follow runners")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        LiveTrackingOverviewFragment overview = (LiveTrackingOverviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(overview);
        View screen = overview.requireView();

        // search by name: both Vissers, and only them
        screen.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView searchView = searchView(activity.getWindow().getDecorView());
        searchView.setQuery("visser", false);
        RecyclerView results = screen.findViewById(R.id.liveTrackingSearchRecyclerView);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(2, results.getAdapter().getItemCount());
        layout(results);

        // follow Anna
        clickable(find(results, "Anna Visser")).performClick();
        RecyclerView followed = screen.findViewById(R.id.liveTrackingOverviewRecyclerView);
        waitFor(() -> {
            layout(followed);
            return texts(followed).contains("6.2km of 10km");
        });
        List<String> list = texts(followed);
        System.out.println("Followed: " + list);
        assertTrue(list.contains("Anna Visser"));
        assertTrue(list.contains("6.2km of 10km"));                                    // her progress in the 10 km
        assertTrue(list.stream().anyMatch(t -> t.startsWith("Expected finish ")));   // still running

        // the follow list is kept, and the server knows this device follows her (with push updates)
        List<SaveableRegistration> saved = LiveTrackingSettings.getFollowingRegistrations(4321);
        assertEquals(1, saved.size());
        assertEquals("lcr-101", saved.get(0).externalId);
        assertTrue(EventApiClient.getLiveService().getFollowStatus(4321, "lcr-101").execute().body().getPushNotificationEnabled());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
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

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
