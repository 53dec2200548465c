package profilelist

import callbacks.IndexedCallback
import eventlist.EventListAdapter
import factoryproducers.IndexedFunction

/** The user's participations on the global profile (as on an event's profile page). */
class ProfileListAdapter(onClick: (Any?) -> Unit, onLongClick: ((Any?) -> Unit)?, header: Any?) :
    EventListAdapter(onClick, onLongClick, header, null, IndexedFunction(3), IndexedCallback(9))
