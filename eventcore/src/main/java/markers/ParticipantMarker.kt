package markers

import map.MapItem

/** Map marker of a participant. */
open class ParticipantMarker(override val itemId: Long) : MapItem

/** Map marker of a private participant the user doesn't follow: shown without name or picture. */
class PrivateParticipantMarker(itemId: Long) : ParticipantMarker(itemId)
