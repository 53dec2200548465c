package map

/** Something drawn on the tracking map, identified by the id of what it shows. */
interface MapItem {
    val itemId: Long
}
