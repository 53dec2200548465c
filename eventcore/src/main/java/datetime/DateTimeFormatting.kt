package datetime

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Formats the date in the device's locale and time zone, e.g. "12 Oct 2025". */
fun ZonedDateTime.formatLocalized(style: FormatStyle): String =
    DateTimeFormatter.ofLocalizedDate(style).format(withZoneSameInstant(java.time.ZoneId.systemDefault()))

/** The same instant in UTC (the API's time zone for filters). */
fun ZonedDateTime.toUtc(): ZonedDateTime = withZoneSameInstant(java.time.ZoneOffset.UTC)
