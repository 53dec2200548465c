package androidx.compose.ui.node

import com.blongho.country_data.Country
import java.text.Collator

/** 20 the countries by their names, in the phone's language's order. */
class p_2(private val id: Int) : Comparator<Any?> {
    private val collator = Collator.getInstance()

    override fun compare(a: Any?, b: Any?): Int = collator.compare((a as Country).name, (b as Country).name)
}
