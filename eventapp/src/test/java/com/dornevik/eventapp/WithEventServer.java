package com.dornevik.eventapp;

import com.dornevik.eventapp.api.EventApiClient;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import stubs.eventserver.EventServer;

/** The event app's tests run against the stand-in server on this machine, started for each test class. */
public abstract class WithEventServer {
    protected static EventServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = EventServer.start(EventServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Whether the server has this device following the participant with push updates: the app sends the follow in the background, so this waits for it */
    protected static boolean followedWithPushOnTheServer(String externalId) throws InterruptedException {
        return AppScreens.waitFor(() -> {
            try {
                return EventApiClient.getLiveService().getFollowStatus(4321, externalId).execute().body().getPushNotificationEnabled();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** FirebaseApp outlives Robolectric's application: let the next test's EventApp set it up again, once the app's screen is gone */
    @After
    public void clearFirebase() throws IOException {
        AppScreens.close();
        FirebaseApp.clearInstancesForTest();
    }
}
