package enums

/** An enum's entries in their order, as the decompiled enums keep them. */
class EnumEntryList<E : Enum<E>>(entries: List<E>) : List<E> by entries
