package updates

import nu.veldezo.event_core.data.model.Sponsor

/** A timeline update that shows a row of sponsor logos. */
interface SponsorContainer {
    /**
     * A read-only list; the interface offers no way to change it.
     */
    val sponsors: List<Sponsor>
}
