package events

import livedata.LiveEvent

/** A one-off event of a screen (delivered once, to one observer). */
class ObservableLiveData<T> : LiveEvent<T>(1)
