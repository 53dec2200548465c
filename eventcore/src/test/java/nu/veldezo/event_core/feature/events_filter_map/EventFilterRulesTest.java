/*
 * Plain JVM tests with no Android runtime. The first turns an EventFilter into a key-to-string map
 * with toValues, rebuilds it with EventFilter.of, and expects an equal filter. It also shows that
 * blank strings leave fields null. The second parses filter field definitions with the app's Moshi
 * and checks that keys the server leaves out stay null.
 */
package nu.veldezo.event_core.feature.events_filter_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import eventfilter.EventFilter;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.FilterType;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.di.AppModule;
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey;
import org.junit.Test;

/** The rules the events filter rests on: how a filter is kept as its fields' values, and the fields as the API sends them. */
public class EventFilterRulesTest {
    @Test
    public void aFilterKeptAsItsValuesComesBackTheSameAndBlankFieldsDoNotFilter() {
        // The date range has a start and no end, and several fields are null, so the round trip
        // also covers missing values.
        EventFilter filter = new EventFilter(new DateRange(ZonedDateTime.parse("2026-04-01T00:00Z"), null, false), null,
                Set.of(RaceState.BEFORE, RaceState.DURING), Set.of(Sport.SWIMMING), null, Set.of("date_from"), false, "bridge", 50);
        // Equality after rebuilding means no field is lost or changed by being kept as a string.
        assertEquals(filter, EventFilter.of(filter.toValues()));
        assertEquals("true", filter.toValues().get(EventFilterKey.SORT_DESCENDING));

        // A query of only a space, an empty sport and a date of only the "/" separator all count
        // as blank.
        EventFilter blank = EventFilter.of(Map.of(EventFilterKey.QUERY, " ", EventFilterKey.SPORT, "", EventFilterKey.DATE, "/"));
        // Every field of the rebuilt filter is null, which is the same as no filtering at all.
        assertEquals(new EventFilter(null, null, null, null, null, null, null, null, null), blank);
    }

    @Test
    public void filterFieldsLeaveOutWhatTheyDoNotUse() throws Exception {
        List<FilterOption> fields = AppModule.provideMoshi().<List<FilterOption>>adapter(com.squareup.moshi.Types.newParameterizedType(List.class, FilterOption.class))
                .fromJson("[{\"key\":\"query\",\"title\":\"Search\",\"input_type\":\"text_input\",\"order\":0},"
                        + "{\"key\":\"radius\",\"title\":\"Distance\",\"input_type\":\"slider\",\"min_value\":10,\"max_value\":500,\"order\":1}]");
        assertEquals(FilterType.TEXT_INPUT, fields.get(0).inputType);
        // placeholder and options are absent from the JSON and stay null, not empty.
        assertNull(fields.get(0).placeholder);
        assertNull(fields.get(0).options);
        // The integer 500 in the JSON is read into the double maxValue as 500.0.
        assertEquals(500.0, fields.get(1).maxValue, 0);
    }
}
