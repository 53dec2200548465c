package repository

import api.EventCoreApi
import com.squareup.moshi.Types
import dao.SponsorDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.SponsorCategory
import session.EventSession

/** The current event's sponsors by category: from the event-core API, kept in EventDatabase's sponsor_category table. */
class SponsorRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val sponsorDao: SponsorDao = database.getSponsorDao()

    /** Loads the sponsors of the current event; they replace those in the table. */
    suspend fun loadCategories() {
        val eventId = EventSession.currentEvent.value?.id ?: return
        val categories: List<SponsorCategory> = withContext(Dispatchers.IO) {
            api.get("events/$eventId/sponsors", Types.newParameterizedType(List::class.java, SponsorCategory::class.java))
        }
        sponsorDao.replaceAll(categories)
    }
}
