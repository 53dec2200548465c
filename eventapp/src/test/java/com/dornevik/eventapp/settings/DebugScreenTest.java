/*
 * Opens the debug screen from the home menu, switches the live API to staging, and checks that
 * EventApiClient then sends live calls to the stub server and gets a successful reply. It then
 * uses the onboarding and live-tracking shortcuts and goes back twice, checking that the staging
 * choice survives both in DebugSettings and in the recreated spinner. Fragments are always read as
 * the primary navigation fragment of the nav_host's child fragment manager.
 */
package com.dornevik.eventapp.settings;

import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.fragments.debug.DebugFragment;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment;
import com.dornevik.eventapp.api.models.FollowStatusResponse;
import com.dornevik.eventapp.livetracking.overview.LiveTrackingOverviewFragment;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.debug.DebugSettings;
import com.dornevik.eventapp.settings.debug.LiveApiBaseUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/** The debug screen from the home menu: another live API environment, and its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest extends WithEventServer {
    @Test
    public void switchTheLiveApiAndUseTheShortcuts() throws IOException {
        MainActivity main = launch();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Debug");
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DebugFragment);

        // the staging live API: the app's live calls go there from now on
        Spinner liveServer = screen.findViewById(R.id.live_api_server_spinner);
        // Position 1 is the staging entry, as the next assertions check; false skips the selection
        // animation.
        liveServer.setSelection(1, false);
        texts(screen);
        // Spinner selection callbacks are posted to the main looper, so it is idled before
        // DebugSettings is read.
        idle();
        assertEquals(LiveApiBaseUrl.Staging, DebugSettings.getLiveServer());
        assertTrue(texts(screen).contains("Url set to http://127.0.0.1:8089/"));
        // The call is built without being sent, so its request URL can be checked first; execute
        // then sends it synchronously to the stub server.
        Call<FollowStatusResponse> call = EventApiClient.getLiveService().getFollowStatus(4321, "lcr-101");
        assertEquals("http://127.0.0.1:8089/api/v1/event/4321/registration/lcr-101/followstatus", call.request().url().toString());
        Response<FollowStatusResponse> response = call.execute();
        assertTrue(response.isSuccessful());

        // shortcuts: the onboarding, live tracking
        tap(screen, "Onboarding");
        // Onboarding is a separate activity, read from the application shadow's started queue.
        assertEquals(OnboardingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(screen, "Live tracking");
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LiveTrackingOverviewFragment);

        // back to the debug screen, the staging live API still chosen, and on to the home screen
        main.onBackPressed();
        idle();
        Fragment debug = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(debug instanceof DebugFragment);
        texts(debug.requireView());
        idle();
        assertEquals(1, ((Spinner) debug.requireView().findViewById(R.id.live_api_server_spinner)).getSelectedItemPosition());
        assertEquals(LiveApiBaseUrl.Staging, DebugSettings.getLiveServer());
        // A second back leaves the debug screen for the home fragment.
        main.onBackPressed();
        idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
    }
}
