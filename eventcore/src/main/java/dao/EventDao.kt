package dao

import nu.veldezo.event_core.data.model.Event

interface EventDao {
    suspend fun get(id: Long): Event?

    suspend fun upsert(event: Event)
}
