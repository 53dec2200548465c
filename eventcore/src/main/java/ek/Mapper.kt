package ek

import java.util.Locale

/** 19 a country's ISO code to its name in the phone's language. */
class Mapper(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as String?)?.let { Locale("", it).displayCountry }
}
