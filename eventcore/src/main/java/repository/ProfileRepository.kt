package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import api.EventCoreApi
import dao.ProfileDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Profile
import session.EventSession

/** The signed-in user's profile for the current event: GET profile?event_id= (needs a SportId session), cached in EventDatabase. */
class ProfileRepository(private val api: EventCoreApi, database: EventDatabase) {
    private val profileDao: ProfileDao = database.getProfileDao()

    fun observeProfile(): Flow<Profile?> = profileDao.observe()

    fun profile(): LiveData<Profile?> = profileDao.observe().asLiveData()

    val profileState: LiveData<Profile?> by lazy { profile() }

    suspend fun loadProfile(): Result<Profile> = runCatching {
        val profile: Profile = withContext(Dispatchers.IO) { api.get("profile?event_id=${EventSession.currentEvent.value?.id ?: ""}", Profile::class.java) }
        profileDao.upsert(profile)
        profile
    }

    /** Connects the user's profile to the participant with [startNumber] in the current event; the profile as it is then. */
    suspend fun connectStartNumber(startNumber: String): Profile {
        val profile: Profile = withContext(Dispatchers.IO) {
            api.post("profile/event_settings?event_id=${EventSession.currentEvent.value?.id ?: ""}", mapOf("start_number" to startNumber), Profile::class.java)
        }
        profileDao.upsert(profile)
        return profile
    }

    /** Forgets the profile (signed out). */
    suspend fun clear() = profileDao.delete()
    /** Signs [email] up for the newsletter of event [eventId]. */
    suspend fun signUpForNewsletter(eventId: Long, email: String) {
        withContext(Dispatchers.IO) { api.post<Unit>("events/$eventId/newsletter", mapOf("email" to email), Unit::class.java) }
    }

    // The settings and profile set-up screens change the profile

    fun getProfileLiveData(): LiveData<Profile?> = profile()

    /** Changes fields of the user's profile (first_name, email, is_private, pincode, …); the profile as it is then. */
    suspend fun updateProfile(fields: Map<String, Any?>): Profile {
        val profile: Profile = withContext(Dispatchers.IO) { api.post("profile?event_id=${EventSession.currentEvent.value?.id ?: ""}", fields, Profile::class.java) }
        profileDao.upsert(profile)
        return profile
    }

    /** Changes the user's settings for the current event (role, start number, notification choices, gps_enabled). */
    suspend fun updateEventSettings(fields: Map<String, Any?>): Profile {
        val profile: Profile = withContext(Dispatchers.IO) {
            api.post("profile/event_settings?event_id=${EventSession.currentEvent.value?.id ?: ""}", fields, Profile::class.java)
        }
        profileDao.upsert(profile)
        return profile
    }

    /** Deletes the user's account; the profile is forgotten. */
    suspend fun deleteProfile() {
        withContext(Dispatchers.IO) { api.delete<Unit>("profile", Unit::class.java) }
        profileDao.delete()
    }
}
