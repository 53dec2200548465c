/*
 * Defines the selectable filter presets, each with a string resource id for its title, and maps
 * every preset to an EventFilter through getFilter. The date-based filters are getters, so each
 * call reads the current clock and the system default time zone and reflects the moment of the
 * call. The other presets only set states, sort order, a sport or a country.
 */
package nu.veldezo.event_core.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.data.model.Country
import countrycodes.CountryCodes
import datetime.toUtc
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import eventfilter.EventFilter

@Keep
sealed class EventFilterPreset(
    @StringRes val title: Int,
) : Parcelable {

    /**
     * The when covers every subclass, so any new preset needs a branch here. For CountryPreset,
     * the stored country value is first resolved through CountryCodes.lookup.
     */
    fun getFilter(): EventFilter = when (this) {
        is SportPreset -> getSportFilter(sport)
        is CountryPreset -> getCountryFilter(CountryCodes.lookup(country))
        TodayPreset -> todayFilter
        UpcomingPreset -> upcomingFilter
        FinishedPreset -> finishedFilter
        AllPreset -> allFilter
        CurrentMonthPreset -> currentMonthFilter
        LivePreset -> liveFilter
        RecentPreset -> recentFilter
    }

    private val todayFilter: EventFilter
        get() = EventFilter(
            dateRange = DateRange(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toUtc()),
            states = setOf(RaceState.BEFORE, RaceState.DURING),
        )

    /**
     * The range starts 7 days before the start of today and ends at LocalTime.MAX on the converted
     * date. The end time is set after toUtc is applied.
     */
    private val recentFilter: EventFilter
        get() = EventFilter(
            dateRange = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                .toUtc()
                .let { date -> DateRange(date.minusDays(7), date.with(LocalTime.MAX)) }
        )

    /**
     * Starts at midnight tomorrow in the system zone, so events later today are excluded. sortAsc
     * is false.
     */
    private val upcomingFilter: EventFilter
        get() = EventFilter(
            dateFrom = ZonedDateTime.now().plusDays(1).with(LocalTime.MIDNIGHT)
                .toUtc(),
            states = setOf(RaceState.BEFORE, RaceState.DURING),
            sortAsc = false
        )

    private val liveFilter: EventFilter
        get() = EventFilter(
            states = setOf(RaceState.DURING)
        )

    private val finishedFilter: EventFilter
        get() = EventFilter(
            states = setOf(RaceState.AFTER), sortBy = setOf("date_from"), sortAsc = true
        )

    private val allFilter: EventFilter
        get() = EventFilter(
            sortBy = setOf("date_from"), sortAsc = true
        )

    /**
     * Runs from midnight on day 1 to midnight on day 1 of the next month. For a 30-day month, the
     * end is the day after day 30.
     */
    private val currentMonthFilter: EventFilter
        get() = YearMonth.now().let { month ->
            EventFilter(
                dateRange = DateRange(
                    month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toUtc(),
                    month.atEndOfMonth().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toUtc()
                )
            )
        }

    private fun getSportFilter(sport: Sport) = EventFilter(sports = setOf(sport))

    private fun getCountryFilter(country: Country) = EventFilter(country = country)

    companion object

}
