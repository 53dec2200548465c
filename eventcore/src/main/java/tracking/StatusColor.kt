package tracking

/** Colour (ARGB) of a participant's live status dot. */
interface StatusColor {
    val color: Int
}

enum class ParticipantStatusColor(override val color: Int) : StatusColor {
    LIVE_WITH_GPS(0xFF2E7D32.toInt()),
    LIVE_WITHOUT_GPS(0xFF1565C0.toInt()),
    PAUSED(0xFFF9A825.toInt()),
    INACTIVE(0xFF9E9E9E.toInt()),
}
