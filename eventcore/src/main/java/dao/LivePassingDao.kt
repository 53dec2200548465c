package dao

import nu.veldezo.event_core.data.model.LivePassing

interface LivePassingDao {
    /** Keeps a passing that arrived by push (table live_passing). */
    suspend fun insert(livePassing: LivePassing)

    /** Every passing kept, by participant and timing loop. */
    fun observe(): kotlinx.coroutines.flow.Flow<List<LivePassing>>
}
