package repository

import api.EventCoreApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Registers this device's push (FCM) token with the API, so that followed participants' updates arrive. */
class PushTokenRepository(private val api: EventCoreApi) {
    suspend fun register(token: String): Result<Unit> = runCatching {
        require(token.isNotBlank()) { "no push token yet" }
        withContext(Dispatchers.IO) { api.post<Unit>("push-tokens", mapOf("token" to token), Unit::class.java) }
    }
}
