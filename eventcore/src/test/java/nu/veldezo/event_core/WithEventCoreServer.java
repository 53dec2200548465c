package nu.veldezo.event_core;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;

import android.app.Activity;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.List;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** The event-core tests run against the stand-in server on this machine, started for each test class. */
public abstract class WithEventCoreServer {
    /**
     * Static: one server per test class, shared by all its tests.
     */
    protected static EventCoreServer server;
    protected static int port;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EventCoreServer();
        // Port 0 lets the server take a free port. The port it returns goes into every URL below.
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The activities go and the chosen event is forgotten: app-wide state that must not outlive the test. */
    @After
    public void leaveTheEvent() {
        // Stopped in lifecycle order. JUnit makes a new instance per test, so the list holds only
        // this test's activities.
        opened.forEach(controller -> controller.pause().stop().destroy());
        // The session is static app state. Left set, the next test would start inside this event.
        EventSession.currentEvent.setValue(null);
    }

    /** The started activity, which goes when the test ends. */
    protected <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /** The app's preferences with its API at the stand-in server, to be committed before the app starts. */
    protected static SharedPreferences.Editor atTheServer() {
        // Nothing is written until the caller commits, so callers can add their own keys first.
        return AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/");
    }

    /** Starts the app in event 412's timeline as the SportId user who signed in earlier, once its screens have settled. */
    protected MainActivity openSignedIn(String email, String password) throws Exception {
        // commit, not apply: the preferences are on disk before the activity reads them.
        atTheServer().putLong("event_id", 412L).putString("token", SportIdSession.token(port, email, password)).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        // Frames, not plain idling: the timeline's lists fill debounced.
        waitForFrames("the timeline", () -> current(host(main)) instanceof TimelineFragment);
        SportIdSession.settle(main);
        return main;
    }
}
