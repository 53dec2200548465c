/*
 * Checks that the app's own Moshi, from AppModule.provideMoshi, reads JSON shaped like the
 * event-core API's into model objects and writes them back unchanged. Each test writes its JSON
 * with single quotes, which json turns into double quotes, and passes it to roundTrip: parse,
 * serialise, parse again, and compare. After that, the assertions look at the fields that need
 * special handling. These are enums, a time moved to UTC, GeoJSON with an optional altitude, names
 * built from other fields, and lists whose element class is picked by a "type" or "category" key.
 * One test expects a JsonDataException when a required field is missing.
 */
package nu.veldezo.event_core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.util.List;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Notification;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.geojson.LineString;
import nu.veldezo.event_core.di.AppModule;
import nu.veldezo.event_core.global.Feature;
import org.junit.Test;

/** JSON as the event-core API sends it, read and written back through the app's own Moshi. */
public class MoshiRoundTripTest {
    private final Moshi moshi = AppModule.provideMoshi();

    /**
     * Every single quote is replaced, including any inside a value, so test text must not contain
     * apostrophes.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /**
     * The second parse is returned, so whatever the assertions read has survived toJson. A field
     * that is dropped or written differently on the way out makes the two parses unequal. The
     * check relies on T's equals comparing by value; with identity equality two separate parses
     * would never match.
     */
    private <T> T roundTrip(JsonAdapter<T> adapter, String json) throws Exception {
        T first = adapter.fromJson(json);
        T second = adapter.fromJson(adapter.toJson(first));
        assertEquals(first, second);
        return second;
    }

    @Test
    public void event() throws Exception {
        // unknown_field is present to show that extra keys are skipped rather than rejected.
        Event event = roundTrip(moshi.adapter(Event.class), json("{'id':12,'name':'Lincoln Half Marathon',"
                + "'date_from':'2026-04-12T08:30:00+01:00','country':{'code':'GB','name':'United Kingdom'},"
                + "'latitude':53.23,'longitude':-0.54,'all_sports':['running'],'state':'before',"
                + "'features':['live_tracking','rankings'],'is_favorite':true,'unknown_field':[1,2]}"));
        assertEquals(12L, event.getId());
        assertEquals(RaceState.BEFORE, event.getState());
        assertEquals(List.of(Sport.RUNNING), event.getAllSports());
        assertEquals(List.of(Feature.LIVE_TRACKING, Feature.RANKINGS), event.getFeatures());
        assertEquals("GB", event.getCountry().code);
        assertTrue(event.isFavorite());
        // 08:30 at +01:00 is 07:30 in UTC, so the parsed hour is 7, not the 8 written in the JSON.
        assertEquals(7, event.getDateFrom().getHour()); // stored in UTC
    }

    @Test(expected = JsonDataException.class)
    public void eventWithoutStateIsRejected() throws Exception {
        // The body has an id and a name but no state, and the adapter throws instead of leaving
        // state null.
        moshi.adapter(Event.class).fromJson(json("{'id':1,'name':'x'}"));
    }

    @Test
    public void raceWithRoute() throws Exception {
        // GeoJSON coordinates are longitude then latitude. Only the second point carries a third
        // value, its altitude.
        Race race = roundTrip(moshi.adapter(Race.class), json("{'id':3,'name':'Half marathon','start':'2026-04-12T08:30:00Z',"
                + "'distance':21097.5,'state':'during','sport':'running','start_type':'chiptime',"
                + "'route':{'type':'FeatureCollection','features':[{'type':'Feature','id':'course',"
                + "'geometry':{'type':'LineString','coordinates':[[-0.54,53.23],[-0.53,53.24,12.0]]},'properties':{'name':'course'}}]},"
                + "'timelines':[{'id':9,'name':'Finish','type':'finish','latitude':53.24,'longitude':-0.53,'path_index':1}]}"));
        LineString course = (LineString) race.getRoute().getFeatures().get(0).getGeometry();
        // The altitude of 12.0 is read back exactly, so a delta of 0.0 is enough.
        assertEquals(12.0, course.coordinates.get(1).altitude, 0.0);
        assertEquals(1, race.getTimelines().size());
    }

    @Test
    public void participant() throws Exception {
        Participant participant = roundTrip(moshi.adapter(Participant.class), json("{'id':501,'first_name':'Ann',"
                + "'last_name':'van Dijk','start_number':'1204','start':'2026-04-12T08:30:00Z','race_id':3,"
                + "'race_distance':21097.5,'gender':'female','state':'paused','positions':{'gender':4,'overall':17},"
                + "'speed':3.4,'is_following':false,'is_linked_participant':false,"
                + "'last_passing':{'distance_from_start':10000.0,'passing_time':'2026-04-12T09:20:00Z','delayed_time':0}}"));
        assertEquals("Ann van Dijk", participant.getFullName());
        // Initials take the first letter of each name and upper-case it, so a last name that
        // starts in lower case still gives an upper-case second letter.
        assertEquals("AV", participant.getInitials());
        assertEquals(ParticipantState.PAUSED, participant.state);
        // A participant's state maps to a race state, and paused maps to DURING.
        assertEquals(RaceState.DURING, participant.state.getRaceState());
    }

    @Test
    public void timelineUpdatesArePolymorphic() throws Exception {
        // Types.newParameterizedType builds List<ListUpdate>, so Moshi uses the polymorphic
        // adapter for each element.
        JsonAdapter<List<ListUpdate>> adapter = moshi.adapter(Types.newParameterizedType(List.class, ListUpdate.class));
        List<ListUpdate> updates = roundTrip(adapter, json("[{'type':'general','id':1,'title':'Welcome','subtitle':'Race day',"
                + "'sponsored':false,'published_from':'2026-04-12T06:00:00Z'},"
                + "{'type':'newsletter','title':'News','description':'Sign up'},"
                + "{'type':'sponsors','sponsors':[]},{'type':'not_known_yet','x':1}]"));
        assertTrue(updates.get(0) instanceof ListUpdate.General);
        assertTrue(updates.get(1) instanceof ListUpdate.Newsletter);
        assertTrue(updates.get(2) instanceof ListUpdate.Sponsors);
        // An unknown type key gives a null element instead of an exception. The list keeps all
        // four entries, and the null survives the round trip.
        assertNull(updates.get(3)); // unknown types fall back to null
    }

    @Test
    public void notificationsArePolymorphic() throws Exception {
        JsonAdapter<List<Notification>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Notification.class));
        List<Notification> notifications = roundTrip(adapter, json("[{'category':'article','id':7,'title':'New article',"
                + "'message':'Read it','article_id':44,'created_at':'2026-04-12T07:00:00Z'},"
                + "{'category':'general','id':8,'title':'Start moved','message':'Start is at 9:00','created_at':'2026-04-12T07:05:00Z'}]"));
        // The category key picks the subclass, so the cast holds, and article_id is read into
        // articleId.
        Notification.Article article = (Notification.Article) notifications.get(0);
        assertEquals(44L, article.articleId);
        assertTrue(notifications.get(1) instanceof Notification.General);
    }
}
