package sportidbase

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiException
import api.EventCoreApi
import app.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.LiveEvent
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.data.model.UserToken
import session.SessionState

/** Base of the SportId screens (sign-in, registration, password, picture): each shows its design's fragment in R.id.content. */
open class SportIdActivity : AppCompatActivity()

/**
 * How the calling app styles a SportId screen: its accent colour and the screen's enter/exit animations, from the
 * extras "sportid_accent_color" and "sportid_transition_animations" (the screen hands its extras on to its fragment).
 */
class SportIdConfig(@JvmField val accentColor: Number?, @JvmField val transitionAnimations: IntArray?) {
    companion object {
        @JvmStatic
        fun from(extras: Bundle?) = SportIdConfig(
            extras?.takeIf { it.containsKey("sportid_accent_color") }?.getInt("sportid_accent_color"),
            extras?.getIntArray("sportid_transition_animations"),
        )
    }
}

/**
 * SportId, the sign-in service (its API at ConfigBridge.sportIdBaseUrl): signs a user in or registers them, changes
 * their password or picture. A sign-in keeps the token it issues (SessionState), which the event-core API calls send.
 */
class SportIdRepository(private val api: EventCoreApi) {

    suspend fun login(email: String, password: String): UserToken =
        post<UserToken>("login", mapOf("email" to email, "password" to password)).also(::signIn)

    suspend fun register(fields: Map<String, Any?>): UserToken = post<UserToken>("register", fields).also(::signIn)

    suspend fun changePassword(currentPassword: String, newPassword: String): User =
        post("password", mapOf("current_password" to currentPassword, "new_password" to newPassword))

    /** Sends the signed-in user the e-mail that confirms their address again. */
    suspend fun resendValidation(): User = post("validation", emptyMap<String, Any>())

    /** Uploads [image] (JPEG, Base64) as the signed-in user's picture. */
    suspend fun uploadImage(image: String): User = post("avatar", mapOf("image" to image))

    private suspend inline fun <reified T> post(path: String, body: Any): T =
        withContext(Dispatchers.IO) { api.post(path, body, T::class.java) }

    private fun signIn(token: UserToken) {
        SessionState.accessToken = token.apiToken.accessToken
    }

    companion object {
        @JvmStatic
        fun of(application: Application): SportIdRepository {
            val app = application as BaseApplication
            return SportIdRepository(EventCoreApi({ app.configBridge.sportIdBaseUrl }, app.moshi))
        }
    }
}

/**
 * The sign-in and password screens' state: what the user typed, each field's error (null: none), the call in progress
 * and what happened (signed in, wants to register, password changed, leaves the screen). The server refuses an empty
 * field or a wrong password; its answer goes to the field it names (else to the password).
 */
class SportIdViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = SportIdRepository.of(application)

    var email = ""
    var password = ""
    var currentPassword = ""
    var newPassword = ""

    @JvmField val loading = MutableLiveData(false)
    @JvmField val emailState = MutableLiveData<String?>()
    @JvmField val passwordState = MutableLiveData<String?>()
    @JvmField val currentPasswordState = MutableLiveData<String?>()
    @JvmField val newPasswordState = MutableLiveData<String?>()

    /** Signed in: the token and user. */
    @JvmField val loginEvent = LiveEvent<UserToken>(1)
    /** From the sign-in screen: true to register instead, false to leave. */
    @JvmField val loginNavigationEvent = LiveEvent<Boolean>(1)
    @JvmField val passwordChangedEvent = LiveEvent<User>(1)
    /** The password screen is left without a change. */
    @JvmField val changePasswordNavigationEvent = LiveEvent<Boolean>(1)

    fun login() = call(mapOf("email" to emailState, "password" to passwordState), passwordState) {
        loginEvent.value = repository.login(email.trim(), password)
    }

    fun changePassword() = call(mapOf("current_password" to currentPasswordState, "new_password" to newPasswordState), currentPasswordState) {
        passwordChangedEvent.value = repository.changePassword(currentPassword, newPassword)
    }

    private fun call(fields: Map<String, MutableLiveData<String?>>, otherwise: MutableLiveData<String?>, block: suspend () -> Unit) {
        fields.values.forEach { it.value = null }
        loading.value = true
        viewModelScope.launch {
            try {
                block()
            } catch (e: ApiException) {
                val field = e.error.errors?.keys?.firstOrNull { it in fields }
                (fields[field] ?: otherwise).value = field?.let { e.error.errors?.get(it)?.firstOrNull() } ?: e.error.message
            } finally {
                loading.value = false
            }
        }
    }
}
