package countrycodes

import java.util.Locale
import nu.veldezo.event_core.data.model.Country

object CountryCodes {
    /** The country with ISO 3166 alpha-2 [code], named in the device's language. */
    @JvmStatic
    fun lookup(code: String): Country = Country(code.uppercase(Locale.ROOT), Locale("", code).displayCountry)
}
