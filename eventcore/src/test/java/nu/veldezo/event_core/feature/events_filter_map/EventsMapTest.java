package nu.veldezo.event_core.feature.events_filter_map;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.sheet;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.chip.Chip;
import java.util.ArrayList;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the events overview: the events on the map, their filter and search, an event's detail sheet, and the saved events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class EventsMapTest extends WithEventCoreServer {
    /**
     * Set by openFromTheOverview and stays null until a test calls it. host is set in the same
     * place.
     */
    private MainActivity main;
    private NavHostFragment host;

    /**
     * For each laid-out child, reads its name view if it has one, otherwise treats the row itself
     * as a TextView. A row with neither throws ClassCastException. The position in the result
     * equals the child index used by getChildAt.
     */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            texts.add(name != null ? name.getText().toString() : ((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Starts the app on the events overview and taps the row below its events that says [row]. */
    private void openFromTheOverview(String row) throws InterruptedException {
        atTheServer().commit();
        main = open(Robolectric.buildActivity(MainActivity.class).setup());
        host = host(main);
        // While the app starts, the current fragment and its view can both be null, so they are
        // checked before the list is read.
        waitFor("the overview", () -> current(host) != null && current(host).getView() != null && texts(current(host).requireView().findViewById(R.id.available_events)).contains(row));
        RecyclerView overview = current(host).requireView().findViewById(R.id.available_events);
        overview.getChildAt(texts(overview).indexOf(row)).performClick();
    }

    private EventsFilterMapFragment openTheMap() throws InterruptedException {
        openFromTheOverview("Events on the map");
        // getMap stays null until the map screen has its map ready, and markers cannot be read
        // before then.
        waitFor("the map", () -> current(host) instanceof EventsFilterMapFragment map && map.getMap() != null);
        return (EventsFilterMapFragment) current(host);
    }

    private static List<String> markers(EventsFilterMapFragment map) {
        List<String> names = new ArrayList<>();
        // Each marker's tag must be an Event; a marker with any other tag fails the cast.
        map.getMap().getMarkers().forEach(marker -> names.add(((Event) marker.getTag()).getName()));
        return names;
    }

    @Test
    public void theMapShowsTheEventsAndAMarkerOpensTheEventToSave() throws Exception {
        EventsFilterMapFragment map = openTheMap();
        // Four markers, one for each event the server returns.
        waitFor("a marker for each event", () -> markers(map).size() == 4);
        System.out.println("Map markers: " + markers(map));
        assertTrue(markers(map).containsAll(List.of("Lincoln Half Marathon", "Lincoln 10K Fun Run", "Yorkshire Dales Triathlon", "Rotterdam Bridge Swim")));

        // markers keeps the order of getMarkers, so the name's index picks the matching Marker.
        Marker swim = map.getMap().getMarkers().get(markers(map).indexOf("Rotterdam Bridge Swim"));
        map.getMap().performMarkerClick(swim);
        waitFor("the event's detail", () -> sheet(host, EventDetailBottomSheetFragment.class) != null);
        EventDetailBottomSheetFragment detail = sheet(host, EventDetailBottomSheetFragment.class);
        View view = detail.requireView();
        waitFor("its description", () -> texts(view.findViewById(R.id.recycler_view)).toString().contains("Erasmus Bridge"));
        assertEquals("Rotterdam Bridge Swim", ((TextView) view.findViewById(R.id.title)).getText().toString());
        waitFor("its races and participants", () -> texts(view.findViewById(R.id.info_recycler_view)).contains("Place"));
        // The tapped marker is raised above the others with a z-index of Float.MAX_VALUE.
        assertTrue("the chosen marker is drawn on top", map.getMap().getMarkers().stream().anyMatch(m -> m.getZIndex() == Float.MAX_VALUE));

        // saving it
        Button save = view.findViewById(R.id.header_button);
        save.performClick();
        // The header button's label changes to "Saved" once the save has gone through.
        waitFor("the event saved", () -> save.getText().toString().equals("Saved"));

        // opening it
        view.findViewById(R.id.details_button).performClick();
        waitFor("the event's timeline", () -> current(host) instanceof TimelineFragment);
        assertEquals(305L, ((TimelineFragment) current(host)).getViewModel().eventId);
    }

    @Test
    public void eventsAnsweredBeforeTheMapHasLoadedGetTheirMarkers() throws Exception {
        EventsFilterMapFragment first = openTheMap();
        waitFor("the events", () -> markers(first).size() == 4);
        // Going back leaves the map screen, and the next visit starts with the filter that was
        // kept.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the overview", () -> current(host) != null && current(host).getView() != null && texts(current(host).requireView().findViewById(R.id.available_events)).contains("Events on the map"));
        RecyclerView overview = current(host).requireView().findViewById(R.id.available_events);
        overview.getChildAt(texts(overview).indexOf("Events on the map")).performClick();

        // the kept filter asks for the events as the map's screen starts: the server answers before the map has loaded
        while (!(current(host) instanceof EventsFilterMapFragment)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The sleep does not idle the main looper, so the server's answer can arrive while the map
        // is still missing. That order is the case under test.
        Thread.sleep(2000);
        EventsFilterMapFragment map = (EventsFilterMapFragment) current(host);
        waitFor("the map", () -> map.getMap() != null);
        waitFor("a marker for each event", () -> markers(map).size() == 4);
    }

    @Test
    public void theFilterTheServerOffersNarrowsTheMapAndSearchFindsEvents() throws Exception {
        EventsFilterMapFragment map = openTheMap();
        waitFor("the events", () -> markers(map).size() == 4);
        // The sport chip opens the filter sheet, whose fields come from the server.
        map.requireView().findViewById(R.id.sport_filter).performClick();
        waitFor("the filter sheet", () -> sheet(host, EventFilterBottomSheetFragment.class) != null);
        RecyclerView fields = sheet(host, EventFilterBottomSheetFragment.class).requireView().findViewById(R.id.recycler_view);
        // Fields are found by their key as a tag, and options by their value as a tag, such as
        // "swimming".
        waitFor("the fields", () -> fields.findViewWithTag("sport") != null);
        View sport = fields.findViewWithTag("sport");
        System.out.println("Sport filter options: " + texts(null, sport));
        ((Chip) sport.findViewWithTag("swimming")).performClick();
        sheet(host, EventFilterBottomSheetFragment.class).requireView().findViewById(R.id.action_button).performClick();
        // Choosing swimming and applying the filter leaves two of the four markers.
        waitFor("the swimming events", () -> markers(map).size() == 2);
        assertTrue(markers(map).containsAll(List.of("Yorkshire Dales Triathlon", "Rotterdam Bridge Swim")));
        // The sport chip is selected while a sport filter is in force.
        assertTrue("the sport chip shows a sport chosen", map.requireView().findViewById(R.id.sport_filter).isSelected());

        // searching, within the filter
        ((EditText) map.requireView().findViewById(R.id.search_bar_input)).setText("rotterdam");
        // The search runs within the sport filter, so only a matching swimming event is listed.
        RecyclerView results = map.requireView().findViewById(R.id.results_recycler);
        waitFor("the events found", () -> texts(results).equals(List.of("Rotterdam Bridge Swim")));
    }

    @Test
    public void savedEventsListTheEventsTheUserSavedUntilUnsaved() throws Exception {
        EventsFilterMapFragment map = openTheMap();
        ((EditText) map.requireView().findViewById(R.id.search_bar_input)).setText("10k");
        RecyclerView results = map.requireView().findViewById(R.id.results_recycler);
        waitFor("the event found", () -> texts(results).equals(List.of("Lincoln 10K Fun Run")));
        // The favourite button in the result row saves the event without opening it.
        results.getChildAt(0).findViewById(R.id.favourite_button).performClick();
        main.getOnBackPressedDispatcher().onBackPressed();

        waitFor("the overview", () -> current(host) != null && current(host).getView() != null && texts(current(host).requireView().findViewById(R.id.available_events)).contains("Saved events"));
        RecyclerView overview = current(host).requireView().findViewById(R.id.available_events);
        overview.getChildAt(texts(overview).indexOf("Saved events")).performClick();
        waitFor("the saved events", () -> current(host) instanceof nu.veldezo.event_core.feature.saved_events.SavedEventsFragment);
        RecyclerView saved = current(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the saved event", () -> texts(saved).contains("Lincoln 10K Fun Run"));
        System.out.println("Saved events: " + texts(saved));

        // no longer saved, once confirmed
        saved.getChildAt(texts(saved).indexOf("Lincoln 10K Fun Run")).findViewById(R.id.favourite_button).performClick();
        // Running the queued tasks lets the confirm dialog appear before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the dialog's positive button removes the event, after which its row drops out of
        // the list.
        waitFor("the event gone from the saved events", () -> !texts(saved).contains("Lincoln 10K Fun Run"));
    }

    /**
     * Treats the row's second child as a ViewGroup of chips and returns each chip's text in order.
     * The first argument is not read. A row that is not a ViewGroup, or whose second child is not
     * one, throws ClassCastException.
     */
    private static List<String> texts(Object unused, View row) {
        List<String> texts = new ArrayList<>();
        android.view.ViewGroup chips = (android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1);
        for (int i = 0; i < chips.getChildCount(); i++) {
            texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
