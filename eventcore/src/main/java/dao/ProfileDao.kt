package dao

import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Profile

interface ProfileDao {
    /** The signed-in user's profile; null while nobody is signed in. */
    fun observe(): Flow<Profile?>

    suspend fun upsert(profile: Profile)

    suspend fun delete()
}
