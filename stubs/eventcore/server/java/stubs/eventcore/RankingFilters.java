package stubs.eventcore;

// Part of the event-core API stand-in (EventCoreServer): the filters of a race's ranking beyond gender and search. A
// ranked participant matches age=min-max when their age on race day (birth years in data/participant_birth_years.tsv)
// lies in the range, and sport_type when it is the race's sport.

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

final class RankingFilters {
    private static List<Map<String, String>> birthYears;

    private RankingFilters() {
    }

    static synchronized boolean matches(Map<String, String> participant, Map<String, String> race, Map<String, String> query) {
        String sport = query.get("sport_type");
        if (sport != null && !sport.isEmpty() && !List.of(sport.split(",")).contains(race.get("sport"))) {
            return false;
        }
        String age = query.get("age");
        if (age == null || age.isEmpty()) {
            return true;
        }
        try {
            if (birthYears == null) {
                birthYears = EventCoreServer.Tsv.read("participant_birth_years.tsv");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String[] range = age.split("-");
        int raceYear = java.time.OffsetDateTime.parse(race.get("start")).getYear();
        return birthYears.stream().filter(b -> b.get("id").equals(participant.get("id"))).findFirst()
                .map(b -> raceYear - Integer.parseInt(b.get("birth_year")))
                .filter(years -> years >= Double.parseDouble(range[0]) && years <= Double.parseDouble(range[range.length - 1]))
                .isPresent();
    }
}
