package lambdas

import nu.veldezo.event_core.data.model.FilterOption

/** 18: (the ranking filter's fields, their values) -> its rows: each field with its value, in the fields' order. */
class IndexedFunction<T>(private val id: Int) : (Any?) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): T {
        val (options, values) = value as Pair<List<FilterOption>?, Map<String, String>?>
        return options.orEmpty().sortedBy { it.order }.map { it to values?.get(it.key) } as T
    }
}
