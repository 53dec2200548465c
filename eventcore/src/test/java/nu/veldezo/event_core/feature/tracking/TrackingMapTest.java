package nu.veldezo.event_core.feature.tracking;

import static nu.veldezo.event_core.EventCoreScreens.FRAME;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.List;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.push.PushMessageService;
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment;
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment;
import org.junit.Test;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.util.ArrayList;
import nu.veldezo.event_core.data.model.LivePassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.di.AppModule;
import trackingmap.TrackingSwitchMapper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live-tracking map of the Lincoln 10K (event 413, its 10K under way): from the timeline's live-tracking button,
 * the race's course, a participant whose passing arrives by push and moves with their live passings, their sheet; the
 * race's details and the race choice; the following list from the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class TrackingMapTest extends TrackingTestBase {
    @Test
    public void mapShowsTheCourseAndAParticipantFromTheirLivePassings() throws Exception {
        TrackingMapFragment fragment = openTrackingMap();
        GoogleMap map = fragment.getMap();
        // the 10K in four sections between its timing loops; its five loops and three points of interest
        assertEquals(4, map.getPolylines().size());
        assertEquals(8, map.getMarkers().size());

        // Amelia's start passing arrives by push (as for a followed participant): she is on the map at the start
        String passings = get("participants/9005/live-passings");
        // The first array element is cut out, from after '[' up to the next object starting with
        // chip_code. Its speed is set to 0.0 so the pushed passing alone keeps her at the start.
        // "$10.0" is group 1 followed by "0.0", because Java reads the group reference as $1 when
        // there is no group 10.
        String start = passings.substring(1, passings.indexOf(",{\"chip_code\"")).replaceFirst("(\"passing_time\":\"[^\"]+\",\"speed\":)[0-9.]+", "$10.0");
        Bundle data = new Bundle();
        data.putString("category", "live_passing");
        data.putString("payload", start);
        // The push service is created and handed the message directly, as a push would reach it.
        Robolectric.setupService(PushMessageService.class).onMessageReceived(new RemoteMessage(data));
        waitFor("Amelia's marker", () -> marker(map, 9005L) != null);
        // Within 50 m of START counts as at the start loop.
        assertTrue(metres(START, marker(map, 9005L).getPosition()) < 50);
        RecyclerView pages = (RecyclerView) fragment.getBinding().queryPager.getChildAt(0);
        waitFor("her page", () -> texts(pages).equals(List.of("312  Amelia Brooks")), FRAME);

        // while the map is open her live passings are loaded again: 30 minutes at 3.1 m/s put her past 5 km
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitFor("her live passings", () -> metres(START, marker(map, 9005L).getPosition()) > 1000);
        waitFor("her page past 5 km", () -> {
            // The details text starts with the distance in km, so the first space-separated token
            // is parsed.
            String km = ((TextView) pages.getChildAt(0).findViewById(R.id.details)).getText().toString().split(" ")[0];
            return Double.parseDouble(km) > 5 && Double.parseDouble(km) < 7.5;
        }, FRAME);

        // her marker opens her sheet
        map.performMarkerClick(marker(map, 9005L));
        waitFor("her sheet", () -> current() instanceof ParticipantDetailBottomSheetFragment);
        // The sheet receives the participant through its "participantId" argument.
        assertEquals(9005L, (long) current().requireArguments().getLong("participantId"));
    }

    @Test
    public void raceDetailShowsAPointOfInterestOnTheMapAndTheRaceChoiceChangesTheCourse() throws Exception {
        TrackingMapFragment fragment = openTrackingMap();
        BottomNavigationView navigation = fragment.getBinding().bottomNavigation;
        navigation.setSelectedItemId(R.id.tracking_race_detail);
        waitFor("the race's details", () -> current() instanceof RaceDetailBottomSheetFragment && current().getView() != null);
        RaceDetailBottomSheetFragment detail = (RaceDetailBottomSheetFragment) current();
        RecyclerView rows = detail.requireView().findViewById(R.id.list);
        // its start and distance, then its timing loops and points of interest in course order
        waitFor("its rows", () -> detail.adapter.getItemCount() == 10);
        assertEquals(List.of("Start", "Distance", "Start", "2.5 km", "Water station Nettleham Road", "5 km"), texts(rows).subList(0, 6));

        // a point of interest: the sheet closes, the map shows its card
        rows.getChildAt(4).performClick();
        waitFor("the map", () -> current() instanceof TrackingMapFragment && fragment.getBinding().poiCard.getVisibility() == View.VISIBLE);
        assertEquals("Water station Nettleham Road", fragment.getBinding().poiName.getText().toString());
        fragment.getBinding().nextWaterButton.performClick();
        // The next-water button moves to the following water station in course order.
        assertEquals("Water station Canwick Road", fragment.getBinding().poiName.getText().toString());

        // the race choice: the 2K family run has one section
        fragment.getBinding().raceQueriesButton.performClick();
        waitFor("the race list", () -> current() instanceof RaceListBottomSheetFragment && current().getView() != null);
        RecyclerView races = current().requireView().findViewById(R.id.recycler_view);
        waitFor("the event's races", () -> texts(races).equals(List.of("10K", "2K Family Run")));
        // Child 1 is the 2K, as the asserted order shows.
        races.getChildAt(1).performClick();
        waitFor("the 2K's course", () -> fragment.getMap().getPolylines().size() == 1);
        // Changing race hides the card of the other race's point of interest.
        assertEquals(View.GONE, fragment.getBinding().poiCard.getVisibility());
    }

    @Test
    public void followingListAndFindingParticipantsOpenFromTheMap() throws Exception {
        TrackingMapFragment fragment = openTrackingMap();
        fragment.getBinding().bottomNavigation.setSelectedItemId(R.id.tracking_following);
        waitFor("the following list", () -> current() instanceof FollowingFragment && current().getView() != null);
        // without a SportId sign-in nobody is followed: the list offers to find participants
        waitFor("the empty state", () -> current().requireView().findViewById(R.id.find_participants_button).getVisibility() == View.VISIBLE);
        current().requireView().findViewById(R.id.find_participants_button).performClick();
        waitFor("find participants", () -> current() instanceof FindParticipantsFragment && current().getView() != null);
        FindParticipantsFragment find = (FindParticipantsFragment) current();
        waitFor("the 10K's participants", () -> find.pagingAdapter.getCurrentList().size() == 4);

        // back on the map, its new map shows the course again
        GoogleMap before = fragment.getMap();
        // Two back presses: from finding participants to the following list, then to the map.
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        waitFor("the following list again", () -> current() instanceof FollowingFragment && current().getView() != null);
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        waitFor("the map again", () -> current() == fragment && fragment.getView() != null);
        waitFor("the course on the new map", () -> fragment.getMap() != null && fragment.getMap() != before && fragment.getMap().getPolylines().size() == 4);
    }

    /** The map tracks the race's followed participants and those with passings, each as their last passing leaves them. */
    @Test
    public void trackedParticipantsAreTheRacesFollowedOnesAndThoseWithPassings() throws Exception {
        Moshi moshi = AppModule.provideMoshi();
        JsonAdapter<List<LivePassing>> adapter = moshi.adapter(Types.newParameterizedType(List.class, LivePassing.class));
        // A mutable copy, because the second participant's passings are appended.
        List<LivePassing> passings = new ArrayList<>(adapter.fromJson(get("participants/9005/live-passings")));
        // Harry's last passing (2.5 km) made a finish
        String harry = get("participants/9006/live-passings");
        String split = "\"type\":\"split\"";
        // Only the last "split" becomes "finish", so the final 2.5 km passing reads as a finish
        // and the earlier passings stay splits.
        int last = harry.lastIndexOf(split);
        passings.addAll(adapter.fromJson(harry.substring(0, last) + "\"type\":\"finish\"" + harry.substring(last + split.length())));
        Participant emma = moshi.adapter(Participant.class).fromJson(get("participants/9001"));
        Participant amelia = passings.get(0).participant;

        // The result is 9005 then 9006. 9001 is passed as followed but is absent, and 9006 is
        // present without being followed.
        List<Participant> tracked = TrackingSwitchMapper.Companion.tracked(72L, List.of(emma, amelia), passings);
        assertEquals(List.of(9005L, 9006L), tracked.stream().map(p -> p.id).toList());
        // Exactly 5000.0 because 9005's last passing is the 5 km loop.
        assertEquals(5000.0, tracked.get(0).lastPassing.distanceFromStart, 0.0);
        assertEquals(ParticipantState.DURING, tracked.get(0).state);
        assertEquals(ParticipantState.FINISHED, tracked.get(1).state);
        // A finish time is taken from the finishing passing, which is the list's last element.
        assertEquals(passings.get(passings.size() - 1).passingTime, tracked.get(1).finishTime);
        // A finished participant's speed is 0.0.
        assertEquals(0.0, tracked.get(1).speed, 0.0);
    }
}
