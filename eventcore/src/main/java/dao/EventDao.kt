package dao

import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Event

interface EventDao {
    suspend fun get(id: Long): Event?

    /** The cached event with [id], as it changes. */
    fun observe(id: Long): Flow<Event?>

    suspend fun upsert(event: Event)
}
