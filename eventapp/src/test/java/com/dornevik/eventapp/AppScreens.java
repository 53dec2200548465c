package com.dornevik.eventapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.models.EventConfigurationModel;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the account, settings and series tests do on the screen as a user: start the app, tap texts, read texts, follow to the next screen. */
public final class AppScreens {
    private AppScreens() {
    }

    /**
     * Starts the app from its launcher, as on a device without a custom tabs service. The device would have started the
     * app's content providers first, among them the Facebook SDK's initializer; Robolectric doesn't.
     */
    public static MainActivity launch() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Builds and shows the activity the app started last (Robolectric only records the start) */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Taps the (clickable parent or list row of the) view showing the text */
    public static void tap(View root, String text) {
        texts(root);
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("Nothing to tap shows \"" + text + "\" in " + texts(root));
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** The view showing the text, or a line that begins with it ("name, date") */
    public static View find(View view, String text) {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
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

    /** The configuration lives on in ConfigManager between tests: back to the bundled one, as after a fresh start */
    public static void restoreBundledConfiguration() throws IOException {
        ConfigManager.INSTANCE.resetSelectedChildEvent();
        ConfigManager.INSTANCE.onSuccess(CacheManager.readFromJson(RuntimeEnvironment.getApplication().getAssets().open("jsoncache/event_configuration_4321"), EventConfigurationModel.class));
    }
}
