package factoryproducers

import nu.veldezo.event_core.data.model.Participant

/** 3 the text of a participation row (race and start number); 4 a page's binding needs nothing released. */
class IndexedFunction(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        if (id == 3) (value as Participant).let { listOfNotNull(it.race?.name, it.startNumber?.let { n -> "#$n" }).joinToString("  ") } else Unit
}
