package com.dornevik.eventapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.models.EventConfigurationModel;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the event app's tests do on its screens as a user does: start it, tap texts, read texts, follow to the next screen. */
public final class AppScreens {
    /**
     * Holds only the activity from launch(). Activities built by next() are not tracked here, and
     * close() leaves them alone.
     */
    private static ActivityController<MainActivity> started;

    private AppScreens() {
    }

    /**
     * Starts the app from its launcher, as on a device without a custom tabs service to bind or unbind. The device would
     * have started the app's content providers first, among them the Facebook SDK's initializer; Robolectric doesn't.
     */
    public static MainActivity launch() {
        // Runs before the activity is built, so the SDK is initialised when MainActivity starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Binding custom tabs fails, and unbinding a service that was never bound throws
        // IllegalArgumentException, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        started = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work the start posted to the main looper, so the returned screen has settled.
        idle();
        return started.get();
    }

    /**
     * Closes the app's screen started last (its fragments stop listening to the app's managers); the configuration the
     * app keeps in memory goes back to the bundled one, as at the next start
     */
    public static void close() throws IOException {
        if (started != null) {
            // Follows lifecycle order, the reverse of setup. Clearing started means a second close
            // only restores the configuration.
            started.pause().stop().destroy();
            started = null;
        }
        restoreBundledConfiguration();
    }

    /** The configuration lives on in ConfigManager between tests: back to the bundled one, as after a fresh start */
    public static void restoreBundledConfiguration() throws IOException {
        ConfigManager.INSTANCE.resetSelectedChildEvent();
        ConfigManager.INSTANCE.onSuccess(CacheManager.readFromJson(RuntimeEnvironment.getApplication().getAssets().open("jsoncache/event_configuration_4321"), EventConfigurationModel.class));
    }

    /** The app asks the server for its configuration (as the tiles do when they show): the next screens use it */
    public static void takeServerConfiguration() throws InterruptedException {
        // Compared by reference, so any new model object ends the wait, even one with the same
        // content. If none arrives within 30 s, this returns without failing.
        EventConfigurationModel before = ConfigManager.INSTANCE.getEventConfigurationModel();
        ConfigManager.INSTANCE.forceApiCallToRefreshConfigCache();
        // Advances the main looper's clock by 5 s so that delayed main-thread work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ConfigManager.INSTANCE.getEventConfigurationModel() != before);
    }

    /** Builds and shows the activity the app started last (Robolectric only records the start) */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each recorded start is met only
        // once.
        Intent intent = nextStartedActivity();
        // The intent is null when nothing was started. Only the class name is compared.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void clearStartedActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The screen the navigation graph shows */
    public static Fragment current(FragmentActivity activity) {
        // The nav host's primary navigation fragment is the destination being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host).getCurrentDestination().getId();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app work (its server calls answer on other threads, its clock runs) until the condition holds, 30 seconds
     * at most (live tracking asks for new positions every 15 seconds); whether it holds
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 steps of 100 ms. The real sleep lets other threads answer, and idleFor
        // advances the looper clock so timers fire. The loop ends as soon as the condition holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Lays a view out on a phone's screen, so that lists bind their items */
    public static View layout(View view) {
        // The width is exactly 1080 and the height at most 1920, so lists bind only the rows that
        // fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** Taps the (clickable parent or list row of the) view showing the text */
    public static void tap(View root, String text) {
        View view = find(layout(root), text);
        // Climbs until it reaches a view with a click listener or a row directly inside a list.
        // Rows react through the list's item click instead.
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            // A parent that is not a View ends the climb with null.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("Nothing to tap shows \"" + text + "\" in " + texts(root));
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // Calling performItemClick with the row's position and id runs the list's
            // OnItemClickListener.
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** The view itself or the nearest parent that reacts to a tap */
    public static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view with the text, or a line that begins with it ("name, date") */
    public static View find(View view, String text) {
        // A hidden view hides its whole subtree. The search is depth first, and the first match in
        // child order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the exact text, or the text followed by ", " at the start of a longer line.
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || ((TextView) view).getText().toString().startsWith(text + ", "))) {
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

    /** The texts shown on the visible views, laid out first so that lists have their rows */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(layout(view), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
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
