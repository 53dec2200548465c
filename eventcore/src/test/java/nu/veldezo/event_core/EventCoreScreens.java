package nu.veldezo.event_core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the event-core tests do on the app's screens: wait for them, find the screen or sheet shown, read and tap what they show. */
public final class EventCoreScreens {
    /** A frame of the main looper's clock. */
    public static final Duration FRAME = Duration.ofMillis(20);

    private EventCoreScreens() {
    }

    public static NavHostFragment host(FragmentActivity activity) {
        // Null until the activity has its nav host. The cast fails if that id holds another kind
        // of fragment.
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
    }

    /** The screen the navigation graph shows. */
    public static Fragment current(NavHostFragment host) {
        // Null while no screen has been made primary, for example during a transition.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The sheet (or screen) of [type] with its view, or null. */
    public static <T extends Fragment> T sheet(NavHostFragment host, Class<T> type) {
        // Only fragments with a view count, so a sheet still being built or already torn down
        // reads as null. The first match wins.
        return host.getChildFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.getView() != null)
                .map(type::cast).findFirst().orElse(null);
    }

    /** Waits 15 seconds at most, running what the main looper has due each turn. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, Duration.ZERO);
    }

    /** Waits with the main looper's clock running a frame each turn: the lists' items come debounced. */
    public static void waitForFrames(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, FRAME);
    }

    /** Waits, letting [step] of the clock pass each turn (frames: views laid out again). */
    public static void waitFor(String what, BooleanSupplier condition, Duration step) throws InterruptedException {
        // The deadline is wall-clock time, not looper time: the looper's clock moves only when
        // idled below.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            // Checked after the condition, so a condition that is already true returns even past
            // the deadline.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            if (step.isZero()) {
                // Runs only tasks already due. The paused clock does not move.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // Also moves the paused clock forward by step, so delayed posts such as debounced
                // list updates fire.
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            // Real time for background threads (network, database) to post their results to the
            // looper.
            Thread.sleep(20);
        }
    }

    /** The names the list's rows show, a ranking's with their position in front. */
    public static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            TextView position = list.getChildAt(i).findViewById(R.id.position);
            // Rows without a name view are skipped, so an index here can differ from the child's
            // index.
            if (name != null) {
                // A position "3" and name "X" give "3 X".
                texts.add(position == null ? name.getText().toString() : position.getText() + " " + name.getText());
            }
        }
        return texts;
    }

    /** The texts a Compose view shows, in order. */
    public static List<String> composeTexts(ComposeView view) {
        List<String> texts = new ArrayList<>();
        // The ComposeView's first child is its Compose root. The unmerged tree keeps texts inside
        // merged nodes as separate nodes.
        collect(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // Nodes without text give null and add nothing.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            text.forEach(t -> texts.add(t.getText()));
        }
        // Depth first: a node's texts come before its children's.
        node.getChildren().forEach(child -> collect(child, texts));
    }

    /** Taps the clickable part of a Compose view that shows [label]. */
    public static void composeClick(ComposeView view, String label) {
        // Fails the test when no clickable node shows the label.
        assertTrue("no " + label + " to tap", click(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), label));
        // Runs what the click posted before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean click(SemanticsNode node, String label) {
        // Children first, so the deepest clickable node with the label is tapped, not an enclosing
        // one.
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, label)) {
                return true;
            }
        }
        List<String> texts = new ArrayList<>();
        // A node's texts include its descendants', so a clickable parent matches a label held in a
        // child text node.
        collect(node, texts);
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts.contains(label)) {
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            return true;
        }
        return false;
    }
}
